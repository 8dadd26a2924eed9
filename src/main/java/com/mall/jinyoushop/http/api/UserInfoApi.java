package com.mall.jinyoushop.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 获取用户个人信息
 */
public final class UserInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/info";
    }

    /**
     * Response type with no fields declared.
     */
    public final class Bean {

    }

}
