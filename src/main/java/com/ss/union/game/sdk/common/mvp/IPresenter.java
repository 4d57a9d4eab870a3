/*
 * Presenter lifecycle, where attach binds a view and detach releases it.
 */
package com.ss.union.game.sdk.common.mvp;

public interface IPresenter<T extends BaseView> {

    void attach(T view);

    void detach();
}
