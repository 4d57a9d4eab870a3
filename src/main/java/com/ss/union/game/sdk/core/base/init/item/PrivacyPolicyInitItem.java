/*
 * Decides whether to show the privacy policy popup before the flow continues. It posts the app's
 * package and version to the privacy config endpoint; on success it saves any non-empty protocol
 * URLs and reads the use_privacy_popup flag. The step finishes if the request fails, if the popup
 * is disabled, or if the user already agreed, which is recorded as a boolean in the lg_init_config
 * preferences. Otherwise the popup is shown, waiting for an activity if needed, and the step
 * finishes only when the user agrees. Every finish goes through finishFlow, which posts it to the
 * main thread.
 */
package com.ss.union.game.sdk.core.base.init.item;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.DeviceUtils;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.core.base.constant.CoreUrls;
import com.ss.union.game.sdk.core.base.init.fragment.PrivacyPolicyFragment;
import com.ss.union.game.sdk.core.privacy.LGPrivacyPolicyManager;

import org.json.JSONObject;

public class PrivacyPolicyInitItem extends FlowItem {

    @Override
    public void doIt() {
        requestPrivacyConfig();
    }

    private void requestPrivacyConfig() {

        ACoreRequestPost coreRequestPost = CoreNetClient.post(CoreUrls.Privacy.URL_PRIVACY_POLICY_CONFIG)
                .param("device_platform", "android")
                .param("package", DeviceUtils.getAppPackageName())
                .param("version_name", DeviceUtils.getVersionName())
                .param("version_code", DeviceUtils.getVersionCode());
        coreRequestPost.api(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
            @Override
            public void onNetError(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                super.onNetError(request, response);
                // A failed request is treated like a disabled popup, so the network never blocks
                // the flow.
                handlePrivacyChoice(false);
            }

            @Override
            public void onNetSuccess(ACoreRequestPost request,
                                                   CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                super.onNetSuccess(request, response);
                // Stays false unless the response parses, so a missing body or a parse error falls
                // through to finishing without a popup.
                boolean usePrivacyPopup = false;
                // Exceptions during parsing are swallowed, so URLs saved before a failure are kept
                // while later ones are skipped.
                try {

                    JSONObject dataJson = response.data.optJSONObject("data");
                    if (dataJson != null) {
                        usePrivacyPopup = dataJson.optBoolean("use_privacy_popup");
                        String userProtocolUrl = dataJson.optString("user_protocol");
                        if (!TextUtils.isEmpty(userProtocolUrl)) {
                            LGPrivacyPolicyManager.saveServerUserProtocolUrl(userProtocolUrl);
                        }
                        String privacyProtocolUrl = dataJson.optString("privacy_protocol");
                        if (!TextUtils.isEmpty(privacyProtocolUrl)) {
                            LGPrivacyPolicyManager.saveServerPrivacyProtocolUrl(privacyProtocolUrl);
                        }
                        String identifyProtocolUrl = dataJson.optString("identify_protocol");
                        if (!TextUtils.isEmpty(identifyProtocolUrl)) {
                            LGPrivacyPolicyManager.saveServerIdentifyProtocolUrl(identifyProtocolUrl);
                        }
                    }
                } catch (Throwable throwable) {
                }


                // The stored agreement wins over the server flag; e.g. use_privacy_popup true with
                // the stored flag true finishes without a popup, while the same response with no
                // stored agreement shows it.
                if (isPrivacyAgreed()) {
                    finishFlow();
                } else {
                    handlePrivacyChoice(usePrivacyPopup);
                }
            }
        });
    }


    private void handlePrivacyChoice(boolean usePrivacyPopup) {
        if (usePrivacyPopup) {
            showPrivacyPopup();
        } else {
            finishFlow();
        }
    }

    /**
     * Without a top activity, defers to waitForTopActivity and returns; otherwise posts the
     * fragment show to the main thread.
     */
    public void showPrivacyPopup() {
        Activity topActivity = ActivityUtils.getTopActivity();
        if (topActivity == null) {
            waitForTopActivity();
            return;
        }

        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                // Only onAgree is handled, so the flow stays blocked until the user agrees.
                PrivacyPolicyFragment.show(new PrivacyPolicyFragment.PrivacyPolicyCallback() {
                    @Override
                    public void onAgree() {
                        finishFlow();
                    }
                });
            }
        });
    }

    private void waitForTopActivity() {
        // The callback unregisters itself on the first activity creation it sees, so it fires
        // once, then retries showPrivacyPopup, which checks the top activity again.
        ActivityUtils.registerActivityLifecycleCallbacks(new ActivityUtils.LifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                super.onActivityCreated(activity, savedInstanceState);
                ActivityUtils.unregisterActivityLifecycleCallbacks(this);
                PrivacyPolicyInitItem.this.showPrivacyPopup();
            }
        });
    }

    private void finishFlow() {
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * Any failure reading preferences counts as not agreed, so the popup decision falls back to
     * the server flag.
     */
    private boolean isPrivacyAgreed() {
        boolean isPrivacyAgreed = false;
        try {
            final String spName = "lg_init_config";
            final String key = "key_is_agree_privacy_policy";
            SPUtils sp = SPUtils.getInstance(spName);
            isPrivacyAgreed = sp.getBoolean(key, false);
        } catch (Throwable t) {
            isPrivacyAgreed = false;
        }

        return isPrivacyAgreed;
    }

    @Override
    public String toString() {
        return "PrivacyPolicyInit";
    }
}
