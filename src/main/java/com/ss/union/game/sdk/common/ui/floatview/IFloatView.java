/*
 * Lifecycle callbacks a float view receives from its host activity.
 */
package com.ss.union.game.sdk.common.ui.floatview;

public interface IFloatView {

    void onResumed();

    void onPaused();

    void onDestroyed();
}
