/*
 * Reads the member's wallet from a fixed path with no parameters. Bean holds memberWallet as a
 * float and memberFrozenWallet as a double, both 0 when the key is absent.
 */
package com.mall.jinyoushop.http.api.wallet;

import com.hjq.http.config.IRequestApi;

/**
 * @description 钱包详情
 */
public final class WalletQueryApi implements IRequestApi {
    @Override
    public String getApi() {
        return "buyer/wallet/wallet";
    }


    public static final class Bean {

        private float memberWallet;
        private double memberFrozenWallet;

        public float getMemberWallet() {
            return memberWallet;
        }


        public double getMemberFrozenWallet() {
            return memberFrozenWallet;
        }

    }
}
