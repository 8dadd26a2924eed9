/*
 * Stores whether the user agreed to the user agreement and privacy policy in utilcode's default
 * SharedPreferences; it reads false until saved.
 */
package com.mall.jinyoushop.utils;

import com.blankj.utilcode.util.SPStaticUtils;

/**
 *    desc   : 本地缓存
 */
public final class CacheUtils {

    /** 是否同意了用户协议和隐私政策 */
    private static final String AGREE_PROTOCOL = "AGREE_PROTOCOL";

    public static void saveAgreeProtocol(boolean agree) {
        SPStaticUtils.put(AGREE_PROTOCOL, agree);
    }

    public static boolean getAgreeProtocol() {
        return SPStaticUtils.getBoolean(AGREE_PROTOCOL, false);
    }
}
