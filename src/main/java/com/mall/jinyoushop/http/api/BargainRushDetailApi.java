/*
 * Fetches one bargain goods for the current member. The goods id goes into the path, not the
 * parameters, and the reply holds the bargain activity id and its prices.
 */
package com.mall.jinyoushop.http.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

/**
 * desc   : 砍价商品详情：会员在该砍价商品上的砍价（当前价、已砍）
 */
public final class BargainRushDetailApi implements IRequestApi {

    /** 砍价商品 id，放在路径里 */
    @HttpIgnore
    private String id;

    public BargainRushDetailApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        // setId must be called before the request is made, because id is joined to the path as it
        // stands.
        return "buyer/promotion/kanjiaGoods/" + id;
    }

    public static final class Bean {

        private String kanjiaActivityId;
        /**
         * price, surplusPrice and purchasePrice are parsed from the reply as floats. Callers
         * format them for display.
         */
        private float price;
        private float surplusPrice;
        private float purchasePrice;

        public String getKanjiaActivityId() {
            return kanjiaActivityId;
        }

        public float getPrice() {
            return price;
        }

        public float getSurplusPrice() {
            return surplusPrice;
        }

        public float getPurchasePrice() {
            return purchasePrice;
        }
    }
}
