package com.selbelia.companionapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.http.ApiClient;
import com.quavador.companionapp.stub.BackendStandIn;
import com.quavador.dui.account.AccountManager;
import com.quavador.dui.account.AccountSdk;
import com.selbelia.companionapp.R;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The login dialog as LaunchPresenter opens it (QuavaDorAuthGrant.authorize) against the backend stand-in:
 * an SMS-code login stores the token; a wrong code shows the server's message and logs nobody in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountDialogTest {
    private static final String PHONE = "13800000002";
    private BackendStandIn backend;
    private Dialog dialog;
    private boolean completed;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start(0);
        System.setProperty(ApiClient.BASE_URL_KEY, backend.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        AppSdk.init(app, "YOUR_ALIAS_KEY", "YOUR_PRODUCT_KEY");
        AccountSdk.init(app);
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);   // granted at install on a device
        AccountManager.getInstance().clearToken();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuavaDorAuthGrant.getInstance().authorize(activity, new AccountDialog.AccountDialogListener() {
            @Override
            public void onComplete() {
                completed = true;
            }

            @Override
            public void onClickThirdPlatform(int id) {
            }

            @Override
            public void onError(AccountDialogError error) {
            }
        }, d -> { });
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ml_et_mobile_login)).setText(PHONE);
        dialog.findViewById(R.id.ml_tv_get_verify).performClick();
        waitFor(() -> backend.lastVerifyCode(PHONE) != null && ShadowToast.getLatestToast() != null);   // "code sent"
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void smsCodeLoginStoresTheToken() throws Exception {
        ((EditText) dialog.findViewById(R.id.ml_et_verify_login)).setText(backend.lastVerifyCode(PHONE));
        dialog.findViewById(R.id.ml_btn_mobile_login).performClick();
        waitFor(() -> completed);

        assertTrue(AccountManager.getInstance().isLogined());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void wrongCodeShowsTheServerMessage() throws Exception {
        ((EditText) dialog.findViewById(R.id.ml_et_verify_login)).setText("000000");
        dialog.findViewById(R.id.ml_btn_mobile_login).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("verify code error", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountManager.getInstance().isLogined());
        assertTrue(dialog.isShowing());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
