/*
 * Decides whether the real-name window may open and keeps the game's anti-addiction listener, as
 * one shared instance. The device check goes straight to RealNameRequest. showRealNameWindow gates
 * on the login mode before opening RealNameFragment. In device mode it refuses when the device is
 * already verified. In account mode it refuses when no user is logged in. The anti-addiction
 * listener is kept in a volatile field, and each result is posted to the main thread, where the
 * listener is read at run time.
 */
package com.ss.union.game.sdk.core.realName;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.core.antiAddiction.bean.LGAntiAddictionGlobalResult;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.realName.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.constant.RealNameConstants;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;
import com.ss.union.game.sdk.core.realName.request.RealNameRequest;
import com.ss.union.game.sdk.core.realName.storage.RealNameStorage;

public class LGRealNameManagerImpl implements LGRealNameManager {

    /**
     * Built eagerly with the class, so getInstance needs no locking.
     */
    private static final LGRealNameManagerImpl INSTANCE = new LGRealNameManagerImpl();

    /**
     * Volatile because the game may set it on any thread while the main thread reads it in
     * globalAntiAddiction.
     */
    private volatile LGAntiAddictionGlobalCallback antiAddictionGlobalCallback;

    private LGRealNameManagerImpl() {
    }

    public static LGRealNameManagerImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void checkDeviceRealName(LGRealNameCallback callback) {
        RealNameRequest.checkDeviceRealName(callback);
    }

    @Override
    public void showRealNameWindow(LGRealNameCallback callback) {
        // With no user login the window verifies the device, so only the device flag is checked;
        // no login is needed.
        if (ConfigManager.LoginConfig.isNoUserLogin()) {
            if (RealNameStorage.DeviceFlags.isDeviceRealNameDone()) {
                fail(callback, RealNameConstants.CODE_ALREADY_REAL_NAME, RealNameConstants.MSG_ALREADY_REAL_NAME);
                return;
            }
        } else if (TextUtils.isEmpty(LGAccountDataUtil.getCurrentUserOpenId())) {
            fail(callback, RealNameConstants.CODE_NOT_LOGIN, RealNameConstants.MSG_NOT_LOGIN);
            return;
        }
        // Reached in device mode when the device is not yet verified, and in account mode when an
        // open id exists.
        RealNameFragment.show(RealNameFragment.SOURCE_GAME_REQUEST, callback);
    }

    @Override
    public void setAntiAddictionGlobalCallback(LGAntiAddictionGlobalCallback callback) {
        antiAddictionGlobalCallback = callback;
    }

    /**
     * 防沉迷弹窗确认后，在主线程把结果交给游戏
     */
    public void globalAntiAddiction(final LGAntiAddictionGlobalResult result) {
        // Posted rather than called directly, so the game's listener always runs on the main
        // thread, whatever thread reports the result.
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                // Copied into a local so the null check and the call use the same value. A
                // listener set before the post runs gets the result. With none set, the result is
                // dropped.
                LGAntiAddictionGlobalCallback callback = antiAddictionGlobalCallback;
                if (callback != null) {
                    callback.onTriggerAntiAddiction(result);
                }
            }
        });
    }

    /**
     * A null game callback is allowed; the failure is then only skipped.
     */
    private static void fail(LGRealNameCallback callback, int code, String msg) {
        if (callback != null) {
            callback.onFail(code, msg);
        }
    }
}
