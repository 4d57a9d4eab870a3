/*
 * Requests, through PermissionFragment, the runtime permissions listed in the
 * lg_permission_request string array, with phone state, storage and location permissions as the
 * default. Whatever the user grants or denies, the result goes to onPermissionsResult. That method
 * ignores the lists and finishes the step on the main thread, so denial never stops the flow.
 */
package com.ss.union.game.sdk.core.base.init.item;

import android.Manifest;

import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.init.callback.LGRequestPermissionCallback;
import com.ss.union.game.sdk.core.base.init.fragment.PermissionFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionInitItem extends FlowItem {
    @Override
    public void doIt() {
        requestPermissions();
    }

    private void requestPermissions() {
            String[] permissionStrArr = ResourceUtils
                    .getStringArray("lg_permission_request", new String[]{
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION});
            LogUtils.log("checkPermission: " + Arrays.toString(permissionStrArr));
            // A null or empty array skips the request entirely and reports empty denied lists.
            if (permissionStrArr == null || permissionStrArr.length <= 0) {
                onPermissionsResult(new ArrayList<String>(), new ArrayList<String>());
            } else {
                PermissionFragment.request(false, permissionStrArr, new LGRequestPermissionCallback() {
                    @Override
                    public void onRequestPermissionResult(List<String> permanentDeniedPermission, List<String> deniedPermissionList) {
                        onPermissionsResult(permanentDeniedPermission, deniedPermissionList);
                    }
                });
            }
    }

    /**
     * Posting to the main thread means finish() runs there whichever thread delivered the result,
     * including the direct call for an empty permission list.
     */
    public void onPermissionsResult(List<String> permanentDeniedPermission, List<String> deniedPermissionList) {
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    public String toString() {
        return "PermissionInit";
    }
}
