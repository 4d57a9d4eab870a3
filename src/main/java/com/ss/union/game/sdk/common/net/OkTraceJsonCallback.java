/*
 * Relays library events for an OkTraceBuilder request that returns a JSON object to the SDK's
 * ICoreNetCallback, and reports them against the wrapper's self head. Each library callback casts
 * the builder to OkTraceBuilder and hands off to a notify method. That method runs the base
 * NetCallback logic first and then forwards only if a callback was supplied. Success and error
 * results are wrapped directly with the adapter's convertResponse, not routed through
 * handleSuccess or handleError as OkTraceApiCallback does, even though both use JSONObject bodies.
 */
package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkTraceBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;

import org.json.JSONObject;

class OkTraceJsonCallback extends NetCallback {
    /**
     * Provides self, the head reported in every event, and adapter, which wraps results.
     */
    final RequestTraceWrapper requestAdapter;
    /**
     * Raw type, so no generic check links the converted response to the callback's declared type;
     * a null value silences every event.
     */
    final ICoreNetCallback netCallback;

    OkTraceJsonCallback(RequestTraceWrapper requestAdapter, ICoreNetCallback netCallback) {
        this.requestAdapter = requestAdapter;
        this.netCallback = netCallback;
    }

    @Override
    public void onNetEnd(NetBuilder builder) {
        // The cast throws ClassCastException if this callback is used with a builder of another
        // type.
        notifyNetEnd((OkTraceBuilder) builder);
    }

    @Override
    public void onNetError(NetBuilder builder, NetResponse response) {
        // The raw response is passed on unchecked as one with a JSONObject body.
        notifyNetError((OkTraceBuilder) builder, response);
    }

    @Override
    public void onNetProgress(NetBuilder builder, float progress, float currentLength, float totalLength) {
        notifyNetProgress((OkTraceBuilder) builder, progress, currentLength, totalLength);
    }

    @Override
    public void onNetStart(NetBuilder builder) {
        notifyNetStart((OkTraceBuilder) builder);
    }

    @Override
    public void onNetSuccess(NetBuilder builder, NetResponse response) {
        notifyNetSuccess((OkTraceBuilder) builder, response);
    }

    public void notifyNetStart(OkTraceBuilder netBuilder) {
        // Base handling runs first, so the library's own bookkeeping for the event is done before
        // the caller hears of it.
        super.onNetStart(netBuilder);
        if (netCallback != null) {
            netCallback.onNetStart(requestAdapter.self);
        }
    }

    public void notifyNetEnd(OkTraceBuilder netBuilder) {
        super.onNetEnd(netBuilder);
        if (netCallback != null) {
            netCallback.onNetEnd(requestAdapter.self);
        }
    }

    public void notifyNetError(OkTraceBuilder netBuilder, NetResponse<JSONObject, OkTraceBuilder> netResponse) {
        super.onNetError(netBuilder, netResponse);
        if (netCallback != null) {
            // Errors are converted exactly like successes, so the caller gets the same wrapped
            // response form on both paths.
            netCallback.onNetError(requestAdapter.self, requestAdapter.adapter.convertResponse(requestAdapter.self, netResponse));
        }
    }

    public void notifyNetSuccess(OkTraceBuilder netBuilder, NetResponse<JSONObject, OkTraceBuilder> netResponse) {
        super.onNetSuccess(netBuilder, netResponse);
        if (netCallback != null) {
            // The response is only converted when a callback exists, so with no callback a success
            // costs nothing beyond the base handling.
            netCallback.onNetSuccess(requestAdapter.self, requestAdapter.adapter.convertResponse(requestAdapter.self, netResponse));
        }
    }

    public void notifyNetProgress(OkTraceBuilder netBuilder, float progress, float currentLength, float totalLength) {
        super.onNetProgress(netBuilder, progress, currentLength, totalLength);
        if (netCallback != null) {
            netCallback.onNetProgress(requestAdapter.self, progress, currentLength, totalLength);
        }
    }
}
