/*
 * Fetches the full detail of one order. The order number is not sent as a parameter; getApi places
 * it in the path, so setOrderSn must run before the request is sent. The reply is read into Bean:
 * order holds the header with consignee, times and a price breakdown, orderItems holds the line
 * entries, and the two Value strings sit beside the coded orderStatus.
 */
package com.mall.jinyoushop.http.api.order;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 订单详情
 */
public final class OrderDetailApi implements IRequestApi {

    /**
     * Used only in the path.
     */
    @HttpIgnore
    private String orderSn;

    @Override
    public String getApi() {
        // With orderSn "O123" the path is "buyer/order/order/O123"; if the setter was never
        // called, string concatenation turns the null into the text "null" at the end.
        return "buyer/order/order/" + orderSn;
    }

    public OrderDetailApi setOrderSn(String orderSn) {
        this.orderSn = orderSn;
        return this;
    }

    /**
     * The order, its items, and the status, payment method and payment state as display text.
     */
    public static final class Bean {

        private OrderBean order;
        /**
         * orderItems is null when the reply lacks the key, so check it before iterating.
         */
        private List<OrderItemsBean> orderItems;
        private String orderStatusValue;
        private String paymentMethodValue;

        public OrderBean getOrder() {
            return order;
        }

        public List<OrderItemsBean> getOrderItems() {
            return orderItems;
        }

        public String getOrderStatusValue() {
            return orderStatusValue;
        }

        public String getPaymentMethodValue() {
            return paymentMethodValue;
        }

        /**
         * createTime is "yyyy-MM-dd HH:mm:ss".
         */
        public static final class OrderBean {

            private String sn;
            /**
             * This is the coded state, and Bean.orderStatusValue holds its shown form.
             */
            private String orderStatus;
            private String orderPromotionType;
            private String consigneeName;
            private String consigneeMobile;
            private String consigneeDetail;
            private String createTime;
            /**
             * paymentTime is null when the reply lacks the key, so guard it before formatting.
             */
            private String paymentTime;
            /**
             * priceDetailDTO is null when absent, so check it before reading any of its three
             * amounts.
             */
            private PriceDetailDTOBean priceDetailDTO;

            public String getSn() {
                return sn;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public String getOrderPromotionType() {
                return orderPromotionType;
            }

            public String getConsigneeName() {
                return consigneeName;
            }

            public String getConsigneeMobile() {
                return consigneeMobile;
            }

            public String getConsigneeDetail() {
                return consigneeDetail;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getPaymentTime() {
                return paymentTime;
            }

            public PriceDetailDTOBean getPriceDetailDTO() {
                return priceDetailDTO;
            }

            public static final class PriceDetailDTOBean {

                /**
                 * The amounts are floats held approximately, so goodsPrice minus discountPrice
                 * plus freightPrice can come out as 19.900002 and should be rounded when
                 * formatted.
                 */
                private float goodsPrice;
                private float discountPrice;
                private float freightPrice;

                public float getGoodsPrice() {
                    return goodsPrice;
                }

                public float getDiscountPrice() {
                    return discountPrice;
                }

                public float getFreightPrice() {
                    return freightPrice;
                }
            }
        }

        public static final class OrderItemsBean {

            private String orderSn;
            private String goodsId;
            private String skuId;
            private String goodsName;
            private String image;
            /**
             * num is an int and goodsPrice a float, so an absent key reads as 0 for either.
             */
            private int num;
            private float goodsPrice;

            public String getOrderSn() {
                return orderSn;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public String getSkuId() {
                return skuId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getImage() {
                return image;
            }

            public int getNum() {
                return num;
            }

            public float getGoodsPrice() {
                return goodsPrice;
            }
        }
    }
}
