/*
 * Receives log output as a tag, a printed message and extra text.
 */
package com.ss.union.game.sdk.common.callback;

public interface ILogListener {

    void log(String tag, String printMsg, String otherMsg);
}
