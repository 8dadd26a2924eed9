/*
 * Supplies the host and the body encoding for requests.
 */
package com.mall.jinyoushop.http.model;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.mall.jinyoushop.other.AppConfig;

/**
 *    desc   : 服务器配置：后台地址来自 AppConfig，请求体默认为表单
 */
public class RequestServer implements IRequestServer {

    @Override
    public String getHost() {
        // AppConfig keeps the host in a volatile field, so this returns whatever setHostUrl stored
        // last.
        return AppConfig.getHostUrl();
    }

    @Override
    public BodyType getBodyType() {
        // FORM sends parameters as form-encoded pairs, not as a JSON body.
        return BodyType.FORM;
    }
}
