/*
 * Gson model of one page of group-buy goods. Each record carries goods, sku and promotion ids,
 * name, picture, group price, original price and num.
 */
package com.mall.jinyoushop.ui.bean;

import java.util.List;

/**
 *    desc   : 拼团商品分页列表
 */
public class CollageBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {

        private String goodsId;
        private String skuId;
        private String promotionId;
        private String goodsName;
        private String thumbnail;
        /**
         * Boxed, so a missing value is null; unboxing it without a check would throw.
         */
        private Float price;
        private Float originalPrice;
        /**
         * Boxed like the prices, and null when absent.
         */
        private Integer num;

        public String getGoodsId() {
            return goodsId;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getPromotionId() {
            return promotionId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public Float getPrice() {
            return price;
        }

        public Float getOriginalPrice() {
            return originalPrice;
        }

        public Integer getNum() {
            return num;
        }
    }
}
