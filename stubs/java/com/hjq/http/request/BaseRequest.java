// Stand-in for the EasyHttp library's request chain (com.hjq.http), written from this app's callers.
// It hands the work on to OkHttp (transport) and Gson (JSON bodies).
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyConfig;
import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestHost;
import com.hjq.http.config.IRequestType;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;
import com.hjq.http.model.ResponseClass;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 *    desc   : 请求：由接口对象的字段组装参数，异步回调到主线程（页面销毁后不再回调），或同步执行
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<?>> {

    private final LifecycleOwner mLifecycleOwner;
    private final String mMethod;
    private IRequestApi mRequestApi;

    protected BaseRequest(LifecycleOwner lifecycleOwner, String method) {
        mLifecycleOwner = lifecycleOwner;
        mMethod = method;
    }

    public R api(IRequestApi api) {
        mRequestApi = api;
        return (R) this;
    }

    /**
     * 异步请求：onStart，然后 onSucceed 或 onFail，然后 onEnd，都在主线程
     */
    public void request(OnHttpListener<?> listener) {
        EasyConfig config = EasyConfig.getInstance();
        IRequestHandler handler = config.getHandler();
        OnHttpListener<Object> callback = (OnHttpListener<Object>) listener;
        Type type = getResponseType(listener);
        Call call = config.getClient().newCall(createRequest(config));
        post(() -> callback.onStart(call));
        call.enqueue(new Callback() {

            private int mRetry = config.getRetryCount();

            @Override
            public void onFailure(Call c, IOException e) {
                if (mRetry-- > 0 && !c.isCanceled()) {
                    c.clone().enqueue(this);
                    return;
                }
                fail(c, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                Object result;
                try (Response r = response) {
                    result = handler.requestSucceed(mLifecycleOwner, mRequestApi, r, type);
                } catch (Exception e) {
                    fail(c, e);
                    return;
                }
                post(() -> {
                    callback.onSucceed(result);
                    callback.onEnd(c);
                });
            }

            private void fail(Call c, Exception e) {
                Exception exception = handler.requestFail(mLifecycleOwner, mRequestApi, e);
                post(() -> {
                    callback.onFail(exception);
                    callback.onEnd(c);
                });
            }
        });
    }

    /**
     * 同步请求（在工作线程调用），返回解析好的对象，失败抛出处理器给出的异常
     */
    public <T> T execute(ResponseClass<T> responseClass) throws Exception {
        EasyConfig config = EasyConfig.getInstance();
        IRequestHandler handler = config.getHandler();
        try {
            Call call = config.getClient().newCall(createRequest(config));
            int retry = config.getRetryCount();
            while (true) {
                try (Response response = call.execute()) {
                    return (T) handler.requestSucceed(mLifecycleOwner, mRequestApi, response, getResponseType(responseClass));
                } catch (IOException e) {
                    if (retry-- <= 0) {
                        throw e;
                    }
                    call = call.clone();
                }
            }
        } catch (Exception e) {
            throw handler.requestFail(mLifecycleOwner, mRequestApi, e);
        }
    }

    /** 回到主线程执行；页面已销毁则丢弃 */
    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Callbacks are only dropped once the owner is destroyed, and the call itself runs on;
            // EasyHttp itself cancels the owner's requests when its lifecycle reaches ON_DESTROY.
            if (mLifecycleOwner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                runnable.run();
            }
        });
    }

    private Request createRequest(EasyConfig config) {
        String host = mRequestApi instanceof IRequestHost ?
                ((IRequestHost) mRequestApi).getHost() : config.getServer().getHost();
        String path = mRequestApi.getApi();
        String url = host.endsWith("/") && path.startsWith("/") ? host + path.substring(1) : host + path;

        HttpParams params = new HttpParams();
        // Every instance field that is not static, transient, synthetic or marked @HttpIgnore
        // becomes a parameter under its own field name. EasyHttp itself also renames fields marked
        // @HttpRename and sends fields marked @HttpHeader as headers, which this stub does not do.
        for (Class<?> clazz = mRequestApi.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || field.isAnnotationPresent(HttpIgnore.class)) {
                    continue;
                }
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(mRequestApi);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (value != null) {
                    params.put(field.getName(), value);
                }
            }
        }

        HttpHeaders headers = new HttpHeaders();
        for (Map.Entry<String, String> entry : config.getHeaders().entrySet()) {
            headers.put(entry.getKey(), entry.getValue());
        }
        if (config.getInterceptor() != null) {
            config.getInterceptor().interceptArguments(mRequestApi, params, headers);
        }

        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> entry : headers.getHeaders().entrySet()) {
            if (entry.getValue() != null) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        if ("GET".equals(mMethod) || "DELETE".equals(mMethod)) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
            return builder.url(urlBuilder.build()).method(mMethod, null).build();
        }

        BodyType bodyType = mRequestApi instanceof IRequestType ?
                ((IRequestType) mRequestApi).getType() : config.getServer().getBodyType();
        return builder.url(url).method(mMethod, createBody(params.getParams(), bodyType)).build();
    }

    private static RequestBody createBody(Map<String, Object> params, BodyType bodyType) {
        boolean multipart = false;
        for (Object value : params.values()) {
            multipart |= value instanceof File;
        }
        if (multipart) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() instanceof File) {
                    File file = (File) entry.getValue();
                    builder.addFormDataPart(entry.getKey(), file.getName(),
                            RequestBody.create(file, MediaType.get("application/octet-stream")));
                } else {
                    builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            return builder.build();
        }
        if (bodyType == BodyType.JSON) {
            return RequestBody.create(GsonFactory.getSingletonGson().toJson(params),
                    MediaType.get("application/json; charset=utf-8"));
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build();
    }

    /**
     * 回调或返回类的泛型参数：先看（匿名）子类的泛型父类，再看它实现的 OnHttpListener<T>
     */
    private static Type getResponseType(Object object) {
        for (Class<?> clazz = object.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            List<Type> types = new ArrayList<>();
            types.add(clazz.getGenericSuperclass());
            types.addAll(Arrays.asList(clazz.getGenericInterfaces()));
            for (Type type : types) {
                if (!(type instanceof ParameterizedType)) {
                    continue;
                }
                Type rawType = ((ParameterizedType) type).getRawType();
                if (rawType == HttpCallback.class || rawType == OnHttpListener.class || rawType == ResponseClass.class) {
                    Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                    return argument instanceof Class || argument instanceof ParameterizedType ? argument : Object.class;
                }
            }
        }
        return Object.class;
    }
}
