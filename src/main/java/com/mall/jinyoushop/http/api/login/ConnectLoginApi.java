/*
 * Posts a set of account values to the connect login path and reads back an access token and a
 * refresh token. Callers chain whichever setters they have values for, and getType makes the
 * library send the fields as form parameters.
 */
package com.mall.jinyoushop.http.api.login;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.Serializable;

public final class ConnectLoginApi implements IRequestApi, IRequestType {

    private String type;
    private String uniAccessToken;
    private String uuid;

    /**
     * Form encoding: each field becomes a key=value pair in the body. The fields declared below
     * this method are sent the same way, because declaration order does not matter.
     */
    @Override
    public BodyType getType() {
        return BodyType.FORM;
    }

    private String email;
    private String username;
    private String openId;
    private String source;
    private String nickname;
    /**
     * openid and openId are separate parameters whose keys differ only in letter case. setOpenid
     * and setOpenId fill different ones, so call the one the server reads, or both.
     */
    private String openid;
    private String gender;
    private String avatar;
    private String connectEnum;

    public ConnectLoginApi setEmail(String email) {
        this.email = email;
        return this;
    }

    public ConnectLoginApi setUsername(String username) {
        this.username = username;
        return this;
    }

    public ConnectLoginApi setConnectEnum(String connectEnum) {
        this.connectEnum = connectEnum;
        return this;
    }

    public ConnectLoginApi setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public ConnectLoginApi setType(String type) {
        this.type = type;
        return this;
    }

    public ConnectLoginApi setUniAccessToken(String uniAccessToken) {
        this.uniAccessToken = uniAccessToken;
        return this;
    }

    public ConnectLoginApi setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public ConnectLoginApi setOpenId(String openId) {
        this.openId = openId;
        return this;
    }

    public ConnectLoginApi setSource(String source) {
        this.source = source;
        return this;
    }

    public ConnectLoginApi setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public ConnectLoginApi setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    public ConnectLoginApi setOpenid(String openid) {
        this.openid = openid;
        return this;
    }

    @Override
    public String getApi() {
        return "buyer/passport/connect/connect/app/login";
    }

    public final static class Bean implements Serializable {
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
