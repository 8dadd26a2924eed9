// Stand-in for the EasyHttp library's IRequestInterceptor (com.hjq.http), written from this app's callers.
package com.hjq.http.config;

import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;

/**
 *    desc   : 请求拦截器：发送前可改参数和请求头
 */
public interface IRequestInterceptor {

    void interceptArguments(IRequestApi api, HttpParams params, HttpHeaders headers);
}
