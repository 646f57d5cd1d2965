package com.quavador.companionapp.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;

import com.quavador.companionapp.module.AppBoot;
import com.selbelia.companionapp.testhost.FreshProcess;
import com.selbelia.companionapp.testhost.LoggedInApp;
import com.quavador.companionapp.module.device.activity.network.NetworkFailureActivity;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.netconfig.link.softAp.SoftApLinkManager;
import com.quavador.companionapp.sdk.netconfig.link.softAp.WifiAdminManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

import java.lang.reflect.Field;

/**
 * Binding a speaker by soft-AP from the device tab's "add device", from the app's start on the
 * stand-ins: the phone joins the speaker's hotspot and posts the home Wi-Fi there, the speaker comes
 * online and is listed; a speaker whose hotspot never answers ends on the failure screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SoftApBindingTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppBoot.startServers(false);
    }

    @AfterClass
    public static void stopServers() throws Exception {
        AppBoot.stopServers();
    }

    @After
    public void tearDown() throws Exception {
        GlobalInfo.setSelectDevic(null);
        // the double-tap guard keeps its last tap's uptime, and the next test's clock starts again
        Field lastClick = com.quavador.companionapp.sdk.util.ClickUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        FreshProcess.releaseMqtt();
        AppBoot.logout();
    }

    /** From "add device", a soft-AP product: the guide, the home Wi-Fi, then the speaker's hotspot picked from the scan. */
    private static Activity softApLink(String productId, String name, String hotspot) throws Exception {
        AppBoot.backend.addDeviceType(AppSdk.APP_ID, productId, name, "SPK", "wifiap");
        for (Class<?> single : new Class<?>[] {SoftApLinkManager.class, WifiAdminManager.class}) {
            Field instance = single.getDeclaredField("sInstance");   // a new process has none (they keep their Application)
            instance.setAccessible(true);
            instance.set(null, null);
        }
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setScanResults(java.util.Arrays.asList(
                ShadowScanResult.newInstance("HomeNet", "02:00:00:00:00:01", "[WPA2-PSK-CCMP]", -40, 2412),
                ShadowScanResult.newInstance(hotspot, "02:00:00:00:00:02", "[WPA2-PSK-CCMP]", -50, 2437)));
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        LoggedInApp.tap(DeviceBindingTest.chooseProduct(name).findViewById(R.id.btn_prepare_next));
        DeviceBindingTest.enterHomeWifi();
        Activity search = LoggedInApp.openNext();
        RecyclerView found = search.findViewById(R.id.rl_device_scan);
        LoggedInApp.waitFor(() -> found.getAdapter().getItemCount() > 1, LoggedInApp.CLOCK_STEP);
        AppBoot.layout(found);
        LoggedInApp.tapWord(found, hotspot);
        LoggedInApp.tap(search.findViewById(R.id.btn_continue));
        return LoggedInApp.openNext();
    }

    @Test
    public void wifiPostedOnTheSpeakersHotspotEndsWithTheSpeakerListed() throws Exception {
        ApSpeaker speaker = new ApSpeaker("DUI-AP-Den", "dev007", "p7", AppBoot.backend);
        try {
            Activity link = softApLink("p7", "Den speaker", speaker.hotspot);
            // the phone joins the speaker's hotspot and posts the Wi-Fi and the uid; the speaker comes online
            DeviceBindingTest.inRealTime(speaker::acceptPhone);
            DeviceBindingTest.inRealTime(() -> speaker.received != null);
            assertEquals("HomeNet", speaker.received.get("ssid").getAsString());
            assertEquals("secret123", speaker.received.get("psk").getAsString());
            LoggedInApp.waitFor(() -> AppBoot.userId.equals(AppBoot.backend.ownerOf("dev007")), LoggedInApp.CLOCK_STEP);
            DeviceBindingTest.nameTheBoundDevice(link, "Den");

            DeviceBindingTest.listedOnMain("dev007", "Den");
        } finally {
            speaker.stop();
        }
    }

    @Test
    public void speakerWhoseHotspotNeverAnswersEndsOnTheNetworkFailureScreen() throws Exception {
        ApSpeaker speaker = new ApSpeaker("DUI-AP-Attic", "dev008", "p8", AppBoot.backend);
        try {
            Activity link = softApLink("p8", "Attic speaker", speaker.hotspot);
            // the phone asks to join the hotspot, which never comes up; a minute on, the link gives up
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
            Intent failure = AppBoot.nextStarted();
            assertEquals(NetworkFailureActivity.class.getName(), failure.getComponent().getClassName());
            assertTrue(link.isFinishing());
            assertNull(speaker.received);
            // the link leaves nothing behind: its worker ends, and no Wi-Fi receiver of it stays registered
            LoggedInApp.waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getName().endsWith("NetworkConfigClient$ThreadSafe")));
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION))
                    .stream().noneMatch(receiver -> receiver.getClass().getEnclosingClass() == SoftApLinkManager.class));
            LoggedInApp.lastOpened.pause().stop().destroy();   // the finished link screen goes, as on a device
        } finally {
            speaker.stop();
        }
    }
}
