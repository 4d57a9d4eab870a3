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
    private static final String HOST = "https://gamesdk.example";

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** Records what the SDK's callback receives, on the main thread. */
    static class Recorder<T, R extends ICoreNetRequest> extends ICoreNetCallback<T, R> {
        CoreNetResponse<T, R> response;
        final List<Float> progress = new ArrayList<>();
        boolean ended;

        @Override
        public void onNetEnd(R request) {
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
        Recorder get = new Recorder();
        CoreNetClient.get(HOST + "/lg_net/echo").urlParam("game", "g 1").api(get);
        CoreNetResponse<JSONObject, ?> got = get.await().response;
        assertTrue(got.isSuccess());
        assertEquals("success", got.data.optString("message"));
        assertEquals("g 1", got.data.optJSONObject("data").optJSONObject("query").optString("game"));

        Recorder post = new Recorder();
        CoreNetClient.post(HOST + "/lg_net/echo").param("type", "DEVICE").param("count", 3).api(post);
        JSONObject data = ((CoreNetResponse<JSONObject, ?>) post.await().response).data.optJSONObject("data");
        assertEquals("POST", data.optString("method"));
        assertEquals("DEVICE", data.optJSONObject("form").optString("type"));
        assertEquals("3", data.optJSONObject("form").optString("count"));
    }

    @Test
    public void apiServerErrorGivesServerErrorAndItsMessage() throws Exception {
        Recorder recorder = new Recorder();
        CoreNetClient.post(HOST + "/lg_net/fail").param("code", 4001).param("message", "device unknown").api(recorder);
        CoreNetResponse<?, ?> response = recorder.await().response;
        assertTrue(response.isServerError());
        assertEquals(4001, response.code());
        assertEquals("device unknown", response.message());
        assertTrue(response.serverTimestampS > 0);
    }

    @Test
    public void http404GivesHttpError() throws Exception {
        Recorder recorder = new Recorder();
        CoreNetClient.get(HOST + "/lg_net/no_such_path").api(recorder);
        CoreNetResponse<?, ?> response = recorder.await().response;
        assertTrue(response.isHttpError());
        assertEquals(404, response.code());
    }

    @Test
    public void unreachableServerGivesErrorResponse() throws Exception {
        Recorder recorder = new Recorder();
        CoreNetClient.post("http://127.0.0.1:1/game_sdk/config").param("a", "b").api(recorder);
        CoreNetResponse<?, ?> response = recorder.await().response;
        assertFalse(response.isSuccess());
        assertNotNull(response.error);
        assertNotNull(response.message());
    }

    @Test
    public void downloadWritesFileAndReportsProgress() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "net/download.bin");
        Recorder<File, ACoreRequestDownload> recorder = new Recorder<>();
        CoreNetClient.download(HOST + "/lg_net/bytes?size=300000").download(file, recorder);
        assertTrue(recorder.await().response.isSuccess());
        assertEquals(300000, file.length());
        assertTrue(recorder.progress.size() > 1);
        assertEquals(1f, recorder.progress.get(recorder.progress.size() - 1), 0f);
    }

    @Test
    public void savedCookieGoesOutOnNextRequestToThatHost() throws Exception {
        OkCookieManager.saveCookie(HOST + "/", Cookie.parse(HttpUrl.parse(HOST + "/"), "sid=abc42; Path=/"));
        Recorder recorder = new Recorder();
        CoreNetClient.get(HOST + "/lg_net/echo").api(recorder);
        JSONObject data = ((CoreNetResponse<JSONObject, ?>) recorder.await().response).data.optJSONObject("data");
        assertEquals("sid=abc42", data.optString("cookie"));
    }
}
