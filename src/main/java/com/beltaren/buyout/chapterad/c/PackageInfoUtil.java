/*
 * Reads this app's own version code and name from PackageManager, and turns a provider reply
 * Bundle into an MmyAppInfo. Failures become default values instead of exceptions.
 */
package com.beltaren.buyout.chapterad.c;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.beltaren.buyout.chapterad.bean.MmyAppInfo;

public class PackageInfoUtil {
    public static int getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Stays -1 if the package lookup throws, so -1 signals failure.
        int versionCode = -1;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Reads the int versionCode field, so only the low 32 bits of a long version code are
            // seen.
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        // Stays null when the lookup fails.
        String versionName = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static MmyAppInfo parseAppInfo(Bundle bundle) {
        MmyAppInfo mmyAppInfo = new MmyAppInfo();
        // A null bundle still yields a new object with default field values, never null.
        if (bundle == null) {
            return mmyAppInfo;
        }
        mmyAppInfo.setPackageName(bundle.getString(AdConstants.APP_PACKAGE_NAME_KEY));
        // A missing key reads as 0, so callers cannot tell a missing version code from a real 0.
        mmyAppInfo.setVersionCode(bundle.getInt(AdConstants.APP_VERSION_CODE_KEY));
        mmyAppInfo.setVersionName(bundle.getString(AdConstants.APP_VERSION_NAME_KEY));
        return mmyAppInfo;
    }
}
