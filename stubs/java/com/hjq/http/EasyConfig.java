// Stand-in for the EasyHttp library's EasyConfig (com.hjq.http), written from this app's callers.
package com.hjq.http;

import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.config.IRequestServer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 *    desc   : 全局网络配置：客户端、服务器、处理器、重试次数、拦截器、全局请求头、日志开关
 */
public final class EasyConfig {

    private static volatile EasyConfig sConfig;

    private final OkHttpClient mClient;
    private IRequestServer mServer;
    private IRequestHandler mHandler;
    private IRequestInterceptor mInterceptor;
    private int mRetryCount;
    private boolean mLogEnabled;
    private final Map<String, String> mHeaders = new HashMap<>();

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    public static EasyConfig getInstance() {
        return sConfig;
    }

    private EasyConfig(OkHttpClient client) {
        mClient = client;
    }

    public EasyConfig setLogEnabled(boolean enabled) {
        mLogEnabled = enabled;
        return this;
    }

    public EasyConfig setServer(IRequestServer server) {
        mServer = server;
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        mHandler = handler;
        return this;
    }

    public EasyConfig setRetryCount(int count) {
        mRetryCount = count;
        return this;
    }

    public EasyConfig setInterceptor(IRequestInterceptor interceptor) {
        mInterceptor = interceptor;
        return this;
    }

    public EasyConfig addHeader(String key, String value) {
        mHeaders.put(key, value);
        return this;
    }

    /** 生效为全局配置 */
    public void into() {
        // This stub installs the config without checking it, whereas the library's into() throws
        // when the client, server or handler is missing.
        sConfig = this;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public IRequestServer getServer() {
        return mServer;
    }

    public IRequestHandler getHandler() {
        return mHandler;
    }

    public IRequestInterceptor getInterceptor() {
        return mInterceptor;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    public boolean isLogEnabled() {
        return mLogEnabled;
    }
}
