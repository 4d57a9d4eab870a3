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
    final CoreNetAdapter adapter;
    final OkGetBuilder builder;
    ACoreRequestGet self = this;

    GetRequestAdapter(CoreNetAdapter coreNetAdapter, OkGetBuilder okGetBuilder) {
        this.adapter = coreNetAdapter;
        this.builder = okGetBuilder;
    }

    @Override
    public ACoreRequestGet allowResponseNull(boolean z5) {
        return setAllowResponseNull(z5);
    }

    @Override
    public ACoreRequestGet enableCommonHeader(boolean z5) {
        return setEnableCommonHeader(z5);
    }

    @Override
    public ACoreRequestGet enableCommonParam(boolean z5) {
        return setEnableCommonParam(z5);
    }

    @Override
    public ACoreRequestGet header(String str, String str2) {
        return setHeader(str, str2);
    }

    @Override
    public ACoreRequestGet tag(Object obj) {
        return setTag(obj);
    }

    @Override
    public ACoreRequestGet timeoutConnSecond(int i6) {
        return setTimeoutConnSecond(i6);
    }

    @Override
    public ACoreRequestGet timeoutReadSecond(int i6) {
        return setTimeoutReadSecond(i6);
    }

    @Override
    public ACoreRequestGet timeoutWriteSecond(int i6) {
        return setTimeoutWriteSecond(i6);
    }

    @Override
    public ACoreRequestGet url(String str) {
        return setUrl(str);
    }

    @Override
    public ACoreRequestGet urlParam(String str, String str2) {
        return setUrlParam(str, str2);
    }

    public ACoreRequestGet setUrl(String str) {
        this.builder.url(str);
        return this;
    }

    @Override
    public String url() {
        return this.builder.url();
    }

    public ACoreRequestGet setTag(Object obj) {
        this.builder.tag(obj);
        return this;
    }

    @Override
    public Object tag() {
        return this.builder.tag();
    }

    public ACoreRequestGet setHeader(String str, String str2) {
        this.builder.header(str, str2);
        return this;
    }

    @Override
    public Map<String, String> headers() {
        return this.builder.headers();
    }

    public ACoreRequestGet setUrlParam(String str, String str2) {
        this.builder.urlParam(str, str2);
        return this;
    }

    @Override
    public Map<String, String> urlParam() {
        return this.builder.urlParam();
    }

    public ACoreRequestGet setTimeoutReadSecond(int i6) {
        this.builder.timeoutReadSecond(i6);
        return this;
    }

    public ACoreRequestGet setTimeoutWriteSecond(int i6) {
        this.builder.timeoutWriteSecond(i6);
        return this;
    }

    public ACoreRequestGet setTimeoutConnSecond(int i6) {
        this.builder.timeoutConnSecond(i6);
        return this;
    }

    public ACoreRequestGet setEnableCommonHeader(boolean z5) {
        this.builder.enableCommonHeader(z5);
        return this;
    }

    @Override
    public boolean isEnableCommonHeader() {
        return this.builder.enableCommonHeader();
    }

    public ACoreRequestGet setEnableCommonParam(boolean z5) {
        this.builder.enableCommonParam(z5);
        return this;
    }

    @Override
    public boolean isEnableCommonParam() {
        return this.builder.enableCommonParam();
    }

    public ACoreRequestGet setAllowResponseNull(boolean z5) {
        this.builder.allowResponseNull(z5);
        return this;
    }

    @Override
    public void response(ICoreNetCallback<CoreHttpResponse, ACoreRequestGet> iCoreNetCallback) {
        this.builder.response(new GetResponseCallback(this, iCoreNetCallback));
    }

    @Override
    public void string(ICoreNetCallback<String, ACoreRequestGet> iCoreNetCallback) {
        this.builder.string(new GetStringCallback(this, iCoreNetCallback));
    }

    @Override
    public void json(ICoreNetCallback<JSONObject, ACoreRequestGet> iCoreNetCallback) {
        this.builder.json(new GetJsonCallback(this, iCoreNetCallback));
    }

    @Override
    public void jsonArray(ICoreNetCallback<JSONArray, ACoreRequestGet> iCoreNetCallback) {
        this.builder.jsonArray(new GetJsonArrayCallback(this, iCoreNetCallback));
    }

    @Override
    public void api(ICoreNetCallback<JSONObject, ACoreRequestGet> iCoreNetCallback) {
        this.builder.json(new GetApiCallback(this, iCoreNetCallback));
    }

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
