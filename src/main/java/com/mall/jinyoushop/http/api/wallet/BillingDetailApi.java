/*
 * Requests one page of the member's wallet log and parses it into Bean, a list of balance changes.
 * The setters chain and fill the query fields, which EasyHttp sends with the path from getApi().
 */
package com.mall.jinyoushop.http.api.wallet;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * @description 账单明细
 */
public final class BillingDetailApi implements IRequestApi {

    @Override
    public String getApi() {
        return "buyer/wallet/wallet/log";
    }

    /**
     * Neither paging field has a default here, so a field that is not set is sent as 0.
     */
    private int pageNumber;
    private int pageSize;
    /**
     * "desc" gives the newest first.
     */
    private String order;

    public BillingDetailApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public BillingDetailApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public BillingDetailApi setOrder(String order) {
        this.order = order;
        return this;
    }

    public static final class Bean {

        /**
         * Null when the answer carries no records key; Gson leaves the field untouched.
         */
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * One change of balance. serviceType is one of the values in BillingConstant.
         */
        public static final class RecordsBean {

            private String detail;
            private float money;
            private String createTime;
            private String serviceType;

            public String getDetail() {
                return detail;
            }

            public float getMoney() {
                return money;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getServiceType() {
                return serviceType;
            }
        }
    }
}
