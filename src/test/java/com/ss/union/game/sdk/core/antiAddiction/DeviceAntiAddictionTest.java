/*
 * Runs anti-addiction flows through the example game from ExampleHost, with StandInServer settings
 * choosing what the real-name endpoints answer. With BAN_HOURS set, a minor gets
 * AntiAddictionFragment, and its confirm button hands errno -5001 to the game's global callback.
 * An auto window at start opens the real-name page from source 100, and a minor submitted there
 * goes on to the limit page. A one-minute countdown ends in the page, while a real-named adult
 * sees no page even with BAN_HOURS set and zero minutes left. Pages are found through SdkPages,
 * and setUp clears the AntiAddictionManager singleton so that no state carries over between tests.
 */
package com.ss.union.game.sdk.core.antiAddiction;

import static com.ss.union.game.sdk.common.dialog.SdkPages.page;
import static com.ss.union.game.sdk.common.dialog.SdkPages.waitForPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;

import com.ss.union.game.example.ExampleHost;
import com.ss.union.game.example.GameActivity;
import com.ss.union.game.sdk.core.antiAddiction.bean.AntiAddictionInfo;
import com.ss.union.game.sdk.core.antiAddiction.bean.LGAntiAddictionGlobalResult;
import com.ss.union.game.sdk.core.antiAddiction.config.AntiAddictionConfig;
import com.ss.union.game.sdk.core.antiAddiction.fragment.AntiAddictionFragment;
import com.ss.union.game.sdk.v.core.VGameCore;
import com.ss.union.game.sdk.core.realName.RealNamePageTest;
import com.ss.union.game.sdk.core.realName.RealNamePageTest.Answer;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;

import org.joor.Reflect;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.server.RealNameEndpoints;
import standin.server.StandInServer;
import standin.server.StartEndpoints;

@RunWith(RobolectricTestRunner.class)
public class DeviceAntiAddictionTest {

    @Before
    public void setUp() throws Exception {
        ExampleHost.setUp();
        Reflect.onClass(AntiAddictionManager.class).set("instance", null);
    }

    /** Runs the main looper for a while of real time, for the start-up's requests to come back. */
    private static void settle() {
        // The condition is elapsed time alone, so runUntil pumps the looper for 2 s of wall time
        // (capped at 10 s), which lets answers from other threads reach the main looper.
        long end = System.currentTimeMillis() + 2000;
        ExampleHost.runUntil(() -> System.currentTimeMillis() > end, 10_000);
    }

    @Test
    public void minorInBanHoursGetsThePageAndItsConfirmHandsTheGameErrno5001() {
        StandInServer.set(RealNameEndpoints.BAN_HOURS, true);
        LGAntiAddictionGlobalResult[] told = new LGAntiAddictionGlobalResult[1];
        // The callback is registered before launch so it is in place when the page's confirm runs.
        VGameCore.getRealNameManager().setAntiAddictionGlobalCallback(result -> told[0] = result);
        GameActivity game = ExampleHost.launchGame();

        AntiAddictionFragment page = waitForPage(game, AntiAddictionFragment.class);
        page.getView().findViewById(page.getResources().getIdentifier("confirm_btn", "id", game.getPackageName())).performClick();
        ExampleHost.runUntil(() -> told[0] != null, 10_000);
        // The callback receives errno -5001, the teenager real-name string resource as its
        // message, and autoPopup true.
        assertEquals(-5001, told[0].getErrno());
        assertEquals(game.getString(game.getResources().getIdentifier("lg_tt_ss_anti_addi_real_name_teenager", "string", game.getPackageName())),
                told[0].getErrmsg());
        assertTrue(told[0].autoPopup);
    }

    @Test
    public void autoWindowAtStartShowsTheRealNamePageFromSource100AndAMinorGoesOnToTheLimit() {
        StandInServer.set(StartEndpoints.AUTO_REAL_NAME_WINDOW, true);
        StandInServer.set(RealNameEndpoints.BAN_HOURS, true);
        GameActivity game = ExampleHost.launchGame();

        RealNameFragment page = waitForPage(game, RealNameFragment.class);
        // The page's source field, read by reflection, is 100 for the window opened by itself at
        // start.
        assertEquals(100, (int) Reflect.on(page).get("source"));
        RealNamePageTest.submit(page, "李四", RealNamePageTest.MINOR_ID);
        waitForPage(game, AntiAddictionFragment.class);
    }

    @Test
    public void countdownOfTheMinutesLeftEndsInThePage() {
        // The server answers that one minute is left.
        StandInServer.set(RealNameEndpoints.MINUTES_LEFT, 1);
        GameActivity game = ExampleHost.launchGame();
        AntiAddictionInfo account = new AntiAddictionInfo();
        account.id = "account-1";
        AntiAddictionConfig.Account.update(account);
        settle();
        // After settle, 50 s of looper time is still under the 60 s left, so no page shows; the 15
        // s added below makes 65 s, past the minute, and the page appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        // Fragment.class matches any SDK page that is added and not hidden, so null here means no
        // page shows at all.
        assertNull(page(game, Fragment.class));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitForPage(game, AntiAddictionFragment.class);
        assertEquals("account-1", AntiAddictionConfig.Account.info().id);
    }

    @Test
    public void realNamedAdultSeesNoneOfIt() {
        GameActivity game = ExampleHost.launchGame();
        Answer answer = new Answer();
        VGameCore.getRealNameManager().showRealNameWindow(answer);
        RealNamePageTest.submit(waitForPage(game, RealNameFragment.class), "张三", RealNamePageTest.ADULT_ID);
        ExampleHost.runUntil(answer::told, 30_000);

        // A fresh start: ExampleHost.newProcess runs and the manager singleton is cleared again.
        // The settings that follow would limit a minor, yet the adult verified above must still
        // see nothing.
        ExampleHost.newProcess();
        Reflect.onClass(AntiAddictionManager.class).set("instance", null);
        StandInServer.set(RealNameEndpoints.BAN_HOURS, true);
        StandInServer.set(RealNameEndpoints.MINUTES_LEFT, 0);
        GameActivity again = ExampleHost.launchGame();
        settle();
        // Two hours of looper time covers the zero-minute countdown, and still no page appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        assertNull(page(again, Fragment.class));
    }
}
