// Stand-in for the EasyHttp library's HttpCallback (com.hjq.http), written from this app's callers.
package com.hjq.http.listener;

import okhttp3.Call;

/**
 *    desc   : 把回调转给包装的监听器（一般是页面，它显示/隐藏加载框、提示失败）
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HttpCallback<T> implements OnHttpListener<T> {

    private final OnHttpListener mListener;

    public HttpCallback(OnHttpListener listener) {
        mListener = listener;
    }

    @Override
    public void onStart(Call call) {
        mListener.onStart(call);
    }

    @Override
    public void onSucceed(T result) {
        mListener.onSucceed(result);
    }

    @Override
    public void onFail(Exception e) {
        mListener.onFail(e);
    }

    @Override
    public void onEnd(Call call) {
        mListener.onEnd(call);
    }
}
