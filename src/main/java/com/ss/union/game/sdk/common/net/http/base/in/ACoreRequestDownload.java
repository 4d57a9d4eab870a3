/*
 * Base for download requests: fixes the HTTP method to GET and declares an asynchronous and a
 * synchronous download into a given file.
 */
package com.ss.union.game.sdk.common.net.http.base.in;

import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;

import java.io.File;

public abstract class ACoreRequestDownload implements ICoreNetRequest<ACoreRequestDownload> {

    @Override
    public String method() {
        return "GET";
    }

    /**
     * 异步下载到文件，进度经 onNetProgress 回调
     */
    public abstract void download(File file, ICoreNetCallback<File, ACoreRequestDownload> callback);

    /**
     * 同步下载到文件
     */
    public abstract CoreNetResponse<File, ACoreRequestDownload> download(File file);
}
