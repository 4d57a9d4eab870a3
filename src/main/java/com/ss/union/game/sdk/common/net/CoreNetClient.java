/*
 * Static facade over one shared ACoreNetClient, which is created as a CoreNetAdapter when the
 * class loads. Every method forwards straight to that instance, so state set through init,
 * commonHeader or commonParam lives in that one shared client for all callers of this class.
 */
package com.ss.union.game.sdk.common.net;

import android.content.Context;

import com.ss.union.game.sdk.common.net.http.base.in.ACoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestDownload;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestGet;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestHead;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestTrace;

import java.util.Map;

public class CoreNetClient {

    /**
     * Public and final, so code can use the adapter directly, but the reference can never be
     * replaced.
     */
    public static final ACoreNetClient netClient = new CoreNetAdapter();

    public static void init(Context context, String aid) {
        netClient.init(context, aid);
    }

    public static ACoreRequestGet get(String url) {
        return netClient.get(url);
    }

    public static ACoreRequestPost post(String url) {
        return netClient.post(url);
    }

    public static ACoreRequestHead head(String url) {
        return netClient.head(url);
    }

    public static ACoreRequestTrace trace(String url) {
        return netClient.trace(url);
    }

    public static ACoreRequestDownload download(String url) {
        return netClient.download(url);
    }

    public static void cancelAll() {
        netClient.cancelAll();
    }

    public static void cancel(String tag) {
        netClient.cancel(tag);
    }

    public static void commonHeader(String key, String value) {
        netClient.commonHeader(key, value);
    }

    /**
     * Returns the map the shared client exposes, with no copy or wrapping added here.
     */
    public static Map<String, String> commonHeaders() {
        return netClient.commonHeaders();
    }

    public static void commonParam(String key, String value) {
        netClient.commonParam(key, value);
    }

    public static Map<String, String> commonUrlParams() {
        return netClient.commonUrlParams();
    }
}
