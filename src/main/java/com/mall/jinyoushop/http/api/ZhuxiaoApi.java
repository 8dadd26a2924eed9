/*
 * Account cancellation request with no parameters; it carries only the cancellation path.
 */
package com.mall.jinyoushop.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 注销账户
 */
public final class ZhuxiaoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "buyer/passport/member/cancellation";
    }

}
