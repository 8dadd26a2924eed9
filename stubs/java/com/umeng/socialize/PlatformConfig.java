// Stand-in for the Umeng share SDK's PlatformConfig: there is no social sign-in SDK here, so the
// app keys are accepted and not used.
package com.umeng.socialize;

public final class PlatformConfig {

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
