/*
 * Stand-in for the adnet network library's download builder: a GET whose body is written to a
 * file, with progress reported to the callback on the main thread.
 */
package com.bytedance.sdk.adnet.game.http.req;

import com.bytedance.sdk.adnet.game.http.NetClient;
import com.bytedance.sdk.adnet.game.http.cb.NetCallback;
import com.bytedance.sdk.adnet.game.http.cb.NetResponse;
import com.bytedance.sdk.adnet.game.http.req.base.NetBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

public class OkDownloadBuilder extends NetBuilder<OkDownloadBuilder> {
    @Override
    protected Request.Builder method(Request.Builder builder) {
        return builder.get();
    }

    public void download(File file, NetCallback callback) {
        enqueue(callback, toFile(file));
    }

    public NetResponse<File, OkDownloadBuilder> download(File file) {
        return execute(toFile(file));
    }

    private Reader<File> toFile(final File file) {
        return new Reader<File>() {
            @Override
            public File read(Response response, NetResponse<File, ?> out, final NetCallback callback) throws Exception {
                final long total = response.body().contentLength();
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (InputStream in = response.body().byteStream(); OutputStream os = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long current = 0;
                    int percent = -1;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        os.write(buffer, 0, n);
                        current += n;
                        final float progress = total > 0 ? (float) current / total : -1;
                        if (callback != null && (total <= 0 || (int) (progress * 100) != percent)) {
                            percent = (int) (progress * 100);
                            final long done = current;
                            NetClient.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onNetProgress(OkDownloadBuilder.this, progress, done, total);
                                }
                            });
                        }
                    }
                }
                return file;
            }
        };
    }
}
