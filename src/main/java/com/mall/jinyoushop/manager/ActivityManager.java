package com.mall.jinyoushop.manager;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

/**
 *    desc   : Activity 管理类：交给 utilcode 的 ActivityUtils（Utils.init 时已开始跟踪 Activity，最后创建或回到前台的在栈顶）
 */
public final class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    private ActivityManager() {}

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    /**
     * 获取栈顶的 Activity，没有时为 null
     */
    public Activity getTopActivity() {
        return ActivityUtils.getTopActivity();
    }

    /**
     * 销毁所有跟踪到的 Activity
     */
    public void finishAllActivities() {
        // true: each closes with its own animation, as a plain finish() does
        ActivityUtils.finishAllActivities(true);
    }
}
