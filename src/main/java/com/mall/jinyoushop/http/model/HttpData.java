/*
 * Envelope that every response is parsed into; RequestHandler checks success and message before
 * the callback receives the typed result.
 */
package com.mall.jinyoushop.http.model;

/**
 *    desc   : 统一接口数据结构 {"code":200,"success":true,"message":"...","result":...}
 */
public class HttpData<T> {

    /** 是否成功 */
    private boolean success;
    /** 提示语 */
    private String message;
    /** 数据 */
    private T result;

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }

    /**
     * 后台是否处理成功
     */
    public boolean isRequestSucceed() {
        // The JSON code key has no field here, so Gson drops it and success alone decides.
        return success;
    }
}
