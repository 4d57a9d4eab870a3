/*
 * Builds a printer once through the PrettyFormatDiskStrategy builder, with an empty tag, zero
 * method lines, EXPECT_MAIN_THREAD thread info and the constructor's disk flag. printLog prefixes
 * COMMON_TAG to the tag and forwards the message to that printer.
 */
package com.ss.union.game.sdk.common.util.logger;

/**
 * 美观的格式输出策略
 */
class PrettyFormatStrategy implements LogStrategy {

    private final LogPrinter printer;

    public PrettyFormatStrategy(boolean printDisk) {
        printer = PrettyFormatDiskStrategy.newBuilder()
                .showThreadInfo(PrettyFormatDiskStrategy.ThreadInfoMode.EXPECT_MAIN_THREAD)
                .tag("")
                .openDisk(printDisk)
                .methodCount(0)
                .build();
    }

    @Override
    public void printLog(int level, String tag, String message) {
        if (printer != null) {
            String realTag;
            if (tag == null) {
                realTag = LogUtils.COMMON_TAG;
            } else {
                // COMMON_TAG is read on every call. For example, the tag "Net" becomes "V_GAME
                // Net", and a null tag becomes just "V_GAME".
                realTag = LogUtils.COMMON_TAG + " " + tag;
            }
            printer.printLog(level, realTag, message);
        }
    }

    @Override
    public boolean isLoggable(int level, String tag) {
        // This accepts every level and tag.
        return true;
    }
}
