/*
 * Presents a library OkTraceBuilder through the SDK's ACoreRequestTrace API. Each configuration
 * call, whether through the interface name such as url(String) or the matching set* method, writes
 * straight into the builder and returns this for chaining. Each getter reads back from the
 * builder, so the wrapper holds no request settings of its own. The asynchronous methods wrap the
 * client callback in an OkTrace*Callback built around this wrapper before starting the builder.
 * The synchronous overloads run the builder call and convert its result through the adapter, with
 * self as the request, so the builder must be configured before either kind is called.
 */
package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.req.OkTraceBuilder;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestTrace;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.response.CoreHttpResponse;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class RequestTraceWrapper extends ACoreRequestTrace {
    /**
     * The adapter turns library responses into SDK responses for the synchronous methods.
     */
    final CoreNetAdapter adapter;
    final OkTraceBuilder builder;
    /**
     * This is this wrapper typed as the interface. It is passed to the adapter so that converted
     * responses point to the wrapper and not to the library builder.
     */
    ACoreRequestTrace self = this;

    RequestTraceWrapper(CoreNetAdapter adapter, OkTraceBuilder builder) {
        this.adapter = adapter;
        this.builder = builder;
    }

    /**
     * Each interface method delegates to its public set* method. Both forms reach the same
     * builder, so callers may mix them.
     */
    @Override
    public ACoreRequestTrace allowResponseNull(boolean allow) {
        return setAllowResponseNull(allow);
    }

    @Override
    public ACoreRequestTrace enableCommonHeader(boolean enable) {
        return setEnableCommonHeader(enable);
    }

    @Override
    public ACoreRequestTrace enableCommonParam(boolean enable) {
        return setEnableCommonParam(enable);
    }

    @Override
    public ACoreRequestTrace header(String key, String val) {
        return setHeader(key, val);
    }

    @Override
    public ACoreRequestTrace tag(Object tag) {
        return setTag(tag);
    }

    @Override
    public ACoreRequestTrace timeoutConnSecond(int sec) {
        return setTimeoutConnSecond(sec);
    }

    @Override
    public ACoreRequestTrace timeoutReadSecond(int sec) {
        return setTimeoutReadSecond(sec);
    }

    @Override
    public ACoreRequestTrace timeoutWriteSecond(int sec) {
        return setTimeoutWriteSecond(sec);
    }

    @Override
    public ACoreRequestTrace url(String url) {
        return setUrl(url);
    }

    @Override
    public ACoreRequestTrace urlParam(String key, String val) {
        return setUrlParam(key, val);
    }

    /**
     * Returns this rather than the builder, so chained calls stay on the SDK type.
     */
    public ACoreRequestTrace setUrl(String url) {
        builder.url(url);
        return this;
    }

    @Override
    public String url() {
        // Reads the value back from the builder, so it reflects any url set through either entry
        // point.
        return builder.url();
    }

    public ACoreRequestTrace setTag(Object tag) {
        builder.tag(tag);
        return this;
    }

    @Override
    public Object tag() {
        return builder.tag();
    }

    public ACoreRequestTrace setHeader(String key, String val) {
        builder.header(key, val);
        return this;
    }

    @Override
    public Map<String, String> headers() {
        return builder.headers();
    }

    public ACoreRequestTrace setUrlParam(String key, String val) {
        builder.urlParam(key, val);
        return this;
    }

    @Override
    public Map<String, String> urlParam() {
        return builder.urlParam();
    }

    public ACoreRequestTrace setTimeoutReadSecond(int sec) {
        builder.timeoutReadSecond(sec);
        return this;
    }

    public ACoreRequestTrace setTimeoutWriteSecond(int sec) {
        builder.timeoutWriteSecond(sec);
        return this;
    }

    public ACoreRequestTrace setTimeoutConnSecond(int sec) {
        builder.timeoutConnSecond(sec);
        return this;
    }

    public ACoreRequestTrace setEnableCommonHeader(boolean enable) {
        builder.enableCommonHeader(enable);
        return this;
    }

    @Override
    public boolean isEnableCommonHeader() {
        return builder.enableCommonHeader();
    }

    public ACoreRequestTrace setEnableCommonParam(boolean enable) {
        builder.enableCommonParam(enable);
        return this;
    }

    @Override
    public boolean isEnableCommonParam() {
        return builder.enableCommonParam();
    }

    public ACoreRequestTrace setAllowResponseNull(boolean allow) {
        builder.allowResponseNull(allow);
        return this;
    }

    @Override
    public void response(ICoreNetCallback<CoreHttpResponse, ACoreRequestTrace> callback) {
        // Starts the request on the builder. Results arrive through OkTraceResponseCallback, which
        // receives this wrapper and the client callback.
        builder.response(new OkTraceResponseCallback(this, callback));
    }

    @Override
    public void string(ICoreNetCallback<String, ACoreRequestTrace> callback) {
        builder.string(new OkTraceStringCallback(this, callback));
    }

    @Override
    public void json(ICoreNetCallback<JSONObject, ACoreRequestTrace> callback) {
        builder.json(new OkTraceJsonCallback(this, callback));
    }

    @Override
    public void jsonArray(ICoreNetCallback<JSONArray, ACoreRequestTrace> callback) {
        builder.jsonArray(new OkTraceJsonArrayCallback(this, callback));
    }

    @Override
    public void api(ICoreNetCallback<JSONObject, ACoreRequestTrace> callback) {
        // Sends the same JSON request as json(callback), but its events go through
        // OkTraceApiCallback instead of OkTraceJsonCallback. This class has no synchronous api()
        // counterpart.
        builder.json(new OkTraceApiCallback(this, callback));
    }

    @Override
    public CoreNetResponse<CoreHttpResponse, ACoreRequestTrace> response() {
        // Returns the result directly instead of through a callback. The library response from
        // builder.response() is rewrapped by convertHttpResponse as a CoreNetResponse whose
        // request is self.
        return adapter.convertHttpResponse(self, builder.response());
    }

    @Override
    public CoreNetResponse<String, ACoreRequestTrace> string() {
        // The string, json and jsonArray results all go through convertResponse. Only response()
        // needs the HTTP-specific conversion.
        return adapter.convertResponse(self, builder.string());
    }

    @Override
    public CoreNetResponse<JSONObject, ACoreRequestTrace> json() {
        return adapter.convertResponse(self, builder.json());
    }

    @Override
    public CoreNetResponse<JSONArray, ACoreRequestTrace> jsonArray() {
        return adapter.convertResponse(self, builder.jsonArray());
    }
}
