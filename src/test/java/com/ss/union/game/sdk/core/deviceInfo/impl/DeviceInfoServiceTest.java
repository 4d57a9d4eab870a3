package com.ss.union.game.sdk.core.deviceInfo.impl;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ss.union.game.example.ExampleHost;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.deviceInfo.callback.ICloseDeviceInfoCallback;
import com.ss.union.game.sdk.core.deviceInfo.callback.IQueryDevicePrivacyInfoCallback;
import com.ss.union.game.sdk.core.realName.storage.RealNameStorage;

import org.joor.Reflect;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.server.DeviceEndpoints;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoServiceTest {
    private final Map<String, JSONObject> devices = new ConcurrentHashMap<>();
    private String deviceId;

    /** What a callback got: "ok <json or message>" or "fail <code>". */
    private volatile String result;

    /**
     * Shared query callback; its "ok " prefix is three characters, which the query test strips
     * with substring(3).
     */
    private final IQueryDevicePrivacyInfoCallback query = new IQueryDevicePrivacyInfoCallback() {
        @Override
        public void onQuerySuccess(String deviceInfoJson) {
            result = "ok " + deviceInfoJson;
        }

        @Override
        public void onFail(int code, String msg) {
            result = "fail " + code;
        }
    };

    @Before
    public void setUp() throws Exception {
        ExampleHost.setUp();
        // Launching first gives AppLog a device id, which keys this device's seeded record.
        ExampleHost.launchGame();
        deviceId = AppLogManager.getInstance().getDid();
        devices.put(deviceId, new JSONObject().put("device_model", "robolectric").put("first_active", 1700000000));
        devices.put("another_device", new JSONObject().put("device_model", "other"));
        StandInServer.set(DeviceEndpoints.DEVICES, devices);
    }

    /**
     * Polls until a callback has written result, for up to 30 seconds, then returns it.
     */
    private String await() {
        ExampleHost.runUntil(() -> result != null, 30_000);
        return result;
    }

    @Test
    public void queryGivesTheServersRecordOfThisDevice() throws Exception {
        DeviceInfoServiceImpl.getInstance().queryDevicePrivacyInfo(query);
        String answer = await();
        assertTrue(answer, answer.startsWith("ok "));
        JSONObject info = new JSONObject(answer.substring(3));
        assertEquals("robolectric", info.getString("device_model"));
        assertEquals(1700000000, info.getInt("first_active"));
        // Fields beyond the server record, such as resolution, language and time zone, must be
        // added to the answer.
        assertTrue(info.has("resolution") && info.has("language") && info.has("tz_name"));
    }

    @Test
    public void queryFailsInLoginModeAndOffline() {
        // Login mode 2 makes the query fail with -2 at once, with no waiting. The finally block
        // puts the static back to -1 so the offline check below runs outside login mode.
        Reflect.onClass(ConfigManager.LoginConfig.class).set("mLoginMode", 2);
        try {
            DeviceInfoServiceImpl.getInstance().queryDevicePrivacyInfo(query);
            assertEquals("fail -2", result);
        } finally {
            Reflect.onClass(ConfigManager.LoginConfig.class).set("mLoginMode", -1);
        }
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the query fails with 100, also synchronously, overwriting the
        // earlier -2 result.
        shadowOf(cm).setActiveNetworkInfo(null);
        DeviceInfoServiceImpl.getInstance().queryDevicePrivacyInfo(query);
        assertEquals("fail 100", result);
    }

    @Test
    public void closeClearsTheRealNameResultAndTheServerForgetsTheDevice() {
        // Marks the device as real-name done and adult first, so the clearing can be seen.
        RealNameStorage.DeviceFlags.setDeviceRealNameDone(true);
        RealNameStorage.DeviceFlags.setDeviceAdult(true);
        DeviceInfoServiceImpl.getInstance().closeDeviceInfo(new ICloseDeviceInfoCallback() {
            @Override
            public void onSuccess(String message) {
                result = "ok " + message;
            }

            @Override
            public void onFail(int code, String msg) {
                result = "fail " + code;
            }
        });
        assertEquals("ok success", await());
        assertFalse(RealNameStorage.DeviceFlags.isDeviceRealNameDone());
        assertFalse(RealNameStorage.DeviceFlags.isDeviceAdult());
        // Only this device's entry is gone; the other device stays.
        assertFalse(devices.containsKey(deviceId));
        assertTrue(devices.containsKey("another_device"));
    }
}
