package com.quavador.companionapp.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quavador.companionapp.module.AppBoot;
import com.selbelia.companionapp.testhost.FreshProcess;
import com.selbelia.companionapp.testhost.LoggedInApp;
import com.quavador.companionapp.module.device.activity.network.ScanActivity;
import com.quavador.companionapp.module.device.activity.network.SoundWavesNetFailureActivity;
import com.quavador.companionapp.module.device.activity.network.SweepCodeBindingActivity;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.record.service.RecorderService;
import com.quavador.companionapp.sdk.socket.WsManager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavador.companionapp.stub.TvStandIn;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;

import java.lang.reflect.Field;
import java.util.Collections;

/**
 * Binding a new speaker from the device tab's "add device", from the app's start on the stand-ins:
 * by the QR code the speaker shows, ending with the speaker in the device list; by sound waves to
 * a speaker that never comes online, ending on the failure screen, and to one that hears the tones
 * and comes online, ending in the device list; over BLE, the speaker taking
 * the home Wi-Fi and coming online.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceBindingTest {
    private static int phone = 20;
    /** The screens a test opened: closed after it, as its process ends (else they go on answering the bus). */
    private final java.util.List<Activity> opened = new java.util.ArrayList<>();

    @BeforeClass
    public static void servers() throws Exception {
        AppBoot.startServers(false);
    }

    @AfterClass
    public static void stopServers() throws Exception {
        AppBoot.stopServers();
    }

    @Before
    public void trackMains() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, android.os.Bundle b) { opened.add(0, a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) { }
            public void onActivityDestroyed(Activity a) { opened.remove(a); }
        });
    }

    @After
    public void tearDown() throws Exception {
        android.app.Instrumentation host = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        for (Activity screen : new java.util.ArrayList<>(opened)) {
            host.callActivityOnPause(screen);
            host.callActivityOnStop(screen);
            try {
                host.callActivityOnDestroy(screen);
            } catch (IllegalArgumentException e) {
                // each MainActivity registers the one NetWorkChangReceiver on itself; a device keeps one
                // registration per context, Robolectric drops them all at the first unregister, so the
                // next one's (onDestroy's last step) finds none
                if (!e.getMessage().contains("NetWorkChangReceiver")) throw e;
            }
        }
        LoggedInApp.idle();
        GlobalInfo.setSelectDevic(null);
        // the double-tap guard keeps its last tap's uptime, and the next test's clock starts again
        Field lastClick = com.quavador.companionapp.sdk.util.ClickUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        FreshProcess.releaseMqtt();
        AppBoot.logout();
    }

    /** Logged in without devices: the device tab's only card is "add device"; tapping it, then the product. */
    static Activity chooseProduct(String productName) throws Exception {
        AppBoot.login("1390000" + (phone++));
        Activity main = AppBoot.startLoggedIn(null);
        LoggedInApp.tap(main.findViewById(R.id.ll_device));
        View deviceTab = AppBoot.tab(main, "device");
        android.support.v4.view.ViewPager cards = deviceTab.findViewById(R.id.card_view_pager);
        LoggedInApp.waitFor(() -> cards.getAdapter() != null && cards.getChildCount() > 0, LoggedInApp.CLOCK_STEP);
        LoggedInApp.tap(cards.getChildAt(cards.getChildCount() - 1));

        Activity select = LoggedInApp.openNext();
        RecyclerView groups = select.findViewById(R.id.rl_select_device);
        LoggedInApp.waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() > 0, LoggedInApp.CLOCK_STEP);
        AppBoot.layout(groups);
        LoggedInApp.tapWord(groups, productName);
        return LoggedInApp.openNext();
    }

    @Test
    public void qrCodeBindingEndsWithTheSpeakerInTheDeviceList() throws Exception {
        AppBoot.backend.addDeviceType(AppSdk.APP_ID, "p2", "Kitchen speaker", "SPK", "scan");
        Activity sweep = chooseProduct("Kitchen speaker");
        assertTrue(sweep instanceof SweepCodeBindingActivity);
        LoggedInApp.tap(sweep.findViewById(R.id.iv_sweep_scan));

        // the camera sees the code the speaker shows
        Intent scanIntent = shadowOf(sweep).getNextStartedActivityForResult().intent;
        AppBoot.nextStarted();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();
        showCode(scan, "https://qr.local/bind?productId=p2&clientId=c2&deviceId=dev002");
        assertTrue(scan.isFinishing());
        shadowOf(sweep).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());

        // the cloud takes the user's OAuth code for the speaker; then the name
        LoggedInApp.waitFor(() -> AppBoot.userId.equals(AppBoot.backend.ownerOf("dev002")), LoggedInApp.CLOCK_STEP);
        nameTheBoundDevice(sweep, "Kitchen");

        listedOnMain("dev002", "Kitchen");
    }

    @Test
    public void speakerThatNeverComesOnlineEndsOnTheFailureScreen() throws Exception {
        AppBoot.backend.addDeviceType(AppSdk.APP_ID, "p3", "Bedroom speaker", "SPK", "sound");
        // the home network around the phone
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("HomeNet", "02:00:00:00:00:01", "[WPA2-PSK-CCMP]", -40, 2412)));
        Activity prepare = chooseProduct("Bedroom speaker");
        LoggedInApp.tap(prepare.findViewById(R.id.btn_prepare_next));
        enterHomeWifi();

        Activity sound = LoggedInApp.openNext();
        // the tones play and the cloud is asked after each round; the speaker never reports
        final Intent[] failure = {null};
        LoggedInApp.waitFor(() -> failure[0] != null || (failure[0] = AppBoot.nextStarted()) != null, LoggedInApp.CLOCK_STEP);
        assertEquals(SoundWavesNetFailureActivity.class.getName(), failure[0].getComponent().getClassName());
        assertTrue(sound.isFinishing());
    }

    @Test
    public void soundWavesCarryTheWifiToTheSpeakerWhichIsListed() throws Exception {
        AppBoot.backend.addDeviceType(AppSdk.APP_ID, "p6", "Study speaker", "SPK", "sound");
        SoundSpeaker speaker = new SoundSpeaker("dev006", "p6", AppBoot.backend);
        try {
            Activity prepare = chooseProduct("Study speaker");
            LoggedInApp.tap(prepare.findViewById(R.id.btn_prepare_next));
            enterHomeWifi();

            // the tones play; the speaker hears the Wi-Fi and the uid, and the next poll finds it online
            Activity sound = LoggedInApp.openNext();
            LoggedInApp.waitFor(() -> speaker.uid != null && AppBoot.userId.equals(AppBoot.backend.ownerOf("dev006")), LoggedInApp.CLOCK_STEP);
            assertEquals("\u0007HomeNet\u0009secret123", speaker.heard.get(0));
            nameTheBoundDevice(sound, "Study");

            listedOnMain("dev006", "Study");
        } finally {
            speaker.stop();
        }
    }

    @Test
    public void bleBindingSendsTheWifiToTheSpeakerAndListsIt() throws Exception {
        AppBoot.backend.addDeviceType(AppSdk.APP_ID, "p5", "Hall speaker", "SPK", "ble");
        GlobalInfo.setWifiSsid(null);
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("HomeNet", "02:00:00:00:00:01", "[WPA2-PSK-CCMP]", -40, 2412)));
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleSpeaker speaker = new BleSpeaker("00:11:22:33:44:55", "DUI-Hall", "0123456789abcdef0123456789abcdef", "p5", AppBoot.backend);

        // pairing-mode guide, the home Wi-Fi, the guide again, then the search
        LoggedInApp.tap(chooseProduct("Hall speaker").findViewById(R.id.btn_prepare_next));
        enterHomeWifi();
        speaker.advertise();
        LoggedInApp.tap(LoggedInApp.openNext().findViewById(R.id.btn_prepare_next));
        Activity search = LoggedInApp.openNext();
        RecyclerView found = search.findViewById(R.id.rl_device_scan);
        LoggedInApp.waitFor(() -> found.getAdapter().getItemCount() > 0, LoggedInApp.CLOCK_STEP);
        AppBoot.layout(found);
        LoggedInApp.tapWord(found, "DUI-Hall");
        LoggedInApp.tap(search.findViewById(R.id.btn_continue));

        // the link: credentials and uid to the speaker, which then comes online; the cloud takes the user's code
        LoggedInApp.openNext();
        inRealTime(speaker::acceptLink);
        inRealTime(speaker::isOnline);
        assertEquals("HomeNet", speaker.ssid);
        assertEquals("secret123", speaker.psk);
        LoggedInApp.waitFor(() -> AppBoot.userId.equals(AppBoot.backend.ownerOf(speaker.deviceId)), LoggedInApp.CLOCK_STEP);
        nameTheBoundDevice(search, "Hall");

        listedOnMain(speaker.deviceId, "Hall");
    }

    /** The Wi-Fi page next: the home network and its password, then on. */
    static void enterHomeWifi() throws Exception {
        Activity wifi = LoggedInApp.openNext();
        ((EditText) wifi.findViewById(R.id.tv_wifi_input_name)).setText("HomeNet");
        ((EditText) wifi.findViewById(R.id.et_input_psw)).setText("secret123");
        LoggedInApp.tap(wifi.findViewById(R.id.btn_link_input));
    }

    /** The binding's success dialog over screen: the device named alias, then OK. */
    static void nameTheBoundDevice(Activity screen, String alias) throws Exception {
        String success = screen.getString(R.string.wifi_network_success);
        LoggedInApp.waitFor(() -> {
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            TextView title = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_lib_dialog_title);
            return title != null && success.contentEquals(title.getText());
        }, LoggedInApp.CLOCK_STEP);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_lib_dialog)).setText(alias);
        LoggedInApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_lib_dialog_ok));
    }

    /** MainActivity opens next and lists deviceId first, under alias. */
    static void listedOnMain(String deviceId, String alias) throws Exception {
        Activity main = LoggedInApp.openNext();
        assertEquals("com.selbelia.companionapp.activity.MainActivity", main.getClass().getName());
        LoggedInApp.waitFor(() -> GlobalInfo.getDevList() != null && !GlobalInfo.getDevList().isEmpty()
                && deviceId.equals(GlobalInfo.getDevList().get(0).getDeviceName()), LoggedInApp.CLOCK_STEP);
        assertEquals(alias, GlobalInfo.getDevList().get(0).getDeviceAlias());
    }

    /**
     * Waits with the main looper's clock kept to real time: the link's thread sleeps between its
     * steps in real time, while its timeouts run on the main looper.
     */
    static void inRealTime(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 150 && !condition.call(); i++) {
            Thread.sleep(100);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        assertTrue(condition.call());
    }

    /** From "add device", the TV product: the TV announces itself, is chosen, takes the user's code; named and bound. */
    private static void bindTv(TvStandIn tv, int udpPort) throws Exception {
        Activity tvScreen = chooseProduct("Living room TV");
        RecyclerView found = tvScreen.findViewById(R.id.rl_tv_network);
        LoggedInApp.waitFor(() -> {
            tv.announce(udpPort);   // the TV repeats its announcement until the phone lists it
            Thread.sleep(50);
            return found.getAdapter() != null && found.getAdapter().getItemCount() > 0;
        }, LoggedInApp.CLOCK_STEP);
        AppBoot.layout(found);
        LoggedInApp.tap(found.getChildAt(0));

        // the app opens the TV's socket and sends the user's OAuth code; the TV has the cloud take it
        nameTheBoundDevice(tvScreen, "Living room");
        LoggedInApp.waitFor(() -> GlobalInfo.getDevList() != null && !GlobalInfo.getDevList().isEmpty()
                && "tv001".equals(GlobalInfo.getDevList().get(0).getDeviceName()), LoggedInApp.CLOCK_STEP);
    }

    private static int udpPort() throws Exception {
        try (java.net.DatagramSocket probe = new java.net.DatagramSocket(0)) {
            int port = probe.getLocalPort();
            System.setProperty(WsManager.UDP_PORT_KEY, String.valueOf(port));
            return port;
        }
    }

    @Test
    public void tvFoundOnTheLanIsBoundWithTheUsersCode() throws Exception {
        AppBoot.backend.addDeviceType(AppSdk.APP_ID, "p4", "Living room TV", "DS");
        int udpPort = udpPort();
        TvStandIn tv = new TvStandIn("tv001", "p4", AppBoot.backend.baseUrl()).start();
        try {
            bindTv(tv, udpPort);
            assertTrue(tv.isAuthorised());
            assertEquals(AppBoot.userId, AppBoot.backend.ownerOf("tv001"));
            assertEquals("Living room", GlobalInfo.getDevList().get(0).getDeviceAlias());
        } finally {
            WsManager.getInstance().stopUdp();
            tv.stop();
        }
    }

    @Test
    public void pushToTalkStreamsTheMicrophoneToTheTv() throws Exception {
        AppBoot.backend.addDeviceType(AppSdk.APP_ID, "p4", "Living room TV", "DS");
        int udpPort = udpPort();
        TvStandIn tv = new TvStandIn("tv001", "p4", AppBoot.backend.baseUrl()).start();
        try {
            bindTv(tv, udpPort);
            // the TV's remote, as the floating window opens it; its recorder service is bound by the host
            LoggedInApp.bindable(RecorderService.class);
            ARouter.getInstance().build("/home/Activity/tv/RemoteControlActivity").navigation();
            Activity remote = LoggedInApp.openNext();
            int before = tv.packetsReceived();
            View talk = remote.findViewById(R.id.remote_control_down_talk);
            talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            LoggedInApp.waitFor(() -> tv.packetsReceived() >= before + 3, LoggedInApp.CLOCK_STEP);   // voice-down, then audio
            talk.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 10, 0));
            int afterRelease = tv.packetsReceived();
            LoggedInApp.waitFor(() -> tv.packetsReceived() > afterRelease, LoggedInApp.CLOCK_STEP);   // voice-up
        } finally {
            WsManager.getInstance().stopUdp();
            tv.stop();
        }
    }

    /** Puts the code, drawn into the luminance plane of an NV21 frame, before the scanner's camera. */
    private static void showCode(ScanActivity activity, String text) throws Exception {
        SurfaceView preview = activity.findViewById(R.id.sv_scan_preview);
        SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Field field = ScanActivity.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(activity);
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
    }
}
