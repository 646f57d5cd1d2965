package com.quavador.companion.module.wechat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;

import com.quavador.companion.module.wechat.accessibility.SuperAccessibilityService;
import com.quavador.dui.account.AccountManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/** The permissions page shows what the system has granted, and its buttons lead to the system's settings. */
@RunWith(RobolectricTestRunner.class)
public class AuthorityActivityTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        WechatHost.startStandIns();
    }

    @After
    public void logout() {
        AccountManager.getInstance().clearToken();
    }

    @Test
    public void buttonsFollowTheGrantedPermissions() throws Exception {
        WechatHost.loggedInWithSpeaker();
        Application app = RuntimeEnvironment.getApplication();
        AuthorityActivity page = WechatHost.open("/wechat/activity/AuthorityActivity");
        Button assist = page.findViewById(R.id.authority_assist_btn);
        Button notif = page.findViewById(R.id.authority_notif_btn);
        Button battery = page.findViewById(R.id.authority_connect_button);
        String off = page.getString(R.string.authority_btn_text);
        String on = page.getString(R.string.authority_btn_text_status);
        assertEquals(off, assist.getText().toString());
        assertEquals(off, notif.getText().toString());
        assertEquals(off, battery.getText().toString());

        notif.performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());

        // the user switches everything on in the system's settings and comes back
        ResolveInfo resolve = new ResolveInfo();
        resolve.serviceInfo = new ServiceInfo();
        resolve.serviceInfo.packageName = app.getPackageName();
        resolve.serviceInfo.name = SuperAccessibilityService.class.getName();
        AccessibilityServiceInfo service = new AccessibilityServiceInfo();
        ReflectionHelpers.setField(service, "mResolveInfo", resolve);
        shadowOf((AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE))
                .setEnabledAccessibilityServiceList(Collections.singletonList(service));
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, WeChatNotificationService.class).flattenToString());
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        WechatHost.shown.pause().resume();

        assertEquals(on, assist.getText().toString());
        assertEquals(on, notif.getText().toString());
        assertEquals(on, battery.getText().toString());
    }
}
