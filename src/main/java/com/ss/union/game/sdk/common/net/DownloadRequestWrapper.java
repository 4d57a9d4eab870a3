/*
 * Adapts an OkDownloadBuilder from the network library to the SDK's ACoreRequestDownload contract
 * by passing every setter and getter straight to the builder and returning this for chaining.
 * Asynchronous calls wrap the SDK callback in a callback object for that result type, which also
 * holds this wrapper. Synchronous calls hand the builder's result and the request to
 * CoreNetAdapter, which turns them into a CoreNetResponse. The builder keeps all request state, so
 * the wrapper can be configured in any order before a download or fetch call.
 */
package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.req.OkDownloadBuilder;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestDownload;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.response.CoreHttpResponse;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;

import java.io.File;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class DownloadRequestWrapper extends ACoreRequestDownload {

    /**
     * Turns the builder's synchronous results into CoreNetResponse objects that reference this
     * request.
     */
    final CoreNetAdapter adapter;
    /**
     * Holds the URL, headers, params, timeouts and flags; every setter here writes straight into
     * it.
     */
    final OkDownloadBuilder builder;
    /**
     * The same object as this, typed as the base class and passed to the adapter's conversions.
     */
    ACoreRequestDownload self = this;

    DownloadRequestWrapper(CoreNetAdapter adapter, OkDownloadBuilder builder) {
        this.adapter = adapter;
        this.builder = builder;
    }

    @Override
    public void download(File file, ICoreNetCallback<File, ACoreRequestDownload> callback) {
        // DownloadFileCallback gets this wrapper so the result it reports can refer back to the
        // request that made it.
        builder.download(file, new DownloadFileCallback(this, callback));
    }

    @Override
    public CoreNetResponse<File, ACoreRequestDownload> download(File file) {
        // Blocks on the builder's download, then converts the outcome into a response whose data
        // is the File.
        return adapter.convertResponse(self, builder.download(file));
    }

    @Override
    public ACoreRequestDownload url(String url) {
        builder.url(url);
        return this;
    }

    @Override
    public String url() {
        return builder.url();
    }

    @Override
    public ACoreRequestDownload tag(Object tag) {
        builder.tag(tag);
        return this;
    }

    @Override
    public Object tag() {
        return builder.tag();
    }

    @Override
    public ACoreRequestDownload header(String name, String value) {
        builder.header(name, value);
        return this;
    }

    @Override
    public Map<String, String> headers() {
        return builder.headers();
    }

    @Override
    public ACoreRequestDownload urlParam(String name, String value) {
        builder.urlParam(name, value);
        return this;
    }

    @Override
    public Map<String, String> urlParam() {
        return builder.urlParam();
    }

    @Override
    public ACoreRequestDownload timeoutReadSecond(int timeoutSecond) {
        builder.timeoutReadSecond(timeoutSecond);
        return this;
    }

    @Override
    public ACoreRequestDownload timeoutWriteSecond(int timeoutSecond) {
        builder.timeoutWriteSecond(timeoutSecond);
        return this;
    }

    @Override
    public ACoreRequestDownload timeoutConnSecond(int timeoutSecond) {
        builder.timeoutConnSecond(timeoutSecond);
        return this;
    }

    @Override
    public ACoreRequestDownload enableCommonHeader(boolean enable) {
        builder.enableCommonHeader(enable);
        return this;
    }

    @Override
    public boolean isEnableCommonHeader() {
        return builder.enableCommonHeader();
    }

    @Override
    public ACoreRequestDownload enableCommonParam(boolean enable) {
        builder.enableCommonParam(enable);
        return this;
    }

    @Override
    public boolean isEnableCommonParam() {
        return builder.enableCommonParam();
    }

    @Override
    public ACoreRequestDownload allowResponseNull(boolean allow) {
        builder.allowResponseNull(allow);
        return this;
    }

    @Override
    public void response(ICoreNetCallback<CoreHttpResponse, ACoreRequestDownload> callback) {
        builder.response(new DownloadResponseCallback(this, callback));
    }

    @Override
    public void string(ICoreNetCallback<String, ACoreRequestDownload> callback) {
        builder.string(new DownloadStringCallback(this, callback));
    }

    @Override
    public void json(ICoreNetCallback<JSONObject, ACoreRequestDownload> callback) {
        builder.json(new DownloadJsonCallback(this, callback));
    }

    @Override
    public void jsonArray(ICoreNetCallback<JSONArray, ACoreRequestDownload> callback) {
        builder.jsonArray(new DownloadJsonArrayCallback(this, callback));
    }

    @Override
    public void api(ICoreNetCallback<JSONObject, ACoreRequestDownload> callback) {
        // Uses the same builder json call as json(); only the wrapping callback differs, so any
        // API-specific handling of the JSON happens in DownloadApiCallback.
        builder.json(new DownloadApiCallback(this, callback));
    }

    @Override
    public CoreNetResponse<CoreHttpResponse, ACoreRequestDownload> response() {
        // Raw HTTP responses go through convertHttpResponse, not convertResponse like the other
        // typed results.
        return adapter.convertHttpResponse(self, builder.response());
    }

    @Override
    public CoreNetResponse<String, ACoreRequestDownload> string() {
        return adapter.convertResponse(self, builder.string());
    }

    @Override
    public CoreNetResponse<JSONObject, ACoreRequestDownload> json() {
        return adapter.convertResponse(self, builder.json());
    }

    @Override
    public CoreNetResponse<JSONArray, ACoreRequestDownload> jsonArray() {
        return adapter.convertResponse(self, builder.jsonArray());
    }

}
