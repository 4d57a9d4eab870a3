/*
 * Loads the SDK's build-time settings from app resources into static fields and exposes them
 * through static getters grouped by area: app, login, a float-ball switch and pay. init() must run
 * before any getter is trusted, because until then every getter returns its field's initializer.
 * Each parse() reads a named resource and passes the field's current value as the fallback
 * argument, so a second init() call starts from whatever the first one loaded. AppConfig is parsed
 * first, and other classes such as LGUris read its debug flag to choose a server domain.
 */
package com.ss.union.game.sdk.core.base.config;

import android.util.Log;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

public class ConfigManager {

    /**
     * Synchronized so two threads calling init at once do not interleave the parse steps; the
     * parse methods are private, so this is the only way to load or refresh the values.
     */
    public static synchronized void init() {
        AppConfig.parse();
        LoginConfig.parse();
        DanJuanConfig.parse();
        PayConfig.parse();
    }

    public static final class DanJuanConfig {
        /**
         * Stays false unless init reads the lg_dan_juan_float_ball_switch resource.
         */
        private static boolean mDanJuanFloatBallSwitch = false;

        private static void parse() {
            mDanJuanFloatBallSwitch = ResourceUtils.getBoolean("lg_dan_juan_float_ball_switch", mDanJuanFloatBallSwitch);
        }

        public static boolean isOpenFloatBall() {
            return mDanJuanFloatBallSwitch;
        }
    }


    public static final class PayConfig {

        /**
         * Empty until parse reads lg_pay_key, so callers get an empty string rather than null
         * before init.
         */
        private static String payKey = "";

        private static void parse() {
            payKey = ResourceUtils.getString("lg_pay_key", payKey);
        }

        public static String getPayKey() {
            return payKey;
        }
    }

    /**
     * 登录相关配置文件
     */
    public static final class LoginConfig {
        /**
         * The only accepted values of lg_account_login_mode; parse maps anything else to
         * NO_USE_LOGIN.
         */
        private interface LoginMode {
            int NO_USE_LOGIN = -1;
            int LOGIN_SILENT = 1;
            int LOGIN_NORMAL = 2;
        }

        private static int mLoginMode = LoginMode.NO_USE_LOGIN;

        private static boolean mSilentLoginFailShowToastSwitch = true;

        private static boolean mNickNameSystemSwitch = true;

        private static boolean mAllowGuestLoginSwitch = true;
        private static boolean mCanShowGuestLoginButton = true;

        private static String mOneKeyCMAppID = "";
        private static String mOneKeyCMAppKey = "";

        private static String mOneKeyCUAppID = "";
        private static String mOneKeyCUAppKey = "";

        private static String mOneKeyCTAppID = "";
        private static String mOneKeyCTAppKey = "";

        private static void parse() {
            // The fallback here is always NO_USE_LOGIN rather than the current field, and the
            // check below normalizes out-of-range values: a resource value of 3 or 0 leaves
            // mLoginMode at -1, so exactly one of isNoUserLogin, isSilentLogin and isDialogLogin
            // is true.
            mLoginMode = ResourceUtils.getInteger("lg_account_login_mode", LoginMode.NO_USE_LOGIN);
            if (mLoginMode != LoginMode.NO_USE_LOGIN && mLoginMode != LoginMode.LOGIN_SILENT
                && mLoginMode != LoginMode.LOGIN_NORMAL) {
                mLoginMode = LoginMode.NO_USE_LOGIN;
            }
            mSilentLoginFailShowToastSwitch = ResourceUtils.getBoolean("lg_account_silent_login_fail_show_toast_switch",
                mSilentLoginFailShowToastSwitch);
            mNickNameSystemSwitch = ResourceUtils.getBoolean("lg_account_nick_name_system_switch",
                mNickNameSystemSwitch);
            mAllowGuestLoginSwitch = ResourceUtils.getBoolean("lg_account_guest_login_switch", mAllowGuestLoginSwitch);
            mCanShowGuestLoginButton = ResourceUtils.getBoolean("lg_account_can_show_guest_login_button", mCanShowGuestLoginButton);
            // The one-key credentials come as ID/key pairs for the suffixes cm, cu and ct; each
            // string is read on its own, so resources can fill one half of a pair and leave the
            // other empty.
            mOneKeyCMAppID = ResourceUtils.getString("lg_account_one_key_app_id_cm", mOneKeyCMAppID);
            mOneKeyCMAppKey = ResourceUtils.getString("lg_account_one_key_app_key_cm", mOneKeyCMAppKey);
            mOneKeyCUAppID = ResourceUtils.getString("lg_account_one_key_app_id_cu", mOneKeyCUAppID);
            mOneKeyCUAppKey = ResourceUtils.getString("lg_account_one_key_app_key_cu", mOneKeyCUAppKey);
            mOneKeyCTAppID = ResourceUtils.getString("lg_account_one_key_app_id_ct", mOneKeyCTAppID);
            mOneKeyCTAppKey = ResourceUtils.getString("lg_account_one_key_app_key_ct", mOneKeyCTAppKey);
        }

        public static boolean isNoUserLogin() {
            return mLoginMode == LoginMode.NO_USE_LOGIN;
        }

        public static boolean isSilentLogin() {
            return mLoginMode == LoginMode.LOGIN_SILENT;
        }

        public static boolean isDialogLogin() {
            return mLoginMode == LoginMode.LOGIN_NORMAL;
        }

        /**
         * Returns the normalized value, which is always -1, 1 or 2, before and after parse.
         */
        public static int loginMode() {
            return mLoginMode;
        }

        public static boolean canShowToastWhenSilentLoginFail() {
            return mSilentLoginFailShowToastSwitch;
        }

        public static boolean isUseNickNameSystem() {
            return mNickNameSystemSwitch;
        }

        public static boolean isAllowGuestLoginSwitch() {
            return mAllowGuestLoginSwitch;
        }

        public static boolean canShowGuestLoginButton(){
            return mCanShowGuestLoginButton;
        }

        public static String oneKeyCMAppID() {
            return mOneKeyCMAppID;
        }

        public static String getOneKeyCMAppKey() {
            return mOneKeyCMAppKey;
        }

        public static String oneKeyCUAppID() {
            return mOneKeyCUAppID;
        }

        public static String getOneKeyCUAppKey() {
            return mOneKeyCUAppKey;
        }

        public static String oneKeyCTAppID() {
            return mOneKeyCTAppID;
        }

        public static String getOneKeyCTAppKey() {
            return mOneKeyCTAppKey;
        }
    }

    /**
     * application config
     */
    public static final class AppConfig {

        private static String mChannel = "";
        private static String mAppName = "";
        private static String mAppCompanyName = "";
        private static String mAppCompanyRegisterAddress = "";
        private static String mAppPrivacyUpdateTime = "";
        private static String mAppPrivacyValidTime = "";
        private static boolean mIsOhayooProduct = false;
        private static boolean mIsDebug = false;
        private static String mAppLogSchema = "";
        private static int mAgeTipsType = -1;
        private static boolean mIsOpenEnvCheck = false;
        private static boolean mIsOpenAdFunction = true;
        /**
         * Defaults to LogUtils.COMMON_TAG, which is passed as the fallback when reading
         * lg_logger_prefix.
         */
        private static String mLoggerPrefix = LogUtils.COMMON_TAG;

        private static boolean mIsGamePlatformSdk = false;

        private static void parse() {
            mChannel = ResourceUtils.getString("lg_app_channel", mChannel);
            mAppName = ResourceUtils.getString("lg_app_name", mAppName);
            mAppCompanyName = ResourceUtils.getString("lg_app_company_name", mAppCompanyName);
            mAppCompanyRegisterAddress = ResourceUtils.getString("lg_app_company_register_address", mAppCompanyRegisterAddress);
            mAppPrivacyUpdateTime = ResourceUtils.getString("lg_privacy_time_update", mAppPrivacyUpdateTime);
            mAppPrivacyValidTime = ResourceUtils.getString("lg_privacy_time_valid", mAppPrivacyValidTime);
            mIsOhayooProduct = ResourceUtils.getBoolean("lg_app_is_ohayoo_product", mIsOhayooProduct);
            // Must be read before the environment-check switch below, which uses mIsDebug as its
            // fallback; moving this line after it would make env checks default to the initializer
            // false instead.
            mIsDebug = ResourceUtils.getBoolean("lg_debug_switch", mIsDebug);
            mAppLogSchema = ResourceUtils.getString("lg_applog_scheme", mAppLogSchema);
            mAgeTipsType = ResourceUtils.getInteger("lg_age_tips_type", mAgeTipsType);
            mIsOpenAdFunction = ResourceUtils.getBoolean("lg_ad_function_switch", mIsOpenAdFunction);
            // Env checks follow the debug switch unless lg_env_check_switch says otherwise, and if
            // still off they can be turned on at runtime by raising the log level of the V_GAME
            // tag to VERBOSE, which Android allows through a log.tag system property.
            mIsOpenEnvCheck = ResourceUtils.getBoolean("lg_env_check_switch", mIsDebug);
            if (!mIsOpenEnvCheck) {
                mIsOpenEnvCheck = Log.isLoggable("V_GAME", Log.VERBOSE);
            }
            mLoggerPrefix = ResourceUtils.getString("lg_logger_prefix", mLoggerPrefix);
            mIsGamePlatformSdk = ResourceUtils.getBoolean("lg_is_game_platform_sdk",mIsGamePlatformSdk);
        }

        public static boolean appIsOhayooProduct() {
            return mIsOhayooProduct;
        }

        public static String appName() {
            return mAppName;
        }

        public static String appChannel() {
            return mChannel;
        }

        public static String appCompanyName() {
            return mAppCompanyName;
        }

        public static String appCompanyRegisterAddress() {
            return mAppCompanyRegisterAddress;
        }

        public static String appPrivacyUpdateTime() {
            return mAppPrivacyUpdateTime;
        }

        public static String appPrivacyValidTime() {
            return mAppPrivacyValidTime;
        }

        /**
         * Also read by LGUris to pick the sandbox domain while no server environment is set.
         */
        public static boolean isDebug() {
            return mIsDebug;
        }

        public static String appLogSchema() {
            return mAppLogSchema;
        }

        public static int ageTipsType() {
            return mAgeTipsType;
        }

        public static boolean isOpenEnvCheck() {
            return mIsOpenEnvCheck;
        }

        public static boolean isOpenAdFunction() {
            return mIsOpenAdFunction;
        }

        public static String loggerPrefix() {
            return mLoggerPrefix;
        }

        public static boolean isGamePlatformSdk() {
            return mIsGamePlatformSdk;
        }
    }
}
