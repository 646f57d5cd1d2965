package com.selbelia.companionapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.dui.account.AccountManager;
import com.quavador.dui.account.AccountSdk;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.login.AccountDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The launcher logged out: consent dialog, agree, storage permission, login dialog. Until AppApplication is
 * in the build (AppStartTest), the host does the parts of its onCreate the launcher needs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LaunchActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        AppSdk.init(app, "YOUR_ALIAS_KEY", "YOUR_PRODUCT_KEY");
        AccountSdk.init(app);
        AccountManager.getInstance().clearToken();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);   // granted at install on a device
    }

    @Test
    public void consentThenPermissionThenLogin() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        TextView content = consent.findViewById(R.id.tv_lib_dialog_msg);
        assertTrue(content.getText().toString().contains(activity.getString(R.string.privacy_str_content_keyword2)));
        TextView ok = consent.findViewById(R.id.tv_lib_dialog_ok);
        assertEquals(activity.getString(R.string.privacy_str_ok), ok.getText().toString());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof AccountDialog);
        assertTrue(login.isShowing());
    }
}
