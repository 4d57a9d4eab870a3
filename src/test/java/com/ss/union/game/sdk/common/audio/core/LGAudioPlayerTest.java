/*
 * Checks that LGAudioPlayer.getAudioDuration reports 0 for a track that cannot be played and
 * releases its MediaPlayer. There are two cases: the shadow has no media info for the source, or
 * the player raises an error. The create listener keeps each player so the test can check that
 * both end in the END state.
 */
package com.ss.union.game.sdk.common.audio.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LGAudioPlayerTest {

    @Test
    public void durationOfAnUnplayableTrackIsZeroAndItsPlayerIsFreed() {
        final List<MediaPlayer> created = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(player));
        final List<Integer> durations = new ArrayList<>();

        // A null provider gives the shadow no media info for this source, so the first player
        // cannot load it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        LGAudioPlayer.getAudioDuration("http://localhost/missing.mp3", durations::add);

        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        LGAudioPlayer.getAudioDuration("http://localhost/broken.mp3", durations::add);
        // created.get(1) is the second call's player, which has a 1000 ms track. The error fired
        // on it must turn into a duration of 0.
        shadowOf(created.get(1)).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[0, 0]", durations.toString());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(created.get(0)).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(created.get(1)).getState());
    }
}
