/*
 * Callbacks for playback events: errors with a code and message, state changes, buffering and
 * progress percentages, seeking, and stalls bracketed by block start and end.
 */
package com.ss.union.game.sdk.common.audio.inter;

public interface IAudioPlayListener {
    void onError(int what, String errorInfo);

    void onPrepare();

    void onPlay();

    void onStop();

    void onPause();

    void onPlayCompletion();

    void onBufferingUpdate(int percent);

    void onPlayProgress(int currentTime, int total, int percent);

    void onSeekStart();

    void onSeekEnd();

    void onBlockStart();

    void onBlockEnd();
}
