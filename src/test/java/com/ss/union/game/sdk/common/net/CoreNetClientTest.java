/*
 * Exercises CoreNetClient end to end against StandInServer, which is started once for the whole
 * class: GET with URL parameters, POST with form parameters, server-side API errors, HTTP errors,
 * failed connections, a file download with progress, and a cookie saved through OkCookieManager.
 * Each test hands a Recorder to the client and then calls Recorder.await, which pumps the
 * Robolectric main looper until onNetEnd runs. Only after that are the recorded response and
 * progress read, since the callbacks are delivered through the main looper.
 */
package com.ss.union.game.sdk.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestDownload;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetRequest;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CoreNetClientTest {
    /**
     * Base of every URL except the unreachable one; the path after it picks which StandInServer
     * route answers.
     */
    private static final String HOST = "https://gamesdk.example";

    /**
     * Runs once before all tests, so the server and the cookie route below are shared by every
     * test in the class.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
        // the only route of the test's own: it answers the Cookie header that came with the request
        StandInServer.route("/lg_test/cookie", exchange -> exchange.ok(exchange.header("Cookie")));
    }

    /** Records what the SDK's callback receives, on the main thread. */
    static class Recorder<T, R extends ICoreNetRequest> extends ICoreNetCallback<T, R> {
        /**
         * Holds the last response given to onNetError or onNetSuccess, and is null until one of
         * them runs. Both callbacks write this same field, so the tests tell success from failure
         * by the response's own flags, not by which callback ran.
         */
        CoreNetResponse<T, R> response;
        /**
         * Every progress value, in the order the calls came; the download test reads only the last
         * one.
         */
        final List<Float> progress = new ArrayList<>();
        boolean ended;

        @Override
        public void onNetEnd(R request) {
            // The flag await waits on; the response and progress fields are read only once it is
            // set.
            ended = true;
        }

        @Override
        public void onNetProgress(R request, float value, float current, float total) {
            progress.add(value);
        }

        @Override
        public void onNetError(R request, CoreNetResponse<T, R> response) {
            this.response = response;
        }

        @Override
        public void onNetSuccess(R request, CoreNetResponse<T, R> response) {
            this.response = response;
        }

        /**
         * Polls for up to 10 s of wall time. Each pass idles the main looper so that queued
         * callbacks run, then sleeps 5 ms so that work on other threads can move on. The test
         * fails with "no answer" if onNetEnd never ran. The method returns this, so a call can
         * chain straight to .response.
         */
        Recorder<T, R> await() throws InterruptedException {
            for (long end = System.currentTimeMillis() + 10000; !ended && System.currentTimeMillis() < end; ) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(5);
            }
            assertTrue("no answer", ended);
            return this;
        }
    }

    @Test
    public void getWithUrlParamsAndPostWithFormParamsAnswerData() throws Exception {
        // A raw Recorder is used so the response can later be read as the JSONObject that api
        // delivers.
        Recorder get = new Recorder();
        CoreNetClient.get(HOST + "/game_sdk/light_game/privacy").urlParam("package", "com.game.get")
                .urlParam("device_platform", "android").urlParam("version_code", "7").api(get);
        CoreNetResponse<JSONObject, ?> got = get.await().response;
        assertTrue(got.isSuccess());
        assertEquals("success", got.data.optString("message"));
        // The link in the answer ends with package and version_code only; device_platform was sent
        // as well but does not appear in the link.
        assertTrue(got.data.optJSONObject("data").optString("user_protocol").endsWith("?package=com.game.get&version_code=7"));

        Recorder post = new Recorder();
        CoreNetClient.post(HOST + "/game_sdk/light_game/privacy").param("package", "com.game.post")
                .param("device_platform", "android").param("version_code", 3).api(post);
        JSONObject data = ((CoreNetResponse<JSONObject, ?>) post.await().response).data.optJSONObject("data");
        assertTrue(data.optString("privacy_protocol").endsWith("&version_code=3"));
    }

    @Test
    public void apiServerErrorGivesServerErrorAndItsMessage() throws Exception {
        Recorder recorder = new Recorder();
        // The transport succeeds, but the body carries error code 40002. isServerError separates
        // this case from an HTTP failure, and serverTimestampS > 0 shows the server time is parsed
        // even from an error answer.
        CoreNetClient.post(HOST + "/game_sdk/config").param("sdk_version", "1").api(recorder);
        CoreNetResponse<?, ?> response = recorder.await().response;
        assertTrue(response.isServerError());
        assertEquals(40002, response.code());
        assertEquals("appID missing", response.message());
        assertTrue(response.serverTimestampS > 0);
    }

    @Test
    public void http404GivesHttpError() throws Exception {
        Recorder recorder = new Recorder();
        CoreNetClient.get(HOST + "/game_sdk/no_such_path").api(recorder);
        CoreNetResponse<?, ?> response = recorder.await().response;
        // A 404 status comes back as isHttpError, with the HTTP status as code().
        assertTrue(response.isHttpError());
        assertEquals(404, response.code());
    }

    @Test
    public void unreachableServerGivesErrorResponse() throws Exception {
        Recorder recorder = new Recorder();
        // The request goes to port 1 on loopback, so the connection itself fails before any HTTP
        // answer. The result is not a success, error holds the failure, and message() is still
        // non-null.
        CoreNetClient.post("http://127.0.0.1:1/game_sdk/config").param("a", "b").api(recorder);
        CoreNetResponse<?, ?> response = recorder.await().response;
        assertFalse(response.isSuccess());
        assertNotNull(response.error);
        assertNotNull(response.message());
    }

    @Test
    public void downloadWritesFileAndReportsProgress() throws Exception {
        // The target file sits in the net subfolder of the app's cache directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "net/download.bin");
        Recorder<File, ACoreRequestDownload> recorder = new Recorder<>();
        CoreNetClient.download(HOST + "/game_sdk/light_game/protocol/user?package=com.game&version_code=2").download(file, recorder);
        assertTrue(recorder.await().response.isSuccess());
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("version 2"));
        // The last progress value must equal 1f with zero tolerance, so progress is reported as a
        // fraction of the total and ends at exactly 1.
        assertEquals(1f, recorder.progress.get(recorder.progress.size() - 1), 0f);
    }

    @Test
    public void savedCookieGoesOutOnNextRequestToThatHost() throws Exception {
        // The cookie is saved for the host root with Path=/, so it applies to /lg_test/cookie.
        // That route echoes the Cookie header, and the echo equals exactly "sid=abc42", so this
        // one cookie goes out in name=value form.
        OkCookieManager.saveCookie(HOST + "/", Cookie.parse(HttpUrl.parse(HOST + "/"), "sid=abc42; Path=/"));
        Recorder recorder = new Recorder();
        CoreNetClient.get(HOST + "/lg_test/cookie").api(recorder);
        assertEquals("sid=abc42", ((CoreNetResponse<JSONObject, ?>) recorder.await().response).data.optString("data"));
    }
}
