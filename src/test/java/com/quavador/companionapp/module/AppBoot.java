package com.quavador.companionapp.module;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.entity.device.StandardDeviceTypeBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.ApiClient;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.dca.bean.DeviceBean;
import com.quavador.companionapp.sdk.mqtt.MqttConstants;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.quavador.companionapp.stub.BackendStandIn;
import com.quavador.dui.account.AccountManager;
import com.selbelia.companionapp.R;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * The app's start for the module tests: the backend stand-in (and, when asked, an MQTT broker)
 * on this machine before AppApplication is created, a user logged in on the stand-in, and the
 * launcher taken through consent to MainActivity by its route.
 */
public final class AppBoot {
    public static BackendStandIn backend;
    public static Server broker;
    public static String userId;
    /** The controller of the activity openNext opened last (to close it as the system does). */
    public static org.robolectric.android.controller.ActivityController<? extends Activity> lastOpened;

    private AppBoot() {
    }

    /** From a test class's @BeforeClass: the settings must stand before the Application reads them. */
    public static void startServers(boolean withBroker) throws Exception {
        com.selbelia.companionapp.testhost.FreshProcess.reset();
        backend = new BackendStandIn().start(0);
        System.setProperty(ApiClient.BASE_URL_KEY, backend.baseUrl());
        if (withBroker) {
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            Properties props = new Properties();
            props.setProperty("host", "127.0.0.1");
            props.setProperty("port", String.valueOf(port));
            props.setProperty("allow_anonymous", "true");
            props.setProperty("persistence_enabled", "false");
            props.setProperty("telemetry_enabled", "false");
            broker = new Server();
            broker.startServer(new MemoryConfig(props));
            MqttConstants.IOT_HUB_ADDR = "tcp://127.0.0.1:" + port;
        }
    }

    public static int backendPort() {
        return java.net.URI.create(backend.baseUrl()).getPort();
    }

    /** From @AfterClass. */
    public static void stopServers() throws Exception {
        releaseMqtt();
        if (broker != null) broker.stopServer();
        broker = null;
        if (backend != null) backend.stop();
        backend = null;
    }

    /**
     * MqttManager is one instance for the whole run and keeps its client: closing it lets the next
     * test's start connect again (the test-side reset; the app never needs one).
     */
    public static void releaseMqtt() throws Exception {
        com.selbelia.companionapp.testhost.FreshProcess.releaseMqtt();
    }

    /** Logs a new user in on the stand-in (verification code, login) and keeps the token as the login dialog does. */
    public static String login(String phone) throws Exception {
        post("account/v1/verifycode", "{\"userName\":\"" + phone + "\"}");
        String code = backend.lastVerifyCode(phone);
        JsonObject data = new JsonParser().parse(post("account/v1/login",
                "{\"userName\":\"" + phone + "\",\"smsCode\":\"" + code + "\"}")).getAsJsonObject().getAsJsonObject("data");
        Bundle login = new Bundle();
        login.putString("token", data.getAsJsonObject("TOKEN").get("value").getAsString());
        login.putString("userId", data.get("userId").getAsString());
        login.putString("rmemAuth", data.getAsJsonObject("rmemauth").get("value").getAsString());
        AccountManager.getInstance().storeToken(login);
        userId = data.get("userId").getAsString();
        return userId;
    }

    /** A device already bound to the user on the stand-in (bound with the app's own client), and its product type. */
    public static void bindDevice(String deviceId, String alias, String productId) throws Exception {
        backend.addDeviceType(AppSdk.APP_ID, productId, "Speaker");
        GlobalInfo.setCurrentUserId(userId, false);
        DeviceBean device = new DeviceBean("speaker", deviceId, alias, productId);
        StandardDeviceTypeBean type = new StandardDeviceTypeBean();
        type.setAppId(AppSdk.APP_ID);
        device.setStandardDeviceTypeBean(type);
        final boolean[] done = {false};
        AppSdk.get().getDeviceApiClient().bindDevice(device, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                done[0] = true;
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                throw new AssertionError("bind failed: " + errMsg);
            }
        });
        waitFor(() -> done[0]);
    }

    public static String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    /** Logged in, the launcher: consent, then MainActivity by its route. Returns the started MainActivity. */
    public static Activity startLoggedIn(String phone) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        if (userId == null || AccountManager.getInstance().getAccessToken() == null) {
            login(phone);
        }
        SharedPrefs.putValueForever(app, "first_open", false);
        bindable(com.quavador.companionapp.module.home.player.MediaService.class);
        Robolectric.buildActivity(com.selbelia.companionapp.activity.LaunchActivity.class).setup();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_lib_dialog_ok).performClick();
        idle();
        runStartedServices();
        return openNext();
    }

    /** The host's part: the services the app started (its foreground service) are created and started as a device does. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() throws Exception {
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends android.app.Service> cls =
                    (Class<? extends android.app.Service>) Class.forName(service.getComponent().getClassName());
            android.app.Service s = Robolectric.buildService(cls, service).create().startCommand(0, 1).get();
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent(RuntimeEnvironment.getApplication(), cls), service.getComponent(), s.onBind(service));
        }
        idle();
    }

    /** The host's part for a service the app binds without starting it: created once, its binder handed to bindService. */
    public static <T extends android.app.Service> T bindable(Class<T> cls) {
        T service = Robolectric.setupService(cls);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(RuntimeEnvironment.getApplication(), cls),
                new android.content.ComponentName(RuntimeEnvironment.getApplication(), cls), service.onBind(null));
        return service;
    }

    /** The activity the app started last, created and resumed the way the system would. */
    public static Activity openNext() throws Exception {
        final Intent[] started = {null};
        waitFor(() -> started[0] != null || (started[0] = nextStarted()) != null);
        Intent next = started[0];
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        lastOpened = Robolectric.buildActivity(cls, next).setup();
        Activity a = lastOpened.get();
        idle();
        return a;
    }

    /** The view of one of MainActivity's tabs (home, device, skill, user), once it has been shown. */
    public static View tab(Activity main, String tag) throws Exception {
        final android.support.v4.app.FragmentManager fm = ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager();
        waitFor(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null);
        return fm.findFragmentByTag(tag).getView();
    }

    /** The views under root (root included) of a type, in layout order. */
    public static <T extends View> java.util.List<T> findAll(View root, Class<T> type) {
        java.util.List<T> out = new java.util.ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(findAll(g.getChildAt(i), type));
        }
        return out;
    }

    /** Lays a view out at a phone's screen size, so that lists bind their rows. */
    public static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, Math.max(v.getMeasuredHeight(), 1920));
    }

    /** The activity started last, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A tap as a user makes it, past the app's double-tap guards. */
    public static void tap(View view) {
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        if (!condition.call()) throw new AssertionError("condition not met within 10 s");
    }

    /** After each test: the token store and the login are static. */
    public static void logout() {
        AccountManager.getInstance().clearToken();
        userId = null;
    }
}
