/*
 * Callback that NoScrollFrameLayout invokes when its configuration changes.
 */
package com.ss.union.game.sdk.common.ui.floatview;

import android.content.res.Configuration;

public interface IConfigurationChangedListener {
    /**
     * @param newConfig 新的配置
     */
    void onConfigurationChanged(Configuration newConfig);
}
