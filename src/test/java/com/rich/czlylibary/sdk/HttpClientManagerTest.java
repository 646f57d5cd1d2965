/*
 * Tests the SDK's HTTP jobs against a MiguServer that is started with the shared KEY before each
 * test and stopped after it. The server's address reaches MiguHttp through a system property.
 * setUp configures the SDK singleton with uid, key, app id and device id. Each test hands a
 * Recorder to an HttpClientManager call, waits on it, and checks the decoded result, the recorded
 * request or the error code.
 */
package com.rich.czlylibary.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;

import com.rich.czlylibary.bean.MusicinfoResult;
import com.rich.czlylibary.bean.QueryForSDKResult;
import com.rich.czlylibary.http.MiguHttp;
import com.rich.czlylibary.util.DesUtils;
import com.rich.standin.MiguServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The SDK's jobs against the Migu server stand-in (a device with no membership).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientManagerTest {
    /**
     * Passed to both the server and the SDK's setKey. The first test also builds a DesUtils from
     * it to decrypt the recorded header, and expects it back as chCode.
     */
    private static final String KEY = "chkey001";
    private MiguServer server;

    @Before
    public void setUp() throws Exception {
        server = MiguServer.start(0, KEY);
        System.setProperty(MiguHttp.SERVER_PROPERTY, server.getUrl());
        // The SDK is a singleton, so its settings outlive a test. answerThatDoesNotDecryptFails
        // replaces the key, and this call, run before every test, puts KEY back.
        MiguCzlySDK.getInstance().init(RuntimeEnvironment.getApplication())
                .setUid("uid-1").setKey(KEY).setAppId("app-1").setSmartDeviceId("device-1");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(MiguHttp.SERVER_PROPERTY);
    }

    /** Waits on the main looper for the callback's onFinish. */
    private static class Recorder<T> implements ResultCallback<T> {
        T result;
        String errCode;
        boolean finished;

        public void onStart() {
        }

        public void onSuccess(T result) {
            this.result = result;
        }

        public void onFailed(String errCode, String errMsg) {
            this.errCode = errCode;
        }

        public void onFinish() {
            finished = true;
        }

        /**
         * Polls up to 500 times with a 10 ms sleep, about five seconds plus idling time. Each pass
         * idles the main looper so callbacks posted there are delivered. The test fails here if
         * onFinish never ran.
         */
        Recorder<T> await() throws InterruptedException {
            for (int i = 0; i < 500 && !finished; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no answer from the stand-in", finished);
            return this;
        }
    }

    @Test
    public void initConfiguresTheSignedRequests() throws Exception {
        Recorder<MusicinfoResult> callback = new Recorder<>();
        HttpClientManager.findMusicInfoByid("600902000006889366", null, callback);

        // await has already failed the test if nothing finished, so a null result here means
        // onFinish ran without onSuccess.
        assertNotNull(callback.await().result);
        // The header decrypts with KEY into the values set in setUp, and startsWith also fixes the
        // order in which they appear.
        String authorization = new DesUtils(KEY).decrypt(server.lastAuthorization);
        assertTrue(authorization, authorization.startsWith("OEPAUTH chCode=\"chkey001\",smartDeviceId=\"device-1\",uid=\"uid-1\",appID=\"app-1\""));
        assertTrue(server.lastBody, server.lastBody.contains("\"musicId\":\"600902000006889366\""));
    }

    @Test
    public void membershipQueryAnswersNotAMember() throws Exception {
        Recorder<QueryForSDKResult> callback = new Recorder<>();
        HttpClientManager.queryForSDK(KEY, callback);

        QueryForSDKResult result = callback.await().result;
        // A success code with an empty expiry time is the server's answer for a device without
        // membership.
        assertEquals("000000", result.getResCode());
        assertTrue(TextUtils.isEmpty(result.getExpireTime()));
    }

    @Test
    public void answerThatDoesNotDecryptFails() throws Exception {
        // The SDK key and the queried key are both switched to a value the server was not started
        // with. The answer then can't be decrypted, and onFailed receives 70000.
        MiguCzlySDK.getInstance().setKey("otherkey");
        Recorder<QueryForSDKResult> callback = new Recorder<>();
        HttpClientManager.queryForSDK("otherkey", callback);

        assertEquals("70000", callback.await().errCode);
    }
}
