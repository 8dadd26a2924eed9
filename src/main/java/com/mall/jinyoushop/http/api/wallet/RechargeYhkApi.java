/*
 * Fetches the bank accounts offered for recharging from a fixed path, sending no parameters. Bean
 * describes one account: holder name, asset code, account number, bank, branch, province and city,
 * each with a getter and a setter.
 */
package com.mall.jinyoushop.http.api.wallet;

import com.hjq.http.config.IRequestApi;

/**
 * @description 充值银行卡列表
 */
public final class RechargeYhkApi implements IRequestApi {
    @Override
    public String getApi() {
        return "buyer/trade/recharge/query/cosAccount";
    }


    /**
     * No field carries SerializedName, so Gson maps each reply key to the field of the identical
     * name. Renaming any field breaks its mapping.
     */
    public static final class Bean {

        private String accountName;
        private String assetCode;
        private String city;
        private String cosAcnumber;
        private String cosBank;
        private String cosBranch;
        private String province;

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getAssetCode() {
            return assetCode;
        }

        public void setAssetCode(String assetCode) {
            this.assetCode = assetCode;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCosAcnumber() {
            return cosAcnumber;
        }

        public void setCosAcnumber(String cosAcnumber) {
            this.cosAcnumber = cosAcnumber;
        }

        public String getCosBank() {
            return cosBank;
        }

        public void setCosBank(String cosBank) {
            this.cosBank = cosBank;
        }

        public String getCosBranch() {
            return cosBranch;
        }

        public void setCosBranch(String cosBranch) {
            this.cosBranch = cosBranch;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }
    }
}
