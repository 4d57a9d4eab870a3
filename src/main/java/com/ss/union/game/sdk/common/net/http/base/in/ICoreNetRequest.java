/*
 * Fluent request contract shared by every request type. T is the concrete request type, so setters
 * return it for chaining, and callbacks and responses carry it. Each result form (raw HTTP
 * response, string, JSON object, JSON array) has an asynchronous callback version and a
 * synchronous version that returns a CoreNetResponse. api exists only in callback form.
 */
package com.ss.union.game.sdk.common.net.http.base.in;

import com.ss.union.game.sdk.common.net.http.base.response.CoreHttpResponse;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ICoreNetRequest<T extends ICoreNetRequest> {

    String method();

    T url(String url);

    String url();

    T tag(Object tag);

    Object tag();

    T header(String name, String value);

    Map<String, String> headers();

    T urlParam(String name, String value);

    Map<String, String> urlParam();

    T timeoutReadSecond(int timeoutSecond);

    T timeoutWriteSecond(int timeoutSecond);

    T timeoutConnSecond(int timeoutSecond);

    T enableCommonHeader(boolean enable);

    boolean isEnableCommonHeader();

    T enableCommonParam(boolean enable);

    boolean isEnableCommonParam();

    /**
     * Lets a request accept an empty response body instead of treating it as an error.
     */
    T allowResponseNull(boolean allow);

    void response(ICoreNetCallback<CoreHttpResponse, T> callback);

    void string(ICoreNetCallback<String, T> callback);

    void json(ICoreNetCallback<JSONObject, T> callback);

    void jsonArray(ICoreNetCallback<JSONArray, T> callback);

    void api(ICoreNetCallback<JSONObject, T> callback);

    CoreNetResponse<CoreHttpResponse, T> response();

    CoreNetResponse<String, T> string();

    CoreNetResponse<JSONObject, T> json();

    CoreNetResponse<JSONArray, T> jsonArray();
}
