package com.quavador.companionapp.module.device;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.quavador.companionapp.module.device.activity.DeviceInfoActivity;
import com.quavador.companionapp.module.device.activity.HardwareInfoActivity;
import com.quavador.companionapp.module.device.activity.DialogueRecordsActivity;
import com.quavador.companionapp.module.device.activity.LocationCorrectionActivity;
import com.quavador.companionapp.module.device.activity.QuickAddOperationActivity;
import com.quavador.companionapp.module.device.activity.QuickCreateActivity;
import com.quavador.companionapp.module.device.activity.QuickInstructionActivity;
import com.quavador.companionapp.module.device.activity.QuickSampleActivity;
import com.quavador.companionapp.module.device.activity.ToneSettingsActivity;
import com.quavador.companionapp.module.device.activity.VoiceMemosActivity;
import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.activity.VehicleBleSettingsActivity;
import com.quavador.companionapp.module.device.activity.network.InputVinCodeActivity;
import com.airbnb.lottie.LottieAnimationView;
import com.quavador.companionapp.stub.BackendStandIn;
import com.selbelia.companionapp.activity.MainActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kyleduo.switchbutton.SwitchButton;
import com.quavador.companionapp.module.commonui.SettingsItemLayout;
import com.quavador.companionapp.module.device.activity.BleSettingsActivity;
import com.quavador.companionapp.module.device.activity.ChildAsrSettingsActivity;
import com.quavador.companionapp.sdk.mqtt.MqttConstants;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.selbelia.companionapp.ForegroundService;
import com.selbelia.companionapp.testhost.LoggedInApp;
import com.selbelia.companionapp.testhost.FreshProcess;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import io.moquette.broker.Server;

/**
 * The device settings' entries (Bluetooth, the car's Bluetooth through the speaker, child ASR, tone, location,
 * hardware info) and the device tab's dialogue records, voice memos and quick samples, each opened by the tap a
 * user makes, showing what it reads; the speaker online on a broker for the switches it confirms.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceEntriesTest {
    /**
     * Started once per class in startServers and stopped in stopServers; every test shares it.
     */
    private static BackendStandIn backend;
    /**
     * The local MQTT broker that both the app and the speaker client connect to, shared by all
     * tests in the class.
     */
    private static Server broker;
    /**
     * Set anew before each test; the device tab's main screen that the info page and the device
     * tab's own entries are opened from.
     */
    private MainActivity main;
    /**
     * The device info page opened in openSettings; tests that need a fresh read of saved state
     * finish it and call openInfo again.
     */
    private DeviceInfoActivity info;
    /**
     * Plays the speaker: it subscribes to the device topic and publishes replies; it is created
     * and connected before each test and disconnected after it.
     */
    private MqttClient speaker;
    /**
     * Filled by the subscription callback on the MQTT client's thread and drained by asked on the
     * test thread, so it must be a thread-safe queue.
     */
    private final BlockingQueue<JsonObject> toSpeaker = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void startServers() throws Exception {
        backend = LoggedInApp.startBackend();
        broker = LoggedInApp.startBroker();
    }

    /**
     * The app's MQTT connection is released before the broker stops, then the backend goes.
     */
    @AfterClass
    public static void stopServers() throws Exception {
        FreshProcess.releaseMqtt();
        broker.stopServer();
        backend.stop();
    }

    /** The speaker online on the broker, then its settings page opened from its card. */
    @Before
    public void openSettings() throws Exception {
        FreshProcess.releaseMqtt();   // a connection kept from the test before
        main = DeviceTestSupport.openDeviceTab(backend);
        LoggedInApp.runStartedService(ForegroundService.class);
        // The nanoTime suffix gives each test's client a distinct id on the broker, and memory
        // persistence keeps nothing on disk between tests.
        speaker = new MqttClient(MqttConstants.IOT_HUB_ADDR, "speaker-" + System.nanoTime(), new MemoryPersistence());
        speaker.connect();
        // Every payload on the device topic is decoded as UTF-8 and parsed as a JSON object before
        // being queued for asked.
        speaker.subscribe(DeviceTestSupport.DEVICE, (topic, message) ->
                toSpeaker.add(new JsonParser().parse(new String(message.getPayload(), "UTF-8")).getAsJsonObject()));
        // Online is published again on each poll because a message sent before the app subscribes
        // is not kept by the broker (publish's default is not retained).
        LoggedInApp.waitFor(() -> {
            speakerSays("{\"do\":\"online\"}");
            return MqttManager.getInstance().isDeviceConnected();
        });
        info = openInfo();
    }

    @After
    public void speakerOff() throws Exception {
        // Only the speaker client is closed here; the app's MQTT connection is released at the
        // start of the next test.
        speaker.disconnect();
    }

    /**
     * Waits for two children in the card pager before tapping, then for the Wi-Fi line to read
     * online, so callers get a page whose basic info has arrived.
     */
    private DeviceInfoActivity openInfo() throws Exception {
        ViewGroup pager = main.findViewById(R.id.card_view_pager);
        LoggedInApp.waitFor(() -> pager.getChildCount() == 2);
        DeviceInfoActivity page = DeviceTestSupport.open(pager.findViewById(0), DeviceInfoActivity.class);
        LoggedInApp.waitFor(() -> page.getString(R.string.device_wifi_online)
                .equals(((TextView) page.findViewById(R.id.tv_wifi_msg)).getText().toString()));   // basic info arrived
        return page;
    }

    /**
     * Each publish is followed by a 100 ms pause so the broker can deliver before the caller
     * checks. Checked failures become AssertionError, so this works inside waitFor lambdas.
     */
    private void speakerSays(String json) {
        try {
            speaker.publish("app_" + DeviceTestSupport.DEVICE, new MqttMessage(json.getBytes("UTF-8")));
            Thread.sleep(100);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Polls one message per check; messages with any other action are taken off the queue and
     * dropped. The one-slot array lets the lambda keep the match across polls.
     */
    private JsonObject asked(String action) throws Exception {
        JsonObject[] asked = new JsonObject[1];
        LoggedInApp.waitFor(() -> {
            JsonObject msg = toSpeaker.poll();
            if (msg != null && action.equals(msg.get("do").getAsString())) asked[0] = msg;
            return asked[0] != null;
        });
        return asked[0];
    }

    /**
     * The switch starts on with nothing set. Turning it off sends child_asr_switch with data
     * false, and the speaker's OK reply is what keeps it off. The page is then left by its back
     * button and reopened, and must show off.
     */
    @Test
    public void childAsrSwitchedOffIsShownOffOnTheNextVisit() throws Exception {
        ChildAsrSettingsActivity child = DeviceTestSupport.open(info.findViewById(R.id.siv_device_child_asr_settings), ChildAsrSettingsActivity.class);
        SwitchButton asr = child.findViewById(R.id.sbt_child_asr);
        assertEquals(true, asr.isChecked());   // on, as never set
        // Setting the switch programmatically fires the page's change handling, which sends the
        // request asked waits for.
        asr.setChecked(false);
        assertEquals(false, asked("child_asr_switch").get("data").getAsBoolean());
        speakerSays("{\"do\":\"child_asr_switch_result\",\"data\":\"OK\"}");
        LoggedInApp.waitFor(() -> !asr.isChecked());
        LoggedInApp.tap(child.findViewById(R.id.back));
        LoggedInApp.waitFor(child::isFinishing);

        ChildAsrSettingsActivity again = DeviceTestSupport.open(info.findViewById(R.id.siv_device_child_asr_settings), ChildAsrSettingsActivity.class);
        assertEquals(false, ((SwitchButton) again.findViewById(R.id.sbt_child_asr)).isChecked());
    }

    @Test
    public void bluetoothSwitchedOnIsShownOnOnTheNextVisit() throws Exception {
        // The Bluetooth switch starts off with the link to the phone's settings hidden; switching
        // it on shows that link. After info is finished, a fresh info page must show it on.
        BleSettingsActivity ble = DeviceTestSupport.open(info.findViewById(R.id.siv_device_ble_settings), BleSettingsActivity.class);
        SwitchButton bt = ((SettingsItemLayout) ble.findViewById(R.id.layout_bt)).getEndSwitchButton();
        assertEquals(false, bt.isChecked());
        assertEquals(View.GONE, ble.findViewById(R.id.layout_goto_bt_sys_setting).getVisibility());
        bt.setChecked(true);
        assertEquals(View.VISIBLE, ble.findViewById(R.id.layout_goto_bt_sys_setting).getVisibility());
        LoggedInApp.waitFor(() -> org.robolectric.Shadows.shadowOf(ble).peekNextStartedActivity() != null);   // the phone's Bluetooth settings, once saved
        // Finishing the old info page makes openInfo build a new one from main, so the switch
        // state shown next comes from a fresh load.
        info.finish();

        BleSettingsActivity again = DeviceTestSupport.open(openInfo().findViewById(R.id.siv_device_ble_settings), BleSettingsActivity.class);
        assertEquals(true, ((SettingsItemLayout) again.findViewById(R.id.layout_bt)).getEndSwitchButton().isChecked());
    }

    @Test
    public void carFoundIsConnectedThroughTheSpeaker() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Location permission, an enabled adapter and GPS on are set first, so the car page can
        // scan when it opens.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        org.robolectric.Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        org.robolectric.Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        VehicleBleSettingsActivity car = DeviceTestSupport.open(info.findViewById(R.id.layout_vehicle_bt), VehicleBleSettingsActivity.class);
        BluetoothDevice found = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        org.robolectric.Shadows.shadowOf(found).setName("CAR-Audio");
        // A found broadcast stands in for a discovery result; the RSSI extra is a short, as
        // Android defines it.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, found).putExtra(BluetoothDevice.EXTRA_RSSI, (short) -60));
        RecyclerView list = car.findViewById(R.id.rl_device_scan);
        LoggedInApp.waitFor(() -> laidOut(list) == 1);
        assertEquals("CAR-Audio", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // Tapping the row sends vehicle_bt_operate to the speaker with operate connect and the
        // found address.
        LoggedInApp.tap(list.getChildAt(0).findViewById(0));
        JsonObject data = asked("vehicle_bt_operate").getAsJsonObject("data");
        assertEquals("connect", data.get("operate").getAsString());
        assertEquals("00:11:22:33:44:55", data.get("address").getAsString());
        // The speaker reports it is connected to that car; the app must then show the success
        // toast and mark the row's state connected.
        speakerSays("{\"do\":\"vehicle_bt_state\",\"data\":{\"state\":true,\"name\":\"CAR-Audio\",\"address\":\"00:11:22:33:44:55\"}}");
        LoggedInApp.waitFor(() -> car.getString(R.string.connect_vehicle_bt_success).equals(ShadowToast.getTextOfLatestToast()));
        LoggedInApp.waitFor(() -> laidOut(list) == 1 && car.getString(R.string.device_ble_connect)
                .equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_state)).getText().toString()));
    }

    @Test
    public void hardwareInfoShowsTheDevice() throws Exception {
        LoggedInApp.waitFor(() -> info.getString(R.string.device_wifi_online)
                .equals(((TextView) info.findViewById(R.id.tv_wifi_msg)).getText().toString()));   // basic info arrived
        HardwareInfoActivity hardware = DeviceTestSupport.open(info.findViewById(R.id.siv_device_hardware_info), HardwareInfoActivity.class);
        assertEquals(DeviceTestSupport.DEVICE, ((TextView) hardware.findViewById(R.id.siv_hardware_id)).getText().toString());
    }

    /**
     * The tone list must show one row per entry in the tone array, with the second row's text
     * equal to the array's second item.
     */
    @Test
    public void toneTappedIsTheOneTicked() throws Exception {
        ToneSettingsActivity tone = DeviceTestSupport.open(info.findViewById(R.id.siv_device_tone_settings), ToneSettingsActivity.class);
        RecyclerView list = tone.findViewById(R.id.rl_tone);
        String[] tones = tone.getResources().getStringArray(R.array.device_tone_list);
        LoggedInApp.waitFor(() -> laidOut(list) == tones.length);
        assertEquals(tones[1], ((TextView) list.getChildAt(1).findViewById(R.id.tv_item)).getText().toString());

        LoggedInApp.tap(list.getChildAt(1).findViewById(1));
        // After the tap, the tapped second row shows its selected mark and the first row's mark is
        // gone.
        LoggedInApp.waitFor(() -> laidOut(list) > 0 && list.getChildAt(1).findViewById(R.id.iv_selected).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_selected).getVisibility());
    }

    @Test
    public void sampleSentencePickedNamesTheOperation() throws Exception {
        QuickInstructionActivity quick = DeviceTestSupport.open(main.findViewById(R.id.siv_quick_instruction), QuickInstructionActivity.class);
        QuickCreateActivity create = DeviceTestSupport.open(quick.findViewById(R.id.btn_add_clock), QuickCreateActivity.class);
        QuickAddOperationActivity add = DeviceTestSupport.open(create.findViewById(R.id.ll_add_operation), QuickAddOperationActivity.class);
        // the page's own "sample" line (the operations list above it has rows with the same id)
        ViewGroup page = (ViewGroup) add.findViewById(R.id.rl_quick_add).getParent();
        View sampleLine = null;
        // Only direct children of the page are checked, so rows with the same id inside the
        // operations list are not matched.
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).getId() == R.id.tv_quick_add_sample) sampleLine = page.getChildAt(i);
        }
        QuickSampleActivity sample = DeviceTestSupport.open(sampleLine, QuickSampleActivity.class);
        RecyclerView left = sample.findViewById(R.id.rl_sample_left);
        RecyclerView right = sample.findViewById(R.id.rl_sample_right);
        // The sample page's left list has seven groups. Tapping the second fills the right list
        // with five sentences, and the first of these reopens the add-operation page with that
        // sentence filled in.
        LoggedInApp.waitFor(() -> laidOut(left) == 7);
        LoggedInApp.tap(left.getChildAt(1));
        LoggedInApp.waitFor(() -> laidOut(right) == 5);
        QuickAddOperationActivity named = DeviceTestSupport.open(right.getChildAt(0), QuickAddOperationActivity.class);

        assertEquals(sample.getString(R.string.quick_sample_right2_1),
                ((TextView) named.findViewById(R.id.eet_quick_add)).getText().toString());
    }

    /**
     * The VIN goes to the speaker as vin_code with the entered text. The speaker's OK reply turns
     * the dialog's tips to the success text, and the dialog closes after its finish animation.
     */
    @Test
    public void vinSentToTheSpeakerPlaysTheLoadingThenTheFinishAnimation() throws Exception {
        InputVinCodeActivity vin = DeviceTestSupport.open(info.findViewById(R.id.siv_device_vin_settings), InputVinCodeActivity.class);
        ((EditText) vin.findViewById(R.id.et_input_vin)).setText("1M8GDM9AXKP042788");
        LoggedInApp.tap(vin.findViewById(R.id.btn_ok));
        // The latest dialog is the push dialog opened by tapping OK; its animation and tips are
        // read from it.
        Dialog push = ShadowDialog.getLatestDialog();
        LottieAnimationView animation = push.findViewById(R.id.lottieAnimationView);
        LoggedInApp.waitFor(() -> animation.getComposition() != null, LoggedInApp.CLOCK_STEP);   // the loading animation parsed
        assertEquals("1M8GDM9AXKP042788", asked("vin_code").get("data").getAsString());

        speakerSays("{\"do\":\"vin_code_result\",\"data\":\"OK\"}");
        TextView tips = push.findViewById(R.id.tv_tips);
        LoggedInApp.waitFor(() -> vin.getString(R.string.str_push_vin_success).equals(tips.getText().toString()));
        LoggedInApp.waitFor(() -> !push.isShowing(), LoggedInApp.CLOCK_STEP);   // the finish animation played to its end
    }

    /**
     * The records page loads a web page under the web prefix. Its title bar takes the title that
     * the page's "dca" script interface reports.
     */
    @Test
    public void dialogueRecordsShowTheirPage() throws Exception {
        DialogueRecordsActivity records = DeviceTestSupport.open(main.findViewById(R.id.siv_session_log), DialogueRecordsActivity.class);
        WebView web = findWeb(records.getWindow().getDecorView());
        assertEquals(true, web.getUrl().startsWith(com.quavador.dca.DcaConstants.WEB_PREFIX + "/"));
        Object page = org.robolectric.Shadows.shadowOf(web).getJavascriptInterface("dca");   // the page tells its title
        java.lang.reflect.Method title = page.getClass().getMethod("onTitleChange", String.class);
        title.setAccessible(true);   // as the page's script calls it
        title.invoke(page, "Records");
        // Idling lets any work the call posted to the main looper run before the title is read.
        LoggedInApp.idle();
        assertEquals("Records", ((CommonTitle) records.findViewById(R.id.ct_dialogue)).getTitle().getText().toString());
    }

    /**
     * Backing out of the location page finishes it. With info finished, the voice memos page opens
     * from the device tab and stays open.
     */
    @Test
    public void locationAndVoiceMemoPagesOpen() throws Exception {
        LocationCorrectionActivity location = DeviceTestSupport.open(info.findViewById(R.id.siv_device_location_correction), LocationCorrectionActivity.class);
        LoggedInApp.tap(location.findViewById(R.id.back));
        assertEquals(true, location.isFinishing());
        info.finish();
        VoiceMemosActivity memos = DeviceTestSupport.open(main.findViewById(R.id.siv_voice_memos), VoiceMemosActivity.class);
        assertEquals(false, memos.isFinishing());
    }

    /**
     * Depth-first in child order; returns the first WebView at or under view, or null. The records
     * test starts it from the window's decor view.
     */
    private static WebView findWeb(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView web = findWeb(((ViewGroup) view).getChildAt(i));
                if (web != null) return web;
            }
        }
        return null;
    }

    /** The rows a list shows once drawn (the test's window draws no frames by itself). */
    private static int laidOut(ViewGroup list) {
        // Measuring and laying out at exactly 1080×1920 makes the RecyclerView create its rows.
        // The count covers only rows that fit in that height, so every list these tests count must
        // fit on one screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount();
    }
}
