/*
 * Keeps the protocol page addresses that the server's privacy config hands out
 * (PrivacyPolicyInitItem) and opens them in the SDK's browser page.
 */
package com.ss.union.game.sdk.core.privacy;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.browser.BrowserFragment;

public class LGPrivacyPolicyManager {

    private static final String SP_NAME = "lg_init_config";
    private static final String KEY_USER_PROTOCOL_URL = "key_server_user_protocol_url";
    private static final String KEY_PRIVACY_PROTOCOL_URL = "key_server_privacy_protocol_url";
    private static final String KEY_IDENTIFY_PROTOCOL_URL = "key_server_identify_protocol_url";

    public static void saveServerUserProtocolUrl(String url) {
        SPUtils.getInstance(SP_NAME).put(KEY_USER_PROTOCOL_URL, url);
    }

    public static void saveServerPrivacyProtocolUrl(String url) {
        SPUtils.getInstance(SP_NAME).put(KEY_PRIVACY_PROTOCOL_URL, url);
    }

    public static void saveServerIdentifyProtocolUrl(String url) {
        SPUtils.getInstance(SP_NAME).put(KEY_IDENTIFY_PROTOCOL_URL, url);
    }

    /**
     * @param from the SDK page the protocol is opened from, pushed on its dialog; null opens a new dialog
     */
    public static void openUserProtocol(BaseFragment from) {
        open(KEY_USER_PROTOCOL_URL, from);
    }

    public static void openPrivacyProtocol(BaseFragment from) {
        open(KEY_PRIVACY_PROTOCOL_URL, from);
    }

    public static void openIdentifyProtocol(BaseFragment from) {
        open(KEY_IDENTIFY_PROTOCOL_URL, from);
    }

    private static void open(String key, BaseFragment from) {
        String url = SPUtils.getInstance(SP_NAME).getString(key, "");
        if (TextUtils.isEmpty(url)) {
            LogUtils.log("no protocol url from the server: " + key);
            return;
        }
        if (from != null) {
            from.navigation(BrowserFragment.newInstance(url));
        } else {
            BrowserFragment.show(url);
        }
    }
}
