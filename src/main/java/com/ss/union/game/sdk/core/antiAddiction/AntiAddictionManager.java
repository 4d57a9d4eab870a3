/*
 * Keeps one lazily created manager that owns a device anti-addiction strategy, and starts the
 * device checks only while the login config reports no user login.
 */
package com.ss.union.game.sdk.core.antiAddiction;

import com.ss.union.game.sdk.core.antiAddiction.device.DeviceAntiAddictionStrategy;
import com.ss.union.game.sdk.core.base.config.ConfigManager;

public class AntiAddictionManager {
    private static volatile AntiAddictionManager instance;
    private final DeviceAntiAddictionStrategy deviceStrategy;

    private AntiAddictionManager() {
        deviceStrategy = new DeviceAntiAddictionStrategy();
    }

    public static AntiAddictionManager getInstance() {
        // Double-checked locking on the volatile field builds the instance at most once, even when
        // the first calls arrive on several threads at once.
        if (instance == null) {
            synchronized (AntiAddictionManager.class) {
                if (instance == null) {
                    instance = new AntiAddictionManager();
                }
            }
        }
        return instance;
    }

    public void antiAddictionStart() {
        if (ConfigManager.LoginConfig.isNoUserLogin()) {
            deviceStrategy.antiAddictionStart();
        }
    }
}
