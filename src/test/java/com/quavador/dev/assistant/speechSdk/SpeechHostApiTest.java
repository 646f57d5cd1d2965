package com.quavador.dev.assistant.speechSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Looper;

import com.quavador.daemon.Daemon;
import com.quavador.dev.assistant.dds.DuiMainProcess;
import com.quavador.dev.core.global.GlobalInfo;
import com.quavador.dev.speech.sdk.mqtt.MqttBusiness;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.Kernel;
import com.quavador.export.engines2.Tone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import ai.dui.xiaoting.pbsv.skillbus.DuiAgent;
import standin.dds.DdsBridgeServer;

/**
 * The host's calls after SpeechManager.init, behind the licence gate (the test's own post-auth
 * step), with the cloud dialogue server's stand-in: speech is played, wakeup goes off and on,
 * an intent from the phone and a car-control answer reach the dialogue server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceHostExample.HostApp.class)
public class SpeechHostApiTest {
    private static DdsBridgeServer server;

    @BeforeClass
    public static void cloud() throws Exception {
        server = cloudFor("dev9");
    }

    @AfterClass
    public static void cloudDown() throws Exception {
        cloudDown(server);
    }

    /** The cloud dialogue server's stand-in, and the settings that point the device (named deviceName) at it. */
    public static DdsBridgeServer cloudFor(String deviceName) throws Exception {
        DdsBridgeServer server = DdsBridgeServer.startServer();
        System.setProperty("CBRIDGE_ADDR", server.url("/dds/v3"));
        System.setProperty("DEVICE_NAME", deviceName); // the device's name setting
        return server;
    }

    public static void cloudDown(DdsBridgeServer server) throws Exception {
        System.clearProperty("CBRIDGE_ADDR");
        System.clearProperty("DEVICE_NAME");
        server.stop(1000);
    }

    @After
    public void tearDown() {
        Kernel.stop();
    }

    /** The device hears the engine's speech: the words in the tones played. */
    private final ByteArrayOutputStream played = new ByteArrayOutputStream();
    private final ShadowAudioTrack.OnAudioDataWrittenListener track = (AudioTrack t, byte[] data, AudioFormat f) -> {
        synchronized (played) {
            played.write(data, 0, data.length);
        }
    };

    /** The host's engine, refused by the licence stand-in, started behind the gate; ACTION_DDS_INIT delivered. */
    public static void engineReadyBehindTheGate() throws Exception {
        // the host gives paho's service as a device does
        Application app = RuntimeEnvironment.getApplication();
        MqttService service = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                service.onBind(new Intent()));
        long end = System.currentTimeMillis() + 10000;
        while (!refused() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(refused());
        // behind the gate: the kernel's step after an auth success, called by the test itself
        Daemon.getBootloader(new Daemon()).onAuthSuccess();
        end = System.currentTimeMillis() + 10000;
        while (!DuiMainProcess.get().isDuiInited() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle(); // ACTION_DDS_INIT reaches the assistant
    }

    @Test
    public void hostCallsReachTheEngine() throws Exception {
        engineReadyBehindTheGate();
        assertEquals("dev9", GlobalInfo.getDeviceId());

        // speak
        long end;
        ShadowAudioTrack.addAudioDataListener(track);
        try {
            SpeechInnerManager.getInstance().sendTtsText("你好", false);
            end = System.currentTimeMillis() + 10000;
            while (!"你好".equals(words()) && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
            assertEquals("你好", words());
        } finally {
            ShadowAudioTrack.removeAudioDataListener(track);
        }

        // wakeup off and on
        Kernel.Listener settings = new Kernel.Listener("agent.settings");
        settings.start();
        SpeechInnerManager.getInstance().setDdsEnable(false);
        assertEquals("{\"module\":\"wakeup\",\"enable\":false}", next(settings, "\"enable\":false"));
        assertFalse(DuiAgent.get().isClickEnable());
        SpeechInnerManager.getInstance().setDdsEnable(true);
        assertEquals("{\"module\":\"wakeup\",\"enable\":true}", next(settings, "\"enable\":true"));

        // the phone's intent over MQTT: the dialogue server is asked the intent with its slots
        server.requests.clear();
        MqttBusiness.getInstance().messageArrived(GlobalInfo.getDeviceId(), "{\"do\":\"device_triger_intent\","
                + "\"data\":{\"task\":\"天气\",\"intent\":\"查天气\",\"slots\":\"{\\\"city\\\":\\\"苏州\\\","
                + "\\\"ignore_tts\\\":\\\"yes\\\"}\"}}");
        JSONObject request = request("dm.input.intent");
        assertEquals("2018122700000844 查天气", request.getString("skillId") + " " + request.getString("intent"));
        assertEquals("苏州 true", request.getJSONObject("slots").getString("city") + " "
                + request.getJSONObject("slots").getString("ignore_tts"));

        // car control: the host's answer goes back to the dialogue as the native api's result
        final BlockingQueue<String> commands = new LinkedBlockingQueue<>();
        SpeechInnerManager.getInstance().setSpeechSkillCallBack(new SpeechManager.ISpeechSkillCallBack() {
            public int onCarControlCommand(String api) {
                commands.add(api);
                return 7;
            }

            public void onShowVoiceSettingPage(int settingPageType) {
            }
        });
        server.answer("打开车灯", new JSONObject().put("dataFrom", "native").put("api", "com.vehicle.light.on")
                .put("skillId", "2021031000000017").put("task", "车控").put("intentName", "开灯"));
        DDS.getInstance().getAgent().sendText("打开车灯");
        assertEquals("com.vehicle.light.on", commands.poll(10, TimeUnit.SECONDS));
        request = request("dm.input.data");
        assertEquals("native://com.vehicle.light.on", request.getString("nativeApi"));
        assertEquals(7, request.getJSONObject("extra").getInt("err_code"));
    }

    private static boolean refused() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DuiMainProcess")) {
            if (item.msg.startsWith("dds auth failed")) {
                return true;
            }
        }
        return false;
    }

    private String words() {
        synchronized (played) {
            return Tone.read(played.toByteArray(), played.size());
        }
    }

    private static String next(Kernel.Listener listener, String part) throws InterruptedException {
        String m;
        while ((m = listener.next("agent.settings")) != null && !m.contains(part)) {
        }
        return m;
    }

    private static JSONObject request(String topic) throws InterruptedException {
        JSONObject request;
        while ((request = server.requests.poll(10, TimeUnit.SECONDS)) != null
                && !topic.equals(request.optString("topic"))) {
        }
        return request;
    }
}
