/*
 * Relays the events of a GET request whose body is read as a String to an ICoreNetCallback. The
 * library's onNet* hooks cast the builder to OkGetBuilder and delegate to notify methods. Each
 * notify method runs the base NetCallback step first and then, if a callback is present, reports
 * with the owning GetRequestAdapter's self. Responses are converted with
 * CoreNetAdapter.convertResponse on both success and error, and progress is passed on unchanged.
 */
package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkGetBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;

class GetStringCallback extends NetCallback {
    /**
     * The owning request supplies the self passed to every event and the adapter that converts
     * responses.
     */
    final GetRequestAdapter parent;
    /**
     * This may be null, in which case only the base NetCallback steps run.
     */
    final ICoreNetCallback callback;

    GetStringCallback(GetRequestAdapter getRequestAdapter, ICoreNetCallback callback) {
        this.parent = getRequestAdapter;
        this.callback = callback;
    }

    public void notifyStart(OkGetBuilder okGetBuilder) {
        // Going through super here is what stops this method from looping back through the
        // onNetStart override.
        super.onNetStart(okGetBuilder);
        if (this.callback != null) {
            this.callback.onNetStart(this.parent.self);
        }
    }

    public void notifyEnd(OkGetBuilder okGetBuilder) {
        super.onNetEnd(okGetBuilder);
        if (this.callback != null) {
            this.callback.onNetEnd(this.parent.self);
        }
    }

    public void notifyError(OkGetBuilder okGetBuilder, NetResponse<String, OkGetBuilder> netResponse) {
        super.onNetError(okGetBuilder, netResponse);
        if (this.callback != null) {
            // The error payload is converted the same way as a success payload, so the caller
            // handles a single response type.
            this.callback.onNetError(this.parent.self, this.parent.adapter.convertResponse(this.parent.self, netResponse));
        }
    }

    public void notifySuccess(OkGetBuilder okGetBuilder, NetResponse<String, OkGetBuilder> netResponse) {
        super.onNetSuccess(okGetBuilder, netResponse);
        if (this.callback != null) {
            this.callback.onNetSuccess(this.parent.self, this.parent.adapter.convertResponse(this.parent.self, netResponse));
        }
    }

    public void notifyProgress(OkGetBuilder okGetBuilder, float progress, float current, float total) {
        // The three values are forwarded exactly as received; this class does not compute or check
        // any ratio between them.
        super.onNetProgress(okGetBuilder, progress, current, total);
        if (this.callback != null) {
            this.callback.onNetProgress(this.parent.self, progress, current, total);
        }
    }

    @Override
    public void onNetStart(NetBuilder builder) {
        notifyStart((OkGetBuilder) builder);
    }

    @Override
    public void onNetEnd(NetBuilder builder) {
        notifyEnd((OkGetBuilder) builder);
    }

    /**
     * The cast to OkGetBuilder throws if the library supplies any other builder type.
     */
    @Override
    public void onNetError(NetBuilder builder, NetResponse netResponse) {
        notifyError((OkGetBuilder) builder, netResponse);
    }

    @Override
    public void onNetSuccess(NetBuilder builder, NetResponse netResponse) {
        notifySuccess((OkGetBuilder) builder, netResponse);
    }

    @Override
    public void onNetProgress(NetBuilder builder, float progress, float current, float total) {
        notifyProgress((OkGetBuilder) builder, progress, current, total);
    }
}
