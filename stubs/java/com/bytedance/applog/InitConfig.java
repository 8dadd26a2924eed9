// Stand-in for the ByteDance (Ranger) analytics SDK's InitConfig: a settings holder that
// configures nothing, since the stand-in AppLog records nothing.
package com.bytedance.applog;

public class InitConfig {

    public InitConfig(String appId, String channel) {
    }

    public void setUriConfig(int uriConfig) {
    }

    public void setEnablePlay(boolean enable) {
    }

    public void setAbEnable(boolean enable) {
    }

    public void setAutoStart(boolean autoStart) {
    }
}
