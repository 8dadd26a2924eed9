/*
 * Wraps the map returned by an Alipay authorization call. It keeps resultStatus, result and memo,
 * and pulls result_code out of the &-separated result string.
 */
package com.mall.jinyoushop.ui.activity.order;

import android.text.TextUtils;

import java.util.Map;

/**
 *    desc   : 支付宝授权结果；result 形如 success=true&result_code=200&auth_code=xxx
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    /** "200" means authorised */
    private String resultCode;

    /**
     * @param removeBrackets strip the quotes around the values inside result
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        // With no result text, resultCode stays null.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // For "success=true&result_code=200&auth_code=xxx" the middle pair gives "200"; with
        // removeBrackets set, "\"200\"" also gives "200". If the pair appears twice, the last one
        // wins.
        for (String pair : result.split("&")) {
            if (pair.startsWith("result_code=")) {
                resultCode = pair.substring("result_code=".length());
                // The length check keeps a lone quote character as it is.
                if (removeBrackets && resultCode.startsWith("\"") && resultCode.endsWith("\"") && resultCode.length() > 1) {
                    resultCode = resultCode.substring(1, resultCode.length() - 1);
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        // resultCode is left out of this text.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
