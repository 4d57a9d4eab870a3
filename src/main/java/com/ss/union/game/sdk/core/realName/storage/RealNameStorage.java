/*
 * Keeps the device's real-name result in the SPUtils store named lg_game_real_name, as one flag
 * for verification done and one for adult.
 */
package com.ss.union.game.sdk.core.realName.storage;

import com.ss.union.game.sdk.common.util.SPUtils;

/**
 * <p>
 * Note:与实名信息相关的本地存储
 */
public class RealNameStorage {

    private static final String SP_REAL_NAME = "lg_game_real_name";

    private static SPUtils getRealNameSp() {
        return SPUtils.getInstance(SP_REAL_NAME);
    }

    /**
     * 清除本地数据
     *
     */
    public static void clearRealNameCache() {
        // clear wipes both device flags at once.
        SPUtils spUtils = getRealNameSp();
        if (spUtils != null) {
            spUtils.clear();
        }
    }

    /**
     * 当前设备的实名情况存储
     *
     */
    public static class DeviceFlags {

        private static final String KEY_DEVICE_HAS_DONE = "sp_key_real_name_device_has_done";
        private static final String KEY_DEVICE_IS_ADULT = "sp_key_real_name_device_is_adult";

        /**
         * Both getters default to false, so a device never verified reads as not done and not
         * adult.
         */
        public static boolean isDeviceRealNameDone() {
            return getRealNameSp().getBoolean(KEY_DEVICE_HAS_DONE, false);
        }

        public static void setDeviceRealNameDone(boolean isDone) {
            getRealNameSp().put(KEY_DEVICE_HAS_DONE, isDone);
        }

        public static boolean isDeviceAdult() {
            return getRealNameSp().getBoolean(KEY_DEVICE_IS_ADULT, false);
        }

        public static void setDeviceAdult(boolean isAdult) {
            getRealNameSp().put(KEY_DEVICE_IS_ADULT, isAdult);
        }

    }


}
