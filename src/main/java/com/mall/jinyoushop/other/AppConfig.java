/*
 * Static app settings read across the app: build type, version info, the region flag, statistics
 * ids and the server address. Most values are fixed in code; only the host URL can change, through
 * setHostUrl. getCommonUrl and getTimeUrl return the same value as getHostUrl.
 */
package com.mall.jinyoushop.other;

import com.blankj.utilcode.util.AppUtils;

/**
 *    desc   : App 配置管理类
 */
public final class AppConfig {

    /** 后台地址，默认是本机上的后台，测试可改 */
    private static volatile String sHostUrl = "http://127.0.0.1:8090/";

    /**
     * 当前是否为调试模式
     */
    public static boolean isDebug() {
        return "debug".equals(getBuildType());
    }

    /**
     * 获取当前构建的模式
     */
    public static String getBuildType() {
        // Returns a fixed "debug", so isDebug and isLogEnable are true in every build.
        return "debug";
    }

    /**
     * 当前是否要开启日志打印功能
     */
    public static boolean isLogEnable() {
        return isDebug();
    }

    /**
     * 获取当前应用的版本名（清单中的 versionName）
     */
    public static String getVersionName() {
        return AppUtils.getAppVersionName();
    }

    /**
     * 获取当前应用的版本码（清单中的 versionCode）
     */
    public static int getVersionCode() {
        return AppUtils.getAppVersionCode();
    }

    /**
     * 国内版（"in"）或海外版（"out"）
     */
    public static String getNetworkOutOrIn() {
        return "in";
    }

    /**
     * 统计平台的应用 id 和应用名
     */
    public static String getTaAppId() {
        return "100000";
    }

    public static String getTaAppName() {
        return "jinyoushop";
    }

    /**
     * 后台地址
     */
    public static String getHostUrl() {
        // volatile makes a value written by setHostUrl on one thread visible to reads on any
        // other.
        return sHostUrl;
    }

    public static void setHostUrl(String url) {
        // The URL is stored as given, with no checks; RequestServer.getHost returns whatever is
        // here.
        sHostUrl = url;
    }

    /**
     * 公共接口（短信、上传、客服）地址，与后台同一服务器
     */
    public static String getCommonUrl() {
        // Reads sHostUrl at call time, so it follows setHostUrl too.
        return sHostUrl;
    }

    /**
     * 网络时间地址：读取其响应的 Date 头
     */
    public static String getTimeUrl() {
        // Like getCommonUrl, it reads the current host at call time.
        return sHostUrl;
    }
}
