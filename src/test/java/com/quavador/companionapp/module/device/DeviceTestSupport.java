package com.quavador.companionapp.module.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.quavador.companionapp.sdk.db.DeviceTypeDao;
import com.quavador.companionapp.sdk.db.DeviceTypeDb;
import com.quavador.companionapp.sdk.entity.device.DeviceTypeBean;
import com.quavador.companionapp.sdk.entity.device.StandardDeviceTypeBean;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.http.device.DeviceApiClient;
import com.quavador.dca.bean.DeviceBean;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.ApiClient;
import com.quavador.companionapp.sdk.util.ClickUtil;
import com.quavador.companionapp.stub.BackendStandIn;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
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
        GlobalInfo.setCurrentUserInfo(new com.quavador.companionapp.sdk.entity.user.UserInfo());   // what login keeps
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
        GlobalInfo.setCurrentUserInfo(null);
        GlobalInfo.setCurrentDeviceId(null);
        GlobalInfo.setAppStatus(-1);
        backend.stop();
    }

    /**
     * Binds the current device on the backend under the alias and reads the user's devices back,
     * as the binding screens do.
     */
    static List<DeviceBean> bindDevice(BackendStandIn backend, String alias) throws InterruptedException {
        DeviceApiClient client = AppSdk.get().getDeviceApiClient();
        DeviceBean device = new DeviceBean("speaker", DEVICE, alias, "p1");
        StandardDeviceTypeBean type = new StandardDeviceTypeBean();
        type.setAppId(AppSdk.APP_ID);
        device.setStandardDeviceTypeBean(type);
        Done<Object> bound = new Done<>();
        client.bindDevice(device, bound);
        waitFor(() -> bound.done);
        backend.addDeviceType(AppSdk.APP_ID, "p1", "Speaker");
        Done<List<DeviceTypeBean>> types = new Done<>();
        client.getDeviceTypeList(types);
        waitFor(() -> types.done);
        DeviceTypeDb row = new DeviceTypeDb();
        row.setConfig(new Gson().toJson(types.data));
        new DeviceTypeDao(AppSdk.get().getContext()).insert(row);
        Done<List<DeviceBean>> devices = new Done<>();
        client.innerQueryDevices(devices);
        waitFor(() -> devices.done);
        return devices.data;
    }

    /** A callback that remembers its answer. */
    static final class Done<T> implements Callback<T> {
        volatile boolean done;
        volatile T data;

        @Override
        public void onSuccess(T result) {
            data = result;
            done = true;
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            done = true;
        }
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
