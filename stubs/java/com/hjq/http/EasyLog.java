// Stand-in for the EasyHttp library's EasyLog (com.hjq.http), written from this app's callers.
package com.hjq.http;

import android.util.Log;

/**
 *    desc   : 网络日志，仅在 EasyConfig 打开日志时输出
 */
public final class EasyLog {

    public static void print(String log) {
        print("EasyHttp", log);
    }

    public static void print(String tag, String log) {
        EasyConfig config = EasyConfig.getInstance();
        if (config != null && config.isLogEnabled()) {
            Log.d(tag, String.valueOf(log));
        }
    }
}
