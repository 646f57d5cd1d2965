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
import com.quavador.dca.standin.DcaServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavador.companionapp.sdk.mqtt.MqttConstants;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.selbelia.companionapp.testhost.FreshProcess;
import com.selbelia.companionapp.testhost.LoggedInApp;
import io.moquette.broker.Server;
import java.lang.reflect.Method;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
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
 * The appliances are on the DCA stand-in (the settings dca.api.base and dca.web.base point at it):
 * when the speaker first comes online the app asks for them and tells the speaker to switch its
 * smart-home entry on, and the smart-home page's own switch reaches the speaker too. With an appliance
 * listed, the title's 添加 loads the smart-home skill page for the user, the product and the device.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartHomeTest {
    private static BackendStandIn backend;
    private static Server broker;
    private static DcaServer dca;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = LoggedInApp.startBackend();
        broker = LoggedInApp.startBroker();
        dca = DcaServer.start(0);
        System.setProperty(DcaConstants.API_BASE_KEY, dca.getUrl());
        System.setProperty(DcaConstants.WEB_BASE_KEY, dca.getUrl());
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        FreshProcess.releaseMqtt();
        if (broker != null) broker.stopServer();
        if (backend != null) backend.stop();
        if (dca != null) dca.stop();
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

    @Test
    public void addInTheTitleOpensTheSkillPageForTheUserAndTheDevice() throws Exception {
        SkillPayStart.startToMain(backend);
        AppCompatActivity home = (AppCompatActivity) LoggedInApp.open(
                ARouter.getInstance().build("/smartHome/Activity/SmartHomeActivity"));
        Fragment page = home.getSupportFragmentManager().findFragmentById(com.quavador.companionapp.module.smarthome.R.id.content_layout);
        WebView web = page.getView().findViewById(com.quavador.dev.assistant.R.id.webview);
        // the device list found an appliance: the page says so through its bridge, and the title shows 添加
        Object bridge = shadowOf(web).getJavascriptInterface("smartHome");
        Method setHasDevice = bridge.getClass().getMethod("setHasDevice", boolean.class);
        setHasDevice.setAccessible(true);
        setHasDevice.invoke(bridge, true);
        LoggedInApp.idle();
        assertTrue(LoggedInApp.entries(home, "重试").isEmpty() && LoggedInApp.entries(home, "开始").isEmpty());
        LoggedInApp.tapWord(home, "添加");
        assertEquals(DcaConstants.WEB_PREFIX + "/dca/smarthome/?userId=" + AccountManager.getInstance().getUserId() + "&productId="
                + SkillPayStart.PRODUCT + "&deviceId=" + SkillPayStart.DEVICE + "&productVersion=-1&aliasKey=prod#/skill", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void fromTheBannerTheSkillPageOpensOnlyOnce() throws Exception {
        SkillPayStart.startToMain(backend);
        AppCompatActivity home = (AppCompatActivity) LoggedInApp.open(ARouter.getInstance()
                .build("/smartHome/Activity/SmartHomeActivity").withBoolean("isFromBanner", true));
        Fragment page = home.getSupportFragmentManager().findFragmentById(com.quavador.companionapp.module.smarthome.R.id.content_layout);
        WebView web = page.getView().findViewById(com.quavador.dev.assistant.R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("#/skill"));
        // the user goes on to the device list, leaves the app and comes back: the list stays
        String list = DcaConstants.WEB_PREFIX + "/dca/smarthome/#/smartHome";
        web.loadUrl(list);
        LoggedInApp.lastOpened.pause().resume();
        LoggedInApp.idle();
        assertEquals(list, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theSpeakerSwitchesSmartHomeOnForTheAppliancesOnTheStandIn() throws Exception {
        SkillPayStart.startToMain(backend);
        dca.addAppliance(AccountManager.getInstance().getUserId(), SkillPayStart.PRODUCT, "lamp-1", "台灯");
        LoggedInApp.runStartedServices();
        LoggedInApp.waitFor(MqttManager.getInstance()::isMqttAlready);
        MqttClient speaker = new MqttClient(MqttConstants.IOT_HUB_ADDR, "speaker-" + System.nanoTime(), new MemoryPersistence());
        speaker.connect();
        BlockingQueue<JsonObject> toSpeaker = new LinkedBlockingQueue<>();
        speaker.subscribe(SkillPayStart.DEVICE, (topic, message) ->
                toSpeaker.add(new JsonParser().parse(new String(message.getPayload(), "UTF-8")).getAsJsonObject()));
        speaker.publish("app_" + SkillPayStart.DEVICE, new MqttMessage("{\"do\":\"online\"}".getBytes("UTF-8")));
        assertTrue(smartHomeSwitch(toSpeaker));

        // the last appliance removed on the smart-home page: the page tells the app, the app the speaker
        AppCompatActivity home = (AppCompatActivity) LoggedInApp.open(
                ARouter.getInstance().build("/smartHome/Activity/SmartHomeActivity"));
        Fragment page = home.getSupportFragmentManager().findFragmentById(com.quavador.companionapp.module.smarthome.R.id.content_layout);
        Object bridge = shadowOf((WebView) page.getView().findViewById(com.quavador.dev.assistant.R.id.webview))
                .getJavascriptInterface("smartHome");
        Method setHasDevice = bridge.getClass().getMethod("setHasDevice", boolean.class);
        setHasDevice.setAccessible(true);
        setHasDevice.invoke(bridge, false);
        assertEquals(false, smartHomeSwitch(toSpeaker));
        speaker.disconnect();
    }

    /** The next smart_home_switch the speaker gets. */
    private static boolean smartHomeSwitch(BlockingQueue<JsonObject> toSpeaker) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            LoggedInApp.idle();
            JsonObject msg = toSpeaker.poll(50, TimeUnit.MILLISECONDS);
            if (msg != null && "smart_home_switch".equals(msg.get("do").getAsString())) {
                return msg.get("data").getAsBoolean();
            }
        }
        throw new AssertionError("no smart_home_switch reached the speaker");
    }
}
