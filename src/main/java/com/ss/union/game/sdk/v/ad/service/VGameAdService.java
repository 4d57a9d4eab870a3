/*
 * Shows the game's reward video, splash and banner ads through the V app and hands each result to
 * the game's VAdCallback. Every show call first passes checkRequest: the callback must be present,
 * the SDK must be started, and only one request per second is accepted. Next come the call's own
 * checks, then withVApp. withVApp runs the ad task only once the V app is installed, supported,
 * has an ad config and is running. The task asks ChapterAdManager to show the ad. Its
 * AdResultListener goes through deliver, which turns RESULT_SUCCESS into onSuccess and any other
 * code into onFail. The throttle time and the splash flag are state of the single shared instance.
 */
package com.ss.union.game.sdk.v.ad.service;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.beltaren.buyout.chapterad.ChapterAdManager;
import com.beltaren.buyout.chapterad.MmyAppManager;
import com.beltaren.buyout.chapterad.b.a.ForwardCallback;
import com.beltaren.buyout.chapterad.b.a.ResultCallback;
import com.beltaren.buyout.chapterad.c.AdConstants;
import com.beltaren.buyout.chapterad.c.AdResultListener;
import com.ss.union.game.sdk.core.base.init.provider.InitProvider;
import com.ss.union.game.sdk.core.base.utils.DanJuanUtils;
import com.ss.union.game.sdk.v.ad.callback.VAdCallback;
import com.ss.union.game.sdk.v.ad.constant.ErrorCodes;
import com.ss.union.game.sdk.v.ad.constant.SceneNames;
import com.ss.union.game.sdk.v.ad.event.AdEventReporter;
import com.ss.union.game.sdk.v.ad.init.AdInitializer;
import com.ss.union.game.sdk.v.ad.util.AdContextHolder;
import com.ss.union.game.sdk.v.ad.util.AdLogger;
import com.ss.union.game.sdk.v.core.keepalive.KeepAliveHelper;
import com.ss.union.game.sdk.v.core.keepalive.fragment.TryStartVFragment;
import com.ss.union.game.sdk.v.core.updateVTips.fragment.VAppNotSupportTipsFragment;

/**
 * The game's ad service: checks each request, makes sure the V app is there, new enough and
 * running, then has ChapterAdManager show the ad and hands its result to the game.
 */
public class VGameAdService implements IVGameAdService {
    /**
     * Smallest gap between two accepted requests, measured with SystemClock.elapsedRealtime in
     * checkRequest.
     */
    private static final long REQUEST_INTERVAL_MS = 1000;
    private static final VGameAdService INSTANCE = new VGameAdService();

    /**
     * Starts one interval back, so the very first request passes even while elapsedRealtime is
     * below 1000. For example, 0 - (-1000) = 1000, which is not under the interval.
     */
    private long lastRequestTime = -REQUEST_INTERVAL_MS;
    /**
     * Set only inside the splash task, just before showAd, so a splash request that fails an
     * earlier check can be retried. It is never reset, so at most one splash reaches
     * ChapterAdManager per instance.
     */
    private boolean splashShown;

    public static VGameAdService getInstance() {
        return INSTANCE;
    }

    @Override
    public void showRewardVideoAd(final int scene, String rewardName, int rewardAmount, final VAdCallback callback) {
        if (!checkRequest(callback)) {
            return;
        }
        // Built before withVApp because the task may run later, after the start-V page, and reads
        // the Bundle through the closure.
        final Bundle adInfo = new Bundle();
        adInfo.putInt(AdConstants.AD_TYPE_KEY, ChapterAdManager.AD_TYPE_REWARD_VIDEO);
        // The scene key is turned into its name through SceneNames.SCENE_NAMES; the reward name
        // and amount are passed as given.
        adInfo.putString(AdConstants.REWARD_TYPE_KEY, SceneNames.SCENE_NAMES.get(scene));
        adInfo.putString(AdConstants.REWARD_NAME_KEY, rewardName);
        adInfo.putInt(AdConstants.REWARD_AMOUNT_KEY, rewardAmount);
        AdEventReporter.reportAdRequest();
        withVApp(callback, new VAppTask() {
            @Override
            public void run(String appPackage) {
                // Inside the DanJuan virtual space a ResultCallback is used, elsewhere a
                // ForwardCallback. Reward ads get the long timeout, while splash and banner use
                // the medium one.
                ChapterAdManager.getInstance().showAd(appPackage, AdConstants.MMY_AD_ACTIVITY, adInfo,
                        DanJuanUtils.isRunningDanJuanVirtual() ? new ResultCallback() : new ForwardCallback(),
                        AdConstants.LONG_TIMEOUT_MS, new AdResultListener() {
                            @Override
                            public void onAdResult(int code, String message) {
                                // The unlock is reported as a success when the code equals
                                // RESULT_SUCCESS, and the same code then reaches the game.
                                AdEventReporter.reportRewardUnlock(scene, code == ChapterAdManager.RESULT_SUCCESS, message);
                                deliver(callback, code, message);
                            }
                        });
            }
        });
    }

    @Override
    public void showSplashAd(final VAdCallback callback) {
        if (!checkRequest(callback)) {
            return;
        }
        // Checked after checkRequest, so a repeated splash call still uses up the one-second
        // throttle.
        if (splashShown) {
            fail(callback, ErrorCodes.ERROR_CODE_SPLASH_ALREADY_SHOWN, ErrorCodes.ERROR_MESSAGE_SPLASH_ALREADY_SHOWN);
            return;
        }
        // For example, with splashProtectTimes 2, launches 1 and 2 fail here with 2 formatted into
        // the message, and launch 3 goes on.
        if (AdInitializer.isSplashProtected()) {
            fail(callback, ErrorCodes.ERROR_CODE_SPLASH_PROTECTED,
                    String.format(ErrorCodes.ERROR_MESSAGE_SPLASH_PROTECTED, AdInitializer.getSplashProtectTimes()));
            return;
        }
        final Bundle adInfo = new Bundle();
        adInfo.putInt(AdConstants.AD_TYPE_KEY, ChapterAdManager.AD_TYPE_SPLASH);
        AdEventReporter.reportAdRequest();
        withVApp(callback, new VAppTask() {
            @Override
            public void run(String appPackage) {
                splashShown = true;
                ChapterAdManager.getInstance().showAd(appPackage, AdConstants.MMY_SPLASH_AD_ACTIVITY, adInfo,
                        new ResultCallback(), AdConstants.MEDIUM_TIMEOUT_MS, resultTo(callback));
            }
        });
    }

    @Override
    public void showBannerAd(final int position, final VAdCallback callback) {
        if (!checkRequest(callback)) {
            return;
        }
        // Only 0 (bottom) and 1 (top) are accepted; anything else fails before the V app is
        // touched.
        if (position != 0 && position != 1) {
            fail(callback, ErrorCodes.ERROR_CODE_BANNER_POSITION, ErrorCodes.ERROR_MESSAGE_BANNER_POSITION);
            return;
        }
        if (!DanJuanUtils.isRunningDanJuanVirtual()) {
            // the V app shows banners only over a game that runs inside it
            fail(callback, ErrorCodes.ERROR_CODE_NOT_IN_V_APP, ErrorCodes.ERROR_MESSAGE_NOT_IN_V_APP);
            return;
        }
        AdEventReporter.reportAdRequest();
        withVApp(callback, new VAppTask() {
            @Override
            public void run(String appPackage) {
                ChapterAdManager.getInstance().showBanner(AdContextHolder.getContext(), appPackage, position,
                        AdConstants.MEDIUM_TIMEOUT_MS, resultTo(callback));
            }
        });
    }

    /**
     * A null callback is only logged, since there is nothing to call. The init check comes before
     * the throttle, so a call made before init leaves lastRequestTime alone. For example, after an
     * accepted request at 5000 ms, one at 5600 ms fails as too often (600 < 1000), and one at 6000
     * ms passes. lastRequestTime moves on every accepted check, even when the caller's later
     * checks fail.
     */
    private boolean checkRequest(VAdCallback callback) {
        if (callback == null) {
            AdLogger.log("ad request fail " + ErrorCodes.ERROR_CODE_CALLBACK_NULL + " " + ErrorCodes.ERROR_MESSAGE_CALLBACK_NULL);
            return false;
        }
        if (!InitProvider.isInitSuccess() || AdContextHolder.getContext() == null) {
            fail(callback, ErrorCodes.ERROR_CODE_SDK_NOT_INIT, ErrorCodes.ERROR_MESSAGE_SDK_NOT_INIT);
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        if (now - lastRequestTime < REQUEST_INTERVAL_MS) {
            fail(callback, ErrorCodes.ERROR_CODE_REQUEST_TOO_OFTEN, ErrorCodes.ERROR_MESSAGE_REQUEST_TOO_OFTEN);
            return false;
        }
        lastRequestTime = now;
        return true;
    }

    /**
     * Runs the task once the V app is installed, new enough and running; else tells the game why not.
     */
    private void withVApp(final VAdCallback callback, final VAppTask task) {
        // The package name is read first and stays null when getAppInfo throws. The availability
        // check below then decides whether to go on.
        String packageName = null;
        try {
            packageName = MmyAppManager.getAppInfo().getPackageName();
        } catch (Throwable t) {
            AdLogger.log("v app not found " + t.getMessage());
        }
        final String appPackage = packageName;
        // The checks run in a fixed order, and each one fails only once: not installed, then too
        // old (which also opens the update page), then no ad config, where a thrown error counts
        // the same as null.
        if (!MmyAppManager.isAvailable()) {
            fail(callback, ErrorCodes.ERROR_CODE_V_APP_NOT_INSTALLED, ErrorCodes.ERROR_MESSAGE_V_APP_NOT_INSTALLED);
            return;
        }
        if (!MmyAppManager.isSupported()) {
            fail(callback, ErrorCodes.ERROR_CODE_V_APP_TOO_OLD, ErrorCodes.ERROR_MESSAGE_V_APP_TOO_OLD);
            showUpdatePage();
            return;
        }
        try {
            if (MmyAppManager.getAdConfig() == null) {
                fail(callback, ErrorCodes.ERROR_CODE_AD_CONFIG_EMPTY, ErrorCodes.ERROR_MESSAGE_AD_CONFIG_EMPTY);
                return;
            }
        } catch (Throwable t) {
            fail(callback, ErrorCodes.ERROR_CODE_AD_CONFIG_EMPTY, ErrorCodes.ERROR_MESSAGE_AD_CONFIG_EMPTY);
            return;
        }
        Context context = AdContextHolder.getContext();
        // Inside the virtual space, or when binding the V app's keep-alive service succeeds, the
        // task runs at once on the calling thread.
        if (DanJuanUtils.isRunningDanJuanVirtual() || KeepAliveHelper.newInstance().tryBindService(context)) {
            task.run(appPackage);
            return;
        }
        // Otherwise the start-V page decides. Closing it, or choosing to update, fails as not
        // started, and update also opens the update page. A successful start runs the task.
        TryStartVFragment.show(new TryStartVFragment.OnItemClick() {
            @Override
            public void close() {
                fail(callback, ErrorCodes.ERROR_CODE_V_APP_NOT_STARTED, ErrorCodes.ERROR_MESSAGE_V_APP_NOT_STARTED);
            }

            @Override
            public void remindUpdateVApp() {
                fail(callback, ErrorCodes.ERROR_CODE_V_APP_NOT_STARTED, ErrorCodes.ERROR_MESSAGE_V_APP_NOT_STARTED);
                showUpdatePage();
            }

            @Override
            public void startVSuccess() {
                task.run(appPackage);
            }
        });
    }

    /**
     * Shared by the too-old check and the start-V page. Closing the page is only logged; the game
     * was already told of the failure.
     */
    private static void showUpdatePage() {
        VAppNotSupportTipsFragment.show(new VAppNotSupportTipsFragment.OnItemClick() {
            @Override
            public void close() {
                AdLogger.log("v app not support tips closed");
            }
        });
    }

    /**
     * Used by splash and banner, which report no event of their own on the result.
     */
    private static AdResultListener resultTo(final VAdCallback callback) {
        return new AdResultListener() {
            @Override
            public void onAdResult(int code, String message) {
                deliver(callback, code, message);
            }
        };
    }

    /**
     * Any code other than RESULT_SUCCESS, including the V app's own result codes, reaches the game
     * unchanged through onFail.
     */
    private static void deliver(VAdCallback callback, int code, String message) {
        if (code == ChapterAdManager.RESULT_SUCCESS) {
            AdLogger.log("ad success");
            callback.onSuccess();
        } else {
            fail(callback, code, message);
        }
    }

    /**
     * Each failure is logged with its code before the game hears it. The callback is non-null
     * here, because checkRequest stops null callbacks first.
     */
    private static void fail(VAdCallback callback, int code, String message) {
        AdLogger.log("ad request fail " + code + " " + message);
        callback.onFail(code, message);
    }

    /**
     * The ad step that withVApp runs once the V app is ready; appPackage is null if reading the
     * app info failed.
     */
    private interface VAppTask {
        void run(String appPackage);
    }
}
