/*
 * Keeps the resultStatus and result entries of the Alipay pay result map and exposes them through
 * getters.
 */
package com.mall.jinyoushop.ui.activity.order;

import java.util.Map;

/**
 *    desc   : 支付宝支付结果（PayTask.payV2 返回的 Map）
 */
public class PayResult {

    /** "9000" means paid */
    private String resultStatus;
    private String result;

    /**
     * A null map leaves both fields null, and a missing key gives null for that field.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
