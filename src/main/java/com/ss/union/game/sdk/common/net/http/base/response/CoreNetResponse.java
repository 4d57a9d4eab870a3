/*
 * Holds the result of one request: parsed data, HTTP status, message and body, headers, any
 * Throwable and the request that produced it. A private result code sorts the outcome: 10000 is
 * success, 10006 an HTTP error, and 10007 a server-reported error set through serverError.
 * message() and code() read the detail that matches each result code.
 */
package com.ss.union.game.sdk.common.net.http.base.response;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetRequest;

import java.util.Map;

public class CoreNetResponse<T, R extends ICoreNetRequest> {
    public T data;

    private int resultCode;
    private String fallbackMessage;

    public int serverErrorCode;
    public String serverErrorMessage;
    public String serverErrorLogId;
    public long serverTimestampS;

    public int httpCode;
    public String httpMessage;
    public String httpBody;

    public Throwable error;
    public Map<String, String> headers;
    public R request;

    public CoreNetResponse(T data, int httpCode, String httpMessage, String httpBody, int resultCode, String fallbackMessage, Throwable error, Map<String, String> headers, R request) {
        this.data = data;
        this.resultCode = resultCode;
        this.fallbackMessage = fallbackMessage;
        this.httpCode = httpCode;
        this.httpMessage = httpMessage;
        this.httpBody = httpBody;
        this.error = error;
        this.headers = headers;
        this.request = request;
    }

    /**
     * Returns null for an empty name or a missing header map; otherwise it is a plain Map get with
     * the exact key.
     */
    public String header(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        Map<String, String> headers = this.headers;
        if (headers != null) {
            return headers.get(name);
        }
        return null;
    }

    public boolean isSuccess() {
        return resultCode == 10000;
    }

    public CoreNetResponse serverError(int errorCode, String errorMessage, String logId) {
        // Replaces the result code set in the constructor, so isSuccess turns false even for an
        // HTTP 200 response.
        resultCode = 10007;
        serverErrorCode = errorCode;
        serverErrorMessage = errorMessage;
        serverErrorLogId = logId;
        return this;
    }

    public boolean isServerError() {
        return resultCode == 10007;
    }

    public boolean isHttpError() {
        return resultCode == 10006;
    }

    /**
     * Each known code maps to a fixed message. For 10006 and 10007 the HTTP or server message is
     * used first, and the fixed text only when that message is empty.
     */
    public String message() {
        String message = null;
        if (resultCode == 10000) {
            message = "success";
        } else if (resultCode == 10007) {
            if (TextUtils.isEmpty(serverErrorMessage)) {
                message = "网络请求失败，请重试(100017)";
            } else {
                message = serverErrorMessage;
            }
        } else if (resultCode == 10006) {
            if (TextUtils.isEmpty(httpMessage)) {
                message = "网络请求失败，请重试(10006)";
            } else {
                message = httpMessage;
            }
        } else if (resultCode == 10002) {
            message = "网络异常，请保持网络连接畅通，再重新操作";
        } else if (resultCode == 10001) {
            message = "网络请求失败，请重试(10001)";
        } else if (resultCode == 10003) {
            message = "网络请求失败，请重试(10003)";
        } else if (resultCode == 10004) {
            message = "网络请求失败，请重试(10004)";
        } else if (resultCode == 10005) {
            message = "网络请求失败，请重试(10005)";
        }

        // A code outside the listed ones, such as 0, leaves message null, so the fallbackMessage
        // from the constructor is returned.
        if (TextUtils.isEmpty(message)) {
            return fallbackMessage;
        }
        return message;
    }

    /**
     * After serverError(40001, ...) this returns 40001. With result code 10006 and httpCode 404 it
     * returns 404. Any other case returns the result code itself, such as 10002.
     */
    public int code() {
        if (resultCode == 10007) {
            return serverErrorCode;
        }
        if (resultCode == 10006) {
            return httpCode;
        }
        return resultCode;
    }
}
