/*
 * Decides once, when NetLogHolder is first loaded, whether verbose network logging is on for the
 * "V_GAME_NET" tag.
 */
package com.ss.union.game.sdk.common.net;

import android.util.Log;

class NetLog {

    static class NetLogHolder {
        static boolean enabled;

        static {
            try {
                enabled = Log.isLoggable("V_GAME_NET", Log.VERBOSE);
            } catch (Throwable ignored) {
                enabled = false;
            }
        }

    }

    NetLog() {
    }
}
