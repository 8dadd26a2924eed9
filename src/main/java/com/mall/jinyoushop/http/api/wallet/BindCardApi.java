/*
 * Requests the banks a card can be bound to; each Bean holds one bank, as tradeBank.
 */
package com.mall.jinyoushop.http.api.wallet;

import com.hjq.http.config.IRequestApi;

/**
 * @description 可绑定的银行
 */
public final class BindCardApi implements IRequestApi {

    @Override
    public String getApi() {
        return "buyer/member/cosbank/banks";
    }

    public static final class Bean {

        private String tradeBank;

        public String getTradeBank() {
            return tradeBank;
        }
    }
}
