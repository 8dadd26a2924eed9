/*
 * Requests goods to recommend beside the goods being viewed, which currentGoodsId names, and reads
 * the reply into Bean. Each item is wrapped twice: Bean.content is a list of ContentBean, and each
 * ContentBean holds its data in a second content field of type ChildContentBean.
 */
package com.mall.jinyoushop.http.api.goods;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 推荐商品列表
 */
public final class RecommentGoodsListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "buyer/goods/goods/recommend";
    }

    private String recommend;
    private String currentGoodsId;

    public RecommentGoodsListApi setRecommend(String recommend) {
        this.recommend = recommend;
        return this;
    }

    public RecommentGoodsListApi setCurrentGoodsId(String currentGoodsId) {
        this.currentGoodsId = currentGoodsId;
        return this;
    }

    public static final class Bean {

        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static final class ContentBean {

            /**
             * This inner content is null when an entry lacks it, so check it before reading the
             * goods data.
             */
            private ChildContentBean content;

            public ChildContentBean getContent() {
                return content;
            }

            /**
             * id is the SKU id.
             */
            public static final class ChildContentBean {

                private String id;
                private String goodsId;
                private String goodsName;
                private String thumbnail;
                /**
                 * price is a float, so a value like 19.9 is stored approximately and should be
                 * rounded when formatted.
                 */
                private float price;

                public String getId() {
                    return id;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public String getThumbnail() {
                    return thumbnail;
                }

                public float getPrice() {
                    return price;
                }
            }
        }
    }
}
