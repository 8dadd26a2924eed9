/*
 * Sends the member's own profile edits as parameters to a fixed path: nickname, face, birthday,
 * region and sex. Chained setters fill them before sending.
 */
package com.mall.jinyoushop.http.api.user;

import com.hjq.http.config.IRequestApi;

public class UpdateUserInfoApi implements IRequestApi {

    private String nickName;
    private String face;
    private String birthday;
    private String region;
    /**
     * sex is a primitive int, so unlike the String fields it is never null. It holds 0 unless
     * setSex is called.
     */
    private int sex;

    public UpdateUserInfoApi setBirthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    public UpdateUserInfoApi setFace(String face) {
        this.face = face;
        return this;
    }

    public UpdateUserInfoApi setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public UpdateUserInfoApi setRegion(String region) {
        this.region = region;
        return this;
    }

    public UpdateUserInfoApi setSex(int sex) {
        this.sex = sex;
        return this;
    }

    @Override
    public String getApi() {
        return "buyer/passport/member/editOwn";
    }
}
