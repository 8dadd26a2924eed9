package com.mall.jinyoushop.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : Activity 管理类：记录当前存在的 Activity，最后创建的在栈顶
 */
public final class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityManager INSTANCE = new ActivityManager();

    /** 存在的 Activity，按创建顺序 */
    private final List<Activity> mActivitySet = new ArrayList<>();

    private ActivityManager() {}

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    /**
     * 开始跟踪应用中的 Activity
     */
    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * 获取栈顶的 Activity，没有时为 null
     */
    public Activity getTopActivity() {
        return mActivitySet.isEmpty() ? null : mActivitySet.get(mActivitySet.size() - 1);
    }

    /**
     * 销毁所有跟踪到的 Activity
     */
    public void finishAllActivities() {
        for (Activity activity : new ArrayList<>(mActivitySet)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        mActivitySet.add(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {}

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // 回到前台的 Activity 移到栈顶
        mActivitySet.remove(activity);
        mActivitySet.add(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {}

    @Override
    public void onActivityStopped(@NonNull Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        mActivitySet.remove(activity);
    }
}
