/*
 * Submits a wallet recharge as a JSON body to a fixed path. It carries the amount, the recharge
 * way, the transferring name and the receiving bank account details. The fields are public and
 * also have chained setters, so callers may fill them either way. Bean models the recharge record
 * in the reply, with a plain getter and setter for each field.
 */
package com.mall.jinyoushop.http.api.wallet;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * @description 充值
 */
public final class RechargeApi implements IRequestApi, IRequestType {
    /**
     * These fields are public, yet the setters only assign them, so writing a field directly has
     * the same effect as calling its setter.
     */
    public String cosBankBranc;
    public String cosBankCode;
    public String cosBankType;
    public String cosName;
    /**
     * price is a String, so the amount goes into the JSON exactly as the caller formatted it. For
     * example, 100.50 is sent as a quoted string, not a number.
     */
    public String price;
    public String rechargeWay;
    public String transRealName;

    /**
     * JSON is used, so all seven fields form the keys of a single body object.
     */
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    public RechargeApi setCosBankBranc(String cosBankBranc) {
        this.cosBankBranc = cosBankBranc;
        return this;
    }

    public RechargeApi setCosBankCode(String cosBankCode) {
        this.cosBankCode = cosBankCode;
        return this;
    }

    public RechargeApi setCosBankType(String cosBankType) {
        this.cosBankType = cosBankType;
        return this;
    }

    public RechargeApi setCosName(String cosName) {
        this.cosName = cosName;
        return this;
    }

    public RechargeApi setPrice(String price) {
        this.price = price;
        return this;
    }

    public RechargeApi setRechargeWay(String rechargeWay) {
        this.rechargeWay = rechargeWay;
        return this;
    }

    public RechargeApi setTransRealName(String transRealName) {
        this.transRealName = transRealName;
        return this;
    }

    @Override
    public String getApi() {
        return "buyer/trade/recharge";
    }

    /**
     * Unlike the request class, Bean's setters return void and cannot be chained.
     */
    public static final class Bean  {

        private String memberId;
        private String memberName;
        private String payStatus;
        private String payTime;
        private String paymentPluginId;
        private String receivableNo;
        /**
         * rechargeMoney is a boxed Integer, so it holds whole numbers only and stays null when the
         * reply omits the key.
         */
        private Integer rechargeMoney;
        private String rechargeSn;
        private String rechargeWay;

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getPaymentPluginId() {
            return paymentPluginId;
        }

        public void setPaymentPluginId(String paymentPluginId) {
            this.paymentPluginId = paymentPluginId;
        }

        public String getReceivableNo() {
            return receivableNo;
        }

        public void setReceivableNo(String receivableNo) {
            this.receivableNo = receivableNo;
        }

        public Integer getRechargeMoney() {
            return rechargeMoney;
        }

        public void setRechargeMoney(Integer rechargeMoney) {
            this.rechargeMoney = rechargeMoney;
        }

        public String getRechargeSn() {
            return rechargeSn;
        }

        public void setRechargeSn(String rechargeSn) {
            this.rechargeSn = rechargeSn;
        }

        public String getRechargeWay() {
            return rechargeWay;
        }

        public void setRechargeWay(String rechargeWay) {
            this.rechargeWay = rechargeWay;
        }
    }
}
