/*
 * Stand-in for the adnet network library's GET request builder (OkHttp underneath).
 */
package com.bytedance.sdk.adnet.game.http.req;

import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

import okhttp3.Request;

public class OkGetBuilder extends NetBuilder<OkGetBuilder> {
    @Override
    protected Request.Builder method(Request.Builder builder) {
        return builder.get();
    }
}
