/*
 * Contract for an audio player that plays a URL, an asset or the current source, controls pause,
 * stop, seek, volume and looping, and reports position and buffering; setters and listener
 * registration return the control so calls can be chained.
 */
package com.ss.union.game.sdk.common.audio.inter;

public interface IAudioControl {

    void play(String url);

    void play();

    void playAsset(String assetName);

    void release();


    IAudioControl registerPlayListener(IAudioPlayListener listener);

    IAudioControl setVolume(float leftVolume, float rightVolume);

    IAudioControl setLooping(boolean looping);

    void pause();

    void stop();

    void playOrPause();

    boolean isPlaying();

    void seekTo(int seekTime);

    int getDuration();

    int getCurrentPosition();

    int getBufferPercentage();

    String getPlayUrl();
}
