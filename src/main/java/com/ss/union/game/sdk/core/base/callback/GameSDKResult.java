package com.ss.union.game.sdk.core.base.callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the results the SDK hands the game: an error number and its message, looked up in the
 * map that subclasses fill.
 */
public class GameSDKResult {
    protected final Map<Integer, String> map = new HashMap<>();
    private int errno;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getErrmsg() {
        return map.get(errno);
    }
}
