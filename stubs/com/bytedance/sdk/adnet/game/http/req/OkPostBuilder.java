/*
 * Stand-in for the adnet network library's POST request builder (OkHttp underneath): form params,
 * multipart when there are files (or when forced), or a raw string/JSON/bytes/file body;
 * optionally gzipped.
 */
package com.bytedance.sdk.adnet.game.http.req;

import com.bytedance.sdk.adnet.game.http.bean.FileWrapper;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class OkPostBuilder extends NetBuilder<OkPostBuilder> {
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, FileWrapper> fileParam = new LinkedHashMap<>();
    private final Map<String, List<FileWrapper>> fileParams = new LinkedHashMap<>();
    private boolean gzip;
    private boolean multipart;
    private String upString;
    private String upJson;
    private byte[] upBytes;
    private File upFile;
    private RequestBody rawBody;

    public OkPostBuilder enableGzip(boolean gzip) {
        this.gzip = gzip;
        return this;
    }

    public boolean isEnableGzip() {
        return gzip;
    }

    public OkPostBuilder forceMultipart(boolean multipart) {
        this.multipart = multipart;
        return this;
    }

    public boolean isForceMultipart() {
        return multipart;
    }

    public OkPostBuilder param(String key, String value) {
        params.put(key, value);
        return this;
    }

    public OkPostBuilder param(String key, int value) {
        return param(key, String.valueOf(value));
    }

    public OkPostBuilder param(String key, long value) {
        return param(key, String.valueOf(value));
    }

    public OkPostBuilder param(String key, float value) {
        return param(key, String.valueOf(value));
    }

    public OkPostBuilder param(String key, double value) {
        return param(key, String.valueOf(value));
    }

    public OkPostBuilder param(String key, boolean value) {
        return param(key, String.valueOf(value));
    }

    public Map<String, String> param() {
        return params;
    }

    public OkPostBuilder param(String key, File file) {
        return param(key, file, STREAM);
    }

    public OkPostBuilder param(String key, File file, MediaType mediaType) {
        fileParam.put(key, new FileWrapper(file, mediaType));
        return this;
    }

    public Map<String, FileWrapper> fileParam() {
        return fileParam;
    }

    public OkPostBuilder param(String key, List<File> files) {
        List<FileWrapper> list = new ArrayList<>();
        for (File file : files) {
            list.add(new FileWrapper(file, STREAM));
        }
        fileParams.put(key, list);
        return this;
    }

    public Map<String, List<FileWrapper>> fileParams() {
        return fileParams;
    }

    public OkPostBuilder upString(String value) {
        return upString(value, TEXT);
    }

    public OkPostBuilder upString(String value, MediaType mediaType) {
        upString = value;
        rawBody = RequestBody.create(mediaType, value);
        return this;
    }

    public String upString() {
        return upString;
    }

    public OkPostBuilder upJson(String value) {
        upJson = value;
        rawBody = RequestBody.create(JSON, value);
        return this;
    }

    public OkPostBuilder upJson(JSONObject value) {
        return upJson(value.toString());
    }

    public OkPostBuilder upJson(JSONArray value) {
        return upJson(value.toString());
    }

    public String upJson() {
        return upJson;
    }

    public OkPostBuilder upBytes(byte[] value) {
        return upBytes(value, STREAM);
    }

    public OkPostBuilder upBytes(byte[] value, MediaType mediaType) {
        upBytes = value;
        rawBody = RequestBody.create(mediaType, value);
        return this;
    }

    public byte[] upBytes() {
        return upBytes;
    }

    public OkPostBuilder upFile(File file) {
        return upFile(file, STREAM);
    }

    public OkPostBuilder upFile(File file, MediaType mediaType) {
        upFile = file;
        rawBody = RequestBody.create(mediaType, file);
        return this;
    }

    public File upFile() {
        return upFile;
    }

    @Override
    protected Request.Builder method(Request.Builder builder) throws IOException {
        RequestBody body = rawBody;
        if (body == null && (multipart || !fileParam.isEmpty() || !fileParams.isEmpty())) {
            MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                parts.addFormDataPart(param.getKey(), param.getValue());
            }
            for (Map.Entry<String, FileWrapper> file : fileParam.entrySet()) {
                addFile(parts, file.getKey(), file.getValue());
            }
            for (Map.Entry<String, List<FileWrapper>> files : fileParams.entrySet()) {
                for (FileWrapper file : files.getValue()) {
                    addFile(parts, files.getKey(), file);
                }
            }
            body = parts.build();
        } else if (body == null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        }
        if (gzip) {
            builder.header("Content-Encoding", "gzip");
            body = gzip(body);
        }
        return builder.post(body);
    }

    private static void addFile(MultipartBody.Builder parts, String key, FileWrapper file) {
        parts.addFormDataPart(key, file.fileName, RequestBody.create(file.contentType, file.file));
    }

    private static RequestBody gzip(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                gzipSink.close();
            }
        };
    }
}
