/*
 * Sends log lines to a Handler, whose FileWriterHandler appends them to files on the thread of its
 * looper. printLog drops empty messages and posts the rest with the level as the message code.
 * handleMessage skips anything LogMessageFilter rejects, then picks a file named from the process
 * name, the formatted current date and an index, and appends the text. A new index is used once
 * the latest file reaches maxFileSize.
 */
package com.ss.union.game.sdk.common.util.logger;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ss.union.game.sdk.common.util.DateUtils;
import com.ss.union.game.sdk.common.util.ProcessUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 通过Handler将日志写入文件
 */
class FileLogWriter implements LogWriter {
    private final Handler handler;

    public FileLogWriter(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void printLog(int level, String tag, String logMessage) {
        if (logMessage == null || logMessage.isEmpty()) {
            return;
        }
        // The level is stored in what, but handleMessage does not read it, so every level goes to
        // the same file.
        Message message = handler.obtainMessage(level);
        message.obj = logMessage;
        handler.sendMessage(message);
    }


    static class FileWriterHandler extends Handler {

        private final String logDir;
        private final int maxFileSize;

        FileWriterHandler(Looper looper, String logPath, int size) {
            super(looper);
            logDir = logPath;
            maxFileSize = size;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null || !(msg.obj instanceof String)) {
                return;
            }
            final String logMessage = (String) msg.obj;
            // The filter is checked before any file access, so skipped messages cost no I/O.
            if (LogMessageFilter.shouldSkip(logMessage)) {
                return;
            }
            FileWriter fileWriter = null;
            // The file name includes DateUtils' formatting of the current time, so each distinct
            // date string starts its own series of indexed files.
            File logFile = createLogFile(logDir, DateUtils.formatDate(System.currentTimeMillis()));
            if (logFile != null) {
                try {
                    // The file is opened in append mode and closed after every single message.
                    fileWriter = new FileWriter(logFile, true);
                    writeContent(fileWriter, logMessage);
                    fileWriter.flush();
                    fileWriter.close();
                } catch (Throwable throwable) {
                    // On any failure the writer is closed if it was opened, and the message is
                    // dropped without a retry.
                    if (fileWriter != null) {
                        try {
                            fileWriter.flush();
                            fileWriter.close();
                        } catch (Throwable e) {
                            // fail
                        }
                    }
                }
            }
        }

        /**
         * 取最后一个已有的日志文件，超过大小上限时使用下一个新文件
         */
        private File createLogFile(String dirName, String fileName) {
            File dir = new File(dirName);
            if (!dir.exists()) {
                // The result of mkdirs is not checked. If the directory is still missing, the
                // FileWriter constructor throws and the handler's catch drops the message.
                dir.mkdirs();
            }
            File target = null;
            File lastTarget = null;
            String processName = ProcessUtils.getCurrentProcessName();
            int i = 0;
            // Files are named in the form "<process>_<date>_<index>.l".
            target = new File(dir, String.format("%s_%s_%s.l", processName, fileName, i));
            // This scans from index 0 upward to the first missing file. For example, if _0 and _1
            // exist, lastTarget is _1 and target is _2.
            while (target.exists()) {
                lastTarget = target;
                i += 1;
                target = new File(dir, String.format("%s_%s_%s.l", processName, fileName, i));
            }
            if (lastTarget != null) {
                // The size is checked only before writing. With maxFileSize 1000 and _1 at 990
                // bytes, the next message still goes into _1 and pushes it past the limit.
                if (lastTarget.length() >= maxFileSize) {
                    return target;
                } else {
                    return lastTarget;
                }
            }
            return target;
        }

        private void writeContent(final FileWriter writer, final String content) throws IOException {
            if (writer != null && content != null && !content.isEmpty()) {
                writer.append(content);
            }
        }
    }
}
