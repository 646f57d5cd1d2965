package com.selbelia.companionapp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.stub.BackendStandIn;
import com.quavador.dui.account.AccountManager;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.activity.MainActivity;
import com.selbelia.companionapp.testhost.LoggedInApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The login dialog on the launcher, against the sign-in part of the backend stand-in: a first SMS-code
 * login registers the user, a forgotten password is reset by code, a password logs in, and a wrong code,
 * an empty phone field or a missing WeChat app show the dialog's own messages.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDialogTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = LoggedInApp.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void firstSmsLoginRegistersTheUserAndOpensMain() throws Exception {
        LoggedInApp.login(backend, "13800000101");

        assertTrue(AccountManager.getInstance().isLogined());
        assertEquals("13800000101", GlobalInfo.getCurrentUserInfo().getPhone());   // the app server's record
    }

    @Test
    public void forgottenPasswordIsResetByCodeThenLogsIn() throws Exception {
        Dialog d = LoggedInApp.openLoginDialog();
        // The dialog opens on its SMS page; this switches to the password page, where the
        // forgotten-password link is.
        LoggedInApp.tap(d.findViewById(R.id.ml_tv_goto_account));
        LoggedInApp.tap(d.findViewById(R.id.al_tv_forget_password));
        ((EditText) d.findViewById(R.id.fp_et_verify_mobile)).setText("13800000102");
        LoggedInApp.tap(d.findViewById(R.id.fp_tv_get_verify_mobile));
        LoggedInApp.waitFor(() -> backend.lastVerifyCode("13800000102") != null);
        ((EditText) d.findViewById(R.id.fp_et_verify)).setText(backend.lastVerifyCode("13800000102"));
        LoggedInApp.tap(d.findViewById(R.id.fp_btn_mobile_veri));
        // The password form appears only after the server has accepted the code.
        LoggedInApp.waitFor(() -> d.findViewById(R.id.change_password_layout).isShown());
        ((EditText) d.findViewById(R.id.cp_password1)).setText("secret77");
        ((EditText) d.findViewById(R.id.cp_password2)).setText("secret77");
        LoggedInApp.tap(d.findViewById(R.id.cp_btn_password_ok));
        LoggedInApp.next(MainActivity.class);

        assertTrue(backend.checkPassword("13800000102", "secret77"));
    }

    @Test
    public void passwordLoginOpensMain() throws Exception {
        backend.addAccount("13800000103", "secret88");
        Dialog d = LoggedInApp.openLoginDialog();
        LoggedInApp.tap(d.findViewById(R.id.ml_tv_goto_account));
        ((EditText) d.findViewById(R.id.al_et_login_username)).setText("13800000103");
        ((EditText) d.findViewById(R.id.al_et_login_password)).setText("secret88");
        LoggedInApp.tap(d.findViewById(R.id.al_btn_account_login));
        LoggedInApp.next(MainActivity.class);

        assertTrue(AccountManager.getInstance().isLogined());
    }

    @Test
    public void wrongCodeShowsTheServerMessage() throws Exception {
        Dialog d = LoggedInApp.openLoginDialog();
        ((EditText) d.findViewById(R.id.ml_et_mobile_login)).setText("13800000104");
        LoggedInApp.tap(d.findViewById(R.id.ml_tv_get_verify));
        LoggedInApp.waitFor(() -> ShadowToast.getLatestToast() != null);   // "code sent"
        ((EditText) d.findViewById(R.id.ml_et_verify_login)).setText("000000");
        // Without clearing, the "code sent" toast would still be the latest one and the next wait
        // would return at once.
        ShadowToast.reset();
        LoggedInApp.tap(d.findViewById(R.id.ml_btn_mobile_login));
        LoggedInApp.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("verify code error", ShadowToast.getTextOfLatestToast());
        // A rejected code leaves the dialog open for another try.
        assertTrue(d.isShowing());
    }

    @Test
    public void emptyPhoneAsksForTheNumber() throws Exception {
        Dialog d = LoggedInApp.openLoginDialog();
        // The toast is read straight after the tap with no wait, so the empty-field check must
        // happen locally, before any request.
        LoggedInApp.tap(d.findViewById(R.id.ml_tv_get_verify));

        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(null, backend.lastVerifyCode(""));
    }

    @Test
    public void wechatLoginWithoutTheWechatAppSaysSo() throws Exception {
        Dialog d = LoggedInApp.openLoginDialog();
        LoggedInApp.tap(d.findViewById(R.id.iv_quick_wechat));

        // Compared against the app's own string resource rather than a literal, so the assertion
        // follows the resource text.
        assertEquals(d.getContext().getString(R.string.wechat_login_no_wechat_app_tip), ShadowToast.getTextOfLatestToast());
    }
}
