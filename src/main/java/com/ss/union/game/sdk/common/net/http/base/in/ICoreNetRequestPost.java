/*
 * Adds POST bodies to the request contract. Form params accept strings, numbers and booleans, yet
 * the only form-param getter returns a String map. File params can be single or grouped as a list
 * under one key, with an optional MediaType. Raw bodies are set through upString, upJson, upFile
 * or upBytes, each with a matching getter. Flags control forced multipart encoding and gzip.
 */
package com.ss.union.game.sdk.common.net.http.base.in;

import com.ss.union.game.sdk.common.net.http.base.response.CoreNetFileWrapper;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetFileWrapper.MediaType;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ICoreNetRequestPost<T extends ICoreNetRequestPost> extends ICoreNetRequest<T> {
    T forceMultipart(boolean value);

    boolean isForceMultipart();

    T enableGzip(boolean encode);

    boolean isEnableGzip();

    T param(String key, String value);

    T param(String key, int value);

    T param(String key, long value);

    T param(String key, float value);

    T param(String key, double value);

    T param(String key, boolean value);

    Map<String, String> param();

    T param(String key, File file);

    T param(String key, File file, MediaType mediaType);

    Map<String, CoreNetFileWrapper> fileParam();

    T param(String key, List<File> files);

    Map<String, List<CoreNetFileWrapper>> fileParams();

    T upString(String data);

    T upString(String value, MediaType mediaType);

    String upString();

    T upJson(String data);

    T upJson(JSONObject data);

    T upJson(JSONArray data);

    /**
     * Returns a String whether the body was set from text, a JSONObject or a JSONArray.
     */
    String upJson();

    T upFile(File file);

    T upFile(File file, MediaType mediaType);


    File upFile();

    T upBytes(byte[] data);

    T upBytes(byte[] value, MediaType mediaType);

    byte[] upBytes();
}
