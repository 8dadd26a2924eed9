/*
 * Holds the login callback contract and an immutable profile value; UmengClient.login reports only
 * through onError, so onSucceed and LoginData have no caller there.
 */
package com.shopping.umeng;

/**
 *    desc   : 第三方登录回调和登录数据
 */
public final class UmengLogin {

    private UmengLogin() {
    }

    /**
     * UmengClient.login ends each call in exactly one of these two methods, onError.
     */
    public interface OnLoginListener {

        /** 登录成功 */
        void onSucceed(Platform platform, LoginData data);

        /** 登录失败 */
        void onError(Platform platform, Throwable t);
    }

    /**
     * 第三方登录返回的用户资料
     */
    public static final class LoginData {

        /**
         * All five fields are final and assigned once in the constructor, so a LoginData never
         * changes after creation.
         */
        private final String mId;
        private final String mName;
        private final String mAvatar;
        private final boolean mMan;
        private final String mToken;

        /**
         * Stores the arguments as given, nulls included; the getters hand back the same
         * references.
         */
        public LoginData(String id, String name, String avatar, boolean man, String token) {
            mId = id;
            mName = name;
            mAvatar = avatar;
            mMan = man;
            mToken = token;
        }

        public String getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }

        public String getAvatar() {
            return mAvatar;
        }

        public boolean isMan() {
            return mMan;
        }

        public String getToken() {
            return mToken;
        }
    }
}
