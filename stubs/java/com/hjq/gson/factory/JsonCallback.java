// Stand-in for the GsonFactory library's parse-exception callback (com.hjq.gson.factory), written
// from this app's callers.
package com.hjq.gson.factory;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

/**
 *    desc   : JSON 类型不匹配的回调：期望的类型、字段路径、后台实际返回的类型
 */
public interface JsonCallback {

    void onTypeException(TypeToken<?> typeToken, String fieldName, JsonToken jsonToken);
}
