/*
 * Describes the buyer's paged order-list request and the shape of its answer. The setters fill the
 * query fields and return this, so a caller can chain them and hand the object to EasyHttp.
 * EasyHttp joins getApi() to the host from RequestServer and sends the fields as parameters. Gson
 * parses the answer into Bean inside HttpData: a page of records, each an order holding its item
 * lines. JSON keys that are missing leave Java defaults, so lists can be null and prices 0.
 */
package com.mall.jinyoushop.http.api.order;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 订单列表
 */
public final class OrderListApi implements IRequestApi {

    /**
     * A relative path; the host in front of it comes from RequestServer.
     */
    @Override
    public String getApi() {
        return "buyer/order/order";
    }

    /**
     * The query fields have no getters because the HTTP library reads them directly; a page field
     * that is never set goes out as 0.
     */
    private int pageNumber;
    private int pageSize;
    /**
     * ALL, WAIT_PAY, WAIT_SHIP, WAIT_ROG, COMPLETE or CANCELLED.
     */
    private String tag;
    private String loadStatus;
    /**
     * UNFINISHED asks for the orders whose items are not all reviewed.
     */
    private String commentStatus;

    /**
     * Each setter returns this, so a whole request can be built in one chained expression.
     */
    public OrderListApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public OrderListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public OrderListApi setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public OrderListApi setLoadStatus(String loadStatus) {
        this.loadStatus = loadStatus;
        return this;
    }

    public OrderListApi setCommentStatus(String commentStatus) {
        this.commentStatus = commentStatus;
        return this;
    }

    public static final class Bean {

        /**
         * Stays null when the answer has no records key, so it cannot be iterated without a check.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * One order. createTime is "yyyy-MM-dd HH:mm:ss"; the group fields describe the first
         * goods for the pay dialog.
         */
        public static final class RecordsBean {

            /**
             * The order's own number, distinct from the sn of each item line below.
             */
            private String sn;
            private String orderStatus;
            private String createTime;
            private String paymentMethod;
            /**
             * Amounts are floats, so sums of them can carry binary rounding error before they are
             * formatted.
             */
            private float flowPrice;
            private String groupName;
            private float groupGoodsPrice;
            private int groupNum;
            private String groupSkuId;
            private List<OrderItemsBean> orderItems;

            public String getSn() {
                return sn;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getPaymentMethod() {
                return paymentMethod;
            }

            public float getFlowPrice() {
                return flowPrice;
            }

            public String getGroupName() {
                return groupName;
            }

            public float getGroupGoodsPrice() {
                return groupGoodsPrice;
            }

            public int getGroupNum() {
                return groupNum;
            }

            public String getGroupSkuId() {
                return groupSkuId;
            }

            public List<OrderItemsBean> getOrderItems() {
                return orderItems;
            }

            /**
             * One item of the order; sn is the order item's own number.
             */
            public static final class OrderItemsBean {

                private String sn;
                private String goodsId;
                private String skuId;
                private String name;
                private String image;
                private int num;
                private float goodsPrice;

                public String getSn() {
                    return sn;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public String getSkuId() {
                    return skuId;
                }

                public String getName() {
                    return name;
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
}
