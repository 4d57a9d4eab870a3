/*
 * Checks that, with the game's debug switch resource forced on through a Robolectric shadow of
 * ResourceUtils, opening the game shows the environment tip dialog. The tip holds back the
 * start-up callback until its button is clicked. After the click the flow finishes without failure
 * and the dialog is gone.
 */
package com.ss.union.game.sdk.core.base.init.item;

import com.ss.union.game.example.ExampleHost;
import com.ss.union.game.example.GameActivity;
import com.ss.union.game.sdk.common.dialog.SdkPages;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.debug.tip.EnvTipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.util.reflector.Reflector.reflector;

/** The debug tip, in a game built with lg_debug_switch on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EnvTipStartTest.DebugSwitchOn.class, instrumentedPackages = "com.ss.union.game.sdk.common.util")
public class EnvTipStartTest {

    /** The game's lg_debug_switch resource reads true. */
    @Implements(ResourceUtils.class)
    public static class DebugSwitchOn {
        /**
         * Answers true for lg_debug_switch; every other name falls through to the real getBoolean,
         * so other resource flags keep their values.
         */
        @Implementation
        protected static boolean getBoolean(String name, boolean def) {
            return "lg_debug_switch".equals(name) || reflector(Original.class).getBoolean(name, def);
        }
    }

    /**
     * Reflector handle onto ResourceUtils; the Static and Direct markers make the call reach the
     * real static method instead of looping back into this shadow.
     */
    @ForType(ResourceUtils.class)
    interface Original {
        @Static
        @Direct
        boolean getBoolean(String name, boolean def);
    }

    @Test
    public void debugTipShowsAndItsButtonLetsTheFlowGoOn() throws Exception {
        ExampleHost.setUp();
        GameActivity game = ExampleHost.openGame();
        EnvTipDialog tip = SdkPages.waitForPage(game, EnvTipDialog.class);
        // The tip must block the flow, so there is no callback before the click.
        assertFalse(game.calledBack());
        StartPagesTest.click(tip, "lg_env_tip_enhance_btn");
        ExampleHost.runUntil(game::calledBack, 60_000);
        assertNull(game.failure);
        assertNull(SdkPages.page(game, EnvTipDialog.class));
    }
}
