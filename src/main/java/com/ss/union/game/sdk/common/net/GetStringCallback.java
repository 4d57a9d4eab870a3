package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkGetBuilder;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;

class GetStringCallback extends NetCallback {
    final GetRequestAdapter parent;
    final ICoreNetCallback callback;

    GetStringCallback(GetRequestAdapter getRequestAdapter, ICoreNetCallback iCoreNetCallback) {
        this.parent = getRequestAdapter;
        this.callback = iCoreNetCallback;
    }

    public void notifyStart(OkGetBuilder okGetBuilder) {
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
            this.callback.onNetError(this.parent.self, this.parent.adapter.convertResponse(this.parent.self, netResponse));
        }
    }

    public void notifySuccess(OkGetBuilder okGetBuilder, NetResponse<String, OkGetBuilder> netResponse) {
        super.onNetSuccess(okGetBuilder, netResponse);
        if (this.callback != null) {
            this.callback.onNetSuccess(this.parent.self, this.parent.adapter.convertResponse(this.parent.self, netResponse));
        }
    }

    public void notifyProgress(OkGetBuilder okGetBuilder, float f6, float f7, float f8) {
        super.onNetProgress(okGetBuilder, f6, f7, f8);
        if (this.callback != null) {
            this.callback.onNetProgress(this.parent.self, f6, f7, f8);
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

    @Override
    public void onNetError(NetBuilder builder, NetResponse netResponse) {
        notifyError((OkGetBuilder) builder, netResponse);
    }

    @Override
    public void onNetSuccess(NetBuilder builder, NetResponse netResponse) {
        notifySuccess((OkGetBuilder) builder, netResponse);
    }

    @Override
    public void onNetProgress(NetBuilder builder, float f6, float f7, float f8) {
        notifyProgress((OkGetBuilder) builder, f6, f7, f8);
    }
}
