package com.quavador.companionapp.module;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.entity.device.StandardDeviceTypeBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.dca.bean.DeviceBean;
import com.quavador.companionapp.stub.BackendStandIn;
import com.quavador.dui.account.AccountManager;
import com.selbelia.companionapp.testhost.FreshProcess;
import com.selbelia.companionapp.testhost.LoggedInApp;

import io.moquette.broker.Server;

import org.robolectric.RuntimeEnvironment;

/**
 * The app's start for the module tests: the backend stand-in (and, when asked, an MQTT broker)
 * on this machine before AppApplication is created, a user logged in on the stand-in, and the
 * launcher taken through consent to MainActivity by its route ({@link LoggedInApp} does the steps).
 */
public final class AppBoot {
    public static BackendStandIn backend;
    public static Server broker;
    public static String userId;

    private AppBoot() {
    }

    /** From a test class's @BeforeClass: the settings must stand before the Application reads them. */
    public static void startServers(boolean withBroker) throws Exception {
        backend = LoggedInApp.startBackend();
        if (withBroker) {
            broker = LoggedInApp.startBroker();
        }
    }

    public static int backendPort() {
        return java.net.URI.create(backend.baseUrl()).getPort();
    }

    /** From @AfterClass. */
    public static void stopServers() throws Exception {
        FreshProcess.releaseMqtt();
        if (broker != null) broker.stopServer();
        broker = null;
        if (backend != null) backend.stop();
        backend = null;
    }

    /** Logs a new user in on the stand-in (verification code, login) and keeps the token as the login dialog does. */
    public static String login(String phone) throws Exception {
        userId = LoggedInApp.loginEarlier(backend, phone);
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
        LoggedInApp.waitFor(() -> done[0], LoggedInApp.CLOCK_STEP);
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
        LoggedInApp.launchThroughConsent();
        LoggedInApp.runStartedServices();
        return LoggedInApp.openNext();
    }

    /** The view of one of MainActivity's tabs (home, device, skill, user), once it has been shown. */
    public static View tab(Activity main, String tag) throws Exception {
        final android.support.v4.app.FragmentManager fm = ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager();
        LoggedInApp.waitFor(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null, LoggedInApp.CLOCK_STEP);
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

    /** After each test: the token store and the login are static. */
    public static void logout() {
        AccountManager.getInstance().clearToken();
        userId = null;
    }
}
