/*
 * Requests an SMS code from the common host given by AppConfig instead of the default host.
 * @HttpIgnore keeps both values out of the parameters, so they travel only in the path, and the
 * empty Bean reads nothing from the reply.
 */
package com.mall.jinyoushop.http.api.login;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.mall.jinyoushop.other.AppConfig;

/**
 * 发送短信验证码
 */
public final class SendCodeApi implements IRequestApi, IRequestServer {

    @HttpIgnore
    private String verificationEnums;
    @HttpIgnore
    private String mobile;

    @Override
    public String getHost() {
        return AppConfig.getCommonUrl();
    }

    @Override
    public String getApi() {
        // Both setters must run first, because an unset field is concatenated as the text null;
        // with X and M set, the path is common/common/sms/X/M.
        return "common/common/sms/" + verificationEnums + "/" + mobile;
    }

    public SendCodeApi setVerificationEnums(String verificationEnums) {
        this.verificationEnums = verificationEnums;
        return this;
    }

    public SendCodeApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public final static class Bean {
    }
}
