package com.quavador.companionapp.module.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.ApiClient;
import com.quavador.companionapp.sdk.util.ClickUtil;
import com.quavador.companionapp.stub.BackendStandIn;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in, points the SDK at it, starts ARouter (the screens inject their
 * extras through it) and makes a user with a current device; waits on the main looper.
 */
final class DeviceTestSupport {
    static final String USER = "20001";
    static final String DEVICE = "dev001";

    private DeviceTestSupport() {
    }

    static BackendStandIn start() throws Exception {
        BackendStandIn backend = new BackendStandIn().start(0);
        System.setProperty(ApiClient.BASE_URL_KEY, backend.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        AppSdk.init(app, "prod", "test-product");
        ARouter.openDebug();   // as AppApplication does in a debug build; the route tables are then read every start
        ARouter.init(app);
        GlobalInfo.setCurrentUserId(USER, false);
        GlobalInfo.setCurrentDeviceId(DEVICE);
        GlobalInfo.setAppStatus(1);   // what the launch screen sets; other screens close without it
        // ClickUtil's double-tap guard keeps its last tap time in a static, which outlives a test.
        java.lang.reflect.Field lastClick = ClickUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        // So does ButterKnife's click debounce, when the last test ended before it re-armed.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        return backend;
    }

    static void stop(BackendStandIn backend) {
        GlobalInfo.setCurrentUserId(null, false);
        GlobalInfo.setCurrentDeviceId(null);
        GlobalInfo.setAppStatus(-1);
        backend.stop();
    }

    /**
     * Taps a view once the double-tap guard's half second has passed.
     */
    static void tap(android.view.View view) {
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();   // re-arms ButterKnife's click debounce
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met within 10 s");
        }
    }
}
