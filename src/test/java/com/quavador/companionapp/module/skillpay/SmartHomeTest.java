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
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import com.quavador.dca.web.SmartHomeDeviceFragment;
import com.selbelia.companionapp.testhost.LoggedInApp;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Smart home: opened by its route with a current device, the page puts the dca device-list web
 * fragment into its content and loads the smart-home page of that device from the web setting.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartHomeTest {
    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = LoggedInApp.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) backend.stop();
    }

    @After
    public void logout() {
        AccountManager.getInstance().clearToken();
    }

    @Test
    public void showsTheDeviceListPageOfTheCurrentDevice() throws Exception {
        SkillPayStart.startToMain(backend);
        AppCompatActivity home = (AppCompatActivity) LoggedInApp.open(
                ARouter.getInstance().build("/smartHome/Activity/SmartHomeActivity"));
        LoggedInApp.idle();
        Fragment page = home.getSupportFragmentManager().findFragmentById(com.quavador.companionapp.module.smarthome.R.id.content_layout);
        assertTrue(page instanceof SmartHomeDeviceFragment);
        WebView web = page.getView().findViewById(com.quavador.dev.assistant.R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(DcaConstants.WEB_PREFIX + "/dca/smarthome/"));
        assertTrue(url, url.contains("deviceId=" + SkillPayStart.DEVICE) && url.contains("productId=" + SkillPayStart.PRODUCT));
        assertTrue(url, url.endsWith("#/smartHome"));
    }
}
