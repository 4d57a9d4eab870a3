/*
 * Stand-in for the installed V app (package com.beltaren.havefun) under Robolectric: its settings,
 * and its registration as an installed app would be (package, ad and keep-alive Activities,
 * provider, banner receiver, keep-alive Service), which the host's set-up calls.
 */
package standin.vapp;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

public class VAppStandIn {
    public static final String PACKAGE = "com.beltaren.havefun";
    public static final String AUTHORITY = "com.beltaren.havefun.provider";

    public enum Outcome { REWARDED, CLOSED, NO_AD }

    /** Settings, read when the host installs the V app and when it answers. */
    public static boolean installed = true;
    public static int versionCode = 2000;
    public static String versionName = "2.0.0";
    public static Outcome outcome = Outcome.REWARDED;
    private static Application application;

    /** Registers the V app with the host's system as installing it would. */
    public static void install(Application app) {
        application = app;
        if (!installed) {
            return;
        }
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.versionCode = versionCode;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PACKAGE;
        ShadowPackageManager packageManager = Shadows.shadowOf(app.getPackageManager());
        packageManager.installPackage(info);
        addActivity(packageManager, VAppAdActivity.class, "momoyu.intent.ad.MmyAdActivity");
        addActivity(packageManager, VAppAdActivity.class, "momoyu.intent.ad.MmySplashAdActivity");
        addActivity(packageManager, KeepAliveActivity.class, "com.sample.server.action.KEEPALIVE_ACTIVITY");
        Robolectric.setupContentProvider(VAppProvider.class, AUTHORITY);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(PACKAGE, "com.bd.ad.mira.keepalive.KeepAliveService"),
                Robolectric.setupService(VAppKeepAliveService.class).onBind(null));
        app.registerReceiver(new VAppBannerReceiver(),
                new IntentFilter(PACKAGE + ".momoyu.intent.ad.banner.receiver"), Context.RECEIVER_EXPORTED);
    }

    /** Whether the V app lets the game bind its keep-alive Service. */
    public static void setBindable(boolean bindable) {
        Shadows.shadowOf(application).setThrowInBindService(
                bindable ? null : new SecurityException("Not allowed to bind to service"));
    }

    /** Opens the next Activity the game started, when it is one of the V app's. */
    @SuppressWarnings("unchecked")
    public static boolean openStartedActivity() throws ClassNotFoundException {
        Intent intent = Shadows.shadowOf(application).getNextStartedActivity();
        ResolveInfo resolved = intent == null ? null : application.getPackageManager().resolveActivity(intent, 0);
        if (resolved == null || !PACKAGE.equals(resolved.activityInfo.packageName)) {
            return false;
        }
        Robolectric.buildActivity((Class<Activity>) Class.forName(resolved.activityInfo.name), intent).setup();
        return true;
    }

    private static void addActivity(ShadowPackageManager packageManager, Class<?> activity, String action) {
        ComponentName component = new ComponentName(PACKAGE, activity.getName());
        packageManager.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addIntentFilterForActivity(component, filter);
    }

    /** The V app's screen the keep-alive launch opens; the player comes back from it. */
    public static class KeepAliveActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            finish();
        }
    }
}
