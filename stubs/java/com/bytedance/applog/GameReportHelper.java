// Stand-in for the ByteDance (Ranger) analytics SDK's GameReportHelper: records nothing and never
// fails, initialised or not.
package com.bytedance.applog;

public final class GameReportHelper {

    private GameReportHelper() {
    }

    public static void onEventRegister(String method, boolean isSuccess) {
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean isSuccess, int amount) {
    }
}
