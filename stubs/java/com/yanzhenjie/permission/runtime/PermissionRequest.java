// Stand-in for the AndPermission library's runtime permission request: if everything is already
// granted onGranted runs at once, else the platform asks the user through a headless fragment and
// the answer goes to onGranted (all granted) or onDenied (the refused ones).
package com.yanzhenjie.permission.runtime;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequest {

    private final FragmentActivity mActivity;
    private final List<String> mPermissions = new ArrayList<>();
    private Action<List<String>> mGranted;
    private Action<List<String>> mDenied;

    public PermissionRequest(FragmentActivity activity) {
        mActivity = activity;
    }

    public PermissionRequest permission(String... permissions) {
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public PermissionRequest permission(String[]... groups) {
        for (String[] group : groups) {
            mPermissions.addAll(Arrays.asList(group));
        }
        return this;
    }

    public PermissionRequest onGranted(Action<List<String>> granted) {
        mGranted = granted;
        return this;
    }

    public PermissionRequest onDenied(Action<List<String>> denied) {
        mDenied = denied;
        return this;
    }

    public void start() {
        if (AndPermission.hasPermissions(mActivity, mPermissions.toArray(new String[0]))) {
            dispatch(new ArrayList<>());
            return;
        }
        RequestFragment fragment = new RequestFragment();
        Bundle args = new Bundle();
        args.putStringArray(RequestFragment.PERMISSIONS, mPermissions.toArray(new String[0]));
        fragment.setArguments(args);
        fragment.mRequest = this;
        mActivity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    private void dispatch(List<String> denied) {
        if (denied.isEmpty()) {
            if (mGranted != null) {
                mGranted.onAction(mPermissions);
            }
        } else if (mDenied != null) {
            mDenied.onAction(denied);
        }
    }

    /** Asks the platform once and removes itself when the answer comes. */
    public static final class RequestFragment extends Fragment {

        private static final String PERMISSIONS = "permissions";
        private static final int REQUEST_CODE = 1;

        private PermissionRequest mRequest;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mRequest == null) {
                // Recreated by the system: the callbacks of the old request are gone.
                requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(requireArguments().getStringArray(PERMISSIONS), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            // An interrupted request comes back empty: count it as refused.
            if (permissions.length == 0) {
                denied.addAll(Arrays.asList(requireArguments().getStringArray(PERMISSIONS)));
            }
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (mRequest != null) {
                mRequest.dispatch(denied);
                mRequest = null;
            }
        }
    }
}
