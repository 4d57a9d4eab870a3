/*
 * Asks the top activity for runtime permissions through a headless fragment, and always calls
 * back: at once when everything is granted already (or nothing can ask), otherwise with the
 * system's answer.
 */
package com.ss.union.game.sdk.core.base.init.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.core.base.init.callback.LGRequestPermissionCallback;

import java.util.ArrayList;
import java.util.List;

public class PermissionFragment extends Fragment {

    public static final String TAG = "lg_permission_fragment";
    private static final int REQUEST_CODE = 101;

    private String[] permissions;
    private LGRequestPermissionCallback callback;

    /**
     * @param fromUpgrade true from the upgrade page, false at start; either way a denial is only
     *                    handed to the callback, with no message to the player
     */
    public static void request(boolean fromUpgrade, String[] permissions, LGRequestPermissionCallback callback) {
        Activity activity = ActivityUtils.getTopActivity();
        Context context = activity != null ? activity : GlobalApplicationUtils.getContext();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context == null || context.checkPermission(permission, android.os.Process.myPid(),
                    android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty() || activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onRequestPermissionResult(new ArrayList<String>(), denied);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = denied.toArray(new String[0]);
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            // recreated by the system without its request: nothing is waiting for it
            remove();
            return;
        }
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        List<String> permanentDenied = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(names[i]);
                if (!shouldShowRequestPermissionRationale(names[i])) {
                    permanentDenied.add(names[i]);
                }
            }
        }
        // an interrupted request comes back with no names: nothing was granted
        if (names.length == 0) {
            for (String permission : permissions) {
                denied.add(permission);
            }
        }
        LGRequestPermissionCallback cb = callback;
        callback = null;
        remove();
        cb.onRequestPermissionResult(permanentDenied, denied);
    }

    private void remove() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
