/*
 * Shared string keys, intent actions, provider method names and timeouts used when exchanging
 * Bundles and intents with the ad host.
 */
package com.beltaren.buyout.chapterad.c;

public class AdConstants {
    // Activity intent action
    public static final String MMY_AD_ACTIVITY = "momoyu.intent.ad.MmyAdActivity";
    public static final String MMY_SPLASH_AD_ACTIVITY = "momoyu.intent.ad.MmySplashAdActivity";
    // 广播 intent action
    public static final String BANNER_RECEIVER_ACTION = ".momoyu.intent.ad.banner.receiver";
    public static final String BANNER_CALLBACK_RECEIVER_ACTION = ".momoyu.intent.ad.banner.callBackReceiver";
    // Bundle key
    public static final String GAME_BINDER_KEY = "GameBinder";
    public static final String GAME_AD_INFO_KEY = "GameAdInfo";
    public static final String PKG_NAME_KEY = "PkgName";
    public static final String GAME_VERSION_CODE_KEY = "gameVersionCode";
    public static final String SDK_VERSION_CODE_KEY = "sdkVersionCode";
    // Bundle key for AdInfo
    public static final String REWARD_TYPE_KEY = "RewardType";
    public static final String REWARD_NAME_KEY = "RewardName";
    public static final String REWARD_AMOUNT_KEY = "RewardAmount";
    public static final String AD_TYPE_KEY = "AdType";
    public static final String AD_TIP_KEY = "AdTip";
    // 返回值 bundle key
    public static final String APP_PACKAGE_NAME_KEY = "mmy_app_packagename";
    public static final String APP_VERSION_CODE_KEY = "mmy_app_versioncode";
    public static final String APP_VERSION_NAME_KEY = "mmy_app_versionname";
    // Provider相关属性
    public static final String PROVIDER_AUTHORITY_NAME = "MmyBuyOutGameAdProvider";
    // ContentProvider中call方法的 method
    public static final String METHOD_REQUEST_AD_CFG_INFO = "requestADCfgInfo";
    public static final String METHOD_REQUEST_APP_INFO = "requestAPPInfo";
    public static final String METHOD_PRELOAD_AD = "preloadAd";
    // 各种超时时间
    public static final long SHORT_TIMEOUT_MS = 60 * 1000L;
    public static final long MEDIUM_TIMEOUT_MS = 20 * 1000L;
    public static final long LONG_TIMEOUT_MS = 180 * 1000L;
    public static final long EXTRA_LONG_TIMEOUT_MS = 120 * 1000L;
}
