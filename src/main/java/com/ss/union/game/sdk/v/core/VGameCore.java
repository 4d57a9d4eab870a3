/*
 * Static entry point for the SDK. init wraps the caller's callback so that results are logged and
 * callback exceptions are contained. It then posts the real initialisation to the main thread
 * through MainThreadExecutor, so init returns without waiting and the outcome arrives only through
 * the callback. The other methods pass straight through to AppLogManager, ApmSdk, the real-name,
 * value-added and debug singletons, and LGPrivacyPolicyManager. This class keeps no state of its
 * own; isSdkInitSuccess just reports InitProvider's state.
 */
package com.ss.union.game.sdk.v.core;

import android.content.Context;
import android.os.Handler;

import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.apm.ApmSdk;
import com.ss.union.game.sdk.core.applog.AppLogAbConfigGetListener;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.config.LocalConfigManager;
import com.ss.union.game.sdk.core.base.debug.DebugServiceImpl;
import com.ss.union.game.sdk.core.base.init.provider.InitProvider;
import com.ss.union.game.sdk.core.debug.IDebugService;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.core.privacy.LGPrivacyPolicyManager;
import com.ss.union.game.sdk.core.realName.LGRealNameManager;
import com.ss.union.game.sdk.core.realName.LGRealNameManagerImpl;
import com.ss.union.game.sdk.core.valueAdded.IValueAddedService;
import com.ss.union.game.sdk.core.valueAdded.ValueAddedService;

public class VGameCore {
    /**
     * SDK初始化方法，在主线程中执行初始化
     *
     * @param context  application context
     * @param callback 回调
     */
    public static void init(Context context, final LGSdkInitCallback callback) {
        // The wrapper accepts a null callback. Any Throwable thrown by the game's callback is
        // printed instead of propagating back into InitProvider.
        final LGSdkInitCallback sdkCallback = new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String deviceID, String installID, String ssID, String uuID) {
                try {
                    if (callback != null) {
                        // Logging happens only when a callback was supplied, so with a null
                        // callback a successful init writes no log line here.
                        LogUtils.log("sdk init success, deviceID = "
                                + deviceID + ",installID = "
                                + installID + ",ssID = "
                                + ssID + ",uuID = "
                                + uuID);
                        callback.onInitSuccess(deviceID, installID, ssID, uuID);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInitFailed(int error, String message) {
                try {
                    if (callback != null) {
                        // The error code and message are passed on unchanged; this wrapper adds no
                        // codes of its own.
                        LogUtils.log("sdk init fail, code = " + error + ",message = " + message);
                        callback.onInitFailed(error, message);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };
        // Initialisation is deferred onto the main thread, and the result reaches the game later
        // through sdkCallback.
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                InitProvider.init(context, sdkCallback);
            }
        });
    }

    public static boolean isSdkInitSuccess() {
        return InitProvider.isInitSuccess();
    }

    /**
     * AppLog模块，注册abConfigGetListener监听
     *
     * @param abConfigGetListener abConfig get listener
     */
    public static void registerAbConfigGetListener(AppLogAbConfigGetListener abConfigGetListener) {
        AppLogManager.getInstance().registerAbConfigGetListener(abConfigGetListener);
    }

    /**
     * 触发测试崩溃，仅在LocalConfigManager.canTriggerCrash为true时生效
     */
    public static void triggerCrash() {
        // When the flag is false this method does nothing at all.
        if (LocalConfigManager.canTriggerCrash) {
            // new Handler() binds to the calling thread's Looper, so the caller's thread must have
            // one, for example the main thread. The exception is thrown later on that thread,
            // outside this method, so no try/catch around triggerCrash can catch it.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    throw new NullPointerException("test crash");
                }
            });
        }
    }

    /**
     * 上报异常
     */
    public static void reportException(String namespace, String message) {
        ApmSdk.reportException(namespace, message);
    }

    /**
     * 添加自定义tag
     */
    public static void addApmTags(String key, String value){
        ApmSdk.addTags(key, value);
    }


    /**
     * 获取实名认证管理器
     */
    public static LGRealNameManager getRealNameManager() {
        return LGRealNameManagerImpl.getInstance();
    }


    /**
     * 获取增值服务
     */
    public static IValueAddedService getAddedService() {
        return ValueAddedService.getInstance();
    }

    /**
     * 获取debug服务
     */
    public static IDebugService getDebugService() {
        return DebugServiceImpl.getService();
    }


    /**
     * 展示用户协议
     */
    public static void openUserProtocol() {
        LGPrivacyPolicyManager.openUserProtocol(null);
    }

    /**
     * 展示隐私政策协议
     */
    public static void openPrivacyProtocol() {
        LGPrivacyPolicyManager.openPrivacyProtocol(null);
    }

    /**
     * 展示identify协议
     */
    public static void openIdentifyProtocol() {
        LGPrivacyPolicyManager.openIdentifyProtocol(null);
    }
}
