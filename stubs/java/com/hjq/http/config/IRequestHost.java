// Stand-in for the EasyHttp library's IRequestHost (com.hjq.http), written from this app's callers.
package com.hjq.http.config;

/**
 *    desc   : 请求主机地址（接口实现它时替换配置的主机）
 */
public interface IRequestHost {

    String getHost();
}
