/*
 * Keeps at most one looping audio player. Each play call stops and discards the current player
 * before creating a new one. The player's stop, error and completion callbacks also clear the
 * field, and stopBackgroundMusic only releases the player.
 */
package com.ss.union.game.sdk.core.base.debug.audio;

import com.ss.union.game.sdk.common.audio.core.LGAudioPlayer;
import com.ss.union.game.sdk.common.audio.inter.AudioPlayListenerAdapter;
import com.ss.union.game.sdk.common.audio.inter.IAudioControl;

public class BackgroundMusicManager {
    private static volatile BackgroundMusicManager instance;

    public static BackgroundMusicManager getInstance() {
        if (instance == null) {
            synchronized (BackgroundMusicManager.class) {
                if (instance == null) {
                    instance = new BackgroundMusicManager();
                }
            }
        }
        return instance;
    }

    private BackgroundMusicManager() {

    }


    /**
     * Null whenever nothing plays through this manager; package-private and not guarded by any
     * lock.
     */
    IAudioControl player;

    public void playBackgroundMusic() {
        // A player that is already playing is left alone, even if it is playing a URL rather than
        // the bundled asset.
        if (player != null && player.isPlaying()) {
            return;
        }
        releasePlayer();
        player = createPlayer();
        player.playAsset("music_suwei.mp3");
    }

    public void playUrl(String url) {
        // Skips only when the current player is playing exactly this URL; any other URL replaces
        // it.
        if (player != null && player.isPlaying() && player.getPlayUrl().equals(url)) {
            return;
        }
        releasePlayer();
        player = createPlayer();
        player.play(url);
    }

    public void stopBackgroundMusic() {
        releasePlayer();
    }

    private IAudioControl createPlayer() {
        return LGAudioPlayer.newAudioPlayer()
                .setLooping(true)
                .registerPlayListener(new AudioPlayListenerAdapter() {
                    
                    @Override
                    public void onStop() {
                        super.onStop();
                        releasePlayer();
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        releasePlayer();
                    }

                    @Override
                    public void onPlayCompletion() {
                        super.onPlayCompletion();
                        releasePlayer();
                    }
                });
    }

    /**
     * Clearing the field after stop lets the next play call build a fresh player. This method also
     * runs from the player's own callbacks.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop();
        }
        player = null;
    }
}
