/*
 * Parameterless request for the number of goods in the shopping cart.
 */
package com.mall.jinyoushop.http.api.cart;

import com.hjq.http.config.IRequestApi;

/**
 * 获取购物车商品数量
 */
public class CartCountApi implements IRequestApi {
    @Override
    public String getApi() {
        return "buyer/trade/carts/count" ;
    }

}
