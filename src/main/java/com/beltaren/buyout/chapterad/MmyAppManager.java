package com.beltaren.buyout.chapterad;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.beltaren.buyout.chapterad.bean.MmyAppInfo;
import com.beltaren.buyout.chapterad.c.AdConstants;
import com.beltaren.buyout.chapterad.c.PackageInfoUtil;
import com.beltaren.buyout.chapterad.c.ProviderCaller;
import com.ss.union.game.sdk.v.ad.SdkInfo;

/**
 * Reads the V app's info and ad config through its provider.
 */
public class MmyAppManager {
    /**
     * Oldest V app version that shows ads for this SDK.
     */
    public static final int MIN_VERSION_CODE = 1000;

    private static Context context;
    private static volatile MmyAppInfo appInfo;
    private static volatile Bundle adConfig;

    public static void init(Context ctx) throws Exception {
        context = ctx.getApplicationContext();
        appInfo = null;
        adConfig = null;
        getAppInfo();
        getAdConfig();
    }

    /**
     * Whether the V app answered with its info.
     */
    public static boolean isAvailable() {
        MmyAppInfo info = appInfo;
        return info != null && !TextUtils.isEmpty(info.getPackageName());
    }

    public static boolean isSupported() {
        return isAvailable() && appInfo.getVersionCode() >= MIN_VERSION_CODE;
    }

    /**
     * Asks the V app for its info; throws when the V app is not installed.
     */
    public static MmyAppInfo getAppInfo() throws Exception {
        appInfo = null;
        appInfo = PackageInfoUtil.parseAppInfo(ProviderCaller.callProvider(context,
                AdConstants.METHOD_REQUEST_APP_INFO, null, gameExtras(context)));
        return appInfo;
    }

    /**
     * The V app's ad config for this game, asked once.
     */
    public static Bundle getAdConfig() throws Exception {
        if (adConfig == null) {
            adConfig = ProviderCaller.callProvider(context, AdConstants.METHOD_REQUEST_AD_CFG_INFO, null,
                    gameExtras(context));
        }
        return adConfig;
    }

    /**
     * What the V app is told about the game with each call.
     */
    public static Bundle gameExtras(Context ctx) {
        Bundle bundle = new Bundle();
        bundle.putString(AdConstants.PKG_NAME_KEY, ctx.getPackageName());
        bundle.putInt(AdConstants.GAME_VERSION_CODE_KEY, PackageInfoUtil.getVersionCode(ctx));
        bundle.putInt(AdConstants.SDK_VERSION_CODE_KEY, SdkInfo.VERSION_CODE);
        return bundle;
    }
}
