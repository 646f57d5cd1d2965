package com.selbelia.companionapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.quavador.companionapp.stub.BackendStandIn;
import com.quavador.dui.account.AccountManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The start: the app boots from its manifest, the launcher shows the consent dialog, agreeing leads to login. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static BackendStandIn backend;

    /** Before the Application is created, so AppSdk.init reads the stand-in's address. */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendStandIn().start(0);
        System.setProperty("companion.api.base", backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) backend.stop();
    }

    /** The token store is static: a login kept from one test would skip the next one's login dialog. */
    @After
    public void logout() {
        AccountManager.getInstance().clearToken();
    }

    @Test
    public void launchShowsConsentAndAgreeingLeadsToLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.selbelia.companionapp.AppApplication", app.getClass().getName());
        // a normal permission: a device grants it at install, Robolectric only when asked
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals("com.selbelia.companionapp.activity.LaunchActivity", launch.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        TextView content = consent.findViewById(R.id.tv_lib_dialog_msg);
        assertTrue(content.getText().toString().contains(activity.getString(R.string.privacy_str_content_keyword1)));
        TextView ok = consent.findViewById(R.id.tv_lib_dialog_ok);
        assertEquals(activity.getString(R.string.privacy_str_ok), ok.getText().toString());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        Dialog login = ShadowDialog.getLatestDialog();
        assertEquals("com.selbelia.companionapp.login.AccountDialog", login.getClass().getName());
        assertTrue(login.isShowing());
        assertNotNull(login.findViewById(R.id.ml_btn_mobile_login));
    }

    /** The accessibility clicks' results come from the app's own service: no other app's broadcast reaches their receiver. */
    @Test
    public void clickResultsReceiverIsNotExported() {
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().anyMatch(w ->
                w.intentFilter.hasAction("com.quavador.dui.pas.action.VIRTUAL_CLICK") && (w.flags & Context.RECEIVER_NOT_EXPORTED) != 0));
    }

    /** A stored login (from an earlier run, welcome page already seen): after consent the launcher opens MainActivity by its route. */
    @Test
    public void loggedInStartGoesToMainActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bundle login = new Bundle();
        login.putString("token", "stored-token");
        login.putString("userId", "1001");
        AccountManager.getInstance().storeToken(login);
        SharedPrefs.putValueForever(app, "first_open", false);

        Activity activity = Robolectric.buildActivity(com.selbelia.companionapp.activity.LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_lib_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.selbelia.companionapp.activity.MainActivity", next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
