/*
 * Wraps a library OkGetBuilder behind the ACoreRequestGet interface so that GET requests are
 * configured and run without exposing the library types. Every setter writes straight into the
 * builder and returns this for chaining, and every getter reads back from the builder, so no
 * request state is kept here. The callback forms wrap the caller's ICoreNetCallback in a
 * format-specific NetCallback wrapper, which reports back through this adapter's self and
 * CoreNetAdapter. The forms without a callback return the builder's result after converting it
 * with the same CoreNetAdapter.
 */
package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.req.OkGetBuilder;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestGet;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.response.CoreHttpResponse;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class GetRequestAdapter extends ACoreRequestGet {
    /**
     * This is the converter shared by every wrapper: they all reach it as parent.adapter.
     */
    final CoreNetAdapter adapter;
    final OkGetBuilder builder;
    /**
     * The field is set to this before the constructor body runs, so the wrappers can read
     * parent.self from the start; callers always see this adapter typed as ACoreRequestGet.
     */
    ACoreRequestGet self = this;

    /**
     * The builder is used as given and is not copied, so each setting made later changes this
     * OkGetBuilder directly.
     */
    GetRequestAdapter(CoreNetAdapter coreNetAdapter, OkGetBuilder okGetBuilder) {
        this.adapter = coreNetAdapter;
        this.builder = okGetBuilder;
    }

    /**
     * Each interface setter forwards to its set* counterpart, and the chain works because every
     * step returns this: url(u).header(k, v).tag(t) leaves the URL, one header and the tag on the
     * builder.
     */
    @Override
    public ACoreRequestGet allowResponseNull(boolean allow) {
        return setAllowResponseNull(allow);
    }

    @Override
    public ACoreRequestGet enableCommonHeader(boolean enable) {
        return setEnableCommonHeader(enable);
    }

    @Override
    public ACoreRequestGet enableCommonParam(boolean enable) {
        return setEnableCommonParam(enable);
    }

    @Override
    public ACoreRequestGet header(String key, String value) {
        return setHeader(key, value);
    }

    @Override
    public ACoreRequestGet tag(Object tag) {
        return setTag(tag);
    }

    @Override
    public ACoreRequestGet timeoutConnSecond(int seconds) {
        return setTimeoutConnSecond(seconds);
    }

    @Override
    public ACoreRequestGet timeoutReadSecond(int seconds) {
        return setTimeoutReadSecond(seconds);
    }

    @Override
    public ACoreRequestGet timeoutWriteSecond(int seconds) {
        return setTimeoutWriteSecond(seconds);
    }

    @Override
    public ACoreRequestGet url(String url) {
        return setUrl(url);
    }

    @Override
    public ACoreRequestGet urlParam(String key, String value) {
        return setUrlParam(key, value);
    }

    /**
     * The URL is stored only in the builder; url() below reads it back from there.
     */
    public ACoreRequestGet setUrl(String url) {
        this.builder.url(url);
        return this;
    }

    @Override
    public String url() {
        return this.builder.url();
    }

    public ACoreRequestGet setTag(Object tag) {
        this.builder.tag(tag);
        return this;
    }

    @Override
    public Object tag() {
        return this.builder.tag();
    }

    public ACoreRequestGet setHeader(String key, String value) {
        this.builder.header(key, value);
        return this;
    }

    /**
     * The getters return whatever the builder returns, so whether the map can be changed or is a
     * copy depends on OkGetBuilder.
     */
    @Override
    public Map<String, String> headers() {
        return this.builder.headers();
    }

    public ACoreRequestGet setUrlParam(String key, String value) {
        this.builder.urlParam(key, value);
        return this;
    }

    @Override
    public Map<String, String> urlParam() {
        return this.builder.urlParam();
    }

    public ACoreRequestGet setTimeoutReadSecond(int seconds) {
        this.builder.timeoutReadSecond(seconds);
        return this;
    }

    public ACoreRequestGet setTimeoutWriteSecond(int seconds) {
        this.builder.timeoutWriteSecond(seconds);
        return this;
    }

    public ACoreRequestGet setTimeoutConnSecond(int seconds) {
        this.builder.timeoutConnSecond(seconds);
        return this;
    }

    public ACoreRequestGet setEnableCommonHeader(boolean enable) {
        this.builder.enableCommonHeader(enable);
        return this;
    }

    @Override
    public boolean isEnableCommonHeader() {
        return this.builder.enableCommonHeader();
    }

    public ACoreRequestGet setEnableCommonParam(boolean enable) {
        this.builder.enableCommonParam(enable);
        return this;
    }

    @Override
    public boolean isEnableCommonParam() {
        return this.builder.enableCommonParam();
    }

    /**
     * No getter for this flag is exposed here.
     */
    public ACoreRequestGet setAllowResponseNull(boolean allow) {
        this.builder.allowResponseNull(allow);
        return this;
    }

    /**
     * The callback forms return nothing and build a new wrapper on each call; results arrive later
     * through that wrapper's onNet* methods.
     */
    @Override
    public void response(ICoreNetCallback<CoreHttpResponse, ACoreRequestGet> callback) {
        this.builder.response(new GetResponseCallback(this, callback));
    }

    @Override
    public void string(ICoreNetCallback<String, ACoreRequestGet> callback) {
        this.builder.string(new GetStringCallback(this, callback));
    }

    @Override
    public void json(ICoreNetCallback<JSONObject, ACoreRequestGet> callback) {
        this.builder.json(new GetJsonCallback(this, callback));
    }

    @Override
    public void jsonArray(ICoreNetCallback<JSONArray, ACoreRequestGet> callback) {
        this.builder.jsonArray(new GetJsonArrayCallback(this, callback));
    }

    /**
     * This sends the same builder.json request as json(), but GetApiCallback routes the outcome
     * through handleSuccess and handleError instead of convertResponse.
     */
    @Override
    public void api(ICoreNetCallback<JSONObject, ACoreRequestGet> callback) {
        this.builder.json(new GetApiCallback(this, callback));
    }

    /**
     * The forms without a callback convert the builder's NetResponse at once. The raw OkHttp
     * response goes through convertHttpResponse, and the string and JSON forms go through
     * convertResponse; there is no such form for api.
     */
    @Override
    public CoreNetResponse<CoreHttpResponse, ACoreRequestGet> response() {
        return this.adapter.convertHttpResponse(this.self, this.builder.response());
    }

    @Override
    public CoreNetResponse<String, ACoreRequestGet> string() {
        return this.adapter.convertResponse(this.self, this.builder.string());
    }

    @Override
    public CoreNetResponse<JSONObject, ACoreRequestGet> json() {
        return this.adapter.convertResponse(this.self, this.builder.json());
    }

    @Override
    public CoreNetResponse<JSONArray, ACoreRequestGet> jsonArray() {
        return this.adapter.convertResponse(this.self, this.builder.jsonArray());
    }
}
