package com.ss.union.game.example;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

import standin.vapp.VAppAdActivity;
import standin.vapp.VAppBannerReceiver;
import standin.vapp.VAppKeepAliveService;
import standin.vapp.VAppProvider;
import standin.vapp.VAppStandIn;

/**
 * The host's part for the V app stand-in: registers it as an installed app would be (its package,
 * ad and keep-alive Activities, provider, banner receiver and keep-alive Service), and opens the
 * V app's Activities the game starts.
 */
public final class VAppInstaller {
    private static Application application;

    private VAppInstaller() {
    }

    /** Installs the V app on the device when its setting says it is installed. */
    public static void install(Application app) {
        application = app;
        if (!VAppStandIn.installed) {
            return;
        }
        PackageInfo info = new PackageInfo();
        info.packageName = VAppStandIn.PACKAGE;
        info.versionCode = VAppStandIn.versionCode;
        info.versionName = VAppStandIn.versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = VAppStandIn.PACKAGE;
        ShadowPackageManager packageManager = Shadows.shadowOf(app.getPackageManager());
        packageManager.installPackage(info);
        addActivity(packageManager, VAppAdActivity.class, "momoyu.intent.ad.MmyAdActivity");
        addActivity(packageManager, VAppAdActivity.class, "momoyu.intent.ad.MmySplashAdActivity");
        addActivity(packageManager, VAppStandIn.KeepAliveActivity.class, "com.sample.server.action.KEEPALIVE_ACTIVITY");
        Robolectric.setupContentProvider(VAppProvider.class, VAppStandIn.AUTHORITY);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(VAppStandIn.PACKAGE, "com.bd.ad.mira.keepalive.KeepAliveService"),
                Robolectric.setupService(VAppKeepAliveService.class).onBind(null));
        app.registerReceiver(new VAppBannerReceiver(),
                new IntentFilter(VAppStandIn.PACKAGE + ".momoyu.intent.ad.banner.receiver"), Context.RECEIVER_EXPORTED);
    }

    /** Whether the system lets the game bind the V app's keep-alive Service. */
    public static void setBindable(boolean bindable) {
        Shadows.shadowOf(application).setThrowInBindService(
                bindable ? null : new SecurityException("Not allowed to bind to service"));
    }

    /** Opens the next Activity the game started when it is one of the V app's; false if none. */
    @SuppressWarnings("unchecked")
    public static boolean openStartedActivity() throws ClassNotFoundException {
        Intent intent = Shadows.shadowOf(application).getNextStartedActivity();
        ResolveInfo resolved = intent == null ? null : application.getPackageManager().resolveActivity(intent, 0);
        if (resolved == null || !VAppStandIn.PACKAGE.equals(resolved.activityInfo.packageName)) {
            return false;
        }
        Robolectric.buildActivity((Class<Activity>) Class.forName(resolved.activityInfo.name), intent).setup();
        return true;
    }

    private static void addActivity(ShadowPackageManager packageManager, Class<?> activity, String action) {
        ComponentName component = new ComponentName(VAppStandIn.PACKAGE, activity.getName());
        packageManager.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packageManager.addIntentFilterForActivity(component, filter);
    }
}
