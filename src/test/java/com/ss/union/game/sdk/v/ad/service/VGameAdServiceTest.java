/*
 * Exercises the V ad service's requests after the game is launched. Reward and splash ads end in
 * success or a failure code according to the V app's answer. Requests fail early with their own
 * codes when they come too often, lack a callback, name a bad banner position, find no V app or
 * find one too old. Each test starts from VAppTestSupport.reset. Where the service starts the V
 * app's activity, the test opens it through VAppInstaller and idles the main looper so the answer
 * reaches the Heard callback.
 */
package com.ss.union.game.sdk.v.ad.service;

import com.ss.union.game.example.ExampleHost;
import com.ss.union.game.example.GameActivity;
import com.ss.union.game.example.VAppInstaller;
import com.ss.union.game.sdk.v.ad.VAppTestSupport;
import com.ss.union.game.sdk.v.ad.VAppTestSupport.Heard;
import com.ss.union.game.sdk.v.ad.VGameAd;
import com.ss.union.game.sdk.v.ad.constant.ErrorCodes;
import com.ss.union.game.sdk.v.core.keepalive.fragment.TryStartVFragment;
import com.ss.union.game.sdk.v.core.updateVTips.fragment.VAppNotSupportTipsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import standin.vapp.VAppStandIn;

import static com.ss.union.game.sdk.v.ad.VAppTestSupport.idle;
import static com.ss.union.game.sdk.common.dialog.SdkPages.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VGameAdServiceTest {

    @Before
    public void setUp() {
        // The ad module's statics, such as lastRequestTime and splashShown, otherwise keep values
        // from earlier requests, and the too-often and splash checks would see them.
        VAppTestSupport.reset();
    }

    private static Heard rewardVideo() {
        Heard heard = new Heard();
        VGameAd.getAdService().showRewardVideoAd(1, "coin", 10, heard);
        return heard;
    }

    private static void nextSecond() {
        // 1100 ms moves the clock far enough that the next request passes the too-often check,
        // which a back-to-back request fails.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
    }

    @Test
    public void rewardVideoEndsRewardedOrNotAsTheVAppAnswers() throws Exception {
        VAppTestSupport.launchGame();
        Heard rewarded = rewardVideo();
        // The service has started the V app's activity; opening it and idling lets the V app's
        // answer reach the callback.
        assertTrue(VAppInstaller.openStartedActivity());
        idle();
        assertTrue(rewarded.success);

        VAppStandIn.outcome = VAppStandIn.Outcome.CLOSED;
        nextSecond();
        Heard closed = rewardVideo();
        assertTrue(VAppInstaller.openStartedActivity());
        idle();
        assertFalse(closed.success);
        // With CLOSED the V app answers that the ad was closed, which the service reports as
        // failure code 402 and no success.
        assertEquals(402, (int) closed.code);
    }

    @Test
    public void requestChecksFailWithTheirCodes() throws Exception {
        VAppTestSupport.launchGame();
        rewardVideo();
        // The clock has not moved since the first request, so this one fails as too frequent.
        assertEquals(ErrorCodes.ERROR_CODE_REQUEST_TOO_OFTEN, (int) rewardVideo().code);

        // A null callback cannot be told the failure, so its code only appears in the log, which
        // reset switched on.
        VGameAd.getAdService().showRewardVideoAd(1, "coin", 10, null);
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= item.msg.contains(String.valueOf(ErrorCodes.ERROR_CODE_CALLBACK_NULL));
        }
        assertTrue(logged);

        nextSecond();
        Heard banner = new Heard();
        // nextSecond above keeps the too-often check from answering first, so position 2 is
        // rejected with the banner-position code.
        VGameAd.getAdService().showBannerAd(2, banner);
        assertEquals(ErrorCodes.ERROR_CODE_BANNER_POSITION, (int) banner.code);
    }

    @Test
    public void withoutTheVAppTheRequestFails() throws Exception {
        // Set before launch, because launchGame's host setup installs the V app according to these
        // settings.
        VAppStandIn.installed = false;
        VAppTestSupport.launchGame();
        assertEquals(ErrorCodes.ERROR_CODE_V_APP_NOT_INSTALLED, (int) rewardVideo().code);
    }

    @Test
    public void aVAppTooOldShowsItsUpdatePage() throws Exception {
        // 900 is below what the service accepts, while the default 2000 passes; the request fails
        // and the update page appears after the looper idles.
        VAppStandIn.versionCode = 900;
        GameActivity game = VAppTestSupport.launchGame();
        assertEquals(ErrorCodes.ERROR_CODE_V_APP_TOO_OLD, (int) rewardVideo().code);
        idle();
        assertNotNull(page(game, VAppNotSupportTipsFragment.class));
    }

    @Test
    public void aVAppThatCannotBeBoundIsStartedFirst() throws Exception {
        ExampleHost.setUp();
        // Built directly instead of through launchGame so the controller is kept and pause and
        // resume can be driven below.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        ExampleHost.runUntil(game.get()::calledBack, 60_000);
        // With binding refused, the request does not fail: TryStartVFragment opens and the request
        // stays pending until the later success.
        VAppInstaller.setBindable(false);
        Heard heard = rewardVideo();
        idle();
        assertNotNull(page(game.get(), TryStartVFragment.class));

        VAppInstaller.setBindable(true);
        // Pausing and resuming after binding is allowed again makes the service retry, which
        // starts the V app's activity for the pending request.
        game.pause().resume();
        idle();
        assertTrue(VAppInstaller.openStartedActivity());
        idle();
        assertTrue(heard.success);
    }

    @Test
    public void aSecondSplashInOneLaunchFails() throws Exception {
        VAppTestSupport.launchGame();
        Heard first = new Heard();
        VGameAd.getAdService().showSplashAd(first);
        assertTrue(VAppInstaller.openStartedActivity());
        idle();
        assertTrue(first.success);

        nextSecond();
        Heard second = new Heard();
        VGameAd.getAdService().showSplashAd(second);
        // The first splash marks this launch as having shown one, the splashShown flag that reset
        // clears, so even after nextSecond the second request fails with the already-shown code.
        assertEquals(ErrorCodes.ERROR_CODE_SPLASH_ALREADY_SHOWN, (int) second.code);
    }
}
