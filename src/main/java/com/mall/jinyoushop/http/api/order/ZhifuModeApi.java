/*
 * Asks which payment modes the cashier offers for a payment client and an order type. Both values
 * are placed in the path, client first. Neither field has @HttpIgnore, so both also go out as
 * parameters. Bean has no fields.
 */
package com.mall.jinyoushop.http.api.order;

import com.hjq.http.config.IRequestApi;

/**
 * @description 支付方式
 */
public final class ZhifuModeApi implements IRequestApi {
    public ZhifuModeApi setOrderType(String orderType) {
        this.orderType = orderType;
        return this;
    }

    public ZhifuModeApi setPaymentClient(String paymentClient) {
        this.paymentClient = paymentClient;
        return this;
    }

    private String orderType;

    private String paymentClient;

    @Override
    public String getApi() {
        return "buyer/payment/cashier/tradeMode/" +  paymentClient+ "/" + orderType;
    }


    public static final class Bean {

    }
}
