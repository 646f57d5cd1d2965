package com.selbelia.companionapp.testhost;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.quavador.companionapp.module.home.player.MediaService;
import com.quavador.companionapp.sdk.http.ApiClient;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.quavador.companionapp.stub.BackendStandIn;
import com.quavador.dui.account.AccountManager;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.activity.LaunchActivity;
import com.selbelia.companionapp.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The start a user makes, for the tests of the pages behind it: the backend stand-in (started before
 * Robolectric creates AppApplication, so AppSdk reads its address), the launcher, consent, the login
 * dialog's SMS-code login, then MainActivity by its route. Also taps, waits and follows routes.
 */
public final class LoggedInApp {
    private LoggedInApp() {
    }

    /** From a test's @BeforeClass. */
    public static BackendStandIn startBackend() throws Exception {
        FreshProcess.reset();
        BackendStandIn backend = new BackendStandIn().start(0);
        System.setProperty(ApiClient.BASE_URL_KEY, backend.baseUrl());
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
        SharedPrefs.putValueForever(app, "first_open", false);
        hostPlayerService();   // welcome page seen on an earlier start
        Robolectric.buildActivity(LaunchActivity.class).setup();
        idle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_lib_dialog_ok));
        return ShadowDialog.getLatestDialog();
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

    /** bindService answers with the service's own binder, as on a device (Robolectric hands out none). */
    private static void hostPlayerService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MediaService.class);
        MediaService service = Robolectric.buildService(MediaService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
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

    /** Back on this page once the page above it has closed: it comes to the front again. */
    public static void backTo(Activity activity) {
        CONTROLLERS.get(activity).pause().stop().restart().start().resume();
        idle();
    }

    /** A request through the app's API clients, answered on the main looper; the result (null on failure). */
    public static <T> T call(java.util.function.Consumer<com.quavador.companionapp.sdk.http.Callback<T>> request)
            throws InterruptedException {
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

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(10);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met within 10 s");
        }
    }

    /** State the app keeps in statics outlives a test's Application: each start is a new process. */
    private static void resetStatics() throws Exception {
        AccountManager.getInstance().clearToken();
        FreshProcess.reset();
    }
}
