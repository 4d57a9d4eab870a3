/*
 * Result type for the teenager online-time limit, adding a play time and an auto-popup flag to
 * GameSDKResult.
 */
package com.ss.union.game.sdk.core.antiAddiction.bean;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.callback.GameSDKResult;

public class LGAntiAddictionGlobalResult extends GameSDKResult {
    public static final int ERRNO_TEENAGER_ONLINE_TIME_LIMITED = -5001;
    public int canPlayTime = 0;
    public boolean autoPopup;

    public LGAntiAddictionGlobalResult() {
        // Registers the localized message for error -5001 in the inherited map.
        map.put(ERRNO_TEENAGER_ONLINE_TIME_LIMITED, ResourceUtils.getString("lg_tt_ss_anti_addi_real_name_teenager"));
    }

}
