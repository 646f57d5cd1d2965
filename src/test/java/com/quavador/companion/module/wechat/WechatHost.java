package com.quavador.companion.module.wechat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.provider.Settings;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavador.companion.module.wechat.accessibility.SuperAccessibilityService;
import com.quavador.companion.module.wechat.repo.source.local.WechatFriend;
import com.quavador.companion.module.wechat.utils.PinyinUtils;
import com.quavador.companionapp.module.commonui.Utils.Md5Util;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.mqtt.MqttConstants;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.quavador.companionapp.stub.BackendStandIn;
import com.quavador.dca.bean.DeviceBean;
import com.quavador.dui.account.AccountManager;
import com.selbelia.companionapp.ForegroundService;
import com.selbelia.companionapp.activity.LaunchActivity;
import com.selbelia.companionapp.testhost.FreshProcess;
import com.selbelia.companionapp.testhost.LoggedInApp;

import io.moquette.broker.Server;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

/**
 * What the tests of the WeChat and phone assistants share: the stand-ins (backend, MQTT broker on
 * a free port), and the host's part of a phone with the app logged in, speaker "dev9" chosen and
 * WeChat installed.
 */
public final class WechatHost {
    public static final String DEVICE = "dev9";
    /**
     * The click scripts for WeChat 8.0.0 on the file host: all contacts (open the contacts tab, read the list),
     * recent contacts, and send (search the name, open the chat, type, send).
     */
    public static final String SCRIPT = "{\"version\":\"8.0.0\",\"launcherUi\":\"com.tencent.mm.ui.LauncherUI\",\"skills\":["
            + "{\"name\":\"super_get_all_contacts\",\"steps\":[{\"action\":\"click\",\"widgetPath\":\"linearlayout:1\"},"
            + "{\"action\":\"collect\",\"widgetPath\":\"listview:0\"}]},"
            + "{\"name\":\"super_get_recent_contacts\",\"steps\":[{\"action\":\"collect\",\"widgetPath\":\"listview:2\"}]},"
            + "{\"name\":\"发微信\",\"steps\":[{\"action\":\"input\",\"widgetPath\":\"edittext:0\",\"widgetText\":\"$args0\"},"
            + "{\"action\":\"click\",\"widgetPath\":\"textview:1\"},"
            + "{\"action\":\"input\",\"widgetPath\":\"edittext:2\",\"widgetText\":\"$args2\"},"
            + "{\"action\":\"click\",\"widgetPath\":\"button:3\"}]}]}";
    public static BackendStandIn backend;
    public static Server broker;
    private static String brokerAddr;

    private WechatHost() {
    }

    /**
     * Before the Application is created, so the app reads the stand-ins' addresses. The stand-ins are started
     * once for all the tests in this JVM; their addresses are set again for each test class, since other test
     * classes point the same settings at their own stand-ins.
     */
    public static synchronized void startStandIns() throws Exception {
        FreshProcess.reset();
        // the click scripts' manager is made once a process, by the Application, from the file host's setting
        ReflectionHelpers.setStaticField(com.quavador.companion.module.wechat.accessibility.SimulatedClickResManager.class, "INSTANCE", null);
        if (backend == null) {
            backend = new BackendStandIn().start(0);
            backend.addClickResource("com.tencent.mm", "8.0.0", SCRIPT);
            broker = LoggedInApp.startBroker();
            brokerAddr = MqttConstants.IOT_HUB_ADDR;
        }
        System.setProperty("companion.api.base", backend.baseUrl());
        System.setProperty("companion.files.base", backend.baseUrl());
        MqttConstants.IOT_HUB_ADDR = brokerAddr;
    }

    /** Logged in, speaker bound (earlier) and chosen; the system starts the ForegroundService the app asked for. */
    public static ForegroundService loggedInWithSpeaker() throws Exception {
        // ButterKnife turns clicks back on with a runnable posted on the main looper after each click; Robolectric
        // drops an ended test's looper queue, so the host does what that runnable would have done
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        MqttAsyncClient client = ReflectionHelpers.getField(MqttManager.getInstance(), "mClient");
        if (client != null && !brokerAddr.equals(client.getServerURI())) {
            FreshProcess.releaseMqtt();   // kept from an earlier test class's app, on its broker
        }
        LoggedInApp.post(backend, "dca/v1/users/1001/devices",
                "{\"deviceName\":\"" + DEVICE + "\",\"productId\":\"product1\",\"deviceType\":\"speaker\",\"deviceAlias\":\"Speaker\"}");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        Bundle login = new Bundle();
        login.putString("token", "stored-token");
        login.putString("userId", "1001");
        AccountManager.getInstance().storeToken(login);
        GlobalInfo.setCurrentUserId("1001", false);
        SharedPrefs.putValue(app, "CUR_SELECT_DEVICE", DEVICE);
        DeviceBean speaker = new DeviceBean("speaker", DEVICE, "Speaker", "product1");
        GlobalInfo.setCurrentDeviceBean(speaker);
        Intent request = shadowOf(app).getNextStartedService();
        return Robolectric.buildService(ForegroundService.class, request).create().startCommand(0, 1).get();
    }

    /** A WeChat friend as the contact sync stores it. */
    public static WechatFriend friend(String name) {
        WechatFriend friend = new WechatFriend();
        friend.setName(name);
        friend.setNamePinyin(PinyinUtils.getPingYin(name));
        friend.setNamePy(PinyinUtils.converterToFirstSpell(name));
        friend.setWechatId(Md5Util.md5Of(name));
        return friend;
    }

    /** WeChat 8.0.0 with its launcher screen. */
    public static void installWechat() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.versionName = "8.0.0";
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    /** The user switches the app's accessibility service on; the system starts it. */
    public static SuperAccessibilityService enableAccessibility() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, SuperAccessibilityService.class).flattenToString());
        return Robolectric.setupService(SuperAccessibilityService.class);
    }

    /** Opens a screen by its route, the way the app does, after the start. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(String path) throws Exception {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        return (T) LoggedInApp.open(ARouter.getInstance().build(path));
    }

    /** Waits until the app (its accessibility service) has started WeChat; the app's other starts are passed over. */
    public static void waitForWechatStarted() throws Exception {
        final boolean[] started = {false};
        LoggedInApp.waitFor(() -> {
            Intent next;
            while (!started[0] && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                started[0] = next.getComponent() != null && "com.tencent.mm".equals(next.getComponent().getPackageName());
            }
            return started[0];
        });
    }
}
