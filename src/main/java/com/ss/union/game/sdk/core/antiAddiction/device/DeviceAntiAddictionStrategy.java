/*
 * Decides, for a device with no logged-in user, whether to limit play and how. The device
 * real-name and adult flags are fetched and stored. A real-name popup may be shown once. The
 * remaining play time is then fetched from the server, or the stored record is reused on failure.
 * Finally either the anti-addiction screen is shown or the inherited countdown starts. Each step
 * calls the next from its callback, so the chain always runs in this order, and the later checks
 * reread the stored flags rather than receiving them as arguments.
 */
package com.ss.union.game.sdk.core.antiAddiction.device;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetRequest;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.antiAddiction.abs.AbsAntiAddictionStrategy;
import com.ss.union.game.sdk.core.antiAddiction.bean.AntiAddictionInfo;
import com.ss.union.game.sdk.core.antiAddiction.config.AntiAddictionConfig;
import com.ss.union.game.sdk.core.antiAddiction.fragment.AntiAddictionFragment;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.constant.CoreUrls;
import com.ss.union.game.sdk.core.base.init.config.GameOptionConfig;
import com.ss.union.game.sdk.core.realName.LGRealNameManagerImpl;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;
import com.ss.union.game.sdk.core.realName.storage.RealNameStorage.DeviceFlags;
import com.ss.union.game.sdk.core.realName.sync.UserInfoSync;

import org.json.JSONObject;

public class DeviceAntiAddictionStrategy extends AbsAntiAddictionStrategy {
    private static final String TAG = "AntiAddictionDevice";
    /**
     * Set before either real-name popup is shown, so each instance shows at most one automatic
     * popup across both places that offer it.
     */
    private boolean realNamePopupShown = false;

    @Override
    public void antiAddictionStart() {
        LogUtils.log(TAG, "antiAddictionStart");
        updateDeviceAntiAddiction();
    }

    private void updateDeviceAntiAddiction() {
        LGRealNameManagerImpl.getInstance().checkDeviceRealName(new LGRealNameCallback() {
            @Override
            public void onSuccess(boolean isRealNameFinished, boolean isAdult) {
                LogUtils.log(TAG, "updateDeviceAntiAddiction success , isRealNameValid = " + isRealNameFinished + " , isAdult = " + isAdult);
                DeviceFlags.setDeviceRealNameDone(isRealNameFinished);
                DeviceFlags.setDeviceAdult(isAdult);
                UserInfoSync.syncDeviceAdultInfo(isAdult);
                checkAdultStatus();
            }

            @Override
            public void onFail(int errNo, String errMsg) {
                LogUtils.log(TAG, "updateDeviceAntiAddiction error , errNo = " + errNo + " , errMsg = " + errMsg);
                // A failed check still continues the chain, using whatever flags were stored
                // earlier.
                checkAdultStatus();
            }
        });
    }

    private void checkAdultStatus() {
        LogUtils.log(TAG, "checkDeviceAntiAddiction start");
        boolean isRealNameFinished = DeviceFlags.isDeviceRealNameDone();
        boolean isAdult = DeviceFlags.isDeviceAdult();
        // A real-named adult ends the whole chain here, with no fetch and no countdown.
        if (isRealNameFinished && isAdult) {
            LogUtils.log(TAG, "checkDeviceAntiAddiction user is adult");
            return;
        }

        // The popup with source 100 appears only when the real name is missing, the game option
        // enables it and no popup was shown yet; otherwise the time fetch runs directly.
        if (!isRealNameFinished && GameOptionConfig.GameOption.AntiAddiction.Device.isShowRealNameWindowAuto() && !realNamePopupShown) {
            LogUtils.log(TAG, "checkDeviceAntiAddiction show real name auto");
            realNamePopupShown = true;
            RealNameFragment.show(100, new LGRealNameCallback() {
                @Override
                public void onSuccess(boolean realNameValid, boolean isAdult) {
                    LogUtils.log(TAG, "checkDeviceAntiAddiction show real name auto success isRealNameValid = " + realNameValid + " , isAdult = " + isAdult);
                    // A verified adult ends the chain; any other outcome, failure included, still
                    // fetches the play time.
                    if (realNameValid && isAdult) {
                        return;
                    }
                    fetchAntiAddictionTime();
                }

                @Override
                public void onFail(int errNo, String errMsg) {
                    fetchAntiAddictionTime();
                }
            });
            return;
        }

        fetchAntiAddictionTime();
    }

    /**
     * Both callbacks store an AntiAddictionInfo record and then move on to the minor-limit check,
     * so the chain continues even when the request fails.
     */
    private void fetchAntiAddictionTime() {
        LogUtils.log(TAG, "updateAntiAddictionTime start");
        CoreNetClient.post(CoreUrls.RealName.URL_GET_ANTI_ADDICTION_INFO)
                .param("type", "DEVICE")
                .param("app_id", AppIdManager.lgAppID())
                .api(new ICoreNetCallback() {
                    @Override
                    public void onNetError(ICoreNetRequest request, CoreNetResponse coreNetResponse) {
                        handleNetError((ACoreRequestPost) request, (CoreNetResponse<JSONObject, ACoreRequestPost>) coreNetResponse);
                    }

                    @Override
                    public void onNetSuccess(ICoreNetRequest request, CoreNetResponse coreNetResponse) {
                        handleNetSuccess((ACoreRequestPost) request, (CoreNetResponse<JSONObject, ACoreRequestPost>) coreNetResponse);
                    }

                    public void handleNetError(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetError(request, response);
                        LogUtils.log(TAG, "updateAntiAddictionTime error code = " + response.code() + " msg = " + response.message());
                        AntiAddictionInfo info = AntiAddictionConfig.Device.info();
                        // On failure the stored record is kept but stamped with the local time in
                        // seconds and the device id, so the later checks use the last known
                        // remaining time.
                        info.serverTime = System.currentTimeMillis() / 1000;
                        info.id = AppLogManager.getInstance().getDid();
                        AntiAddictionConfig.Device.update(info);
                        checkMinorLimit();
                    }

                    public void handleNetSuccess(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetSuccess(request, response);
                        AntiAddictionInfo info = new AntiAddictionInfo();
                        // A fresh record is parsed; if the response has no data object it keeps
                        // its defaults, which place it inside the minor limit.
                        info.parse(response.data, response.serverTimestampS, AppLogManager.getInstance().getDid());
                        AntiAddictionConfig.Device.update(info);
                        LogUtils.log(TAG, "updateAntiAddictionTime success remainingTime = " + info.remainingTime);
                        checkMinorLimit();
                    }
                });
    }

    private void checkMinorLimit() {
        LogUtils.log(TAG, "checkAntiAddictionTime");
        AntiAddictionInfo info = AntiAddictionConfig.Device.info();
        // Inside the minor-limit period the anti-addiction screen is shown at once and the
        // remaining-time check is skipped.
        if (info.isInMinorLimit) {
            LogUtils.log(TAG, "isInMinorLimit = true, show AntiAddictionFragment");
            AntiAddictionFragment.show();
        } else {
            checkRemainingTime();
        }
    }

    private void checkRemainingTime() {
        if (DeviceFlags.isDeviceRealNameDone()) {
            if (DeviceFlags.isDeviceAdult()) {
                return;
            }

            int remainTime = AntiAddictionConfig.Device.remainTime();
            // The stored value is treated as minutes, so 30 becomes 1800 seconds for the
            // countdown; only exactly 0 shows the screen, and any nonzero value, negative
            // included, starts the countdown.
            remainTime *= 60;
            if (remainTime == 0) {
                showAntiAddictionFragment();
            } else {
                startAntiAddiction(remainTime);
            }
        } else {
            int remainTime = AntiAddictionConfig.Device.remainTime();
            remainTime *= 60;
            if (remainTime == 0) {
                // With no time left and no real name, the popup with source 105 is offered once;
                // if a popup was already shown, the screen appears instead.
                if (realNamePopupShown) {
                    showAntiAddictionFragment();
                } else {
                    realNamePopupShown = true;
                    RealNameFragment.show(105, new LGRealNameCallback() {
                        @Override
                        public void onSuccess(boolean realNameValid, boolean isAdult) {
                            // Success reruns this check against the stored flags;
                            // realNamePopupShown is now set, so a second pass with no time left
                            // shows the screen rather than another popup.
                            checkRemainingTime();
                        }

                        @Override
                        public void onFail(int errNo, String errMsg) {
                            showAntiAddictionFragment();
                        }
                    });
                }
            } else {
                startAntiAddiction(remainTime);
            }
        }
    }

    @Override
    protected void antiAddictionFinished() {
        // Called by the base countdown when time runs out in the foreground; a real-named adult is
        // let through, and anyone else sees the screen while the config is told the limit was
        // triggered.
        if (DeviceFlags.isDeviceRealNameDone() && DeviceFlags.isDeviceAdult()) {
            return;
        }
        AntiAddictionFragment.show();
        AntiAddictionConfig.Device.triggerAnti();
    }

    private void showAntiAddictionFragment() {
        AntiAddictionFragment.show();
    }
}
