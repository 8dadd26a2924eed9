/*
 * Requests a wallet withdrawal, sending price, cashWay and cwAccountId as a JSON body to a fixed
 * path. Chained setters fill the fields.
 */
package com.mall.jinyoushop.http.api.wallet;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * @description 提现
 */
public class WithDrawApi implements IRequestApi, IRequestType {
    /**
     * price is a primitive double, so it is never null and holds 0.0 unless setPrice is called.
     */
    private double price;
    private String cashWay;
    private String cwAccountId;

    public WithDrawApi setCashWay(String cashWay) {
        this.cashWay = cashWay;
        return this;
    }

    public WithDrawApi setCwAccountId(String cwAccountId) {
        this.cwAccountId = cwAccountId;
        return this;
    }

    public WithDrawApi setPrice(double price) {
        this.price = price;
        return this;
    }


    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "buyer/wallet/wallet/withdrawal";
    }
}
