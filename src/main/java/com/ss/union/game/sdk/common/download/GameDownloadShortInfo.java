/*
 * Plain holder for one download's id, state, byte counts, file name and Wi-Fi-only flag.
 */
package com.ss.union.game.sdk.common.download;

/**
 * 下载组件回调中的下载信息
 */
public class GameDownloadShortInfo {
    public long id;
    public int status;
    public long totalBytes;
    public long currentBytes;
    public String fileName;
    public int failStatus;
    public boolean onlyWifi;
}
