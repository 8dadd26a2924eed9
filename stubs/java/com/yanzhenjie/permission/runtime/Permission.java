// Stand-in for the AndPermission library's runtime.Permission: permission names and the groups
// the app asks for, as the platform names them on the running Android version.
package com.yanzhenjie.permission.runtime;

import android.os.Build;

public final class Permission {

    public static final String CAMERA = "android.permission.CAMERA";
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";

    private Permission() {
    }

    public static final class Group {

        /** Reading pictures: Android 13 grants images only; Android 10 and later no longer grant writes. */
        public static final String[] STORAGE = Build.VERSION.SDK_INT >= 33 ? new String[]{READ_MEDIA_IMAGES}
                : Build.VERSION.SDK_INT >= 29 ? new String[]{READ_EXTERNAL_STORAGE}
                : new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};

        public static final String[] CAMERA = new String[]{Permission.CAMERA};

        private Group() {
        }
    }
}
