/*
 * Removes goods from the cart; the sku ids to remove go as one string parameter to the remove
 * path.
 */
package com.mall.jinyoushop.http.api.cart;

import com.hjq.http.config.IRequestApi;

/**
 * 购物车商品删除
 */
public class RemoveGoodsApi implements IRequestApi {
    //要删除的商品
    private String skuIds;

    public RemoveGoodsApi setSkuIds(String skuIds) {
        this.skuIds = skuIds;
        return this;
    }

    @Override
    public String getApi() {
        return "buyer/trade/carts/sku/remove";
    }
}
