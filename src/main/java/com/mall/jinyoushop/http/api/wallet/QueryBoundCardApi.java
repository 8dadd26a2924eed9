/*
 * Requests the member's bound bank cards; each Bean is one card that Gson fills from the answer.
 * Bean also has setters for the editable fields, so a card read from the list can be changed in
 * place and serialized again. Gson reads and writes fields directly, so a field with only a setter
 * still goes out in the JSON.
 */
package com.mall.jinyoushop.http.api.wallet;

import com.hjq.http.config.IRequestApi;

/**
 * @description 已绑定的银行卡
 */
public final class QueryBoundCardApi implements IRequestApi {

    @Override
    public String getApi() {
        return "buyer/member/cosbank/list";
    }

    /**
     * A bound card, with the fields of AddAndUpdateCardApi. It is passed between screens as JSON.
     */
    public static final class Bean {

        /**
         * Has no setter, so editing a bean keeps the id it was parsed with.
         */
        private String id;
        private String bank;
        /**
         * branch and province have setters but no getters; they are still written out when Gson
         * serializes the bean, because Gson works on fields.
         */
        private String branch;
        private String city;
        private String province;
        private String accountName;
        private String acnumber;
        /**
         * Has no getter in this class; it reaches other code only through serialization.
         */
        private String confirmAcnumber;

        public String getId() {
            return id;
        }

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public void setBranch(String branch) {
            this.branch = branch;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public String getAcnumber() {
            return acnumber;
        }

        public void setAcnumber(String acnumber) {
            this.acnumber = acnumber;
        }

        public void setConfirmAcnumber(String confirmAcnumber) {
            this.confirmAcnumber = confirmAcnumber;
        }
    }
}
