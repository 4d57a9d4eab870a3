/*
 * Holds the attached view and forwards loading and toast calls to it, doing nothing while no view
 * is attached, so calls made after detach are dropped.
 */
package com.ss.union.game.sdk.common.mvp;

public abstract class BasePresenter<T extends BaseView> implements IPresenter<T> {

    protected T mView;

    @Override
    public void attach(T view) {
        mView = view;
    }

    @Override
    public void detach() {
        mView = null;
    }

    protected void showLoading() {
        // Read the field once so the null check and the call use the same reference.
        T view = mView;
        if (view != null) {
            view.showLoading();
        }
    }

    protected void hideLoading() {
        T view = mView;
        if (view != null) {
            view.hideLoading();
        }
    }

    protected void toast(String msg) {
        T view = mView;
        if (view != null) {
            view.toast(msg);
        }
    }
}
