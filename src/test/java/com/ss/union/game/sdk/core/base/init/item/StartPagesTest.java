package com.ss.union.game.sdk.core.base.init.item;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.TextView;

import com.ss.union.game.example.ExampleHost;
import com.ss.union.game.example.GameActivity;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.config.LocalConfigManager;
import com.ss.union.game.sdk.core.base.init.fragment.PermissionFragment;
import com.ss.union.game.sdk.core.base.init.fragment.PrivacyPolicyFragment;
import com.ss.union.game.sdk.core.browser.BrowserFragment;
import com.ss.union.game.sdk.core.upgrade.fragment.AppUpgradeFragment;
import com.ss.union.game.sdk.v.core.VGameCore;
import com.ss.union.game.sdk.v.core.triggerCrashVTips.fragment.TriggerCrashTipsFragment;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import standin.server.PagesEndpoints;
import standin.server.StandInServer;
import standin.server.StartEndpoints;

import static com.ss.union.game.sdk.common.dialog.SdkPages.page;
import static com.ss.union.game.sdk.common.dialog.SdkPages.waitForPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The start-up pages, each through the flow as the example's host starts the SDK. */
@RunWith(RobolectricTestRunner.class)
public class StartPagesTest {
    /**
     * Extra key under which the platform's permission request intent carries the asked names; the
     * test reads it from the request and echoes it back in the result.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    /**
     * Order matters: the request's names are compared to this array as a list, element by element.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @Before
    public void setUp() throws Exception {
        ExampleHost.setUp();
    }

    static JSONObject offer(boolean forced) throws Exception {
        return new JSONObject().put("content", "new levels").put("new_version", "2.0")
                .put("download_url", "https://www.havefun.example/game.apk").put("force_update", forced);
    }

    /**
     * Needs the fragment's view to exist, so call it only after waitForPage has returned the page.
     */
    static void click(Fragment page, String id) {
        page.getView().findViewById(ResourceUtils.getIdByName(id)).performClick();
    }

    @Test
    public void privacyPopupShowsUntilAgreed() {
        StandInServer.set(PagesEndpoints.PRIVACY_POPUP, true);
        GameActivity game = ExampleHost.openGame();
        PrivacyPolicyFragment privacy = waitForPage(game, PrivacyPolicyFragment.class);
        TextView content = privacy.getView().findViewById(ResourceUtils.getIdByName("lg_privacy_policy_content"));
        assertTrue(content.getText().toString().contains("更新日期：2026-12-01；生效日期：2026-12-08"));
        // The popup blocks the flow, so there is no callback before agreeing.
        assertFalse(game.calledBack());
        click(privacy, "lg_privacy_policy_agree");
        ExampleHost.runUntil(game::calledBack, 60_000);
        assertNull(game.failure);

        ExampleHost.newProcess();
        GameActivity again = ExampleHost.openGame();
        // After a simulated restart the agreement must stick: the wait stops at the callback or at
        // the page, whichever comes first, and the page must not be what ended it.
        ExampleHost.runUntil(() -> again.calledBack() || page(again, PrivacyPolicyFragment.class) != null, 60_000);
        assertNull(page(again, PrivacyPolicyFragment.class));
        assertNull(again.failure);
    }

    @Test
    public void protocolsOpenTheServersPages() {
        GameActivity game = ExampleHost.launchGame();
        // Protocol pages come from the address in the lg.server system property, with one path
        // segment per kind.
        String served = System.getProperty("lg.server") + "/game_sdk/light_game/protocol/";
        String query = "?package=" + game.getPackageName() + "&version_code=";
        Runnable[] opens = {VGameCore::openUserProtocol, VGameCore::openPrivacyProtocol, VGameCore::openIdentifyProtocol};
        String[] kinds = {"user", "privacy", "identify"};
        for (int i = 0; i < opens.length; i++) {
            opens[i].run();
            BrowserFragment browser = waitForPage(game, BrowserFragment.class);
            WebView web = browser.getView().findViewById(ResourceUtils.getIdByName("lg_browser_web_view"));
            String url = shadowOf(web).getLastLoadedUrl();
            // Compares only up to the last '=', ignoring the version_code value; for example
            // ".../user/?package=p&version_code=7" is cut to ".../user/?package=p&version_code=".
            assertEquals(served + kinds[i] + query, url.substring(0, url.lastIndexOf('=') + 1));
            click(browser, "lg_browser_close");
            // Waiting for the browser to close keeps the next round's waitForPage from returning
            // this same page.
            ExampleHost.runUntil(() -> page(game, BrowserFragment.class) == null, 10_000);
        }
    }

    @Test
    public void permissionsAreAskedAndTheFlowGoesOnWhenDenied() {
        // Every permission starts denied, so the SDK has to ask for all of them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        GameActivity game = ExampleHost.openGame();
        ExampleHost.runUntil(() -> game.getFragmentManager().findFragmentByTag(PermissionFragment.TAG) != null, 30_000);
        // Robolectric records the permission fragment's request as an activity started for result,
        // and its intent carries the asked names.
        Intent request = shadowOf(game).getNextStartedActivityForResult().intent;
        String[] asked = request.getStringArrayExtra(NAMES);
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(asked));
        assertFalse(game.calledBack());
        // One denial for each asked permission is fed back as the result, and the flow must still
        // finish without failure.
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        shadowOf(game).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(NAMES, asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", denied));
        ExampleHost.runUntil(game::calledBack, 60_000);
        assertNull(game.failure);
    }

    @Test
    public void upgradeOfferShowsOnceADayAndCancelLetsTheFlowFinish() throws Exception {
        // Non-forced offer, which the cancel button dismisses.
        StandInServer.set(StartEndpoints.UPGRADE, offer(false));
        GameActivity game = ExampleHost.openGame();
        AppUpgradeFragment upgrade = waitForPage(game, AppUpgradeFragment.class);
        assertFalse(game.calledBack());
        click(upgrade, "id_lg_app_upgrade_cancel");
        ExampleHost.runUntil(game::calledBack, 60_000);
        assertNull(game.failure);

        // Within the same day a restart must not show the offer again; the wait stops at the
        // callback or at the page, whichever comes first.
        ExampleHost.newProcess();
        GameActivity again = ExampleHost.openGame();
        ExampleHost.runUntil(() -> again.calledBack() || page(again, AppUpgradeFragment.class) != null, 60_000);
        assertNull(page(again, AppUpgradeFragment.class));
    }

    @Test
    public void forcedUpgradeOpensTheBrowserAndKeepsTheFlowWaiting() throws Exception {
        JSONObject forced = offer(true);
        StandInServer.set(StartEndpoints.UPGRADE, forced);
        GameActivity game = ExampleHost.openGame();
        // Registers a browser activity for viewing the download URL, so the view intent started by
        // the forced button resolves.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        Uri url = Uri.parse(forced.getString("download_url"));
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, url), browser);
        AppUpgradeFragment upgrade = waitForPage(game, AppUpgradeFragment.class);
        click(upgrade, "id_lg_app_upgrade_update_force");
        // The click starts a chooser whose wrapped EXTRA_INTENT carries the download URL.
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(url, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getData());
        // Lets about two seconds of wall time pass while the looper runs, so the flow has room to
        // move on if it were going to. It must not move on, and the upgrade page stays.
        long until = System.currentTimeMillis() + 2_000;
        ExampleHost.runUntil(() -> System.currentTimeMillis() > until, 10_000);
        assertFalse(game.calledBack());
        assertNotNull(page(game, AppUpgradeFragment.class));
    }

    @Test
    public void crashTipCancelLetsTheFlowFinish() {
        // The server turns the crash tip on, and cancelling it must let start-up finish.
        StandInServer.set(StartEndpoints.CRASH_TIP, true);
        GameActivity game = ExampleHost.openGame();
        TriggerCrashTipsFragment tip = waitForPage(game, TriggerCrashTipsFragment.class);
        assertFalse(game.calledBack());
        click(tip, "v_fragment_trigger_crash_tips_cancel");
        ExampleHost.runUntil(game::calledBack, 60_000);
        assertNull(game.failure);
    }

    @Test
    public void triggerCrashCrashesWhenTheDebugSwitchFileAllows() throws Exception {
        // Before the switch file exists the call must do nothing, so idling the main looper throws
        // no crash.
        VGameCore.triggerCrash();
        ShadowLooper.idleMainLooper();
        // Switch file in external storage that enables the crash trigger; the launched game is
        // expected to read it and set LocalConfigManager.canTriggerCrash.
        File file = new File(Environment.getExternalStorageDirectory(), "ohayooSdkDebugSwitch");
        Files.write(file.toPath(), "{\"switch_trigger_crash\":true}".getBytes(StandardCharsets.UTF_8));
        ExampleHost.launchGame();
        ExampleHost.runUntil(() -> LocalConfigManager.canTriggerCrash, 10_000);
        VGameCore.triggerCrash();
        // Now the crash is posted to the main looper and surfaces while idling it, as a
        // NullPointerException with message "test crash"; reaching fail means it did not happen.
        try {
            ShadowLooper.idleMainLooper();
            fail("no crash");
        } catch (NullPointerException crash) {
            assertEquals("test crash", crash.getMessage());
        }
    }
}
