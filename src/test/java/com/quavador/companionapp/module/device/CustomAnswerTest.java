package com.quavador.companionapp.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.activity.CustomAnswerActivity;
import com.quavador.companionapp.stub.BackendStandIn;
import com.quavador.dca.DcaConstants;
import com.quavador.dui.account.AccountManager;
import com.selbelia.companionapp.activity.MainActivity;
import com.selbelia.companionapp.testhost.LoggedInApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Custom Q&A, from the device tab: once its list page has loaded the title bar's 添加 opens the create page for the user and the device, and no 重试 shows. */
@RunWith(RobolectricTestRunner.class)
public class CustomAnswerTest {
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
    public void listPageShowsTheAddButton() throws Exception {
        MainActivity main = DeviceTestSupport.openDeviceTab(backend);
        CustomAnswerActivity page = DeviceTestSupport.open(main.findViewById(R.id.siv_custom_answer), CustomAnswerActivity.class);
        WebView web = find(page.findViewById(R.id.ll_custom_answer_layout));
        String url = web.getUrl();
        assertTrue(url, url.startsWith(DcaConstants.WEB_PREFIX + "/"));
        shadowOf(web).getWebViewClient().onPageFinished(web, url);   // the page has loaded
        assertTrue(LoggedInApp.entries(page, "重试").isEmpty());
        LoggedInApp.tapWord(((CommonTitle) page.findViewById(R.id.ct_custom)), "添加");
        assertEquals(DcaConstants.WEB_PREFIX + "/dca/qa/?userId=" + AccountManager.getInstance().getUserId()
                + "&productId=p1&deviceId=" + DeviceTestSupport.DEVICE + "&aliasKey=prod#/create", web.getUrl());
    }

    private static WebView find(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView web = find(((ViewGroup) view).getChildAt(i));
                if (web != null) return web;
            }
        }
        return null;
    }
}
