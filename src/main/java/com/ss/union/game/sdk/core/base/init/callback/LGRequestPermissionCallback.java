package com.ss.union.game.sdk.core.base.init.callback;

import java.util.List;

public interface LGRequestPermissionCallback {
    /**
     * @param permanentDeniedList denied, and the system will not ask again
     * @param deniedList          every permission not granted
     */
    void onRequestPermissionResult(List<String> permanentDeniedList, List<String> deniedList);
}
