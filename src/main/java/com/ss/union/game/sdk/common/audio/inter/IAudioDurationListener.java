/*
 * Callback that receives a single duration value from an audio source.
 */
package com.ss.union.game.sdk.common.audio.inter;

public interface IAudioDurationListener {
    void onDuration(int duration);
}
