/*
 * Callback base whose hooks all default to no-ops, so a subclass overrides only the events it
 * needs; T is the response body type and R the request type passed back to every hook.
 */
package com.ss.union.game.sdk.common.net.http.base.in;

import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;

/**
 * 网络请求回调，均在主线程回调
 */
public abstract class ICoreNetCallback<T, R extends ICoreNetRequest> {

    public void onNetStart(R request) {
    }

    public void onNetEnd(R request) {
    }

    public void onNetProgress(R request, float progress, float current, float total) {
    }

    public void onNetError(R request, CoreNetResponse<T, R> response) {
    }

    public void onNetSuccess(R request, CoreNetResponse<T, R> response) {
    }
}
