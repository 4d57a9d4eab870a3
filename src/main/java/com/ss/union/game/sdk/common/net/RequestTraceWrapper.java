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
    final CoreNetAdapter adapter;
    final OkTraceBuilder builder;
    ACoreRequestTrace self = this;

    RequestTraceWrapper(CoreNetAdapter adapter, OkTraceBuilder builder) {
        this.adapter = adapter;
        this.builder = builder;
    }

    @Override
    public ACoreRequestTrace allowResponseNull(boolean z) {
        return setAllowResponseNull(z);
    }

    @Override
    public ACoreRequestTrace enableCommonHeader(boolean z) {
        return setEnableCommonHeader(z);
    }

    @Override
    public ACoreRequestTrace enableCommonParam(boolean z) {
        return setEnableCommonParam(z);
    }

    @Override
    public ACoreRequestTrace header(String str, String str2) {
        return setHeader(str, str2);
    }

    @Override
    public ACoreRequestTrace tag(Object obj) {
        return setTag(obj);
    }

    @Override
    public ACoreRequestTrace timeoutConnSecond(int i) {
        return setTimeoutConnSecond(i);
    }

    @Override
    public ACoreRequestTrace timeoutReadSecond(int i) {
        return setTimeoutReadSecond(i);
    }

    @Override
    public ACoreRequestTrace timeoutWriteSecond(int i) {
        return setTimeoutWriteSecond(i);
    }

    @Override
    public ACoreRequestTrace url(String str) {
        return setUrl(str);
    }

    @Override
    public ACoreRequestTrace urlParam(String str, String str2) {
        return setUrlParam(str, str2);
    }

    public ACoreRequestTrace setUrl(String url) {
        builder.url(url);
        return this;
    }

    @Override
    public String url() {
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
        builder.json(new OkTraceApiCallback(this, callback));
    }

    @Override
    public CoreNetResponse<CoreHttpResponse, ACoreRequestTrace> response() {
        return adapter.convertHttpResponse(self, builder.response());
    }

    @Override
    public CoreNetResponse<String, ACoreRequestTrace> string() {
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
