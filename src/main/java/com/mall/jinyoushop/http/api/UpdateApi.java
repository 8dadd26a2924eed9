/*
 * Asks the server for the newest published app version. The reply's version code text is compared
 * with the installed code to decide whether to offer the download and whether the user must take
 * it.
 */
package com.mall.jinyoushop.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 检查版本更新
 */
public final class UpdateApi implements IRequestApi {

    @Override
    public String getApi() {
        return "buyer/other/appVersion";
    }

    /**
     * The newest published version. version holds the version code as text, compared with the
     * installed one.
     */
    public static final class Bean {

        private String version;
        private String versionName;
        /**
         * When true, the update prompt must not let the user skip it.
         */
        private boolean forceUpdate;
        private String content;
        /**
         * The package is downloaded from this location when the user accepts.
         */
        private String downloadUrl;

        public String getVersion() {
            return version;
        }

        public String getVersionName() {
            return versionName;
        }

        public boolean isForceUpdate() {
            return forceUpdate;
        }

        public String getContent() {
            return content;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
