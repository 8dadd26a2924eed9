/*
 * Requests the member's delivery addresses page by page. The page number and size are sent as
 * parameters, and one page of records is read into Bean.
 */
package com.mall.jinyoushop.http.api.address;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 收货地址列表
 */
public final class AddressListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "buyer/member/address";
    }

    /**
     * Both are sent as request parameters. Unset values go out as 0.
     */
    private int pageNumber;
    private int pageSize;

    public AddressListApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public AddressListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public static final class Bean {

        /**
         * Can be null or empty, so callers should check before showing the list.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * One address. Its fields keep the names of AddressMemberApi, into which a record is
         * copied through JSON to make it the default.
         */
        public static final class RecordsBean {

            private String id;
            private String name;
            private String mobile;
            /**
             * consigneeAddressPath and isDefault have no getters here. They are still parsed, and
             * they carry over when a record is converted to JSON.
             */
            private String consigneeAddressPath;
            private String detail;
            private boolean isDefault;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getDetail() {
                return detail;
            }
        }
    }
}
