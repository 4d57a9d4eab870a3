package com.ss.union.game.sdk.v.ad.callback;

/**
 * The game's listener for one ad request.
 */
public interface VAdCallback {
    /**
     * The ad was shown to its end (for a reward video: the reward is earned).
     */
    void onSuccess();

    /**
     * The ad was not shown or earned no reward: an ErrorCodes code, or the V app's result code.
     */
    void onFail(int code, String message);
}
