// Stand-in for the EasyHttp library's IRequestHandler (com.hjq.http), written from this app's callers.
package com.hjq.http.config;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 *    desc   : 请求结果处理：把响应解析成回调的泛型类型，把异常转成可读的异常
 */
public interface IRequestHandler {

    Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception;

    Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e);
}
