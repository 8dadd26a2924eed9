// Stand-in for the EasyHttp library's HttpParams (com.hjq.http), written from this app's callers.
package com.hjq.http.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 *    desc   : 请求参数（字段名 → 值）
 */
public final class HttpParams {

    private final Map<String, Object> mParams = new LinkedHashMap<>();

    public void put(String key, Object value) {
        mParams.put(key, value);
    }

    public Map<String, Object> getParams() {
        return mParams;
    }
}
