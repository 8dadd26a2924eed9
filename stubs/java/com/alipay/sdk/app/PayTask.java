// Stand-in for the Alipay SDK's PayTask: no Alipay service is reachable here, so every payment
// answers unpaid (resultStatus "6001", not the "9000" of a paid order).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers at once with an unpaid result; the order is never paid. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付宝支付服务不可用，未完成支付");
        return result;
    }
}
