/*
 * Reads the host app's package info and lists the package name, version, target SDK, and one entry
 * per requested permission marked granted or denied. Entries are built with SdkParamsHolder.add,
 * so null values become empty strings.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.params;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.data.model.KeyValues;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏应用的参数：包名、版本与权限
 */
public class AppParamsHolder {
    private static final AppParamsHolder INSTANCE = new AppParamsHolder();

    public static AppParamsHolder getInstance() {
        return INSTANCE;
    }

    public List<KeyValues> getParams() {
        List<KeyValues> params = new ArrayList<>();
        Context context = GlobalApplicationUtils.getContext();
        // Any failure, including a null global context or a missing package, is swallowed; the
        // entries gathered before it are still returned, possibly none at all.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            SdkParamsHolder.add(params, "package_name", info.packageName);
            SdkParamsHolder.add(params, "version_name", info.versionName);
            SdkParamsHolder.add(params, "version_code", String.valueOf(info.versionCode));
            SdkParamsHolder.add(params, "target_sdk", String.valueOf(info.applicationInfo.targetSdkVersion));
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    // Checked at runtime instead of read from the package info, so
                    // android.permission.CAMERA reads "denied" until the user grants it.
                    boolean granted = context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                    SdkParamsHolder.add(params, permission, granted ? "granted" : "denied");
                }
            }
        } catch (Throwable ignore) {
        }
        return params;
    }
}
