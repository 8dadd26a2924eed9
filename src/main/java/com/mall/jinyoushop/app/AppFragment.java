/*
 * Mirrors AppActivity for fragments: it inflates the layout, then calls initView and initData once
 * the view exists. It holds the host activity only between onAttach and onDetach. Dialog, finish
 * and request callbacks are forwarded to the host activity, and those forwarding methods do
 * nothing while detached.
 */
package com.mall.jinyoushop.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hjq.http.listener.OnHttpListener;
import com.mall.jinyoushop.action.ToastAction;

import okhttp3.Call;

/**
 *    desc   : Fragment 业务基类：布局、加载对话框和请求回调的默认处理（交给所在的 Activity）
 */
public abstract class AppFragment<A extends AppActivity> extends Fragment
        implements OnHttpListener<Object>, View.OnClickListener, ToastAction {

    /** 所依附的 Activity */
    private A mActivity;
    /** 根布局 */
    private View mRootView;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A erases to AppActivity, so a host that is not an AppActivity fails here with a
        // ClassCastException at attach time.
        mActivity = (A) requireActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, finish, showDialog and hideDialog find null and do nothing.
        mActivity = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    /**
     * 布局创建好之后依次 initView、initData
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView and initData run on every view creation. This includes returning from the back
        // stack, so they must tolerate running more than once.
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the view here means findViewById works only between onCreateView and
        // onDestroyView.
        mRootView = null;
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
     * 获取所依附的 Activity
     */
    public A getAttachActivity() {
        return mActivity;
    }

    public <V extends View> V findViewById(int id) {
        // Searches only this fragment's root view and throws a NullPointerException when that view
        // is null.
        return mRootView.findViewById(id);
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
        // getContext() is null while the fragment is detached.
        startActivity(new Intent(getContext(), clazz));
    }

    /**
     * 结束所依附的 Activity
     */
    public void finish() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    /**
     * 显示加载对话框
     */
    public void showDialog() {
        if (mActivity != null) {
            mActivity.showDialog();
        }
    }

    /**
     * 隐藏加载对话框
     */
    public void hideDialog() {
        if (mActivity != null) {
            mActivity.hideDialog();
        }
    }

    /**
     * {@link OnHttpListener}
     */
    @Override
    public void onStart(Call call) {
        // Uses the host activity's single shared dialog, so fragments and the activity show the
        // same loading indicator.
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }
}
