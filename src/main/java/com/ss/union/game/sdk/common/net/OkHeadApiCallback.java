/*
 * Bridges the network library's callback events for an OkHeadBuilder request to the SDK's
 * ICoreNetCallback, and reports each event against the request head held by OkHeadRequestAdapter
 * instead of the library builder. Every library callback casts the builder to OkHeadBuilder and
 * hands off to a matching notify method. That method first runs the base NetCallback behaviour and
 * then forwards the event. Start, end and progress go straight to the caller's callback when one
 * is set. Success and error go to the shared CoreNetAdapter's handleSuccess and handleError, which
 * also receive the callback.
 */
package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkHeadBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;

import org.json.JSONObject;

class OkHeadApiCallback extends NetCallback {
    /**
     * Supplies both the request head reported to the caller and the CoreNetAdapter that handles
     * success and error.
     */
    final OkHeadRequestAdapter requestAdapter;
    /**
     * May be null: start, end and progress are then skipped, but success and error still pass it
     * on unchanged.
     */
    final ICoreNetCallback netCallback;

    OkHeadApiCallback(OkHeadRequestAdapter requestAdapter, ICoreNetCallback netCallback) {
        this.requestAdapter = requestAdapter;
        this.netCallback = netCallback;
    }

    @Override
    public void onNetEnd(NetBuilder builder) {
        // The cast throws ClassCastException if this callback is attached to a builder of another
        // type; OkHeadRequestAdapter.api only registers it on an OkHeadBuilder.
        notifyNetEnd((OkHeadBuilder) builder);
    }

    @Override
    public void onNetError(NetBuilder builder, NetResponse response) {
        // The raw NetResponse is passed on unchecked as a response with a JSONObject body.
        notifyNetError((OkHeadBuilder) builder, response);
    }

    @Override
    public void onNetProgress(NetBuilder builder, float progress, float currentLength, float totalLength) {
        notifyNetProgress((OkHeadBuilder) builder, progress, currentLength, totalLength);
    }

    @Override
    public void onNetStart(NetBuilder builder) {
        notifyNetStart((OkHeadBuilder) builder);
    }

    @Override
    public void onNetSuccess(NetBuilder builder, NetResponse response) {
        notifyNetSuccess((OkHeadBuilder) builder, response);
    }

    public void notifyNetStart(OkHeadBuilder netBuilder) {
        // Each notify method runs the base class first, so its own handling of the event happens
        // before the caller hears of it.
        super.onNetStart(netBuilder);
        if (netCallback != null) {
            netCallback.onNetStart(requestAdapter.requestHead);
        }
    }

    public void notifyNetEnd(OkHeadBuilder netBuilder) {
        super.onNetEnd(netBuilder);
        if (netCallback != null) {
            netCallback.onNetEnd(requestAdapter.requestHead);
        }
    }

    public void notifyNetError(OkHeadBuilder netBuilder, NetResponse<JSONObject, OkHeadBuilder> netResponse) {
        super.onNetError(netBuilder, netResponse);
        // Unlike start, end and progress, this path has no null check; the callback goes to
        // handleError as is.
        requestAdapter.adapter.handleError(requestAdapter.requestHead, netResponse, netCallback);
    }

    public void notifyNetSuccess(OkHeadBuilder netBuilder, NetResponse<JSONObject, OkHeadBuilder> netResponse) {
        super.onNetSuccess(netBuilder, netResponse);
        // Success is not converted here; converting the JSON result and delivering it is left to
        // the adapter's handleSuccess.
        requestAdapter.adapter.handleSuccess(requestAdapter.requestHead, netResponse, netCallback);
    }

    public void notifyNetProgress(OkHeadBuilder netBuilder, float progress, float currentLength, float totalLength) {
        super.onNetProgress(netBuilder, progress, currentLength, totalLength);
        if (netCallback != null) {
            netCallback.onNetProgress(requestAdapter.requestHead, progress, currentLength, totalLength);
        }
    }

}
