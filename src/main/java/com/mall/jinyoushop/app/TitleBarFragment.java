/*
 * Adds title bar handling to AppFragment: it finds the first TitleBar in the fragment's view,
 * routes its clicks here, and sends a left click to the host's back handling. Status bar control
 * is off by default. When a subclass turns it on, the title bar is placed below the status bar and
 * the fragment's own ImmersionBar is applied on every resume.
 */
package com.mall.jinyoushop.app;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

/**
 *    desc   : 带标题栏的 Fragment 基类，可以自己管理状态栏（isStatusBarEnabled）
 */
public abstract class TitleBarFragment<A extends AppActivity> extends AppFragment<A>
        implements OnTitleBarListener {

    /** 标题栏对象 */
    private TitleBar mTitleBar;
    /** 状态栏沉浸 */
    private ImmersionBar mImmersionBar;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The listener is attached before super.onViewCreated, so it is in place when initView
        // runs.
        mTitleBar = AppActivity.findTitleBar(view);
        if (mTitleBar != null) {
            mTitleBar.setOnTitleBarListener(this);
        }
        super.onViewCreated(view, savedInstanceState);
        if (isStatusBarEnabled() && mTitleBar != null) {
            // Runs only if the fragment manages the status bar, so a title bar under an
            // activity-managed status bar is not offset twice.
            ImmersionBar.setTitleBar(this, mTitleBar);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isStatusBarEnabled()) {
            // Reapplied on each resume, so a fragment that becomes visible again restores its own
            // status bar style.
            getStatusBarConfig().init();
        }
    }

    /**
     * 是否由这个 Fragment 设置状态栏
     */
    public boolean isStatusBarEnabled() {
        return false;
    }

    /**
     * 状态栏字体是否为深色
     */
    public boolean isStatusBarDarkFont() {
        return true;
    }

    /**
     * 获取状态栏沉浸的配置对象
     */
    @NonNull
    protected ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            // Built on first use, so isStatusBarDarkFont is read only once and later changes to
            // its result are ignored.
            mImmersionBar = ImmersionBar.with(this)
                    .statusBarDarkFont(isStatusBarDarkFont());
        }
        return mImmersionBar;
    }

    /**
     * {@link OnTitleBarListener}
     */
    @Override
    public void onLeftClick(View view) {
        A activity = getAttachActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onTitleClick(View view) {
    }

    @Override
    public void onRightClick(View view) {
    }
}
