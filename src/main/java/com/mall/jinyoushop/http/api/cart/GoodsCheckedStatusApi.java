/*
 * Changes the checked state of cart goods, sending checked as a parameter.
 */
package com.mall.jinyoushop.http.api.cart;

import android.text.TextUtils;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

/**
 * 改变商品选中状态
 */
public class GoodsCheckedStatusApi implements IRequestApi {

    //是否选中
    private boolean checked;
    /**
     * HttpIgnore keeps the sku id out of the parameters, so it appears only in the path that
     * getApi builds.
     */
    @HttpIgnore
    private String sKuId;

    public GoodsCheckedStatusApi setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public GoodsCheckedStatusApi setsKuId(String sKuId) {
        this.sKuId = sKuId;
        return this;
    }

    @Override
    public String getApi() {
        // An empty or null id selects the general path; for example, "12" gives
        // buyer/trade/carts/sku/checked/12.
        if (TextUtils.isEmpty(sKuId)){
            return "buyer/trade/carts/sku/checked";
        }else {
            return "buyer/trade/carts/sku/checked/"+sKuId;
        }

    }
}
