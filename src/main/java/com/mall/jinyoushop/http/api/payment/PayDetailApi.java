package com.mall.jinyoushop.http.api.payment;

import com.hjq.http.config.IRequestApi;

/**
 * 收银台支付详情
 */
public final class PayDetailApi implements IRequestApi {

    @Override
    public String getApi() {
        return "buyer/payment/cashier/tradeDetail";
    }

    private String client;
    private String clientType;
    private String sn;
    /**
     * TRADE for a new trade, ORDER for an order paid from the order list.
     */
    private String orderType;

    public PayDetailApi setClient(String client) {
        this.client = client;
        return this;
    }

    public PayDetailApi setClientType(String clientType) {
        this.clientType = clientType;
        return this;
    }

    public PayDetailApi setSn(String sn) {
        this.sn = sn;
        return this;
    }

    public PayDetailApi setOrderType(String orderType) {
        this.orderType = orderType;
        return this;
    }

    /**
     * What is to be paid: title, price, the order numbers, the pay method text and the time.
     */
    public static final class Bean {

        private String title;
        private float price;
        private String orderSns;
        private String detail;
        private String createTime;

        public String getTitle() {
            return title;
        }

        public float getPrice() {
            return price;
        }

        public String getOrderSns() {
            return orderSns;
        }

        public String getDetail() {
            return detail;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
