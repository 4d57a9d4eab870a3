/*
 * Adapts an OkHeadBuilder from the network library to the SDK's ACoreRequestHead API, so callers
 * can configure and run a request without touching the library type. Each interface setter
 * forwards to a set or add method that writes straight into the builder and returns this for
 * chaining. Each getter reads the value back from the builder, so the builder is the only store of
 * request settings. Asynchronous calls wrap the caller's callback in a NetCallback that matches
 * the body type before handing it to the builder. Synchronous calls take the builder's result and
 * convert it through the shared CoreNetAdapter, tagged with this request head.
 */
package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.req.OkHeadBuilder;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestHead;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.response.CoreHttpResponse;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class OkHeadRequestAdapter extends ACoreRequestHead {
    /**
     * Shared converter and result handler, used here for synchronous results and by
     * OkHeadApiCallback for api results.
     */
    final CoreNetAdapter adapter;
    /**
     * Holds all request state; this class keeps no copy of url, tag, headers, params, flags or
     * timeouts.
     */
    final OkHeadBuilder builder;
    /**
     * Set to this in the constructor; it is the head reported to every callback and passed to
     * every conversion.
     */
    ACoreRequestHead requestHead;

    OkHeadRequestAdapter(CoreNetAdapter netAdapter, OkHeadBuilder builder) {
        requestHead = this;
        this.adapter = netAdapter;
        this.builder = builder;
    }

    @Override public ACoreRequestHead enableCommonHeader(boolean enable) {
        // The interface methods below delegate to the public set and add methods, so both naming
        // styles write the same builder setting.
        return setEnableCommonHeader(enable);
    }

    @Override public ACoreRequestHead enableCommonParam(boolean enable) {
        return setEnableCommonParam(enable);
    }

    @Override public ACoreRequestHead url(String url) {
        return setUrl(url);
    }

    @Override public ACoreRequestHead tag(Object tag) {
        return setTag(tag);
    }

    @Override public ACoreRequestHead header(String key, String value) {
        // Adds one header per call; whether a repeated key replaces an earlier value is decided by
        // the builder's header method.
        return addHeader(key, value);
    }

    @Override public ACoreRequestHead urlParam(String key, String value) {
        return addUrlParam(key, value);
    }

    @Override public ACoreRequestHead timeoutReadSecond(int readTimeout) {
        // The value goes to the builder unchanged as a count of seconds, with no range check here.
        return setReadTimeout(readTimeout);
    }

    @Override public ACoreRequestHead timeoutWriteSecond(int writeTimeout) {
        return setWriteTimeout(writeTimeout);
    }

    @Override public ACoreRequestHead timeoutConnSecond(int connTimeout) {
        return setConnTimeout(connTimeout);
    }

    @Override public ACoreRequestHead allowResponseNull(boolean allow) {
        return setAllowResponseNull(allow);
    }

    public ACoreRequestHead setUrl(String url) {
        builder.url(url);
        return this;
    }

    @Override public String url() {
        // Getters return whatever the builder holds, so a value set through either naming style
        // reads back here.
        return builder.url();
    }

    public ACoreRequestHead setTag(Object tag) {
        builder.tag(tag);
        return this;
    }

    @Override public Object tag() {
        return builder.tag();
    }

    public ACoreRequestHead addHeader(String key, String value) {
        builder.header(key, value);
        return this;
    }

    @Override public Map<String, String> headers() {
        return builder.headers();
    }

    public ACoreRequestHead addUrlParam(String key, String value) {
        builder.urlParam(key, value);
        return this;
    }

    @Override public Map<String, String> urlParam() {
        return builder.urlParam();
    }

    public ACoreRequestHead setReadTimeout(int second) {
        builder.timeoutReadSecond(second);
        return this;
    }

    public ACoreRequestHead setWriteTimeout(int second) {
        builder.timeoutWriteSecond(second);
        return this;
    }

    public ACoreRequestHead setConnTimeout(int second) {
        builder.timeoutConnSecond(second);
        return this;
    }

    public ACoreRequestHead setEnableCommonHeader(boolean enable) {
        builder.enableCommonHeader(enable);
        return this;
    }

    @Override public boolean isEnableCommonHeader() {
        return builder.enableCommonHeader();
    }

    public ACoreRequestHead setEnableCommonParam(boolean enable) {
        builder.enableCommonParam(enable);
        return this;
    }

    @Override public boolean isEnableCommonParam() {
        return builder.enableCommonParam();
    }

    public ACoreRequestHead setAllowResponseNull(boolean allow) {
        builder.allowResponseNull(allow);
        return this;
    }

    @Override public void response(ICoreNetCallback<CoreHttpResponse, ACoreRequestHead> callback) {
        // Each asynchronous method picks a wrapper for its body type, and the wrapper turns
        // library events into ICoreNetCallback events against this head.
        builder.response(new HeadResponseCallback(this, callback));
    }

    @Override public void string(ICoreNetCallback<String, ACoreRequestHead> callback) {
        builder.string(new StringCallback(this, callback));
    }

    @Override public void json(ICoreNetCallback<JSONObject, ACoreRequestHead> callback) {
        builder.json(new JsonCallback(this, callback));
    }

    @Override public void jsonArray(ICoreNetCallback<JSONArray, ACoreRequestHead> callback) {
        builder.jsonArray(new JsonArrayCallback(this, callback));
    }

    @Override public void api(ICoreNetCallback<JSONObject, ACoreRequestHead> callback) {
        // Uses the same JSON request path as json, but with OkHeadApiCallback, which sends success
        // and error through the adapter's handleSuccess and handleError.
        builder.json(new OkHeadApiCallback(this, callback));
    }

    @Override public CoreNetResponse<CoreHttpResponse, ACoreRequestHead> response() {
        // Takes the builder's result directly, with no callback, and wraps it with
        // convertHttpResponse, the conversion kept for whole HTTP responses.
        return adapter.convertHttpResponse(requestHead, builder.response());
    }

    @Override public CoreNetResponse<String, ACoreRequestHead> string() {
        // string, json and jsonArray share the generic convertResponse; only the body type
        // differs.
        return adapter.convertResponse(requestHead, builder.string());
    }

    @Override public CoreNetResponse<JSONObject, ACoreRequestHead> json() {
        return adapter.convertResponse(requestHead, builder.json());
    }

    @Override public CoreNetResponse<JSONArray, ACoreRequestHead> jsonArray() {
        return adapter.convertResponse(requestHead, builder.jsonArray());
    }
}
