/*
 * Bridges library download events for a request whose body arrives as a File onto an
 * ICoreNetCallback. Each onNet* override casts the builder and calls the matching notify* method.
 * That method lets the base NetCallback handle the event first and then reports it, only when a
 * callback was supplied, with wrapper.self standing for the request. Success and error responses
 * are rebuilt by wrapper.adapter.convertResponse before delivery, so the client never receives the
 * library's NetResponse.
 */
package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkDownloadBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;

import java.io.File;

/**
 * Both fields are fixed at construction. If callback is null, every notify* method only runs the
 * base behaviour.
 */
class DownloadFileCallback extends NetCallback {
    final DownloadRequestWrapper wrapper;
    final ICoreNetCallback callback;

    DownloadFileCallback(DownloadRequestWrapper wrapper, ICoreNetCallback callback) {
        this.wrapper = wrapper;
        this.callback = callback;
    }

    @Override
    public void onNetEnd(NetBuilder request) {
        notifyEnd((OkDownloadBuilder) request);
    }

    @Override
    public void onNetError(NetBuilder request, NetResponse response) {
        notifyError((OkDownloadBuilder) request, response);
    }

    @Override
    public void onNetProgress(NetBuilder request, float progress, float current, float total) {
        notifyProgress((OkDownloadBuilder) request, progress, current, total);
    }

    @Override
    public void onNetStart(NetBuilder request) {
        notifyStart((OkDownloadBuilder) request);
    }

    @Override
    public void onNetSuccess(NetBuilder request, NetResponse response) {
        notifySuccess((OkDownloadBuilder) request, response);
    }

    public void notifyStart(OkDownloadBuilder request) {
        // The base handler runs before the client hears of the event, so the client sees it only
        // after NetCallback's own processing.
        super.onNetStart(request);
        if (callback != null) {
            callback.onNetStart(wrapper.self);
        }
    }

    public void notifyEnd(OkDownloadBuilder request) {
        super.onNetEnd(request);
        if (callback != null) {
            callback.onNetEnd(wrapper.self);
        }
    }

    public void notifyError(OkDownloadBuilder request, NetResponse<File, OkDownloadBuilder> response) {
        super.onNetError(request, response);
        if (callback != null) {
            // Conversion happens only inside the null check, so requests made without a callback
            // cost no adapter work.
            callback.onNetError(wrapper.self, wrapper.adapter.convertResponse(wrapper.self, response));
        }
    }

    public void notifySuccess(OkDownloadBuilder request, NetResponse<File, OkDownloadBuilder> response) {
        super.onNetSuccess(request, response);
        if (callback != null) {
            callback.onNetSuccess(wrapper.self, wrapper.adapter.convertResponse(wrapper.self, response));
        }
    }

    public void notifyProgress(OkDownloadBuilder request, float progress, float current, float total) {
        super.onNetProgress(request, progress, current, total);
        if (callback != null) {
            callback.onNetProgress(wrapper.self, progress, current, total);
        }
    }
}
