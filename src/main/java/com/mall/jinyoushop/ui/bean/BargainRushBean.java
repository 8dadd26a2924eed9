/*
 * Gson model of one page of bargain goods: a records list whose entries carry id, name, picture,
 * price, promotion state and start time.
 */
package com.mall.jinyoushop.ui.bean;

import java.util.List;

/**
 *    desc   : 砍价商品分页列表
 */
public class BargainRushBean {

    /**
     * Null when the JSON has no records key, so loops need a check.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {

        private String id;
        private String goodsName;
        private String thumbnail;
        /**
         * A Float, so an absent price stays null rather than 0; unboxing it without a check would
         * throw.
         */
        private Float purchasePrice;
        /** "NEW" (not started) or "START" */
        private String promotionStatus;
        /** yyyy-MM-dd HH:mm:ss */
        private String startTime;

        public String getId() {
            return id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public Float getPurchasePrice() {
            return purchasePrice;
        }

        public String getPromotionStatus() {
            return promotionStatus;
        }

        public String getStartTime() {
            return startTime;
        }
    }
}
