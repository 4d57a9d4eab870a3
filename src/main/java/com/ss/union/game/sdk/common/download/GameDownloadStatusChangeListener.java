/*
 * Callbacks for a download's stages, from idle and start through progress and pause to failure,
 * finish and install; progress calls carry a percent.
 */
package com.ss.union.game.sdk.common.download;

public interface GameDownloadStatusChangeListener {
    void onIdle();

    void onDownloadStart();

    void onDownloadActive(GameDownloadShortInfo info, int percent);

    void onDownloadPaused(GameDownloadShortInfo info, int percent);

    /**
     * @param info 可能为 null
     */
    void onDownloadFailed(GameDownloadShortInfo info);

    void onInstalled(GameDownloadShortInfo info);

    void onDownloadFinished(GameDownloadShortInfo info);
}
