/*
 * Stand-in for the adnet network library's TRACE request builder (OkHttp underneath).
 */
package com.bytedance.sdk.adnet.game.http.req;

import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

import okhttp3.Request;

public class OkTraceBuilder extends NetBuilder<OkTraceBuilder> {
    @Override
    protected Request.Builder method(Request.Builder builder) {
        return builder.method("TRACE", null);
    }
}
