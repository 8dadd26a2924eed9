/*
 * Request that creates a delivery address at buyer/member/address. It is filled through chained
 * setters with the receiver name, default flag, detail, region path, mobile and id.
 */
package com.mall.jinyoushop.http.api.address;

import com.hjq.http.config.IRequestApi;

/**
 * 创建配送地址
 */
public class AddAddressApi implements IRequestApi {
    @Override
    public String getApi() {
        return "buyer/member/address";
    }

    // 收货人姓名
    private String name;
    //是否是默认收货地址
    private boolean isDefault;
    //"收件人详细地址"
    private String detail;
    // 收货地址
    private String consigneeAddressPath;
    //收货人：手机
    private String mobile;
    //Id：会员地址Id
    private String id;

    public AddAddressApi setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * Sets the isDefault field. The setter drops the is prefix, so callers write setDefault(true)
     * to mark the default address.
     */
    public AddAddressApi setDefault(boolean aDefault) {
        isDefault = aDefault;
        return this;
    }

    public AddAddressApi setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    /**
     * Region path string, stored exactly as the caller passes it.
     */
    public AddAddressApi setConsigneeAddressPath(String consigneeAddressPath) {
        this.consigneeAddressPath = consigneeAddressPath;
        return this;
    }

    public AddAddressApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public AddAddressApi setName(String name) {
        this.name = name;
        return this;

    }
}
