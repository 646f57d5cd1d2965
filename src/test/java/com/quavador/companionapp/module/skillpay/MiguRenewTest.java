package com.quavador.companionapp.module.skillpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavador.companionapp.module.skill.R;
import com.quavador.companionapp.stub.BackendStandIn;
import com.quavador.dca.DcaConstants;
import com.quavador.dui.account.AccountManager;

import static org.junit.Assert.assertTrue;
import android.widget.TextView;
import com.quavador.companionapp.module.pay.MiguMusicRenew.MiguMusicManager;
import com.quavador.companionapp.module.pay.MiguMusicRenew.MiguRenewActivity;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.rich.czlylibary.http.MiguHttp;
import com.rich.czlylibary.util.DesUtils;
import com.rich.standin.MiguServer;
import com.selbelia.companionapp.testhost.LoggedInApp;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Migu membership: when the device is switched the app asks the Migu stand-in (through the Migu
 * SDK, at the setting czly.server) for the device's membership; not a member, it reports expired,
 * and the renewal page (opened by its route) asks again, says so and loads the renewal page of
 * that device from the payment setting.
 */
@RunWith(RobolectricTestRunner.class)
public class MiguRenewTest {
    /**
     * Static because they are started once in startBackend and shared by every test, then stopped
     * in stopBackend.
     */
    private static BackendStandIn backend;
    private static MiguServer migu;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = LoggedInApp.startBackend();
        migu = MiguServer.start(0, MiguMusicManager.MIGU_KEY);
        System.setProperty(MiguHttp.SERVER_PROPERTY, migu.getUrl());
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) backend.stop();
        // Null checks cover a startup that failed part way.
        if (migu != null) migu.stop();
    }

    @After
    public void logout() {
        // Only the account token is cleared between tests.
        AccountManager.getInstance().clearToken();
    }

    @Test
    public void expiredMembershipShowsTheRenewalPage() throws Exception {
        SkillPayStart.startToMain(backend);
        // Cleared first so the wait below passes only after a new check sets the flag.
        GlobalInfo.setIsMiguExpired(false);
        RxBus.getDefault().sendEmptyRxEvent(7910);   // device switched
        LoggedInApp.waitFor(GlobalInfo::isMiguExpired);
        assertTrue(migu.lastBody, migu.lastBody.contains("\"sign\""));
        // The recorded authorization is encrypted with the shared key; once decrypted, it must
        // name the device set by SkillPayStart.
        String authorization = new DesUtils(MiguMusicManager.MIGU_KEY).decrypt(migu.lastAuthorization);
        assertTrue(authorization, authorization.contains("smartDeviceId=\"" + SkillPayStart.DEVICE + "\""));

        // Both the recorded body and the flag are reset, so the asserts below prove the renewal
        // page made its own request.
        migu.lastBody = null;
        GlobalInfo.setIsMiguExpired(false);
        Activity renew = LoggedInApp.open(ARouter.getInstance().build("/custompay/activity/MiguRenewActivity"));
        TextView state = renew.findViewById(com.quavador.companionapp.module.pay.R.id.tv_migu_member_state);
        String expired = renew.getString(com.quavador.companionapp.module.pay.R.string.migu_member_expired);
        // The state text only changes after the page's own membership check returns as not a
        // member.
        LoggedInApp.waitFor(() -> expired.equals(state.getText().toString()));
        assertTrue(GlobalInfo.isMiguExpired() && migu.lastBody != null);
        WebView web = renew.findViewById(com.quavador.companionapp.module.pay.R.id.migu_renew_webview);
        // The WebView must have loaded exactly getRenewUrl(), and that URL must end with the
        // renewal path for this device.
        assertEquals(MiguRenewActivity.getRenewUrl(), shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/pay/migu/renew?deviceId=" + SkillPayStart.DEVICE));
    }
}
