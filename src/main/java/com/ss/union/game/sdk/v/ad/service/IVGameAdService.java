package com.ss.union.game.sdk.v.ad.service;

import com.ss.union.game.sdk.v.ad.callback.VAdCallback;

/**
 * Ads shown through the V app.
 */
public interface IVGameAdService {
    /**
     * Reward video.
     *
     * @param scene        a key of SceneNames
     * @param rewardName   name of the reward
     * @param rewardAmount amount of the reward
     */
    void showRewardVideoAd(int scene, String rewardName, int rewardAmount, VAdCallback callback);

    /**
     * Splash ad, once per launch.
     */
    void showSplashAd(VAdCallback callback);

    /**
     * Banner ad.
     *
     * @param position 0: bottom of the screen; 1: top
     */
    void showBannerAd(int position, VAdCallback callback);
}
