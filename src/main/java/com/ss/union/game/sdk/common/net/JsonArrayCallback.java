/*
 * Bridges network-library callback events for a request that expects a JSONArray body to an
 * ICoreNetCallback listener. Each library event, progress included, casts the incoming builder to
 * OkHeadBuilder and goes to a matching dispatch method. The dispatch method runs the base
 * NetCallback handling first and only then notifies the listener, if one was supplied. The
 * listener receives the request adapter's requestHead rather than the library builder, and success
 * or error results are turned into core responses by the adapter's convertResponse.
 */
package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkHeadBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;

import org.json.JSONArray;

/**
 * Both fields are fixed at construction. A null listener is allowed and turns every dispatch into
 * a base-class call only.
 */
class JsonArrayCallback extends NetCallback {
    final OkHeadRequestAdapter requestAdapter;
    final ICoreNetCallback listener;

    JsonArrayCallback(OkHeadRequestAdapter requestAdapter, ICoreNetCallback listener) {
        this.requestAdapter = requestAdapter;
        this.listener = listener;
    }


    @Override
    public void onNetStart(NetBuilder builder) {
        // The cast throws ClassCastException if the library reports this callback with a builder
        // that is not an OkHeadBuilder.
        dispatchStart((OkHeadBuilder) builder);
    }

    @Override
    public void onNetEnd(NetBuilder builder) {
        dispatchEnd((OkHeadBuilder) builder);
    }

    @Override
    public void onNetSuccess(NetBuilder builder, NetResponse result) {
        dispatchSuccess((OkHeadBuilder) builder, result);
    }

    @Override
    public void onNetError(NetBuilder builder, NetResponse result) {
        dispatchError((OkHeadBuilder) builder, result);
    }

    @Override
    public void onNetProgress(NetBuilder builder, float progress, float current, float total) {
        dispatchProgress((OkHeadBuilder) builder, progress, current, total);
    }

    public void dispatchStart(OkHeadBuilder builder) {
        super.onNetStart(builder);

        if (listener != null) {
            listener.onNetStart(requestAdapter.requestHead);
        }
    }

    public void dispatchEnd(OkHeadBuilder builder) {
        super.onNetEnd(builder);

        if (listener != null) {
            listener.onNetEnd(requestAdapter.requestHead);
        }
    }

    public void dispatchError(OkHeadBuilder builder, NetResponse<JSONArray, OkHeadBuilder> result) {
        super.onNetError(builder, result);
        if (listener != null) {
            listener.onNetError(requestAdapter.requestHead, requestAdapter.adapter.convertResponse(requestAdapter.requestHead, result));
        }
    }

    public void dispatchSuccess(OkHeadBuilder builder, NetResponse<JSONArray, OkHeadBuilder> result) {
        super.onNetSuccess(builder, result);

        if (listener != null) {
            listener.onNetSuccess(requestAdapter.requestHead, requestAdapter.adapter.convertResponse(requestAdapter.requestHead, result));
        }
    }

    /**
     * Progress values are forwarded unchanged, with no scaling or range check here.
     */
    public void dispatchProgress(OkHeadBuilder builder, float progress, float current, float total) {
        super.onNetProgress(builder, progress, current, total);
        if (listener != null) {
            listener.onNetProgress(requestAdapter.requestHead, progress, current, total);
        }
    }
}
