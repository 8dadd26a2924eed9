/*
 * Binds or updates a member's bank card. It sends the account name, the account number and its
 * confirmation, bank, branch, province, city and id as a JSON body to a fixed path. All setters
 * return this for chaining.
 */
package com.mall.jinyoushop.http.api.wallet;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class AddAndUpdateCardApi implements IRequestApi, IRequestType {
    private String accountName;
    private String acnumber;
    private String bank;
    private String branch;
    private String city;
    /**
     * confirmAcnumber is sent separately from acnumber. Nothing in this class checks that the two
     * values match, so both go out exactly as set.
     */
    private String confirmAcnumber;
    private String id;
    private String province;

    public AddAndUpdateCardApi setAccountName(String accountName) {
        this.accountName = accountName;
        return this;
    }

    public AddAndUpdateCardApi setAcnumber(String acnumber) {
        this.acnumber = acnumber;
        return this;
    }

    public AddAndUpdateCardApi setBank(String bank) {
        this.bank = bank;
        return this;
    }

    public AddAndUpdateCardApi setBranch(String branch) {
        this.branch = branch;
        return this;
    }

    public AddAndUpdateCardApi setCity(String city) {
        this.city = city;
        return this;
    }

    public AddAndUpdateCardApi setConfirmAcnumber(String confirmAcnumber) {
        this.confirmAcnumber = confirmAcnumber;
        return this;
    }

    public AddAndUpdateCardApi setId(String id) {
        this.id = id;
        return this;
    }

    public AddAndUpdateCardApi setProvince(String province) {
        this.province = province;
        return this;
    }

    /**
     * With a JSON body, all eight String fields are written as keys of one object, under their
     * Java field names.
     */
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "buyer/member/cosbank/tieCard";
    }
}
