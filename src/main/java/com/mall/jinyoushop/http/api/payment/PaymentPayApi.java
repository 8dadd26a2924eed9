/*
 * Starts the payment of an order. paymentMethod and paymentClient are formatted into the path and
 * kept out of the parameters by @HttpIgnore. clientType, orderType and sn travel as parameters.
 * getType is not overridden, so the body type is the HTTP layer's default.
 */
package com.mall.jinyoushop.http.api.payment;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

/**
 * @description 支付
 */
public final class PaymentPayApi implements IRequestApi {

    /**
     * 支付方式
     */
    @HttpIgnore
    private String paymentMethod;
    /**
     * 支付客户端
     */
    @HttpIgnore
    private String paymentClient;
    /**
     * 客户端类型
     */
    private String clientType;
    /**
     * 订单类型
     */
    private String orderType;
    /**
     * 订单sn
     */
    private String sn;

    @Override
    public String getApi() {
        // The path takes the method first, then the client. For example, method X and client Y
        // give buyer/payment/cashier/pay/X/Y, and a setter left uncalled formats as null.
        return String.format("buyer/payment/cashier/pay/%s/%s", paymentMethod, paymentClient);
    }

    public PaymentPayApi setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
        return this;
    }

    public PaymentPayApi setPaymentClient(String paymentClient) {
        this.paymentClient = paymentClient;
        return this;
    }

    public PaymentPayApi setClientType(String clientType) {
        this.clientType = clientType;
        return this;
    }

    public PaymentPayApi setOrderType(String orderType) {
        this.orderType = orderType;
        return this;
    }

    public PaymentPayApi setSn(String sn) {
        this.sn = sn;
        return this;
    }

    /**
     * Bean is empty, so a reply parsed into it keeps no values.
     */
    public static final class Bean {



    }
}
