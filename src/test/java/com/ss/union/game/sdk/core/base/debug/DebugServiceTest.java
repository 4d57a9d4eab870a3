/*
 * Tests the debug service from VGameCore against the example game. The SDK version page appears
 * only once the game has started. Background music goes through a MediaPlayer watched via
 * ShadowMediaPlayer's create listener. idle is public and static because BehaviourCheckTest also
 * uses it.
 */
package com.ss.union.game.sdk.core.base.debug;

import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import com.ss.union.game.example.ExampleHost;
import com.ss.union.game.example.GameActivity;
import com.ss.union.game.sdk.core.base.constant.SDKVersion;
import com.ss.union.game.sdk.core.base.debug.sdkVersion.SdkVersionFragment;
import com.ss.union.game.sdk.core.debug.IDebugService;
import com.ss.union.game.sdk.v.core.VGameCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import static com.ss.union.game.sdk.common.dialog.SdkPages.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DebugServiceTest {
    /**
     * JUnit makes a new instance for each test, so this field is read again each time, before
     * setUp runs.
     */
    private final IDebugService debug = VGameCore.getDebugService();

    @Before
    public void setUp() throws Exception {
        ExampleHost.setUp();
    }

    public static void idle() {
        // Moves the main looper's clock ahead 1 s, running everything that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void versionPageShowsOnlyAfterStart() {
        // Called before the game is launched: nothing shows, and the page is still absent after
        // launch and idle, so this call is not replayed later.
        debug.showSdkVersion();
        GameActivity game = ExampleHost.launchGame();
        idle();
        assertNull(page(game, SdkVersionFragment.class));

        debug.showSdkVersion();
        idle();
        SdkVersionFragment shown = page(game, SdkVersionFragment.class);
        assertNotNull(shown);
        TextView content = shown.getView().findViewById(game.getResources().getIdentifier("lg_sdk_version_content", "id", game.getPackageName()));
        // getSdkVersion returns the version code as text, while the page shows the version name.
        assertTrue(content.getText().toString().contains(SDKVersion.LG_SDK_VERSION_NAME));
        assertEquals(String.valueOf(SDKVersion.LG_SDK_VERSION_CODE), debug.getSdkVersion());
    }

    @Test
    public void backgroundMusicPlaysTheAssetLoopedUntilStopped() {
        // Every source gets a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        final MediaPlayer[] created = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);
        ExampleHost.launchGame();

        debug.playBackgroundMusic();
        idle();
        assertNotNull(shadowOf(created[0]).getDataSource());
        assertTrue(created[0].isLooping());
        // 3 s is well past the 1000 ms duration, yet the state stays STARTED because the player
        // loops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(created[0]).getState());

        debug.stopBackgroundMusic();
        // END is the state after release, so stopping frees the player at once.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(created[0]).getState());
    }

    @Test
    public void musicThatFailsFreesItsPlayer() {
        final MediaPlayer[] created = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created[0] = player);
        // No media info is given for any source, so playback cannot be set up; the player must
        // still end released, in END.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        ExampleHost.launchGame();

        debug.playBackgroundMusic();
        idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(created[0]).getState());
    }
}
