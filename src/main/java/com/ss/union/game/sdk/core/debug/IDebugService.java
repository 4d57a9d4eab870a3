package com.ss.union.game.sdk.core.debug;

/**
 * 调试服务，通过 VGameCore.getDebugService() 获取
 */
public interface IDebugService {

    /**
     * 展示SDK及各模块版本页面，SDK初始化成功后生效
     */
    void showSdkVersion();

    /**
     * 循环播放测试背景音乐
     */
    void playBackgroundMusic();

    /**
     * 停止测试背景音乐
     */
    void stopBackgroundMusic();

    /**
     * SDK版本号
     */
    String getSdkVersion();
}
