/*
 * Adapts the SDK's core client interface onto the underlying HTTP client: each factory method
 * wraps a new request builder, already holding the URL, in a request type that gets this adapter,
 * and common headers and params go into NetClient's maps. Responses come back through
 * convertResponse or convertHttpResponse, which build a CoreNetResponse with a derived result
 * code; handleSuccess also reads the JSON envelope and turns a non-zero code into an error
 * callback. init swaps in a client built with the DNS and interceptor for the given aid.
 */
package com.ss.union.game.sdk.common.net;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.adnet.game.http.NetClient;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.OkDownloadBuilder;
import com.bytedance.sdk.adnet.game.http.req.OkGetBuilder;
import com.bytedance.sdk.adnet.game.http.req.OkHeadBuilder;
import com.bytedance.sdk.adnet.game.http.req.OkPostBuilder;
import com.bytedance.sdk.adnet.game.http.req.OkTraceBuilder;
import com.ss.union.game.sdk.common.net.dns.Ok3HttpDNS;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestDownload;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestGet;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestHead;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestTrace;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetRequest;
import com.ss.union.game.sdk.common.net.http.base.response.CoreHttpResponse;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetFileWrapper;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.net.tnc.Ok3TNCInterceptor;
import com.ss.union.game.sdk.common.util.NetworkUtils;

import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 网络库适配：创建各类请求，并把网络库的结果转成 CoreNetResponse。
 * 接口返回格式 {"code": 0, "message": "success", "data": ..., "log_id": ..., "timestamp": 秒}，code 非 0 为服务端错误。
 */
class CoreNetAdapter extends ACoreNetClient {

    /**
     * Taken once, when the adapter is built; init always extends this base, so calling it again
     * replaces the DNS and interceptor instead of stacking a second interceptor on an already
     * extended client.
     */
    private final OkHttpClient baseClient = NetClient.getInstance().client();

    @Override
    public void init(Context context, String aid) {
        NetClient.getInstance().client(baseClient.newBuilder()
                .dns(new Ok3HttpDNS(aid))
                .addInterceptor(new Ok3TNCInterceptor(aid))
                .build());
    }

    @Override
    public void cancel(String tag) {
        NetClient.getInstance().cancel(tag);
    }

    @Override
    public void cancelAll() {
        NetClient.getInstance().cancelAll();
    }

    @Override
    public void commonHeader(String key, String value) {
        NetClient.getInstance().commonHeaders().put(key, value);
    }

    @Override
    public Map<String, String> commonHeaders() {
        return NetClient.getInstance().commonHeaders();
    }

    @Override
    public void commonParam(String key, String value) {
        NetClient.getInstance().commonParams().put(key, value);
    }

    @Override
    public Map<String, String> commonUrlParams() {
        return NetClient.getInstance().commonParams();
    }

    @Override
    public ACoreRequestGet get(String url) {
        // Each call returns a new request; passing this adapter lets the request use the convert
        // and handle methods below.
        return new GetRequestAdapter(this, new OkGetBuilder().url(url));
    }

    @Override
    public ACoreRequestPost post(String url) {
        return new PostRequestAdapter(this, new OkPostBuilder().url(url));
    }

    @Override
    public ACoreRequestHead head(String url) {
        return new OkHeadRequestAdapter(this, new OkHeadBuilder().url(url));
    }

    @Override
    public ACoreRequestDownload download(String url) {
        return new DownloadRequestWrapper(this, new OkDownloadBuilder().url(url));
    }

    @Override
    public ACoreRequestTrace trace(String url) {
        return new RequestTraceWrapper(this, new OkTraceBuilder().url(url));
    }

    <T, R extends ICoreNetRequest> CoreNetResponse<T, R> convertResponse(R request, NetResponse<T, ?> response) {
        return toCore(request, response, response.data);
    }

    <R extends ICoreNetRequest> CoreNetResponse<CoreHttpResponse, R> convertHttpResponse(R request, NetResponse<Response, ?> response) {
        // The raw HTTP response is wrapped in CoreHttpResponse; a null one stays null.
        return toCore(request, response, response.data == null ? null : new CoreHttpResponse(response.data));
    }

    <R extends ICoreNetRequest> void handleSuccess(R request, NetResponse<JSONObject, ?> response, ICoreNetCallback callback) {
        // With no callback nothing is converted or read.
        if (callback == null) {
            return;
        }
        CoreNetResponse<JSONObject, R> coreResponse = convertResponse(request, response);
        JSONObject body = coreResponse.data;
        // A null body skips the envelope check and still counts as success, with null data.
        if (body != null) {
            // Read before the code check, so error responses carry the server time too; a missing
            // timestamp gives 0.
            coreResponse.serverTimestampS = body.optLong("timestamp");
            // A missing code reads as 0 and counts as success. For example {"code": 1001,
            // "message": "busy", "log_id": "L1"} calls serverError(1001, "busy", "L1") and then
            // onNetError.
            int code = body.optInt("code");
            if (code != 0) {
                coreResponse.serverError(code, body.optString("message"), body.optString("log_id"));
                callback.onNetError(request, coreResponse);
                return;
            }
        }
        callback.onNetSuccess(request, coreResponse);
    }

    <R extends ICoreNetRequest> void handleError(R request, NetResponse<JSONObject, ?> response, ICoreNetCallback callback) {
        // Converted the same way as a success, so the error response carries its result code and
        // any exception.
        if (callback != null) {
            callback.onNetError(request, convertResponse(request, response));
        }
    }

    CoreNetFileWrapper.MediaType convertMediaType(MediaType mediaType) {
        // The media type is carried over by its string form; null stays null.
        return mediaType == null ? null : new CoreNetFileWrapper.MediaType(mediaType.toString());
    }

    private <T, R extends ICoreNetRequest> CoreNetResponse<T, R> toCore(R request, NetResponse<?, ?> response, T data) {
        int resultCode;
        // The error is checked before isSuccessful, so a response with an exception never gets
        // 10006 or 10000. An IOException gives 10001 when the device reports a network and 10002
        // when not; any other exception gives 10003; no exception but isSuccessful false gives
        // 10006; otherwise 10000.
        if (response.error instanceof IOException) {
            resultCode = NetworkUtils.isNetworkAvailable() ? 10001 : 10002;
        } else if (response.error != null) {
            resultCode = 10003;
        } else if (!response.isSuccessful()) {
            resultCode = 10006;
        } else {
            resultCode = 10000;
        }
        // Logs only when net logging is on, passing the error as the throwable so its stack trace
        // is printed.
        if (NetLog.NetLogHolder.enabled) {
            Log.v("V_GAME_NET", request.method() + " " + request.url() + " -> " + resultCode + " " + response.code, response.error);
        }
        // Data, status code, message, raw body and headers come straight from the response; the
        // derived result code, the error and the request are added.
        return new CoreNetResponse<>(data, response.code, response.message, response.body, resultCode, null,
                response.error, response.headers, request);
    }
}
