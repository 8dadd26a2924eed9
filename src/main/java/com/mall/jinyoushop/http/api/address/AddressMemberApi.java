/*
 * Request object for the member address endpoint, which uses the same path as address creation.
 * setDefault and setMethod are its only setters, and the nested Bean mirrors the fields of an
 * address record.
 */
package com.mall.jinyoushop.http.api.address;

import com.hjq.http.config.IRequestApi;

/**
 * 获取用户地址信息
 */
public class AddressMemberApi implements IRequestApi {
    @Override
    public String getApi() {
        return "buyer/member/address";
    }

    private String name;
    private String memberId;
    private boolean isDefault;
    private String consigneeAddressIdPath;
    private String consigneeAddressPath;
    private String detail;
    private String mobile;
    private double lon;
    private double lat;
    private String updateTime;
    private String updateBy;
    private String createTime;
    private String createBy;
    private String id;
    private Object alias;
    private boolean deleteFlag;
    private String method;

    /**
     * Chained setter for the default flag; it returns this like setMethod, so both can be set in
     * one expression.
     */
    public AddressMemberApi setDefault(boolean aDefault) {
        isDefault = aDefault;
        return this;
    }

    public AddressMemberApi setMethod(String method) {
        this.method = method;
        return this;
    }

    /**
     * Address record model with name, member id, region id and name paths, detail, mobile,
     * coordinates, audit fields, alias and delete flag, with no accessors.
     */
    public static class Bean {
        private String name;
        private String memberId;
        private boolean isDefault;
        private String consigneeAddressIdPath;
        private String consigneeAddressPath;
        private String detail;
        private String mobile;
        private double lon;
        private double lat;
        private String updateTime;
        private String updateBy;
        private String createTime;
        private String createBy;
        private String id;
        private Object alias;
        private boolean deleteFlag;

    }
}
