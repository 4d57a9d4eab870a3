/*
 * Runs the SDK's start-up sequence once per process and tells every caller the result. As a
 * ContentProvider created when the process starts, onCreate hands its context to
 * GlobalApplicationUtils. It serves no data, so its query and change methods return null or 0.
 * init queues callbacks and starts the FlowList of init items only on the first call. On finish it
 * marks success and notifies each queued callback with the getDid, getIid, getSsid and getUserID
 * values from AppLogManager.
 */
package com.ss.union.game.sdk.core.base.init.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.flow.FlowList;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.init.item.AccountInitItem;
import com.ss.union.game.sdk.core.base.init.item.AccountWaitInitItem;
import com.ss.union.game.sdk.core.base.init.item.AntiAddictionInitItem;
import com.ss.union.game.sdk.core.base.init.item.ApmInitItem;
import com.ss.union.game.sdk.core.base.init.item.AppConfigInitItem;
import com.ss.union.game.sdk.core.base.init.item.AppIdInitItem;
import com.ss.union.game.sdk.core.base.init.item.AppLogInitItem;
import com.ss.union.game.sdk.core.base.init.item.AppUpgradeInitItem;
import com.ss.union.game.sdk.core.base.init.item.AutoCrashInitItem;
import com.ss.union.game.sdk.core.base.init.item.AutomaticDetectionInitItem;
import com.ss.union.game.sdk.core.base.init.item.BuyoutInitItem;
import com.ss.union.game.sdk.core.base.init.item.CoreBaseAfterPermissionInitItem;
import com.ss.union.game.sdk.core.base.init.item.CoreBaseInitItem;
import com.ss.union.game.sdk.core.base.init.item.EnvTipInitItem;
import com.ss.union.game.sdk.core.base.init.item.PayInitItem;
import com.ss.union.game.sdk.core.base.init.item.PermissionInitItem;
import com.ss.union.game.sdk.core.base.init.item.PrivacyPolicyInitItem;
import com.ss.union.game.sdk.core.base.init.item.VADInitItem;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * sdk初始化：按顺序执行各初始化项，全部完成后回调成功。
 * 须在主线程调用。
 * 作为ContentProvider在进程启动时创建，先持有应用Context并记录Activity，游戏在Activity中调用init时也能找到它。
 */
public class InitProvider extends ContentProvider {
    /**
     * Passed to onInitFailed when init gets a null context, the only failure code sent here.
     */
    public static final int ERROR_CODE_CONTEXT_NULL = -1;

    /**
     * volatile, so isInitSuccess sees the update made in onFinish. Once it is true, this class
     * never sets it back.
     */
    private static volatile boolean initSuccess = false;
    /**
     * Set by the call that starts the flow and cleared in onFinish. While it is true, later calls
     * only queue their callback.
     */
    private static boolean initRunning = false;
    /**
     * Callbacks waiting for the running flow, emptied in onFinish.
     */
    private static final List<LGSdkInitCallback> callbacks = new ArrayList<>();

    public static void init(Context context, LGSdkInitCallback callback) {
        // Fails at once without touching any state, so a later call with a context can still start
        // init.
        if (context == null) {
            if (callback != null) {
                callback.onInitFailed(ERROR_CODE_CONTEXT_NULL, "context is null");
            }
            return;
        }
        if (initSuccess) {
            // After success, every call is answered at once and no new flow starts.
            notifySuccess(callback);
            return;
        }
        // 初始化进行中再次调用：等本次完成后一并回调
        if (callback != null) {
            // Added before the running check, so the first caller is also notified from onFinish.
            // A null callback is not queued.
            callbacks.add(callback);
        }
        if (initRunning) {
            LogUtils.log("sdk init is running");
            return;
        }
        initRunning = true;
        new FlowList()
                .then(new CoreBaseInitItem(context))
                .then(new EnvTipInitItem())
                .then(new PrivacyPolicyInitItem())
                .then(new PermissionInitItem())
                .then(new CoreBaseAfterPermissionInitItem())
                .then(new AppIdInitItem())
                .then(new AppLogInitItem())
                .then(new ApmInitItem())
                .then(new AppConfigInitItem())
                .then(new AppUpgradeInitItem())
                .then(new AutoCrashInitItem())
                .then(new AccountInitItem())
                .then(new AccountWaitInitItem())
                .then(new AntiAddictionInitItem())
                .then(new AutomaticDetectionInitItem())
                .then(new VADInitItem())
                .then(new BuyoutInitItem())
                .then(new PayInitItem())
                .register(new FlowList.FlowListenerAdapter() {
                    @Override
                    public void onFinish() {
                        // initSuccess is set before the callbacks run, so a callback that calls
                        // init again is answered directly instead of being queued.
                        initRunning = false;
                        initSuccess = true;
                        // Notifies from a copy taken before clearing, so the list is already empty
                        // when callbacks run and the loop is not disturbed if it changes.
                        List<LGSdkInitCallback> waiting = new ArrayList<>(callbacks);
                        callbacks.clear();
                        for (LGSdkInitCallback cb : waiting) {
                            notifySuccess(cb);
                        }
                    }
                })
                .start();
    }

    @Override
    public boolean onCreate() {
        GlobalApplicationUtils.init(getContext());
        // Returning true reports that the provider loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    /**
     * The values are read when notifying, so each callback gets AppLogManager's values at that
     * moment.
     */
    private static void notifySuccess(LGSdkInitCallback callback) {
        if (callback != null) {
            AppLogManager appLog = AppLogManager.getInstance();
            callback.onInitSuccess(appLog.getDid(), appLog.getIid(), appLog.getSsid(), appLog.getUserID());
        }
    }
}
