package com.ss.union.game.sdk.core.base.init.provider;

import android.content.Context;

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
 */
public class InitProvider {
    public static final int ERROR_CODE_CONTEXT_NULL = -1;

    private static volatile boolean initSuccess = false;
    private static boolean initRunning = false;
    private static final List<LGSdkInitCallback> callbacks = new ArrayList<>();

    public static void init(Context context, LGSdkInitCallback callback) {
        if (context == null) {
            if (callback != null) {
                callback.onInitFailed(ERROR_CODE_CONTEXT_NULL, "context is null");
            }
            return;
        }
        if (initSuccess) {
            notifySuccess(callback);
            return;
        }
        // 初始化进行中再次调用：等本次完成后一并回调
        if (callback != null) {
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
                        initRunning = false;
                        initSuccess = true;
                        List<LGSdkInitCallback> waiting = new ArrayList<>(callbacks);
                        callbacks.clear();
                        for (LGSdkInitCallback cb : waiting) {
                            notifySuccess(cb);
                        }
                    }
                })
                .start();
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    private static void notifySuccess(LGSdkInitCallback callback) {
        if (callback != null) {
            AppLogManager appLog = AppLogManager.getInstance();
            callback.onInitSuccess(appLog.getDid(), appLog.getIid(), appLog.getSsid(), appLog.getUserID());
        }
    }
}
