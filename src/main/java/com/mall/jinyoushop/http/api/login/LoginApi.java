/*
 * Signs in with a mobile number and a code through the SMS login path. With no getType override,
 * the library's default body type applies, and the reply Bean carries an access token and a
 * refresh token.
 */
package com.mall.jinyoushop.http.api.login;

import com.hjq.http.config.IRequestApi;

public final class LoginApi implements IRequestApi {

    private String mobile;
    private String code;

    public LoginApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public LoginApi setCode(String code) {
        this.code = code;
        return this;
    }

    @Override
    public String getApi() {
        return "buyer/passport/member/smsLogin";
    }

    public final static class Bean {
        private String accessToken;
        private String refreshToken;

        public String getAccessToken() {
            return accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }
    }
}
