/*
 * Stand-in for the adnet network library's response: the payload, the HTTP status, headers and
 * body text, or the error that stopped the request.
 */
package com.bytedance.sdk.adnet.game.http.cb;

import java.util.Map;

public class NetResponse<T, B> {
    public T data;
    public int code;
    public String message;
    public String body;
    public Throwable error;
    public Map<String, String> headers;

    public boolean isSuccessful() {
        return error == null && code >= 200 && code < 300;
    }
}
