/*
 * Lists the supported login platforms, pairing the client package checked for installation with
 * the name used in error messages.
 */
package com.shopping.umeng;

/**
 *    desc   : 第三方登录平台
 */
public enum Platform {

    QQ("com.tencent.mobileqq", "QQ"),
    WECHAT("com.tencent.mm", "微信");

    /** 客户端包名 */
    private final String mPackageName;
    /** 平台名称 */
    private final String mName;

    Platform(String packageName, String name) {
        mPackageName = packageName;
        mName = name;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getName() {
        return mName;
    }
}
