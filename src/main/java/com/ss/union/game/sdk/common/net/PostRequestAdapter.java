/*
 * Implements the core POST request interface on top of the network library's OkPostBuilder, which
 * holds every setting. Setter calls write into the builder and return the same object so that
 * calls can chain. Getters read values back from the builder, and file entries are converted into
 * core wrapper types through the shared CoreNetAdapter. A configured request is run either by
 * wrapping the caller's listener in a Post callback handed to the builder, or by converting the
 * NetResponse the builder returns into a core response. Core media types become OkHttp media types
 * by parsing their string form.
 */
package com.ss.union.game.sdk.common.net;

import com.bytedance.sdk.adnet.game.http.bean.FileWrapper;
import com.bytedance.sdk.adnet.game.http.req.OkPostBuilder;
import okhttp3.MediaType;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.response.CoreHttpResponse;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetFileWrapper;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class PostRequestAdapter extends ACoreRequestPost {

    /**
     * Every setter returns this reference, typed as the interface, so chained calls keep acting on
     * the same adapter and builder.
     */
    ACoreRequestPost self = this;
    /**
     * Shared converter used for file media types and for turning library NetResponses into core
     * responses.
     */
    final CoreNetAdapter adapter;
    /**
     * All request state lives in the builder; this class keeps nothing of its own besides these
     * references.
     */
    final OkPostBuilder builder;

    PostRequestAdapter(CoreNetAdapter adapter, OkPostBuilder builder) {
        this.adapter = adapter;
        this.builder = builder;
    }

    // Interface entry points; each forwards to the builder-backed method below.
    @Override
    public ACoreRequestPost allowResponseNull(boolean state) {
        return applyAllowNull(state);
    }

    @Override
    public ACoreRequestPost enableCommonHeader(boolean state) {
        return applyCommonHeader(state);
    }

    @Override
    public ACoreRequestPost enableCommonParam(boolean state) {
        return applyCommonParam(state);
    }

    @Override
    public ACoreRequestPost enableGzip(boolean state) {
        return applyGzip(state);
    }

    @Override
    public ACoreRequestPost header(String key, String value) {
        return applyHeader(key, value);
    }

    @Override
    public ACoreRequestPost param(String key, double value) {
        return putParam(key, value);
    }

    @Override
    public ACoreRequestPost param(String key, float value) {
        return putParam(key, value);
    }

    @Override
    public ACoreRequestPost param(String key, int value) {
        return putParam(key, value);
    }

    @Override
    public ACoreRequestPost param(String key, long value) {
        return putParam(key, value);
    }

    @Override
    public ACoreRequestPost param(String key, File value) {
        return putParam(key, value);
    }

    @Override
    public ACoreRequestPost param(String key, File value, CoreNetFileWrapper.MediaType fileMediaType) {
        return putParam(key, value, fileMediaType);
    }

    @Override
    public ACoreRequestPost param(String key, String value) {
        return putParam(key, value);
    }

    @Override
    public ACoreRequestPost param(String key, List<File> value) {
        return putParam(key, value);
    }

    @Override
    public ACoreRequestPost param(String key, boolean value) {
        return putParam(key, value);
    }

    @Override
    public ACoreRequestPost tag(Object tag) {
        return applyTag(tag);
    }

    @Override
    public ACoreRequestPost timeoutConnSecond(int seconds) {
        return applyConnTimeout(seconds);
    }

    @Override
    public ACoreRequestPost timeoutReadSecond(int seconds) {
        return applyReadTimeout(seconds);
    }

    @Override
    public ACoreRequestPost timeoutWriteSecond(int seconds) {
        return applyWriteTimeout(seconds);
    }

    @Override
    public ACoreRequestPost upBytes(byte[] bytes) {
        return putBytes(bytes);
    }

    @Override
    public ACoreRequestPost upBytes(byte[] bytes, CoreNetFileWrapper.MediaType mediaType) {
        return putBytes(bytes, mediaType);
    }

    @Override
    public ACoreRequestPost upFile(File file) {
        return putFile(file);
    }

    @Override
    public ACoreRequestPost upFile(File file, CoreNetFileWrapper.MediaType mediaType) {
        return putFile(file, mediaType);
    }

    @Override
    public ACoreRequestPost upJson(String json) {
        return putJson(json);
    }

    @Override
    public ACoreRequestPost upJson(JSONArray array) {
        return putJson(array);
    }

    @Override
    public ACoreRequestPost upJson(JSONObject json) {
        return putJson(json);
    }

    @Override
    public ACoreRequestPost upString(String value) {
        return putString(value);
    }

    @Override
    public ACoreRequestPost upString(String value, CoreNetFileWrapper.MediaType mediaType) {
        return putString(value, mediaType);
    }

    @Override
    public ACoreRequestPost url(String value) {
        return applyUrl(value);
    }

    @Override
    public ACoreRequestPost urlParam(String key, String value) {
        return applyUrlParam(key, value);
    }

    /**
     * The gzip flag is stored only in the builder, and isEnableGzip reads it back from there.
     */
    public ACoreRequestPost applyGzip(boolean state) {
        builder.enableGzip(state);
        return self;
    }

    @Override
    public boolean isEnableGzip() {
        return builder.isEnableGzip();
    }

    /**
     * The typed putParam overloads pass values through unchanged, so how numbers and booleans
     * become text is decided by the builder's param overloads.
     */
    public ACoreRequestPost putParam(String key, String value) {
        builder.param(key, value);
        return self;
    }

    public ACoreRequestPost putParam(String key, int value) {
        builder.param(key, value);
        return self;
    }

    public ACoreRequestPost putParam(String key, long value) {
        builder.param(key, value);
        return self;
    }

    public ACoreRequestPost putParam(String key, float value) {
        builder.param(key, value);
        return self;
    }

    public ACoreRequestPost putParam(String key, double value) {
        builder.param(key, value);
        return self;
    }

    public ACoreRequestPost putParam(String key, boolean value) {
        builder.param(key, value);
        return self;
    }

    /**
     * Returns the builder's own map of plain parameters with no copy made here, so whether edits
     * to it affect the request depends on the builder.
     */
    @Override
    public Map<String, String> param() {
        return builder.param();
    }

    /**
     * Stored in the builder like the other flags; isForceMultipart reads the same value back.
     */
    @Override
    public ACoreRequestPost forceMultipart(boolean state) {
        builder.forceMultipart(state);
        return self;
    }

    @Override
    public boolean isForceMultipart() {
        return builder.isForceMultipart();

    }

    /**
     * A single file, or a list of files in the List overload, goes into the builder's file params,
     * which fileParam and fileParams read back.
     */
    public ACoreRequestPost putParam(String key, File value) {
        builder.param(key, value);
        return self;
    }

    /**
     * A null media type falls back to the untyped overload, so a type is never parsed from null.
     * Otherwise the core type's toString is parsed with OkHttp's MediaType.parse.
     */
    public ACoreRequestPost putParam(String key, File value, CoreNetFileWrapper.MediaType fileMediaType) {
        if (fileMediaType != null) {
            builder.param(key, value, MediaType.parse(fileMediaType.toString()));
        } else {
            builder.param(key, value);
        }
        return self;
    }

    /**
     * Builds a fresh HashMap on each call, so the caller gets a snapshot. A null or empty builder
     * map gives an empty result rather than null, and entries with a null wrapper are dropped.
     * File, name and size are copied as they are, while the content type goes through
     * convertMediaType.
     */
    @Override
    public Map<String, CoreNetFileWrapper> fileParam() {
        Map<String, FileWrapper> fileWrapper = builder.fileParam();

        Map<String, CoreNetFileWrapper> result = new HashMap<>();

        if (fileWrapper != null && !fileWrapper.isEmpty()) {
            for (Map.Entry<String, FileWrapper> wrapperEntry : fileWrapper.entrySet()) {
                if (wrapperEntry != null && wrapperEntry.getValue() != null) {
                    FileWrapper wrapper = wrapperEntry.getValue();

                    CoreNetFileWrapper value = new CoreNetFileWrapper(
                            wrapper.file,
                            wrapper.fileName,
                            adapter.convertMediaType(wrapper.contentType),
                            wrapper.fileSize
                    );

                    result.put(wrapperEntry.getKey(), value);
                }
            }
        }


        return result;

    }

    public ACoreRequestPost putParam(String key, List<File> value) {
        builder.param(key, value);
        return self;
    }

    /**
     * Converts the same way as fileParam, but per list. Null lists are skipped, null wrappers
     * inside a list are skipped, and a key whose list is empty still appears with an empty list.
     * For example, a builder entry that maps key a to three wrappers, one of them null, yields a
     * list of two core wrappers under a.
     */
    @Override
    public Map<String, List<CoreNetFileWrapper>> fileParams() {

        Map<String, List<FileWrapper>> fileWrappers = builder.fileParams();

        Map<String, List<CoreNetFileWrapper>> result = new HashMap<>();
        if (fileWrappers != null && !fileWrappers.isEmpty()) {
            for (Map.Entry<String, List<FileWrapper>> wrapperEntry : fileWrappers.entrySet()) {
                if (wrapperEntry != null && wrapperEntry.getValue() != null) {
                    List<CoreNetFileWrapper> value = new ArrayList<>();

                    List<FileWrapper> wrappers = wrapperEntry.getValue();

                    if (wrappers.size() > 0) {
                        for (FileWrapper wrapper : wrappers) {
                            if (wrapper == null) {
                                continue;
                            }

                            value.add(new CoreNetFileWrapper(
                                    wrapper.file,
                                    wrapper.fileName,
                                    adapter.convertMediaType(wrapper.contentType),
                                    wrapper.fileSize)
                            );
                        }
                    }

                    result.put(wrapperEntry.getKey(), value);
                }
            }
        }

        return result;
    }

    public ACoreRequestPost putString(String value) {
        builder.upString(value);
        return self;
    }

    /**
     * With no media type the untyped upString overload is used; otherwise the type is parsed from
     * its string form.
     */
    public ACoreRequestPost putString(String value, CoreNetFileWrapper.MediaType mediaType) {
        if (mediaType != null) {
            builder.upString(value, MediaType.parse(mediaType.toString()));
        } else {
            builder.upString(value);
        }

        return self;
    }

    @Override
    public String upString() {
        return builder.upString();
    }

    /**
     * The String, JSONObject and JSONArray forms all go to the builder's upJson overloads, and
     * upJson() reads the stored body back as a String.
     */
    public ACoreRequestPost putJson(String json) {
        builder.upJson(json);
        return self;
    }

    public ACoreRequestPost putJson(JSONObject json) {
        builder.upJson(json);
        return self;
    }

    public ACoreRequestPost putJson(JSONArray array) {
        builder.upJson(array);
        return self;
    }

    @Override
    public String upJson() {
        return builder.upJson();
    }

    public ACoreRequestPost putBytes(byte[] bytes) {
        builder.upBytes(bytes);
        return self;
    }

    /**
     * Uses the same null-type fallback as putString.
     */
    public ACoreRequestPost putBytes(byte[] bytes, CoreNetFileWrapper.MediaType mediaType) {
        if (mediaType != null) {
            builder.upBytes(bytes, MediaType.parse(mediaType.toString()));
        } else {
            builder.upBytes(bytes);
        }

        return self;
    }

    @Override
    public byte[] upBytes() {
        return builder.upBytes();
    }

    public ACoreRequestPost putFile(File file) {
        builder.upFile(file);
        return self;
    }

    /**
     * Uses the same null-type fallback as putString.
     */
    public ACoreRequestPost putFile(File file, CoreNetFileWrapper.MediaType mediaType) {
        if (mediaType != null) {
            builder.upFile(file, MediaType.parse(mediaType.toString()));
        } else {
            builder.upFile(file);
        }
        return self;
    }

    @Override
    public File upFile() {
        return builder.upFile();
    }

    /**
     * The URL is stored as given. Query entries are kept separately in the builder through
     * applyUrlParam and read back by urlParam().
     */
    public ACoreRequestPost applyUrl(String value) {
        builder.url(value);
        return self;
    }

    @Override
    public String url() {
        return builder.url();
    }

    /**
     * The tag can be any object; it is kept on the builder and returned unchanged by tag().
     */
    public ACoreRequestPost applyTag(Object tag) {
        builder.tag(tag);
        return self;
    }

    @Override
    public Object tag() {
        return builder.tag();
    }

    /**
     * Headers go into the builder's header map, which headers() returns. Whether a repeated key
     * replaces the earlier value is decided by the builder.
     */
    public ACoreRequestPost applyHeader(String key, String value) {
        builder.header(key, value);
        return self;
    }

    @Override
    public Map<String, String> headers() {
        return builder.headers();
    }

    public ACoreRequestPost applyUrlParam(String key, String value) {
        builder.urlParam(key, value);
        return self;
    }

    @Override
    public Map<String, String> urlParam() {
        return builder.urlParam();
    }

    /**
     * Timeouts are whole seconds passed straight through. No range check happens here, so zero or
     * negative values reach the builder as given.
     */
    public ACoreRequestPost applyReadTimeout(int seconds) {
        builder.timeoutReadSecond(seconds);
        return self;
    }

    public ACoreRequestPost applyWriteTimeout(int seconds) {
        builder.timeoutWriteSecond(seconds);
        return self;
    }

    public ACoreRequestPost applyConnTimeout(int seconds) {
        builder.timeoutConnSecond(seconds);
        return self;
    }

    /**
     * isEnableCommonHeader reads this flag back through the builder's no-argument
     * enableCommonHeader.
     */
    public ACoreRequestPost applyCommonHeader(boolean state) {
        builder.enableCommonHeader(state);
        return self;
    }

    @Override
    public boolean isEnableCommonHeader() {
        return builder.enableCommonHeader();
    }

    public ACoreRequestPost applyCommonParam(boolean state) {
        builder.enableCommonParam(state);
        return self;
    }

    @Override
    public boolean isEnableCommonParam() {
        return builder.enableCommonParam();
    }

    /**
     * There is no getter for this flag in this class; it only writes into the builder.
     */
    public ACoreRequestPost applyAllowNull(boolean state) {
        builder.allowResponseNull(state);
        return self;
    }

    /**
     * The callback forms each wrap the caller's listener in a Post callback given this adapter, so
     * events reach the listener with this request rather than with the builder.
     */
    @Override
    public void response(ICoreNetCallback<CoreHttpResponse, ACoreRequestPost> callback) {
        builder.response(new PostResponseCallback(this, callback));
    }

    @Override
    public void string(ICoreNetCallback<String, ACoreRequestPost> callback) {
        builder.string(new PostStringCallback(this, callback));
    }

    @Override
    public void json(ICoreNetCallback<JSONObject, ACoreRequestPost> callback) {
        builder.json(new PostJsonCallback(this, callback));
    }

    @Override
    public void jsonArray(ICoreNetCallback<JSONArray, ACoreRequestPost> callback) {
        builder.jsonArray(new PostJsonArrayCallback(this, callback));
    }

    /**
     * api runs the same JSON request as json; only the wrapping PostApiCallback differs, so any
     * extra handling of the JSON lies in that class.
     */
    @Override
    public void api(ICoreNetCallback<JSONObject, ACoreRequestPost> callback) {
        builder.json(new PostApiCallback(this, callback));
    }

    /**
     * The return-value forms take the NetResponse the builder returns and convert it with self as
     * the request. response uses convertHttpResponse, while the body forms use convertResponse.
     */
    @Override
    public CoreNetResponse<CoreHttpResponse, ACoreRequestPost> response() {
        return adapter.convertHttpResponse(self, builder.response());
    }

    @Override
    public CoreNetResponse<String, ACoreRequestPost> string() {
        return adapter.convertResponse(self, builder.string());
    }

    @Override
    public CoreNetResponse<JSONObject, ACoreRequestPost> json() {
        return adapter.convertResponse(self, builder.json());
    }

    @Override
    public CoreNetResponse<JSONArray, ACoreRequestPost> jsonArray() {
        return adapter.convertResponse(self, builder.jsonArray());
    }
}
