package com.quavador.companionapp.module.skillpay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.android.arouter.facade.Postcard;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.quavador.companionapp.stub.BackendStandIn;
import com.quavador.dca.bean.DeviceBean;
import com.quavador.dui.account.AccountManager;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.activity.LaunchActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The app's start for the skill, smart-home, pay and car-control tests: an account logged in on
 * the backend stand-in (as the login dialog stores it), a current device, and the launcher run
 * through its consent dialog to MainActivity. Screens are then opened by their routes.
 */
public final class SkillPayStart {
    public static final String DEVICE = "car-dev-1";
    public static final String PRODUCT = "product-1";

    private SkillPayStart() {
    }

    public static void login(BackendStandIn backend, String phone) throws Exception {
        OkHttpClient http = new OkHttpClient();
        MediaType json = MediaType.parse("application/json");
        http.newCall(new Request.Builder().url(backend.baseUrl() + "account/v1/verifycode")
                .post(RequestBody.create(json, "{\"userName\":\"" + phone + "\"}")).build()).execute().close();
        String body = http.newCall(new Request.Builder().url(backend.baseUrl() + "account/v1/login")
                .post(RequestBody.create(json, "{\"userName\":\"" + phone + "\",\"smsCode\":\""
                        + backend.lastVerifyCode(phone) + "\"}")).build()).execute().body().string();
        JsonObject user = new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data");
        assertTrue(body, user != null);
        Bundle login = new Bundle();
        login.putString("userId", user.get("userId").getAsString());
        login.putString("token", user.getAsJsonObject("TOKEN").get("value").getAsString());
        login.putString("rmemAuth", user.getAsJsonObject("rmemauth").get("value").getAsString());
        AccountManager.getInstance().storeToken(login);
    }

    /** Logged in with a current device: the launcher opens MainActivity. */
    public static void startToMain(BackendStandIn backend) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login(backend, "13900000001");
        SharedPrefs.putValueForever(app, "first_open", false);
        GlobalInfo.setCurrentUserId(AccountManager.getInstance().getUserId(), false);
        DeviceBean device = new DeviceBean();
        device.setDeviceName(DEVICE);
        device.setProductId(PRODUCT);
        GlobalInfo.setCurrentDeviceBean(device);
        GlobalInfo.setCurrentDeviceId(DEVICE);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_lib_dialog_ok).performClick();
        idle();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertTrue(main.getComponent().getClassName().endsWith(".MainActivity"));
    }

    /** Navigates by route and builds the activity the route starts. */
    public static Activity open(Postcard postcard) throws Exception {
        postcard.navigation();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(opened.getComponent().getClassName());
        return Robolectric.buildActivity(cls, opened).setup().get();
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
        assertTrue("timed out", condition.getAsBoolean());
    }
}
