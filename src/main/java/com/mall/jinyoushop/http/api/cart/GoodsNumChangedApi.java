/*
 * Changes the quantity of one cart sku, with num as the parameter and the sku id in the path.
 */
package com.mall.jinyoushop.http.api.cart;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

/**
 * 修改商品数量
 */
public class GoodsNumChangedApi implements IRequestApi {

    private int num;
    @HttpIgnore
    private String sKuId;


    public GoodsNumChangedApi setNum(int num) {
        this.num = num;
        return this;
    }

    public GoodsNumChangedApi setsKuId(String sKuId) {
        this.sKuId = sKuId;
        return this;
    }


    @Override
    public String getApi() {
        // The sku id must be set before this call; an id of 7 gives buyer/trade/carts/sku/num/7.
        return "buyer/trade/carts/sku/num/" + sKuId;
    }
}
