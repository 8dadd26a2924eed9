/*
 * Gives implementers delayed posting on one main-thread Handler, tagging each runnable with the
 * implementer as token so removeCallbacks drops only that object's tasks.
 */
package com.shopping.base.action;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 *    desc   : Handler 意图，所有实现类共用主线程的一个 Handler，以实现类对象作为消息标记
 */
public interface HandlerAction {

    Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 延迟执行
     */
    default boolean postDelayed(Runnable runnable, long delayMillis) {
        // Uses uptime rather than wall-clock time, so changing the device clock does not shift the
        // deadline.
        return HANDLER.postAtTime(runnable, this, SystemClock.uptimeMillis() + delayMillis);
    }

    /**
     * 移除当前对象投递的全部任务
     */
    default void removeCallbacks() {
        HANDLER.removeCallbacksAndMessages(this);
    }
}
