// Stand-in for the EasyHttp library's IRequestType (com.hjq.http), written from this app's callers.
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

/**
 *    desc   : 请求体类型（POST/PUT 用表单或 JSON）
 */
public interface IRequestType {

    BodyType getType();
}
