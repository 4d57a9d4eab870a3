/*
 * Wraps an OkHttp Response. It gives the body as a stream that is gunzipped when the server
 * declares gzip encoding, and offers a close that ignores any error.
 */
package com.ss.union.game.sdk.common.net.http.base.response;

import okhttp3.Response;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class CoreHttpResponse {
    private Response response;

    public CoreHttpResponse(Response response) {
        this.response = response;
    }

    public InputStream byteStream() {
        InputStream is = this.response.body().byteStream();
        String encoding = this.response.header("Content-Encoding");
        if (encoding != null) {
            // A stream that is already a GZIPInputStream is not wrapped again. The GZIPInputStream
            // constructor reads the gzip header, so a body that is not valid gzip throws here and
            // the raw stream is returned instead.
            if ("gzip".equalsIgnoreCase(encoding) && !(is instanceof GZIPInputStream)) {
                try {
                    is = new GZIPInputStream(is);
                } catch (Throwable ignored) {
                    // 可能gzip失败
                }
            }
        }
        return is;
    }

    public void close() {
        try {
            // Any error, such as a missing body, is ignored.
            this.response.body().close();
        } catch (Throwable ignored) {
        }
    }

}
