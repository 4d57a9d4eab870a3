/*
 * Relays the events of a POST request that asks for the raw OkHttp Response to an
 * ICoreNetCallback. The library hooks cast the builder to OkPostBuilder and delegate to notify
 * methods. Each of these runs the base NetCallback step first and then, if a callback is present,
 * reports with the owning PostRequestAdapter's self. Results are converted with
 * convertHttpResponse.
 */
package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkPostBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import okhttp3.Response;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;

/**
 * There is no onNetProgress override here, so progress events end in NetCallback and the caller's
 * callback never receives them.
 */
class PostResponseCallback extends NetCallback {
    final PostRequestAdapter parent;
    /**
     * This may be null; every notify method checks for it before forwarding.
     */
    final ICoreNetCallback callback;

    PostResponseCallback(PostRequestAdapter postRequestAdapter, ICoreNetCallback callback) {
        this.parent = postRequestAdapter;
        this.callback = callback;
    }

    public void notifyStart(OkPostBuilder okPostBuilder) {
        // This super call is what prevents re-entering the onNetStart override below.
        super.onNetStart(okPostBuilder);
        if (this.callback != null) {
            this.callback.onNetStart(this.parent.self);
        }
    }

    public void notifyEnd(OkPostBuilder okPostBuilder) {
        super.onNetEnd(okPostBuilder);
        if (this.callback != null) {
            this.callback.onNetEnd(this.parent.self);
        }
    }

    public void notifyError(OkPostBuilder okPostBuilder, NetResponse<Response, OkPostBuilder> netResponse) {
        super.onNetError(okPostBuilder, netResponse);
        if (this.callback != null) {
            // The payload is an okhttp3.Response, which is why convertHttpResponse is used and not
            // convertResponse.
            this.callback.onNetError(this.parent.self, this.parent.adapter.convertHttpResponse(this.parent.self, netResponse));
        }
    }

    public void notifySuccess(OkPostBuilder okPostBuilder, NetResponse<Response, OkPostBuilder> netResponse) {
        super.onNetSuccess(okPostBuilder, netResponse);
        if (this.callback != null) {
            this.callback.onNetSuccess(this.parent.self, this.parent.adapter.convertHttpResponse(this.parent.self, netResponse));
        }
    }

    @Override
    public void onNetStart(NetBuilder builder) {
        notifyStart((OkPostBuilder) builder);
    }

    @Override
    public void onNetEnd(NetBuilder builder) {
        notifyEnd((OkPostBuilder) builder);
    }

    @Override
    public void onNetError(NetBuilder builder, NetResponse netResponse) {
        notifyError((OkPostBuilder) builder, netResponse);
    }

    @Override
    public void onNetSuccess(NetBuilder builder, NetResponse netResponse) {
        notifySuccess((OkPostBuilder) builder, netResponse);
    }
}
