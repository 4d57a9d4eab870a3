/*
 * Callback that receives the device id and the install id as strings.
 */
package com.ss.union.game.sdk.core.applog;

/**
 * 设备id与安装id就绪或变化时回调
 */
public interface AppLogIdUpdateListener {
    void onIdChanged(String did, String iid);
}
