/*
 * Stand-in for the adnet network library's HEAD request builder (OkHttp underneath).
 */
package com.bytedance.sdk.adnet.game.http.req;

import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

import okhttp3.Request;

public class OkHeadBuilder extends NetBuilder<OkHeadBuilder> {
    @Override
    protected Request.Builder method(Request.Builder builder) {
        return builder.head();
    }
}
