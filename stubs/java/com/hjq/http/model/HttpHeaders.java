// Stand-in for the EasyHttp library's HttpHeaders (com.hjq.http), written from this app's callers.
package com.hjq.http.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 *    desc   : 请求头
 */
public final class HttpHeaders {

    private final Map<String, String> mHeaders = new LinkedHashMap<>();

    public void put(String key, String value) {
        mHeaders.put(key, value);
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }
}
