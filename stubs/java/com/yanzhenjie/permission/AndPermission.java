// Stand-in for the AndPermission library's AndPermission: checks and requests runtime permissions
// by handing on to the platform (ContextCompat / Fragment.requestPermissions).
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.yanzhenjie.permission.runtime.PermissionRequest;

public final class AndPermission {

    private AndPermission() {
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissions(Context context, String[]... groups) {
        for (String[] group : groups) {
            if (!hasPermissions(context, group)) {
                return false;
            }
        }
        return true;
    }

    /** The activity must be a FragmentActivity: the request runs through a headless fragment. */
    public static Options with(Activity activity) {
        return new Options((FragmentActivity) activity);
    }

    public static final class Options {

        private final FragmentActivity mActivity;

        private Options(FragmentActivity activity) {
            mActivity = activity;
        }

        public PermissionRequest runtime() {
            return new PermissionRequest(mActivity);
        }
    }
}
