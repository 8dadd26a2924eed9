package com.mall.jinyoushop.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 取消订单原因
 */
public final class OrderCancelReasonApi implements IRequestApi {

    @Override
    public String getApi() {
        return "buyer/order/order/cancelReason";
    }

    private String serviceType;

    public OrderCancelReasonApi setServiceType(String serviceType) {
        this.serviceType = serviceType;
        return this;
    }

    /**
     * A reason the server offers. selected is the list's own choice and is not part of the reply.
     */
    public static final class Bean {

        private String reason;
        private boolean selected;

        public String getReason() {
            return reason;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
