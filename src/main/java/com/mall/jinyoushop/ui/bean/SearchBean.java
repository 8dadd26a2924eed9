/*
 * Gson model of a search result list. Each product sits two levels down, reached as
 * content.get(i).getContent().
 */
package com.mall.jinyoushop.ui.bean;

import java.util.List;

/**
 *    desc   : 商品搜索结果
 */
public class SearchBean {

    /**
     * Null when the JSON has no content key, so loops need a check.
     */
    private List<Content> content;

    public List<Content> getContent() {
        return content;
    }

    public static class Content {

        private ContentBean content;

        public ContentBean getContent() {
            return content;
        }

        public static class ContentBean {

            /** the sku id */
            private String id;
            private String goodsId;
            private String productName;
            private String productImage;
            /**
             * Boxed, so the price is null when absent.
             */
            private Float price;

            public String getId() {
                return id;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public String getProductName() {
                return productName;
            }

            public String getProductImage() {
                return productImage;
            }

            public Float getPrice() {
                return price;
            }
        }
    }
}
