/*
 * Gives every screen the same start-up order: set the layout, find and wire the first TitleBar,
 * apply the status bar, then call the subclass's initView and initData. It keeps one lazily built
 * loading dialog that showDialog and hideDialog share. Its OnHttpListener defaults show that
 * dialog when a request starts, hide it when the request ends, and toast the exception message on
 * failure. Intent extras are read through getIntent(), which onNewIntent replaces so later reads
 * see the newest Intent. On destroy it closes the dialog and removes pending callbacks before the
 * activity goes away.
 */
package com.mall.jinyoushop.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.listener.OnHttpListener;
import com.mall.jinyoushop.R;
import com.mall.jinyoushop.action.ToastAction;
import com.shopping.base.BaseDialog;
import com.shopping.base.action.HandlerAction;

import java.io.Serializable;

import okhttp3.Call;

/**
 *    desc   : Activity 业务基类：布局、标题栏、状态栏、加载对话框和请求回调的默认处理
 */
public abstract class AppActivity extends AppCompatActivity
        implements OnHttpListener<Object>, View.OnClickListener, ToastAction,
        OnTitleBarListener, HandlerAction {

    /** 标题栏对象 */
    private TitleBar mTitleBar;
    /** 加载对话框 */
    private BaseDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the window exists before setContentView is called.
        initActivity();
    }

    /**
     * 设置布局，接入标题栏和状态栏，然后依次 initView、initData
     */
    protected void initActivity() {
        setContentView(getLayoutId());
        // The search starts at the content root, so only title bars inside this activity's own
        // layout are found. It must run before createStatusBarConfig, which reads mTitleBar.
        mTitleBar = findTitleBar(findViewById(Window.ID_ANDROID_CONTENT));
        if (mTitleBar != null) {
            mTitleBar.setOnTitleBarListener(this);
        }
        createStatusBarConfig().init();
        // initView runs before initData, so data code can use views that are already bound.
        initView();
        initData();
    }

    /**
     * 获取布局 ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 状态栏配置：深色字体，有标题栏时标题栏避开状态栏
     */
    @NonNull
    protected ImmersionBar createStatusBarConfig() {
        ImmersionBar immersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(true);
        if (mTitleBar != null) {
            immersionBar.titleBar(mTitleBar);
        }
        return immersionBar;
    }

    /**
     * 在 View 树中找到第一个 TitleBar
     */
    static TitleBar findTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar titleBar = findTitleBar(group.getChildAt(i));
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Keeps the window title and the TitleBar text in step. Without a TitleBar, only the
        // window title changes.
        super.setTitle(title);
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * 给多个 View 设置点击监听，回调到 {@link #onClick(View)}
     */
    public void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * 跳转到某个 Activity
     */
    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        KeyboardUtils.hideSoftInput(view);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 之后 getString/getBoolean/getSerializable 读的是新的 Intent
        setIntent(intent);
    }

    public boolean getBoolean(String name) {
        // A missing extra reads as false.
        return getIntent().getBooleanExtra(name, false);
    }

    public String getString(String name) {
        return getIntent().getStringExtra(name);
    }

    @SuppressWarnings("unchecked")
    public <S extends Serializable> S getSerializable(String name) {
        // The cast is unchecked here. If the extra's type does not match S, the ClassCastException
        // appears at the caller's assignment, and a missing extra returns null.
        return (S) getIntent().getSerializableExtra(name);
    }

    /**
     * 显示加载对话框
     */
    public void showDialog() {
        // Showing a dialog on a finishing activity could fail, so nothing happens in that case.
        if (isFinishing()) {
            return;
        }
        // The dialog is built only once and reused for the life of the activity. Touching outside
        // it does not close it.
        if (mDialog == null) {
            mDialog = new BaseDialog.Builder<>(this)
                    .setContentView(R.layout.loading_dialog)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }
        // Prevents a second show() call when several requests start close together.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * 隐藏加载对话框，没有显示时什么也不做
     */
    public void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * {@link OnTitleBarListener}
     */
    @Override
    public void onLeftClick(View view) {
        onBackPressed();
    }

    @Override
    public void onTitleClick(View view) {
    }

    @Override
    public void onRightClick(View view) {
    }

    /**
     * {@link OnHttpListener}
     */
    @Override
    public void onStart(Call call) {
        // Every request that names this activity as its listener shows the single shared dialog.
        // The first request to end hides it.
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        // Shows the exception message as a toast.
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity.
        hideDialog();
        removeCallbacks();
        super.onDestroy();
    }
}
