/*
 * Detects a second call within 1.5 seconds; the state is one static timestamp shared by all
 * callers.
 */
package com.mall.jinyoushop.other;

import android.os.SystemClock;

/**
 *    desc   : 双击判断
 */
public final class DoubleClickHelper {

    /** 两次点击的最大间隔 */
    private static final long INTERVAL = 1500;

    private static long sLastClickTime;

    /**
     * 距离上一次调用不超过 {@link #INTERVAL} 毫秒时返回 true
     */
    public static boolean isOnDoubleClick() {
        long now = SystemClock.uptimeMillis();
        if (sLastClickTime != 0 && now - sLastClickTime <= INTERVAL) {
            // The reset makes a third quick call count as a new first press: calls at 5000, 6000
            // and 7000 ms give false, true, false.
            sLastClickTime = 0;
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
