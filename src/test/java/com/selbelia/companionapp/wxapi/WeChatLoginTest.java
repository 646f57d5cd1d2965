package com.selbelia.companionapp.wxapi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavador.companionapp.sdk.entity.user.WeiXinUserBean;
import com.quavador.companionapp.stub.BackendStandIn;
import com.quavador.dui.account.AccountManager;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.activity.MainActivity;
import com.selbelia.companionapp.activity.RelevanceActivity;
import com.selbelia.companionapp.testhost.LoggedInApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * WeChat login past the app: a WeChat account not yet tied to a phone binds one on RelevanceActivity and
 * logs in; WXEntryActivity, started by anything but the WeChat app, lets nobody in; WXPayEntryActivity
 * hands a payment result to the page that paid and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {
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
    public void wechatAccountBindsAPhoneAndLogsIn() throws Exception {
        LoggedInApp.openLoginDialog();
        WeiXinUserBean wechatUser = new WeiXinUserBean();   // what WXEntryActivity passes on for an account not yet tied
        wechatUser.setUnionid("u-501");
        wechatUser.setOpenid("o-501");
        wechatUser.setNickname("Bear");
        ARouter.getInstance().build("/companionapp/activity/RelevanceActivity").withSerializable("WeiXinUserBean", wechatUser).navigation();
        RelevanceActivity bind = LoggedInApp.next(RelevanceActivity.class);
        ((EditText) bind.findViewById(R.id.et_mobile_relevance)).setText("13800000501");
        LoggedInApp.tap(bind.findViewById(R.id.tv_get_verify));
        LoggedInApp.waitFor(() -> backend.lastVerifyCode("13800000501") != null);
        ((EditText) bind.findViewById(R.id.et_verify_relevance)).setText(backend.lastVerifyCode("13800000501"));
        LoggedInApp.tap(bind.findViewById(R.id.btn_mobile_relevance));
        LoggedInApp.next(MainActivity.class);

        assertTrue(AccountManager.getInstance().isLogined());
        assertTrue(bind.isFinishing());
    }

    @Test
    public void entryNotFromWechatLetsNobodyIn() throws Exception {
        LoggedInApp.openLoginDialog();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra("_wxapi_command_type", 1);
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
        LoggedInApp.idle();

        assertFalse(AccountManager.getInstance().isLogined());
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertFalse(next.getComponent() != null && MainActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    public void payResultGoesToThePayPageAndTheEntryCloses() throws Exception {
        LoggedInApp.openLoginDialog();
        com.quavador.companionapp.module.pay.PayUtil.wxAppPay("{}", com.quavador.companionapp.module.pay.MiguMusicRenew.MiguRenewActivity.class);   // the renewal page pays
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        com.tencent.mm.opensdk.modelpay.PayResp resp = new com.tencent.mm.opensdk.modelpay.PayResp();
        entry.onResp(resp);   // errCode 0: paid

        Intent next, last = null;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) last = next;
        assertTrue(last.getStringExtra("payResult").contains("success"));
        assertTrue(entry.isFinishing());
    }
}
