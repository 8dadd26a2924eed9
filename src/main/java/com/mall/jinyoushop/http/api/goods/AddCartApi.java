/*
 * Add-to-cart request carrying the cart type, sku id and quantity to buyer/trade/carts.
 */
package com.mall.jinyoushop.http.api.goods;

import com.hjq.http.config.IRequestApi;

/**
 * 添加购物车
 */
public class AddCartApi implements IRequestApi {

    // 购物车类型
    private String cartType;
    //商品SKU编号
    private String skuId;
    //购买的商品数量
    private int num;





    public AddCartApi setCartType(String cartType) {
        this.cartType = cartType;
        return this;
    }

    /**
     * Quantity to add; as an int field it stays zero if this setter is never called.
     */
    public AddCartApi setNum(int num) {
        this.num = num;
        return this;
    }

    public AddCartApi setSkuId(String skuId) {
        this.skuId = skuId;
        return this;
    }


    @Override
    public String getApi() {
        return "buyer/trade/carts";
    }
}
