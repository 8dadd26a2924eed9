// Stand-in for the Toaster library's IToastInterceptor (com.hjq.toast), written from this app's callers.
package com.hjq.toast.config;

/**
 *    desc   : 吐司拦截器，返回 true 则不显示
 */
public interface IToastInterceptor {

    boolean intercept(CharSequence text);
}
