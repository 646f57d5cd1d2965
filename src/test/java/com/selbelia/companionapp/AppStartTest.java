package com.selbelia.companionapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.quavador.companionapp.stub.BackendStandIn;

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
}
