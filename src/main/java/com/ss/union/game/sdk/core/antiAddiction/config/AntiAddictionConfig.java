/*
 * Persists the latest anti-addiction snapshot for an account and for a device in one shared
 * preferences store, and tracks whether the limit has already been triggered on the current day.
 * Account and Device run identical logic over separate key sets. update writes a snapshot's five
 * fields and info reads them back. triggerAnti clears an id's old day markers and stores a new
 * marker keyed by the id plus the formatted date of the stored server time. remainTime then
 * reports zero whenever that marker exists for the date the stored server time falls on.
 */
package com.ss.union.game.sdk.core.antiAddiction.config;

import com.ss.union.game.sdk.common.util.DateUtils;
import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.antiAddiction.bean.AntiAddictionInfo;

public class AntiAddictionConfig {

    /**
     * Both nested classes share this one store; their fixed keys differ only in the account or
     * device part.
     */
    private static SPUtils getAntiAddictionSp() {
        return SPUtils.getInstance("lg_game_anti_addiction");
    }

    public static class Account {

        private static final String ID_KEY = "sp_key_anti_addiction_account_id";
        private static final String REMAIN_TIME_KEY = "sp_key_anti_addiction_account_remain_time";
        private static final String HOLIDAY_KEY = "sp_key_anti_addiction_account_is_holiday";
        private static final String MINOR_LIMIT_KEY = "sp_key_anti_addiction_account_is_in_minor_limit";
        private static final String SERVER_TIME_KEY = "sp_key_anti_addiction_account_server_time";

        /**
         * A null snapshot is ignored, leaving every stored value unchanged.
         */
        public static void update(AntiAddictionInfo info) {
            if (info != null) {
                SPUtils sp = getAntiAddictionSp();
                sp.put(ID_KEY, info.id);
                sp.put(REMAIN_TIME_KEY, info.remainingTime);
                sp.put(HOLIDAY_KEY, info.isHoliday);
                sp.put(MINOR_LIMIT_KEY, info.isInMinorLimit);
                sp.put(SERVER_TIME_KEY, info.serverTime);
            }
        }

        /**
         * The stored value is in seconds. When it is missing (default -1) or not positive, the
         * device clock converted to seconds is used instead, e.g. 1700000000123 ms becomes
         * 1700000000.
         */
        public static long serverTime() {
            long serverTime = getAntiAddictionSp().getLong(SERVER_TIME_KEY, -1);
            if (serverTime <= 0) {
                serverTime = System.currentTimeMillis() / 1000;
            }
            return serverTime;
        }

        /**
         * A triggered day overrides the stored value. Otherwise a missing or negative value, such
         * as the default -1, is clamped to 0.
         */
        public static int remainTime() {
            int remainTime = getAntiAddictionSp().getInt(REMAIN_TIME_KEY, -1);
            if (hasTriggered()) {
                LogUtils.log("hasTriggerAnti remainTime set 0");
                return 0;
            } else {
                return remainTime < 0 ? 0 : remainTime;
            }
        }

        /**
         * info() is read first, so the prefix removal uses the stored id. update then writes that
         * same snapshot back, and the day marker "<id>_<date>" is set to true, where the date
         * comes from serverTime() in seconds times 1000 to get milliseconds.
         */
        public static void triggerAnti() {
            AntiAddictionInfo info = info();
            getAntiAddictionSp().removeStartingWith(info.id + "_");
            update(info);
            String key = getAntiAddictionSp().getString(ID_KEY, "") + "_" + DateUtils.formatDate(serverTime() * 1000);
            getAntiAddictionSp().put(key, true);
        }

        /**
         * Builds the same "<id>_<date>" key as triggerAnti, so a marker only counts while the
         * stored server time still formats to the date it was set on.
         */
        private static boolean hasTriggered() {
            String key = getAntiAddictionSp().getString(ID_KEY, "") + "_" + DateUtils.formatDate(serverTime() * 1000);
            return getAntiAddictionSp().getBoolean(key, false);
        }

        public static boolean isHoliday() {
            return getAntiAddictionSp().getBoolean(HOLIDAY_KEY, false);
        }

        /**
         * Each field falls back to the value a fresh AntiAddictionInfo already holds, so missing
         * keys keep the bean's own defaults.
         */
        public static AntiAddictionInfo info() {
            AntiAddictionInfo info = new AntiAddictionInfo();
            SPUtils sp = getAntiAddictionSp();
            info.id = sp.getString(ID_KEY, info.id);
            info.remainingTime = sp.getInt(REMAIN_TIME_KEY, info.remainingTime);
            info.isHoliday = sp.getBoolean(HOLIDAY_KEY, info.isHoliday);
            info.isInMinorLimit = sp.getBoolean(MINOR_LIMIT_KEY, info.isInMinorLimit);
            info.serverTime = sp.getLong(SERVER_TIME_KEY, info.serverTime);
            return info;
        }
    }

    /**
     * Same behaviour as Account, but over the device key set, so account and device snapshots and
     * their remaining time are stored side by side.
     */
    public static class Device {

        private static final String ID_KEY = "sp_key_anti_addiction_device_id";
        private static final String REMAIN_TIME_KEY = "sp_key_anti_addiction_device_remain_time";
        private static final String HOLIDAY_KEY = "sp_key_anti_addiction_device_is_holiday";
        private static final String MINOR_LIMIT_KEY = "sp_key_anti_addiction_device_is_in_minor_limit";
        private static final String SERVER_TIME_KEY = "sp_key_anti_addiction_device_server_time";

        public static void update(AntiAddictionInfo info) {
            if (info != null) {
                SPUtils sp = getAntiAddictionSp();
                sp.put(ID_KEY, info.id);
                sp.put(REMAIN_TIME_KEY, info.remainingTime);
                sp.put(HOLIDAY_KEY, info.isHoliday);
                sp.put(MINOR_LIMIT_KEY, info.isInMinorLimit);
                sp.put(SERVER_TIME_KEY, info.serverTime);
            }
        }

        public static long serverTime() {
            long serverTime = getAntiAddictionSp().getLong(SERVER_TIME_KEY, -1);
            if (serverTime <= 0) {
                serverTime = System.currentTimeMillis() / 1000;
            }
            return serverTime;
        }

        /**
         * Returns zero when today's device marker is set; a missing value (-1) also yields 0.
         */
        public static int remainTime() {
            int remainTime = getAntiAddictionSp().getInt(REMAIN_TIME_KEY, -1);
            if (hasTriggered()) {
                LogUtils.log("hasTriggerAnti remainTime set 0");
                return 0;
            } else {
                return remainTime < 0 ? 0 : remainTime;
            }

        }

        public static void triggerAnti() {
            AntiAddictionInfo info = info();
            getAntiAddictionSp().removeStartingWith(info.id + "_");
            update(info);
            String key = getAntiAddictionSp().getString(ID_KEY, "") + "_" + DateUtils.formatDate(serverTime() * 1000);
            getAntiAddictionSp().put(key, true);
        }

        private static boolean hasTriggered() {
            String key = getAntiAddictionSp().getString(ID_KEY, "") + "_" + DateUtils.formatDate(serverTime() * 1000);
            return getAntiAddictionSp().getBoolean(key, false);
        }

        public static boolean isHoliday() {
            return getAntiAddictionSp().getBoolean(HOLIDAY_KEY, false);
        }

        public static AntiAddictionInfo info() {
            AntiAddictionInfo info = new AntiAddictionInfo();
            SPUtils sp = getAntiAddictionSp();
            info.id = sp.getString(ID_KEY, info.id);
            info.remainingTime = sp.getInt(REMAIN_TIME_KEY, info.remainingTime);
            info.isHoliday = sp.getBoolean(HOLIDAY_KEY, info.isHoliday);
            info.isInMinorLimit = sp.getBoolean(MINOR_LIMIT_KEY, info.isInMinorLimit);
            info.serverTime = sp.getLong(SERVER_TIME_KEY, info.serverTime);
            return info;
        }


    }
}
