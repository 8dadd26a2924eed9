// Stand-in for the EasyHttp library's ResponseClass (com.hjq.http), written from this app's callers.
package com.hjq.http.model;

/**
 *    desc   : 同步请求的返回类型，由子类的泛型参数给出
 */
public abstract class ResponseClass<T> {
}
