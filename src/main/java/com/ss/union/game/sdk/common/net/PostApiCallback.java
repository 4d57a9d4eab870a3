/*
 * Turns the library's events for a POST request with a JSON object body into calls on an
 * ICoreNetCallback. Each library hook casts the builder to OkPostBuilder and calls a notify
 * method. That method runs the base NetCallback step and then reports with the owning
 * PostRequestAdapter's self instead of the builder. Success and error bypass convertResponse; the
 * raw response and the callback go to the CoreNetAdapter's handleSuccess or handleError.
 */
package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkPostBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;

import org.json.JSONObject;

class PostApiCallback extends NetCallback {
    /**
     * The owning POST request supplies the self reference given to the caller and the adapter that
     * judges results.
     */
    final PostRequestAdapter parent;
    final ICoreNetCallback callback;

    PostApiCallback(PostRequestAdapter postRequestAdapter, ICoreNetCallback callback) {
        this.parent = postRequestAdapter;
        this.callback = callback;
    }

    public void notifyStart(OkPostBuilder okPostBuilder) {
        // The call is qualified with super because an unqualified onNetStart would dispatch to
        // this class's override and recurse.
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

    public void notifyError(OkPostBuilder okPostBuilder, NetResponse<JSONObject, OkPostBuilder> netResponse) {
        super.onNetError(okPostBuilder, netResponse);
        // Error and success do not check the callback for null here; the callback is passed on to
        // handleError as it is.
        this.parent.adapter.handleError(this.parent.self, netResponse, this.callback);
    }

    public void notifySuccess(OkPostBuilder okPostBuilder, NetResponse<JSONObject, OkPostBuilder> netResponse) {
        super.onNetSuccess(okPostBuilder, netResponse);
        // All interpretation of a successful API response happens in handleSuccess, which receives
        // the unconverted NetResponse.
        this.parent.adapter.handleSuccess(this.parent.self, netResponse, this.callback);
    }

    public void notifyProgress(OkPostBuilder okPostBuilder, float progress, float current, float total) {
        super.onNetProgress(okPostBuilder, progress, current, total);
        if (this.callback != null) {
            this.callback.onNetProgress(this.parent.self, progress, current, total);
        }
    }

    /**
     * The cast throws ClassCastException if a builder other than OkPostBuilder arrives.
     */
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

    @Override
    public void onNetProgress(NetBuilder builder, float progress, float current, float total) {
        notifyProgress((OkPostBuilder) builder, progress, current, total);
    }
}
