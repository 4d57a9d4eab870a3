/*
 * Stand-in for the adnet network library's request callback; each method is called on the main thread.
 */
package com.bytedance.sdk.adnet.game.http.cb;

import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

public abstract class NetCallback {
    public void onNetStart(NetBuilder builder) {
    }

    public void onNetEnd(NetBuilder builder) {
    }

    public void onNetError(NetBuilder builder, NetResponse response) {
    }

    public void onNetSuccess(NetBuilder builder, NetResponse response) {
    }

    /** progress is 0..1 (or -1 when the length is unknown), then the bytes so far and the total. */
    public void onNetProgress(NetBuilder builder, float progress, float current, float total) {
    }
}
