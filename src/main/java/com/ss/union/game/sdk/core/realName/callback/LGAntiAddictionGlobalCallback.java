/*
 * Listener the game registers for anti-addiction results, which are delivered on the main thread.
 */
package com.ss.union.game.sdk.core.realName.callback;

import com.ss.union.game.sdk.core.antiAddiction.bean.LGAntiAddictionGlobalResult;

/**
 * 防沉迷全局回调：防沉迷弹窗确认后通知游戏（主线程）
 */
public interface LGAntiAddictionGlobalCallback {

    void onTriggerAntiAddiction(LGAntiAddictionGlobalResult result);
}
