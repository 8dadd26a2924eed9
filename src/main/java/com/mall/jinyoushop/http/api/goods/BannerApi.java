/*
 * Fetches the gallery of one goods item, chosen by goodsId, and reads the reply into Bean as a
 * plain list of image links.
 */
package com.mall.jinyoushop.http.api.goods;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 商品轮播图
 */
public final class BannerApi implements IRequestApi {

    @Override
    public String getApi() {
        return "buyer/goods/goods/gallery";
    }

    private String goodsId;

    public BannerApi setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    public static final class Bean {

        private List<String> goodsGalleryList;

        public List<String> getGoodsGalleryList() {
            return goodsGalleryList;
        }
    }
}
