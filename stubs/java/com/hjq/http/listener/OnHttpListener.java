// Stand-in for the EasyHttp library's OnHttpListener (com.hjq.http), written from this app's callers.
package com.hjq.http.listener;

import okhttp3.Call;

/**
 *    desc   : 请求回调（都在主线程）：onStart，然后 onSucceed 或 onFail，然后 onEnd
 */
public interface OnHttpListener<T> {

    default void onStart(Call call) {
    }

    void onSucceed(T result);

    void onFail(Exception e);

    default void onEnd(Call call) {
    }
}
