/*
 * Sets up the app's shared services once per process: utilities, toasts with a log interceptor,
 * default classic refresh header and footer, crash reporting, and the HTTP client.
 */
package com.mall.jinyoushop.app;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.hjq.toast.ToastUtils;
import com.mall.jinyoushop.other.ToastLogInterceptor;
import com.mall.jinyoushop.ui.activity.SplashActivity;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;

/**
 *    desc   : 应用入口：初始化工具类（含 Activity 跟踪）、吐司、崩溃上报和网络请求
 */
public final class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before any screen uses the utility classes, which rely on this context.
        Utils.init(this);
        ToastUtils.init(this);
        // Every toast after this point passes through the log interceptor.
        ToastUtils.setInterceptor(new ToastLogInterceptor());
        // 没有自带头部和尾部的刷新布局，用经典样式
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
        // Registers crash reporting for this application context.
        CrashReport.initCrashReport(this);
        // 必须在发起任何 EasyHttp 请求之前
        SplashActivity.initHttpClient(this);
    }
}
