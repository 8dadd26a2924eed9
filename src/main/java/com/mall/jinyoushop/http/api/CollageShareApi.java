/*
 * Asks for the group state of a group-buy order, identified by the parent order number and SKU id.
 * The reply holds the avatars of those who have joined and the number of places still open.
 */
package com.mall.jinyoushop.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * desc   : 拼团分享（成团状态）
 */
public final class CollageShareApi implements IRequestApi {

    /**
     * Both values are sent as request parameters and must be set before the request.
     */
    private String parentOrderSn;
    private String skuId;

    public CollageShareApi setParentOrderSn(String parentOrderSn) {
        this.parentOrderSn = parentOrderSn;
        return this;
    }

    public CollageShareApi setSkuId(String skuId) {
        this.skuId = skuId;
        return this;
    }

    @Override
    public String getApi() {
        return "buyer/promotion/pintuan/share";
    }

    /**
     * The group of an order: its members, the leader first, and how many places are still open.
     */
    public static final class Bean {

        /**
         * Places still open. Together with the size of the member list, this gives the full group
         * size. For example, 2 members and 1 open place make a group of 3.
         */
        private int toBeGroupedNum;
        private List<PintuanMemberVOSBean> pintuanMemberVOS;

        public int getToBeGroupedNum() {
            return toBeGroupedNum;
        }

        public List<PintuanMemberVOSBean> getPintuanMemberVOS() {
            return pintuanMemberVOS;
        }

        public static final class PintuanMemberVOSBean {

            private String face;

            public String getFace() {
                return face;
            }
        }
    }
}
