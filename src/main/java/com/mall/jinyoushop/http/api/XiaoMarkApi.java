/*
 * Link creation request that carries an API key and an original URL to the v1/link/create path.
 */
package com.mall.jinyoushop.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 连接地址生成
 */
public final class XiaoMarkApi implements IRequestApi, IRequestType {

    private String apikey;
    private String origin_url;

    /**
     * Returning BodyType.JSON makes the HTTP library send apikey and origin_url as a JSON body
     * rather than as form fields.
     */
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    public XiaoMarkApi setApikey(String apikey) {
        this.apikey = apikey;
        return this;
    }

    public XiaoMarkApi setOrigin_url(String origin_url) {
        this.origin_url = origin_url;
        return this;
    }

    @Override
    public String getApi() {
        return "v1/link/create";
    }
}
