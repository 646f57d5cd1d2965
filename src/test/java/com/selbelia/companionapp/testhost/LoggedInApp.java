package com.selbelia.companionapp.testhost;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.Postcard;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavador.companionapp.module.home.player.MediaService;
import com.quavador.companionapp.sdk.http.ApiClient;
import com.quavador.companionapp.sdk.mqtt.MqttConstants;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.quavador.companionapp.stub.BackendStandIn;
import com.quavador.dui.account.AccountManager;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.activity.LaunchActivity;
import com.selbelia.companionapp.activity.MainActivity;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Properties;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * The start a user makes, for the tests of the pages behind it: the backend stand-in (started before
 * Robolectric creates AppApplication, so AppSdk reads its address), the launcher, consent, the login
 * dialog's SMS-code login, then MainActivity by its route. Also taps, waits and follows routes, and
 * what the other hosts (AppBoot, SkillPayStart, WechatHost) start from: a login kept from an earlier
 * start, an MQTT broker, the launcher through consent, the services the app starts or binds.
 */
public final class LoggedInApp {
    private LoggedInApp() {
    }

    /** From a test's @BeforeClass. */
    public static BackendStandIn startBackend() throws Exception {
        FreshProcess.reset();
        BackendStandIn backend = new BackendStandIn().start(0);
        System.setProperty(ApiClient.BASE_URL_KEY, backend.baseUrl());
        System.setProperty("companion.files.base", backend.baseUrl());   // the click scripts' file host
        return backend;
    }

    /** Launcher, consent, login dialog; returns the dialog, code not yet asked for. */
    public static Dialog openLoginDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        resetStatics();
        // normal permissions a device grants at install, and storage granted on an earlier start
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launchThroughConsent();
        return ShadowDialog.getLatestDialog();
    }

    /** The launcher (welcome page seen on an earlier start), its consent dialog agreed to. */
    public static void launchThroughConsent() {
        SharedPrefs.putValueForever(RuntimeEnvironment.getApplication(), "first_open", false);
        bindable(MediaService.class);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_lib_dialog_ok));
    }

    /** Logs the phone in with the code the stand-in sent and opens MainActivity where the launcher routes. */
    public static MainActivity login(BackendStandIn backend, String phone) throws Exception {
        Dialog login = openLoginDialog();
        ((EditText) login.findViewById(R.id.ml_et_mobile_login)).setText(phone);
        tap(login.findViewById(R.id.ml_tv_get_verify));
        waitFor(() -> backend.lastVerifyCode(phone) != null);
        ((EditText) login.findViewById(R.id.ml_et_verify_login)).setText(backend.lastVerifyCode(phone));
        tap(login.findViewById(R.id.ml_btn_mobile_login));
        return next(MainActivity.class);
    }

    /** Logs a user in on the stand-in on an earlier start (verification code, login) and keeps the token as the login dialog does. */
    public static String loginEarlier(BackendStandIn backend, String phone) throws Exception {
        post(backend, "account/v1/verifycode", "{\"userName\":\"" + phone + "\"}");
        String code = backend.lastVerifyCode(phone);
        JsonObject data = new JsonParser().parse(post(backend, "account/v1/login",
                "{\"userName\":\"" + phone + "\",\"smsCode\":\"" + code + "\"}")).getAsJsonObject().getAsJsonObject("data");
        Bundle login = new Bundle();
        login.putString("token", data.getAsJsonObject("TOKEN").get("value").getAsString());
        login.putString("userId", data.get("userId").getAsString());
        login.putString("rmemAuth", data.getAsJsonObject("rmemauth").get("value").getAsString());
        AccountManager.getInstance().storeToken(login);
        return data.get("userId").getAsString();
    }

    public static String post(BackendStandIn backend, String path, String json) throws Exception {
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

    /** An MQTT broker on a free port of this machine, where MqttConstants.IOT_HUB_ADDR points the app. */
    public static Server startBroker() throws Exception {
        Properties props = new Properties();
        props.setProperty("host", "127.0.0.1");
        // 0: the broker binds a port the system gives it (a port picked first and bound later can be taken meanwhile)
        props.setProperty("port", "0");
        props.setProperty("allow_anonymous", "true");
        props.setProperty("persistence_enabled", "false");
        props.setProperty("telemetry_enabled", "false");
        Server broker = new Server();
        broker.startServer(new MemoryConfig(props));
        // the port it bound, known once the bind is done (also from a @BeforeClass, with no looper yet)
        for (int i = 0; i < 500 && broker.getPort() == 0; i++) {
            Thread.sleep(10);
        }
        MqttConstants.IOT_HUB_ADDR = "tcp://127.0.0.1:" + broker.getPort();
        return broker;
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

    /** Runs a service the app started (Robolectric only records the start), as a device does. */
    public static void runStartedService(Class<? extends android.app.Service> cls) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                Robolectric.buildService(cls, intent).create().startCommand(0, 1);
                idle();
                return;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    /** The activity the app started last (a route's navigation()), created and shown. */
    public static <T extends Activity> T next(Class<T> cls) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    started[0] = i;
                }
            }
            return started[0] != null;
        });
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(cls, started[0]).setup();
        CONTROLLERS.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> CONTROLLERS =
            new java.util.WeakHashMap<>();

    /** Navigates by route and builds the activity the route starts. */
    public static Activity open(Postcard postcard) throws Exception {
        postcard.navigation();
        return openNext();
    }

    /** The activity the app started last, whatever its class, created and resumed the way the system would. */
    public static Activity openNext() throws Exception {
        final Intent[] started = {null};
        waitFor(() -> started[0] != null || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null,
                CLOCK_STEP);
        Intent next = started[0];
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        lastOpened = Robolectric.buildActivity(cls, next).setup();
        CONTROLLERS.put(lastOpened.get(), lastOpened);
        idle();
        return lastOpened.get();
    }

    /** The controller of the activity openNext opened last (to close it as the system does). */
    public static org.robolectric.android.controller.ActivityController<? extends Activity> lastOpened;

    /** Back on this page once the page above it has closed: it comes to the front again. */
    public static void backTo(Activity activity) {
        CONTROLLERS.get(activity).pause().stop().restart().start().resume();
        idle();
    }

    /** A request through the app's API clients, answered on the main looper; the result (null on failure). */
    public static <T> T call(java.util.function.Consumer<com.quavador.companionapp.sdk.http.Callback<T>> request)
            throws Exception {
        Object[] result = new Object[2];
        request.accept(new com.quavador.companionapp.sdk.http.Callback<T>() {
            @Override
            public void onSuccess(T data) {
                result[0] = data;
                result[1] = Boolean.TRUE;
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                result[1] = Boolean.FALSE;
            }
        });
        waitFor(() -> result[1] != null);
        @SuppressWarnings("unchecked")
        T data = (T) result[0];
        return data;
    }

    /** A tap after the double-tap guards' half second. */
    public static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    /** The entries a user sees showing this word (a text, or a hint while empty): each the view that takes a finger on the word. */
    public static java.util.List<View> entries(Activity page, String word) {
        java.util.List<View> found = new java.util.ArrayList<>();
        collect(page.getWindow().getDecorView(), word, found);
        return found;
    }

    /** Taps the first entry that shows this word. */
    public static void tapWord(Activity page, String word) {
        tapWord(page.getWindow().getDecorView(), word);
    }

    /** Taps the entry under root that shows this word (the text a user reads, not an id): the nearest clickable view around it. */
    public static void tapWord(View root, String word) {
        java.util.List<View> found = new java.util.ArrayList<>();
        collect(root, word, found);
        if (found.isEmpty()) {
            throw new AssertionError("no entry shows " + word);
        }
        tap(found.get(0));
    }

    /** Taps the entry that shows this word and waits for the page it starts (left unbuilt). */
    public static void tapWordStarts(Activity page, String word, Class<? extends Activity> next) throws Exception {
        tapWord(page, word);
        boolean[] started = {false};
        waitFor(() -> {
            Intent i;
            while (!started[0] && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                started[0] = i.getComponent() != null && i.getComponent().getClassName().equals(next.getName());
            }
            return started[0];
        });
    }

    private static void collect(View v, String word, java.util.List<View> found) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), word, found);
            }
        } else if (v instanceof android.widget.TextView) {
            android.widget.TextView t = (android.widget.TextView) v;
            CharSequence shown = t.getText().length() > 0 ? t.getText() : t.getHint();
            View target = v;
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            if (shown != null && word.contentEquals(shown) && target.isClickable() && !found.contains(target)) {
                found.add(target);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(condition, Duration.ZERO);
    }

    /** A round of a wait that moves the clock on (for what the app posts with a delay): the module tests' step. */
    public static final Duration CLOCK_STEP = Duration.ofMillis(100);

    /** As waitFor, the clock moved on by tick each round (one every 20 ms), for what the app posts with a delay. */
    public static void waitFor(Callable<Boolean> condition, Duration tick) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(tick);
            Thread.sleep(tick.isZero() ? 10 : 20);
        }
        if (!condition.call()) {
            throw new AssertionError("condition not met within 10 s");
        }
    }

    /** State the app keeps in statics outlives a test's Application: each start is a new process. */
    private static void resetStatics() throws Exception {
        AccountManager.getInstance().clearToken();
        FreshProcess.reset();
    }
}
