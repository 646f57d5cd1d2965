package com.quavador.companionapp.module.skillpay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.stub.BackendStandIn;
import com.quavador.dca.bean.DeviceBean;
import com.quavador.dui.account.AccountManager;
import com.selbelia.companionapp.testhost.LoggedInApp;

import org.robolectric.RuntimeEnvironment;

/**
 * The app's start for the skill, smart-home, pay and car-control tests: an account logged in on
 * the backend stand-in (as the login dialog stores it), a current device, and the launcher run
 * through its consent dialog to MainActivity. Screens are then opened by their routes
 * ({@link LoggedInApp#open}).
 */
public final class SkillPayStart {
    public static final String DEVICE = "car-dev-1";
    public static final String PRODUCT = "product-1";

    private SkillPayStart() {
    }

    /** Logged in with a current device: the launcher opens MainActivity. */
    public static void startToMain(BackendStandIn backend) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoggedInApp.loginEarlier(backend, "13900000001");
        GlobalInfo.setCurrentUserId(AccountManager.getInstance().getUserId(), false);
        DeviceBean device = new DeviceBean();
        device.setDeviceName(DEVICE);
        device.setProductId(PRODUCT);
        GlobalInfo.setCurrentDeviceBean(device);
        GlobalInfo.setCurrentDeviceId(DEVICE);
        LoggedInApp.launchThroughConsent();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertTrue(main.getComponent().getClassName().endsWith(".MainActivity"));
    }
}
