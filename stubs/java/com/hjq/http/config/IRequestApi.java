// Stand-in for the EasyHttp library's IRequestApi (com.hjq.http), written from this app's callers.
package com.hjq.http.config;

/**
 *    desc   : 请求接口：路径，其字段即请求参数
 */
public interface IRequestApi {

    /** 接口路径，与主机地址拼接 */
    String getApi();
}
