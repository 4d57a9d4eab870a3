/*
 * Builds each log entry from an optional thread name, caller stack frames and the message, then
 * hands it to a writer chosen once: logcat, or a file writer on its own background thread when
 * disk output is on. Configuration comes from the Builder and is fixed at construction; only the
 * writer is created lazily, under the instance lock, when the first message is printed.
 */
package com.ss.union.game.sdk.common.util.logger;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;

import com.ss.union.game.sdk.common.util.DateUtils;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;

import java.io.File;

/**
 * 按格式（线程信息、调用栈、内容）组织日志，输出到 logcat 或磁盘
 */
class PrettyFormatDiskStrategy implements LogPrinter {

    enum ThreadInfoMode {
        /**
         * 除主线程外都显示线程名
         */
        EXPECT_MAIN_THREAD
    }

    /**
     * 1024 * 1024 = 1,048,576 bytes, passed to the file writer as its size limit.
     */
    private static final int MAX_FILE_SIZE = 1024 * 1024;
    private static final String LOG_DIR = "lg_logs";

    private final ThreadInfoMode threadInfoMode;
    private final String tag;
    private final boolean openDisk;
    private final int methodCount;
    private LogWriter writer;

    private PrettyFormatDiskStrategy(Builder builder) {
        threadInfoMode = builder.threadInfoMode;
        tag = builder.tag;
        openDisk = builder.openDisk;
        methodCount = builder.methodCount;
    }

    static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void printLog(int logLevel, String logTag, String msg) {
        // With disk output on and no global context yet, writer() returns null and the message is
        // dropped; creating the writer is tried again on the next message.
        LogWriter out = writer();
        if (out == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (threadInfoMode == ThreadInfoMode.EXPECT_MAIN_THREAD && Looper.myLooper() != Looper.getMainLooper()) {
            text.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        }
        appendStack(text);
        text.append(msg);
        // A per-message tag wins; a null or empty one falls back to the builder tag, which
        // defaults to an empty string.
        String realTag = logTag == null || logTag.isEmpty() ? tag : logTag;
        if (openDisk) {
            // Disk lines carry their own timestamp and numeric level: level 3 with tag "LG" gives
            // "<time> 3/LG: text" followed by a newline.
            out.printLog(logLevel, realTag, DateUtils.formatDateTimeMillis(System.currentTimeMillis()) + " " + logLevel + "/" + realTag + ": " + text + "\n");
        } else {
            out.printLog(logLevel, realTag, text.toString());
        }
    }

    private void appendStack(StringBuilder text) {
        if (methodCount <= 0) {
            return;
        }
        String loggerPackage = getClass().getPackage().getName();
        int shown = 0;
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            String cls = element.getClassName();
            // Skips frames from this logger's package and from java. and dalvik. classes such as
            // Thread.getStackTrace itself, so the listed frames start near the caller.
            if (cls.startsWith(loggerPackage) || cls.startsWith("java.") || cls.startsWith("dalvik.")) {
                continue;
            }
            text.append(element).append('\n');
            // Stops after methodCount frames; the default of 0 lists none.
            if (++shown >= methodCount) {
                break;
            }
        }
    }

    private synchronized LogWriter writer() {
        if (writer == null) {
            if (!openDisk) {
                writer = new LogcatWriter();
            } else {
                Context context = GlobalApplicationUtils.getContext();
                if (context == null) {
                    return null;
                }
                File base = context.getExternalFilesDir(null);
                // Uses the external app files directory first and the internal files directory
                // when that is null, each with an lg_logs subfolder.
                File dir = new File(base != null ? base : context.getFilesDir(), LOG_DIR);
                // The thread has to be started before getLooper so the handler gets a live looper.
                HandlerThread thread = new HandlerThread("lg_disk_log");
                thread.start();
                writer = new FileLogWriter(new FileLogWriter.FileWriterHandler(thread.getLooper(), dir.getAbsolutePath(), MAX_FILE_SIZE));
            }
        }
        return writer;
    }

    static class Builder {
        private ThreadInfoMode threadInfoMode = ThreadInfoMode.EXPECT_MAIN_THREAD;
        private String tag = "";
        private boolean openDisk;
        private int methodCount;

        Builder showThreadInfo(ThreadInfoMode mode) {
            threadInfoMode = mode;
            return this;
        }

        Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        Builder openDisk(boolean openDisk) {
            this.openDisk = openDisk;
            return this;
        }

        Builder methodCount(int methodCount) {
            this.methodCount = methodCount;
            return this;
        }

        PrettyFormatDiskStrategy build() {
            return new PrettyFormatDiskStrategy(this);
        }
    }
}
