/*
 * Holds the single GameSDKOption that the SDK reads its server switches from, behind static
 * getters grouped by topic. It starts as a freshly built GameSDKOption, so until updateGameOption
 * is called the getters return that object's defaults. For example,
 * Device.isRealNameWindowCanClose() returns true.
 */
package com.ss.union.game.sdk.core.base.init.config;

import com.ss.union.game.sdk.core.base.init.bean.GameSDKOption;

/**
 * 启动时从服务端获取的sdk配置；配置到达前为默认值
 */
public class GameOptionConfig {

    public static class GameOption {
        /**
         * volatile, so a swap made on one thread is seen by getters on another. This class only
         * replaces the object whole and never edits it.
         */
        private static volatile GameSDKOption option = new GameSDKOption();

        public static void updateGameOption(GameSDKOption gameSDKOption) {
            // A null option is ignored and the previous one stays.
            if (gameSDKOption != null) {
                option = gameSDKOption;
                // Copied straight from the new option, so it becomes null when the response had no
                // app_upgrade. It is also null until the first update.
                AppUpgrade.mAppUpgradeConfig = gameSDKOption.appUpgradeOption;
            }
        }

        public static class AppUpgrade {
            public static GameSDKOption.AppUpgradeOption mAppUpgradeConfig;
        }

        public static class Other {
            public static boolean crashShouldPanic() {
                return option.crashShouldPanic;
            }
        }

        public static class AntiAddiction {
            public static class Device {
                public static boolean isShowRealNameWindowAuto() {
                    return option.deviceShowRealNameWindowAuto;
                }

                public static boolean isRealNameWindowCanClose() {
                    return option.deviceRealNameWindowCanClose;
                }
            }

            public static class Account {
                public static boolean isRealNameWindowCanClose() {
                    return option.accountRealNameWindowCanClose;
                }
            }
        }
    }
}
