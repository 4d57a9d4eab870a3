package com.ss.union.game.sdk.v.ad.util;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

/**
 * Log of the ad module.
 */
public class AdLogger {
    public static void log(String msg) {
        LogUtils.log("VAd", msg);
    }
}
