package com.ss.union.game.sdk.core.base.init.provider;

import com.ss.union.game.example.ExampleHost;
import com.ss.union.game.example.GameActivity;
import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.v.core.VGameCore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import standin.apm.CrashMonitor;
import standin.server.StandInServer;
import standin.server.StartEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartUpFlowTest {

    @Before
    public void setUp() throws Exception {
        ExampleHost.setUp();
    }

    @Test
    public void startEndsInSuccessWithTheDevicesIds() {
        assertFalse(VGameCore.isSdkInitSuccess());
        GameActivity game = ExampleHost.openGame();
        // One-slot array lets the anonymous callback hand back its result. Either outcome fills
        // it, so the wait also ends on failure, and the final equality tells the two apart.
        final String[] secondCaller = new String[1];
        VGameCore.init(RuntimeEnvironment.getApplication(), new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String deviceID, String installID, String ssID, String uuID) {
                secondCaller[0] = deviceID;
            }

            @Override
            public void onInitFailed(int error, String message) {
                secondCaller[0] = message;
            }
        });
        // Both the host and the second caller must be answered.
        ExampleHost.runUntil(() -> game.calledBack() && secondCaller[0] != null, 60_000);
        assertNull(game.failure);
        assertFalse(game.deviceId.isEmpty());
        assertFalse(game.installId.isEmpty());
        assertTrue(VGameCore.isSdkInitSuccess());
        assertEquals(game.deviceId, secondCaller[0]);

        // After a restart the stored ids must come back unchanged.
        ExampleHost.newProcess();
        GameActivity again = ExampleHost.launchGame();
        assertEquals(game.deviceId, again.deviceId);
        assertEquals(game.installId, again.installId);
        assertEquals(game.ssId, again.ssId);
    }

    @Test
    public void abConfigListenerGetsTheServedConfig() throws Exception {
        // Serves a "button" experiment with two values; the listener's config must hold one of
        // them under button.val.
        StandInServer.set(StartEndpoints.AB_EXPERIMENTS, new JSONObject().put("button", new JSONArray().put("red").put("blue")));
        final String[] abConfig = new String[1];
        // Registered before the game launches, so the listener is in place when the served config
        // arrives.
        VGameCore.registerAbConfigGetListener((changed, config) -> abConfig[0] = config);
        ExampleHost.launchGame();
        ExampleHost.runUntil(() -> abConfig[0] != null, 30_000);
        String value = new JSONObject(abConfig[0]).getJSONObject("button").getString("val");
        assertTrue(value, value.equals("red") || value.equals("blue"));
    }

    @Test
    public void exceptionsReachTheMonitorWithTagsAndInitParams() throws Exception {
        GameActivity game = ExampleHost.launchGame();
        VGameCore.addApmTags("level", "3");
        VGameCore.reportException("game", "boss fight failed");
        List<JSONObject> received = CrashMonitor.received();
        // The latest report sits at the end of the monitor's list, which may also hold earlier
        // ones.
        JSONObject report = received.get(received.size() - 1);
        assertEquals("boss fight failed", report.getString("message"));
        assertEquals("3", report.getJSONObject("tags").getString("level"));
        JSONObject config = report.getJSONObject("config");
        // The config block repeats init parameters: app id, SDK version code and the host's device
        // id.
        assertEquals("310001", config.getString("aid"));
        assertEquals("1451", config.getString("sdk_version_code"));
        assertEquals(game.deviceId, config.getString("device_id"));
    }

    @Test
    public void appIdInitKeepsTheIdTheServerGives() {
        // The server maps app id 310001 to 320001; once start-up applies it, AppIdManager and the
        // common URL params both report 320001.
        StandInServer.set(StartEndpoints.APP_IDS, Collections.singletonMap("310001", "320001"));
        ExampleHost.launchGame();
        ExampleHost.runUntil(() -> "320001".equals(AppIdManager.lgAppID()), 30_000);
        // requests from then on carry it as their app_id common param too
        assertEquals("320001", CoreNetClient.commonUrlParams().get("app_id"));
    }
}
