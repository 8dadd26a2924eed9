/*
 * Describes a request for the member profile: getApi gives the HTTP library the endpoint path, and
 * the nested Bean holds the returned profile in fields it only reads.
 */
package com.mall.jinyoushop.http.api.user;

import com.hjq.http.config.IRequestApi;

/**
 * 获取用户个人信息
 */
public final class UserInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        // Relative path with no host, so the base URL must come from the request configuration.
        return "buyer/passport/member";
    }

    /**
     * The logged-in member. face is null until an avatar is set; sex 0 is male.
     */
    public static final class Bean {

        private String id;
        private String face;
        private String nickName;
        /**
         * Primitive int, so it reads 0 when no value was filled in.
         */
        private int sex;
        /**
         * Kept as a raw string; nothing here parses it as a date.
         */
        private String birthday;
        private String region;

        public String getId() {
            return id;
        }

        public String getFace() {
            return face;
        }

        public String getNickName() {
            return nickName;
        }

        public int getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getRegion() {
            return region;
        }
    }

}
