/*
 * Callback that receives the A/B config JSON and whether it changed.
 */
package com.ss.union.game.sdk.core.applog;

/**
 * 获取到A/B实验配置时回调，abConfig为配置的json字符串
 */
public interface AppLogAbConfigGetListener {
    void onRemoteAbConfigGet(boolean changed, String abConfig);
}
