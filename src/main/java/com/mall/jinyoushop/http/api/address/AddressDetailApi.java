/*
 * Fetches one delivery address. The address id goes into the path rather than the parameters, and
 * the reply's name, phone, region path, street details and default flag are read into Bean.
 */
package com.mall.jinyoushop.http.api.address;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

/**
 * 收货地址详情
 */
public final class AddressDetailApi implements IRequestApi {

    /**
     * Used only in the path.
     */
    @HttpIgnore
    private String id;

    @Override
    public String getApi() {
        // id must be set first, because it is joined to the path as it stands.
        return "buyer/member/address/get/" + id;
    }

    public AddressDetailApi setId(String id) {
        this.id = id;
        return this;
    }

    public static final class Bean {

        private String name;
        private String mobile;
        /**
         * The region part of the address. detail holds the street-level remainder.
         */
        private String consigneeAddressPath;
        private String detail;
        /**
         * Marks whether this is the member's default address.
         */
        private boolean isDefault;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getConsigneeAddressPath() {
            return consigneeAddressPath;
        }

        public String getDetail() {
            return detail;
        }

        public boolean isIsDefault() {
            return isDefault;
        }
    }
}
