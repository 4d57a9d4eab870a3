/*
 * Stores a float view's window position, saved before each edge hide.
 */
package com.ss.union.game.sdk.common.ui.floatview;

public interface IFloatViewState {

    int getX();

    int getY();

    void saveX(int x);

    void saveY(int y);
}
