/*
 * Success callback typed for a user-info response; it holds the SplashActivity it was created for,
 * and hands the listener to HttpCallback.
 */
package com.mall.jinyoushop.ui.activity;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.mall.jinyoushop.http.api.user.UserInfoApi;
import com.mall.jinyoushop.http.model.HttpData;

/**
 *    desc   : 闪屏页的用户信息请求回调
 */
class SplashUserInfoCallback extends HttpCallback<HttpData<UserInfoApi.Bean>> {

    final SplashActivity activity;

    SplashUserInfoCallback(SplashActivity activity, OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<UserInfoApi.Bean> data) {
    }
}
