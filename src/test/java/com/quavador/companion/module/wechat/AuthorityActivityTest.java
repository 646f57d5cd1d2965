package com.quavador.companion.module.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;

import com.quavador.companion.module.phone.activity.WecomeChatActivity;
import com.quavador.companion.module.wechat.accessibility.SuperAccessibilityService;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.quavador.dui.account.AccountManager;
import com.selbelia.companionapp.activity.LaunchActivity;
import com.selbelia.companionapp.activity.MainActivity;
import com.selbelia.companionapp.testhost.FreshProcess;
import com.selbelia.companionapp.testhost.LoggedInApp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/**
 * The permission pages: the permissions page shows what the system has granted and leads to the system's settings;
 * the first-run page lets the user in without accessibility, once.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorityActivityTest {

    @BeforeClass
    public static void startStandIns() throws Exception {
        WechatHost.startStandIns();
    }

    @AfterClass
    public static void endProcess() throws Exception {
        FreshProcess.releaseMqtt();
    }

    /**
     * Clearing the stored token after each test means the next test starts logged out and must log
     * in again through WechatHost.
     */
    @After
    public void logout() {
        AccountManager.getInstance().clearToken();
    }

    @Test
    public void buttonsFollowTheGrantedPermissions() throws Exception {
        WechatHost.loggedInWithSpeaker();
        Application app = RuntimeEnvironment.getApplication();
        // The generic open method casts its result to AuthorityActivity, so a route naming another
        // screen fails here with a ClassCastException.
        AuthorityActivity page = WechatHost.open("/wechat/activity/AuthorityActivity");
        Button assist = page.findViewById(R.id.authority_assist_btn);
        Button notif = page.findViewById(R.id.authority_notif_btn);
        Button battery = page.findViewById(R.id.authority_connect_button);
        // Both labels come from the page's resources, so the checks hold in any language: off is
        // the label for a permission not yet granted, on is the label for one the system has
        // granted.
        String off = page.getString(R.string.authority_btn_text);
        String on = page.getString(R.string.authority_btn_text_status);
        assertEquals(off, assist.getText().toString());
        assertEquals(off, notif.getText().toString());
        assertEquals(off, battery.getText().toString());

        notif.performClick();
        // The click must start an activity with the notification-listener settings action;
        // getNextStartedActivity takes that intent off Robolectric's queue of started activities.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());

        // the user switches everything on in the system's settings and comes back
        ResolveInfo resolve = new ResolveInfo();
        resolve.serviceInfo = new ServiceInfo();
        resolve.serviceInfo.packageName = app.getPackageName();
        resolve.serviceInfo.name = SuperAccessibilityService.class.getName();
        AccessibilityServiceInfo service = new AccessibilityServiceInfo();
        // AccessibilityServiceInfo has no public setter for its resolve info, so the field is set
        // by reflection; the info then names this app's package and SuperAccessibilityService, so
        // the enabled list holds the app's own service.
        ReflectionHelpers.setField(service, "mResolveInfo", resolve);
        shadowOf((AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE))
                .setEnabledAccessibilityServiceList(Collections.singletonList(service));
        // The listener counts as enabled when this secure setting holds the flattened component
        // name of WeChatNotificationService.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, WeChatNotificationService.class).flattenToString());
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // Pausing and resuming the last opened page plays the return from system settings; the
        // page is not recreated, so the same button objects are checked again.
        LoggedInApp.lastOpened.pause().resume();

        assertEquals(on, assist.getText().toString());
        assertEquals(on, notif.getText().toString());
        assertEquals(on, battery.getText().toString());
    }

    @Test
    public void firstRunPageLetsTheUserInWithoutAccessibilityOnce() throws Exception {
        WechatHost.loggedInWithSpeaker();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // Idling the main looper lets the launcher's posted work run, so its dialog exists before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(com.selbelia.companionapp.R.id.tv_lib_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WecomeChatActivity welcome = LoggedInApp.next(WecomeChatActivity.class);

        welcome.findViewById(R.id.welcome_finish_btn).performClick();
        // The finish button opens a dialog, and its cancel button is the way in without
        // accessibility; it should start MainActivity marked as a first open, store first_open as
        // false and finish the welcome page.
        ShadowDialog.getLatestDialog().findViewById(com.selbelia.companionapp.R.id.tv_lib_dialog_cancel).performClick();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("isFirstOpen", false));
        // The default true comes back only when no value is stored, so false proves the page wrote
        // the flag.
        assertFalse(SharedPrefs.getValueForever(app, "first_open", true));
        assertTrue(welcome.isFinishing());
    }
}
