/*
 * Picks the log manager on each call: the recording singleton when the app config enables the
 * environment check, otherwise a do-nothing one. The two keep no shared entries.
 */
package com.ss.union.game.sdk.core.base.debug.behaviour_check.logger;

import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.logger.in.IBCLogManager;

public class LogManagerProvider {
   public static IBCLogManager get() {
        if (ConfigManager.AppConfig.isOpenEnvCheck()) {
            return LogManagerImpl.getInstance();
        } else {
            return NoOpLogManager.getInstance();
        }
    }
}
