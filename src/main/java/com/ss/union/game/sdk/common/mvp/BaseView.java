/*
 * Calls a presenter makes to show loading state and short messages.
 */
package com.ss.union.game.sdk.common.mvp;

public interface BaseView {

    void showLoading();

    void hideLoading();

    void toast(String msg);
}
