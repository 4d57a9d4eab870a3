package com.ss.union.game.sdk.core.realName;

import com.ss.union.game.sdk.core.realName.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

/**
 * 实名认证管理器，游戏通过 VGameCore.getRealNameManager() 获取
 */
public interface LGRealNameManager {

    /**
     * 查询当前设备的实名信息
     */
    void checkDeviceRealName(LGRealNameCallback callback);

    /**
     * 游戏主动展示实名弹窗；未登录时回调 RealNameConstants.CODE_NOT_LOGIN，已实名时回调 CODE_ALREADY_REAL_NAME
     */
    void showRealNameWindow(LGRealNameCallback callback);

    /**
     * 设置防沉迷全局回调
     */
    void setAntiAddictionGlobalCallback(LGAntiAddictionGlobalCallback callback);
}
