/*
 * OkHttp interceptor that passes each outgoing request URL through VTncUtils.filterUrl for its app
 * id, sends the possibly rewritten request down the chain, and reports the outcome back through
 * VTncUtils. Successful responses are reported with their status code and headers, while
 * non-successful statuses and thrown failures are reported as errors against the rewritten URL.
 */
package com.ss.union.game.sdk.common.net.tnc;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import com.bytedance.sdk.adtnc.sdk.bean.TNCRequest;
import com.bytedance.sdk.adtnc.sdk.bean.TNCResponse;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class Ok3TNCInterceptor implements Interceptor {

    /**
     * App id handed to every VTncUtils call, so URL rewriting and outcome reporting are keyed by
     * the same id.
     */
    private String appId;

    public Ok3TNCInterceptor(String aid) {
        this.appId = aid;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request filterRequest = filterRequest(chain);
        try {
            Response proceed = chain.proceed(filterRequest);
            if (proceed.isSuccessful()) {
                reportResponse(filterRequest, proceed);
            } else {
                // A non-successful status carries no exception of its own, so a bare IOException
                // is reported as the error while the response is still returned to the caller.
                reportError(filterRequest, new IOException());
            }
            return proceed;
        } catch (Throwable e) {
            reportError(filterRequest, e);
            // The failure is rethrown unchanged after reporting, so callers see the same exception
            // they would get without this interceptor.
            throw e;
        }
    }

    private Request filterRequest(Chain chain) {
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        String oldUrl = httpUrl.url().toString();
        String newUrl = VTncUtils.filterUrl(appId, oldUrl);
        // A new Request is built only when the URL actually changed; otherwise the original
        // request goes on untouched.
        if (!oldUrl.equals(newUrl)) {
            LogUtils.log(" oldUrl = %s \n Replace \n new Url = %s", oldUrl, newUrl);
            httpUrl = httpUrl.newBuilder(newUrl).build();
            request = request.newBuilder().url(httpUrl).build();
        }
        return request;
    }

    private void reportResponse(Request filterRequest, Response proceed) {
        TNCRequest tncRequest = new TNCRequest(filterRequest.url().toString());
        TNCResponse tncResponse = new TNCResponse(proceed.code(), toHeaderMap(proceed.headers()));
        VTncUtils.onResponse(appId, tncRequest, tncResponse);
    }

    private void reportError(Request filterRequest, Throwable e) {
        TNCRequest tncRequest = new TNCRequest(filterRequest.url().toString());
        VTncUtils.onError(appId, tncRequest, e);
    }

    private Map<String, String> toHeaderMap(Headers headers) {
        Map<String, String> map = new HashMap<>();
        if (headers != null && headers.size() > 0) {
            for (int i = 0; i < headers.size(); i++) {
                String name = headers.name(i);
                String value = headers.value(i);
                // A header name that appears more than once keeps only its last value, since each
                // later put overwrites the earlier one.
                map.put(name, value);
            }
        }
        return map;
    }
}
