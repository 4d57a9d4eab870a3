/*
 * Entry point for audio: hands out new players behind IAudioControl and measures a URL's duration
 * by preparing a throwaway MediaPlayer and reporting the result to a listener.
 */
package com.ss.union.game.sdk.common.audio.core;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.ss.union.game.sdk.common.audio.inter.IAudioControl;
import com.ss.union.game.sdk.common.audio.inter.IAudioDurationListener;

/**
 * 音频播放器
 */
public class LGAudioPlayer {

    public static IAudioControl newAudioPlayer() {
        return AudioPlayerImpl.create();
    }

    /**
     * A null listener returns at once, before any player is created.
     */
    public static void getAudioDuration(String url,final IAudioDurationListener listener) {
        if (listener == null) {
            return;
        }
        final MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Duration is in milliseconds; the player is released right away because it
                    // exists only for this query.
                    listener.onDuration(mp.getDuration());
                    try {
                        mp.release();
                    } catch (Throwable e) {

                    }
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // An asynchronous failure reports 0, the same value as a setup failure, so 0
                    // means the duration is unknown.
                    listener.onDuration(0);
                    mp.release();
                    return true;
                }
            });
        } catch (Throwable e) {
            // setDataSource and setup failures land here: the player is released and the listener
            // gets 0.
            e.printStackTrace();
            mediaPlayer.release();
            listener.onDuration(0);
        }
    }
}
