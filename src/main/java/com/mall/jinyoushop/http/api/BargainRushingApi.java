/*
 * Requests one page of the goods currently open for bargaining. The page number, page size and
 * status filter are sent as request parameters, and the reply is read into bean items.
 */
package com.mall.jinyoushop.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 正在砍价列表
 */
public final class BargainRushingApi implements IRequestApi {

    @Override
    public String getApi() {
        return "buyer/promotion/kanjiaGoods/api/rushing";
    }

    private int pageNumber;
    private int pageSize;
    private String promotionStatus;

    public BargainRushingApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public BargainRushingApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * Filters the list by promotion status. The value is passed through unchanged.
     */
    public BargainRushingApi setPromotionStatus(String promotionStatus) {
        this.promotionStatus = promotionStatus;
        return this;
    }

    /**
     * One goods being bargained: its price, the price left after the cuts so far and the lowest
     * price it can reach. status is START, FAIL, SUCCESS or END.
     */
    public static final class bean {

        private String id;
        private String goodsName;
        private String thumbnail;
        private String status;
        /**
         * These three float fields are read from the reply. Display code can derive the amount
         * already cut as price minus surplusPrice. For example, 100 and 80 give 20.
         */
        private float price;
        private float surplusPrice;
        private float purchasePrice;

        public String getId() {
            return id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getStatus() {
            return status;
        }

        public float getPrice() {
            return price;
        }

        public float getSurplusPrice() {
            return surplusPrice;
        }

        public float getPurchasePrice() {
            return purchasePrice;
        }
    }
}
