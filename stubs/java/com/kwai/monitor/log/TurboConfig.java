// Stand-in for the Kuaishou ad-monitor SDK's TurboConfig: a settings holder built by
// TurboConfigBuilder; the stand-in TurboAgent uses none of it.
package com.kwai.monitor.log;

import android.content.Context;

public class TurboConfig {

    private TurboConfig() {
    }

    public static final class TurboConfigBuilder {

        private TurboConfigBuilder() {
        }

        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder();
        }

        public TurboConfigBuilder setAppId(String appId) {
            return this;
        }

        public TurboConfigBuilder setAppName(String appName) {
            return this;
        }

        public TurboConfigBuilder setAppChannel(String channel) {
            return this;
        }

        public TurboConfigBuilder setEnableDebug(boolean enable) {
            return this;
        }

        public TurboConfig build() {
            return new TurboConfig();
        }
    }
}
