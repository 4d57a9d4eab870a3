/*
 * Immutable description of one file to upload: the file, the name to send, its media type and its
 * size. MediaType only wraps a type string, which toString returns unchanged.
 */
package com.ss.union.game.sdk.common.net.http.base.response;

import java.io.File;

/**
 * 上传文件参数
 */
public class CoreNetFileWrapper {
    public final File file;
    public final String fileName;
    public final MediaType contentType;
    /**
     * Taken from the caller as given, not read from the file, so it can differ from file.length().
     */
    public final long fileSize;

    public CoreNetFileWrapper(File file, String fileName, MediaType contentType, long fileSize) {
        this.file = file;
        this.fileName = fileName;
        this.contentType = contentType;
        this.fileSize = fileSize;
    }

    /**
     * 媒体类型，如 "image/png"
     */
    public static class MediaType {
        private final String value;

        public MediaType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
