package com.quavador.dca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.web.WebViews;
import com.quavador.dca.bean.DeviceBean;
import com.quavador.dca.smartHome.SmartHomeApiClient;
import com.quavador.dca.standin.DcaServer;
import com.quavador.dca.web.CustomQACreateFragment;
import com.quavador.dca.web.SmartHomeDeviceFragment;
import com.quavador.dca.web.WebType;
import com.quavador.dca.web.WebViewFragment;
import com.quavador.dca.web.skill.SkillTwoLevelActivity;
import com.quavador.dev.assistant.R;
import com.quavador.dui.account.AccountManager;
import com.quavador.dui.account.AccountSdk;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DcaWebTest {

    /** One stand-in for the run: DcaConstants reads the hosts once. */
    private static DcaServer server;

    @Before
    public void setUp() throws IOException {
        if (server == null) {
            server = DcaServer.start(0);
            System.setProperty(DcaConstants.API_BASE_KEY, server.getUrl());
            System.setProperty(DcaConstants.WEB_BASE_KEY, server.getUrl());
        }
        Application app = RuntimeEnvironment.getApplication();
        AccountSdk.init(app);
        AppSdk.init(app, "prod", "productKey");
        Bundle token = new Bundle();
        token.putString("token", "token-1");
        token.putString("userId", "user-1");
        AccountManager.getInstance().storeToken(token);
    }

    private AppCompatActivity activity;

    /** Opens a dca page the way the app's screens do: WebViews with the current device. */
    private WebViewFragment open(WebType webType) {
        GlobalInfo.setCurrentDeviceBean(new DeviceBean("speaker", "device-1", "", "product-1"));
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        activity = controller.get();
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        controller.setup();
        FrameLayout container = new FrameLayout(activity);
        container.setId(0x7f0fffff);
        activity.setContentView(container);

        WebViews webViews = new WebViews(activity);
        webViews.loadH5Fragment(container.getId(), webType, null);
        shadowOf(Looper.getMainLooper()).idle();
        return webViews.getFragment();
    }

    @Test
    public void smartHomeDeviceListLoadsItsPageForTheCurrentDevice() {
        WebViewFragment fragment = open(WebType.SMARTHOME_DEVICE_LIST);

        assertTrue(fragment instanceof SmartHomeDeviceFragment);
        WebView webView = fragment.getView().findViewById(R.id.webview);
        assertEquals(server.getUrl() + "/dca/smarthome/?userId=user-1&productId=product-1&deviceId=device-1"
                        + "&productVersion=-1&aliasKey=prod#/smartHome",
                shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void customQaCreatePageIsTheCreatePage() {
        WebViewFragment fragment = open(WebType.CUSTOM_QA_CREATE);

        assertTrue(fragment instanceof CustomQACreateFragment);
        WebView webView = fragment.getView().findViewById(R.id.webview);
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("#/create"));
    }

    @Test
    public void pageOpensANewTabInTheSecondLevelPage() throws Exception {
        WebViewFragment fragment = open(WebType.CUSTOM_QA);
        WebView webView = fragment.getView().findViewById(R.id.webview);
        Object dca = shadowOf(webView).getJavascriptInterface("dca");
        Method openNewTab = dca.getClass().getMethod("openNewTab", String.class);
        openNewTab.setAccessible(true);
        openNewTab.invoke(dca, server.getUrl() + "/dca/qa/#/detail");
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkillTwoLevelActivity.class.getName(), intent.getComponent().getClassName());
        SkillTwoLevelActivity second = Robolectric.buildActivity(SkillTwoLevelActivity.class, intent).setup().get();
        WebView secondWebView = second.findViewById(R.id.webview);
        assertEquals(server.getUrl() + "/dca/qa/#/detail", shadowOf(secondWebView).getLastLoadedUrl());
    }

    @Test
    public void skillStoreShowsItsFirstLoadGuideUntilThePageDismissesIt() throws Exception {
        WebViewFragment fragment = open(WebType.SKILL_STORE);
        WebView webView = fragment.getView().findViewById(R.id.webview);
        Object dca = shadowOf(webView).getJavascriptInterface("dca");
        Method isFirstLoad = dca.getClass().getMethod("isFirstLoad");
        Method disFirstLoad = dca.getClass().getMethod("disFirstLoad");
        isFirstLoad.setAccessible(true);
        disFirstLoad.setAccessible(true);

        assertEquals(true, isFirstLoad.invoke(dca));
        disFirstLoad.invoke(dca);
        assertEquals(false, isFirstLoad.invoke(dca));
    }

    @Test
    public void allAppliancesOfTheUsersProductAreQueried() throws Exception {
        server.addAppliance("user-1", "product-2", "lamp-1", "台灯");
        final CountDownLatch done = new CountDownLatch(1);
        final int[] code = new int[1];
        final String[] body = new String[1];
        new SmartHomeApiClient().queryAllSmartHomeAppliance("user-1", "product-2", new DcaListener() {
            @Override
            public void onResult(int httpResponseCode, String httpResponseBody) {
                code[0] = httpResponseCode;
                body[0] = httpResponseBody;
                done.countDown();
            }

            @Override
            public void onFailure(IOException e) {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(200, code[0]);
        JSONObject appliance = new JSONObject(body[0]).getJSONObject("result").getJSONArray("appliances").getJSONObject(0);
        assertEquals("lamp-1", appliance.getString("applianceId"));
    }
}
