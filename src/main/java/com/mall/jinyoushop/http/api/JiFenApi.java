package com.mall.jinyoushop.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 我的积分
 */
public final class JiFenApi implements IRequestApi {

    @Override
    public String getApi() {
        return "buyer/member/memberPoint/points";
    }

    /**
     * The points the member holds now and all points ever earned.
     */
    public static final class JiFenBean {

        private int point;
        private int totalPoint;

        public int getPoint() {
            return point;
        }

        public int getTotalPoint() {
            return totalPoint;
        }
    }
}
