/*
 * Opens a URL with an ACTION_VIEW intent from the global application context.
 */
package com.ss.union.game.sdk.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

public class AppUtils {

    private AppUtils() {
    }

    public static void openSystemBrowser(String url) {
        Context context = GlobalApplicationUtils.getContext();
        // Does nothing when there is no context or the URL is null or empty.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The context may be the application context rather than an Activity, which needs
            // NEW_TASK to start an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }
}
