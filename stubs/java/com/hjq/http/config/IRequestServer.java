// Stand-in for the EasyHttp library's IRequestServer (com.hjq.http), written from this app's callers.
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

/**
 *    desc   : 服务器配置：主机地址和默认请求体类型
 */
public interface IRequestServer extends IRequestHost {

    default BodyType getBodyType() {
        return BodyType.FORM;
    }
}
