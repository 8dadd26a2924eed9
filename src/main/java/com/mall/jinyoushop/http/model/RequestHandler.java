/*
 * Turns each raw OkHttp response into the type the callback asked for, or into an exception with a
 * readable message. requestSucceed reads the body once and parses it as the untyped HttpData
 * envelope to check success. Only after that check does it parse the same text again into the
 * requested type. requestFail maps transport failures to messages.
 */
package com.mall.jinyoushop.http.model;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonParseException;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import okhttp3.Response;

/**
 *    desc   : 请求处理策略：校验后台返回的数据结构，解析成回调的类型；失败转成可读的异常
 */
public final class RequestHandler implements IRequestHandler {

    private final Application mApplication;

    public RequestHandler(Application application) {
        mApplication = application;
    }

    @Override
    public Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception {
        // string() consumes the body, so the text is kept and parsed twice below instead of being
        // read again.
        String text = response.body().string();
        HttpData<?> data;
        try {
            // With the raw HttpData class, result becomes a Gson tree of maps and lists; here it
            // only serves to read success and message.
            data = GsonFactory.getSingletonGson().fromJson(text, HttpData.class);
        } catch (JsonParseException e) {
            // A body that is not envelope JSON, such as an HTML error page, leaves data null, and
            // the failure branch below handles it.
            data = null;
        }

        // HTTP 错误（如 401、403）或后台返回失败时，优先用后台给出的提示语
        if (!response.isSuccessful() || data == null || !data.isRequestSucceed()) {
            // Example: a 401 whose body has success false and a message throws that message; a 500
            // with an unreadable body falls through to the text naming 500.
            if (data != null && !TextUtils.isEmpty(data.getMessage())) {
                throw new Exception(data.getMessage());
            }
            if (!response.isSuccessful()) {
                throw new Exception("服务器响应异常（" + response.code() + "），请稍后再试");
            }
            // Reached only with a successful HTTP status: null data means the JSON could not be
            // read, otherwise success was false with no message.
            throw new Exception(data == null ? "数据解析异常，请稍后再试" : "请求失败，请稍后再试");
        }
        // Parses the text again with the full generic type, for example
        // HttpData<OrderListApi.Bean>, so result gets its real class.
        return GsonFactory.getSingletonGson().fromJson(text, type);
    }

    @Override
    public Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e) {
        if (e instanceof JsonParseException) {
            return new Exception("数据解析异常，请稍后再试", e);
        }
        // Order matters: SocketTimeoutException is itself an IOException, so the timeout check
        // must come before the general I/O check.
        if (e instanceof SocketTimeoutException) {
            return new Exception("服务器请求超时，请稍后再试", e);
        }
        if (e instanceof IOException) {
            return new Exception("网络请求失败，请检查网络连接", e);
        }
        // Any other exception is returned as it is, keeping its own message.
        return e;
    }
}
