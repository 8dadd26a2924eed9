/*
 * Exposes the third-party login calls: init and onActivityResult are empty, isAppInstalled asks
 * the PackageManager for the platform's client package, and login answers the listener at once
 * with an error naming the platform, whether or not the client is installed.
 */
package com.shopping.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 *    desc   : 第三方登录入口。本应用未集成友盟登录 SDK，无法拉起 QQ 或微信授权，
 *             所以登录总是回调未安装客户端的错误
 */
public final class UmengClient {

    private UmengClient() {
    }

    /** 没有 SDK 需要初始化 */
    public static void init(Application application, boolean logEnable) {
    }

    /**
     * 设备上是否装有该平台的客户端
     */
    public static boolean isAppInstalled(Context context, Platform platform) {
        try {
            // Flag 0 asks for no extra package detail; only NameNotFoundException means "absent",
            // so other exceptions reach the caller.
            context.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 第三方登录：没有可用的客户端授权，回调错误
     */
    public static void login(Activity activity, Platform platform, UmengLogin.OnLoginListener listener) {
        // Runs synchronously on the caller's thread and never calls onSucceed, so a null listener
        // throws here.
        listener.onError(platform, new IllegalStateException("未安装" + platform.getName() + "客户端"));
    }

    /** 没有授权页面会返回结果 */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
