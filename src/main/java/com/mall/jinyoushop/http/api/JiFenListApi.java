/*
 * Requests the member's points history page by page and reads each change into a JiFenListBean.
 */
package com.mall.jinyoushop.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 积分明细
 */
public final class JiFenListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "buyer/member/memberPoint/history";
    }

    /**
     * Both values are sent as request parameters. Unset fields go out as 0.
     */
    private int pageNumber;
    private int pageSize;

    public JiFenListApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public JiFenListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * One change of points, the text of its kind and when it was made.
     */
    public static final class JiFenListBean {

        /**
         * Boxed Double, so a missing value parses to null and unboxing it throws a
         * NullPointerException.
         */
        private Double point;
        private String pointType;
        private String createTime;

        public Double getPoint() {
            return point;
        }

        public String getPointType() {
            return pointType;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
