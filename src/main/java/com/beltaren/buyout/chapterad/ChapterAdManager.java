/*
 * Sends ad requests to the V app and matches its answer to the one request waiting for it. showAd
 * starts the V app's ad Activity with the game's extras, a binder and the ad info; showBanner
 * registers a receiver for the banner callback and broadcasts to the V app's banner receiver. Both
 * then wait through await, which holds a single listener and a timeout on the main-thread handler.
 * notifyAdResult, the banner receiver and the timeout all end in complete, which hands the first
 * result to the listener and drops the waiting state. preloadAd and notifyAdEvent never touch a
 * waiting request.
 */
package com.beltaren.buyout.chapterad;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.beltaren.buyout.chapterad.a.IChapterAd;
import com.beltaren.buyout.chapterad.b.a.LoggingCallback;
import com.beltaren.buyout.chapterad.c.AdConstants;
import com.beltaren.buyout.chapterad.c.AdResultListener;
import com.beltaren.buyout.chapterad.c.ProviderCaller;
import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.v.ad.constant.ErrorCodes;
import com.ss.union.game.sdk.v.ad.event.AdEventReporter;
import com.ss.union.game.sdk.v.ad.util.AdLogger;

/**
 * Shows ads through the V app: starts its ad Activity (or asks its banner receiver) and hands the
 * answer, which comes back through the GameBinder (or the banner callback broadcast), to the waiting
 * request on the main thread.
 */
public class ChapterAdManager {
    /**
     * Result code the V app answers when the ad was shown to its end.
     */
    public static final int RESULT_SUCCESS = 0;
    /**
     * AdType values in GameAdInfo.
     */
    public static final int AD_TYPE_REWARD_VIDEO = 1;
    public static final int AD_TYPE_SPLASH = 2;
    /**
     * notifyAdEvent codes: the player's clicks on the V app's give-up-reward and ad-failed dialogs.
     */
    public static final int EVENT_GIVE_UP_REWARD = 1;
    public static final int EVENT_AD_FAIL = 2;
    /**
     * Banner extras.
     */
    public static final String BANNER_POSITION_KEY = "BannerPosition";
    public static final String RESULT_CODE_KEY = "code";
    public static final String RESULT_MESSAGE_KEY = "message";

    private static final ChapterAdManager INSTANCE = new ChapterAdManager();

    /**
     * Every result, event and timeout is posted here, so complete and the timeout always run on
     * the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only one request waits at a time: a new await replaces this listener, and the earlier one is
     * never called.
     */
    private AdResultListener pendingListener;
    private Runnable pendingTimeout;
    private BroadcastReceiver bannerReceiver;
    /**
     * Kept so the banner receiver is unregistered on the same context it was registered on.
     */
    private Context bannerContext;

    public static ChapterAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the V app's ad Activity for the given action.
     */
    public void showAd(String appPackage, String action, Bundle adInfo, IChapterAd.Stub binder, long timeoutMs,
                       AdResultListener listener) {
        Activity activity = ActivityUtils.getTopActivity();
        // With no Activity to start from, the listener gets the error at once and no timeout is
        // set.
        if (activity == null) {
            listener.onAdResult(ErrorCodes.ERROR_CODE_NO_TOP_ACTIVITY, ErrorCodes.ERROR_MESSAGE_NO_TOP_ACTIVITY);
            return;
        }
        Bundle extras = MmyAppManager.gameExtras(activity);
        extras.putBinder(AdConstants.GAME_BINDER_KEY, binder);
        extras.putBundle(AdConstants.GAME_AD_INFO_KEY, adInfo);
        Intent intent = new Intent(action);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage(appPackage);
        intent.putExtras(extras);
        // resolveActivity gives null when no Activity in the V app's package answers this action
        // and category, so the listener is told the app is not installed instead of startActivity
        // throwing.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            listener.onAdResult(ErrorCodes.ERROR_CODE_V_APP_NOT_INSTALLED, ErrorCodes.ERROR_MESSAGE_V_APP_NOT_INSTALLED);
            return;
        }
        // The wait begins before the Activity starts, so even a quick answer finds its listener;
        // with a timeout of 30000, an answer after 10 s cancels the timeout, while no answer in 30
        // s gives the timeout error.
        await(timeoutMs, listener);
        AdLogger.log("start v app ad " + action);
        activity.startActivity(intent);
    }

    /**
     * Asks the V app's banner receiver to show a banner at the position (0 bottom, 1 top).
     */
    public void showBanner(Context context, String appPackage, int position, long timeoutMs, AdResultListener listener) {
        Context appContext = context.getApplicationContext();
        // Drops a receiver left by an earlier banner, so at most one listens.
        unregisterBannerReceiver();
        bannerContext = appContext;
        bannerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // A callback without a code counts as ERROR_CODE_UNKNOWN; the message may be null.
                notifyAdResult(intent.getIntExtra(RESULT_CODE_KEY, ErrorCodes.ERROR_CODE_UNKNOWN),
                        intent.getStringExtra(RESULT_MESSAGE_KEY));
            }
        };
        IntentFilter filter = new IntentFilter(appContext.getPackageName() + AdConstants.BANNER_CALLBACK_RECEIVER_ACTION);
        // RECEIVER_EXPORTED exists from API 33 and opens the receiver to broadcasts from another
        // app such as the V app; older versions use the overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(bannerReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            appContext.registerReceiver(bannerReceiver, filter);
        }
        await(timeoutMs, listener);
        Intent intent = new Intent(appPackage + AdConstants.BANNER_RECEIVER_ACTION);
        intent.setPackage(appPackage);
        intent.putExtras(MmyAppManager.gameExtras(appContext));
        intent.putExtra(BANNER_POSITION_KEY, position);
        appContext.sendBroadcast(intent);
    }

    /**
     * Asks the V app to load an ad ahead; its answer is only logged.
     */
    public void preloadAd(Context context) {
        try {
            Bundle extras = MmyAppManager.gameExtras(context);
            extras.putBinder(AdConstants.GAME_BINDER_KEY, new LoggingCallback());
            ProviderCaller.callProvider(context, AdConstants.METHOD_PRELOAD_AD, null, extras);
        } catch (Throwable t) {
            AdLogger.log("preload ad fail " + t.getMessage());
        }
    }

    public void notifyAdResult(final int result, final String msg) {
        // Posting moves the result from whichever thread the binder or receiver calls on to the
        // main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                complete(result, msg);
            }
        });
    }

    /**
     * Result forwarded by the V app for a game that runs outside it.
     */
    public void onForwardedAdResult(int result, String msg) {
        AdLogger.log("forwarded ad result " + result + " " + msg);
        notifyAdResult(result, msg);
    }

    public void notifyAdEvent(final int eventCode, final String params, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdLogger.log("ad event " + eventCode + " " + params + " " + msg);
                // Codes other than the two known ones are only logged.
                if (eventCode == EVENT_GIVE_UP_REWARD) {
                    AdEventReporter.reportGiveUpReward(params);
                } else if (eventCode == EVENT_AD_FAIL) {
                    AdEventReporter.reportAdFail(params);
                }
            }
        });
    }

    private void await(long timeoutMs, AdResultListener listener) {
        // The earlier request's timeout is removed so it cannot end this new request.
        mainHandler.removeCallbacks(pendingTimeout);
        pendingListener = listener;
        pendingTimeout = new Runnable() {
            @Override
            public void run() {
                complete(ErrorCodes.ERROR_CODE_TIMEOUT, ErrorCodes.ERROR_MESSAGE_TIMEOUT);
            }
        };
        mainHandler.postDelayed(pendingTimeout, timeoutMs);
    }

    private void complete(int result, String msg) {
        // The listener is taken and cleared first, so a later result for the same request, such as
        // a timeout after the real answer, finds none and is only logged.
        AdResultListener listener = pendingListener;
        pendingListener = null;
        mainHandler.removeCallbacks(pendingTimeout);
        // Banner listening ends on any result, timeout included; when no receiver is registered
        // this does nothing.
        unregisterBannerReceiver();
        if (listener != null) {
            listener.onAdResult(result, msg);
        } else {
            AdLogger.log("ad result with no request waiting " + result + " " + msg);
        }
    }

    private void unregisterBannerReceiver() {
        if (bannerReceiver != null) {
            // Unregistering throws when the receiver is no longer registered; that is ignored and
            // the field is cleared either way.
            try {
                bannerContext.unregisterReceiver(bannerReceiver);
            } catch (Throwable ignore) {
            }
            bannerReceiver = null;
        }
    }
}
