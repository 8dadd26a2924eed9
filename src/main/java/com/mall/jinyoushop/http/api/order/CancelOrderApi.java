/*
 * Cancels an order. The order serial number goes into the path and is kept out of the parameters
 * by @HttpIgnore. reason is the only field sent as a parameter.
 */
package com.mall.jinyoushop.http.api.order;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

public class CancelOrderApi implements IRequestApi {

    private String reason;
    @HttpIgnore
    private String orderSn;

    @Override
    public String getApi() {
        return "buyer/order/order/" + orderSn + "/cancel";
    }

    public CancelOrderApi setReason(String reason) {
        this.reason = reason;
        return this;
    }


    public CancelOrderApi setOrderSn(String orderSn) {
        this.orderSn = orderSn;
        return this;
    }

}
