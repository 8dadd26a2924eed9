// Stand-in for the EasyHttp library's BodyType (com.hjq.http), written from this app's callers.
package com.hjq.http.model;

/**
 *    desc   : 请求体类型
 */
public enum BodyType {

    /** 表单（有 File 字段时为 multipart） */
    FORM,

    /** JSON */
    JSON
}
