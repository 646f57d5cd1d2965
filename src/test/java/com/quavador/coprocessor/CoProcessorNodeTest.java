package com.quavador.coprocessor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quavador.bus.publish.DialogPublisher;
import com.quavador.bus2.BusManager;
import com.quavador.config.AIConfig;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BaseNode;
import com.quavador.json.AppContext;
import com.quavador.local.LocalKeysUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Half duplex: startDialog's dialog.ctrl reaches the co_processor, which opens the dialog and asks
 * the dms for speech; the dm's answer is spoken, and when the player has said it the session ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoProcessorNodeTest {

    /** Stands where the dms node answers a request, and where the player says the answer. */
    static class DmsAndPlayer extends BaseNode {
        final BlockingQueue<String> events = new LinkedBlockingQueue<>();
        final BlockingQueue<String> states = new LinkedBlockingQueue<>();
        final BlockingQueue<String> players = new LinkedBlockingQueue<>();
        volatile boolean quiet;
        volatile boolean stillSpeaking;
        volatile boolean nativeFirst;
        volatile JSONObject speechData;

        @Override
        public String getName() {
            return "test_dms_player";
        }

        @Override
        public void onJoin() {
            bc.subscribe("dms.ctrl", "tts.ctrl", "sys.dialog.start", "sys.dialog.end", "recorder.ctrl", "sys.dialog.state",
                    "native://weather.query", "player.ctrl");
        }

        @Override
        public void onMessage(String topic, Object... args) throws Exception {
            if (topic.equals("sys.dialog.state")) {
                states.add(args[0].toString());
                return;
            }
            if (topic.equals("player.ctrl")) {
                players.add(((JSONObject) args[0]).getString("ctrl"));
                return;
            }
            JSONObject data = args[0] instanceof JSONObject ? (JSONObject) args[0] : null;
            if (topic.equals("recorder.ctrl")) {
                events.add("recorder " + data.getString("ctrl") + " " + data.getString("client"));
            } else if (topic.equals("dms.ctrl")) {
                JSONObject request = data.optJSONObject("data");
                if (request != null && request.optString("requestType").equals("speech")) {
                    speechData = request.optJSONObject("data");
                }
                events.add("dms " + data.getString("action")
                        + (request == null || request.length() == 0 ? "" : " " + request.optString("requestType") + " " + request.optString("data")));
                if (!data.getString("action").equals("start") || quiet) {
                    return;
                }
                String recordId = data.getJSONObject("data").getString("recordId");
                JSONObject dm = new JSONObject().put("nlg", "今天晴").put("shouldEndSession", true);
                if (nativeFirst) {
                    nativeFirst = false;
                    dm = new JSONObject().put("dataFrom", "native").put("api", "weather.query")
                            .put("param", new JSONObject().put("city", "苏州"));
                }
                bc.publish("dm.output", new JSONObject().put("recordId", recordId).put("sessionId", recordId).put("dm", dm));
            } else if (topic.startsWith("native://")) {
                // the skill's handler answers, as Agent.feedbackNativeApiResult does
                events.add(topic + " " + new JSONObject(args[0].toString()).getString("city"));
                bc.publish("input.dm.data", new JSONObject().put("nativeApi", topic).put("weather", "晴"));
            } else if (topic.equals("tts.ctrl")) {
                events.add("tts " + data.getString("ctrl") + " " + data.optString("text"));
                if (!stillSpeaking) {
                    bc.publish("local_player.state", new JSONObject().put("state", "wait").put("ttsId", data.getString("ttsId")));
                }
            } else {
                events.add(topic);
            }
        }
    }

    @After
    public void tearDown() {
        BusManager.getInstance().release();
        PlayerConfig.getInstance().reset();
        AIConfig.productConfig = null;
    }

    @Test
    public void startDialogSpeaksTheAnswerThenEnds() throws Exception {
        DmsAndPlayer other = startNodes("HALF_DUPLEX");

        DialogPublisher.publishDialogCtrl(other.getBusClient(), "start", null);

        assertEquals("sys.dialog.start", other.events.poll(5, TimeUnit.SECONDS));
        assertEquals("recorder start dm", other.events.poll(5, TimeUnit.SECONDS));
        assertEquals("dms start speech ", other.events.poll(5, TimeUnit.SECONDS));
        assertEquals("tts start 今天晴", other.events.poll(5, TimeUnit.SECONDS));
        assertEquals("recorder stop dm", other.events.poll(5, TimeUnit.SECONDS));
        assertEquals("dms stop", other.events.poll(5, TimeUnit.SECONDS));
        assertEquals("sys.dialog.end", other.events.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void nativeApiAnswerGoesBackToTheDm() throws Exception {
        DmsAndPlayer other = startNodes("HALF_DUPLEX");
        other.nativeFirst = true;

        DialogPublisher.publishInputText(other.getBusClient(), "苏州天气");

        assertEquals("sys.dialog.start", other.events.poll(5, TimeUnit.SECONDS));
        assertEquals("recorder stop dm", other.events.poll(5, TimeUnit.SECONDS));
        assertEquals("dms start text 苏州天气", other.events.poll(5, TimeUnit.SECONDS));
        assertEquals("native://weather.query 苏州", other.events.poll(5, TimeUnit.SECONDS));
        String request = other.events.poll(5, TimeUnit.SECONDS);
        assertTrue(request, request.startsWith("dms start data ") && request.contains("\"weather\":\"晴\""));
        assertEquals("tts start 今天晴", other.events.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void sendTextAsksTheDmWithTheText() throws Exception {
        DmsAndPlayer other = startNodes("HALF_DUPLEX");

        DialogPublisher.publishInputText(other.getBusClient(), "今天天气");

        assertEquals("sys.dialog.start", other.events.poll(5, TimeUnit.SECONDS));
        assertEquals("recorder stop dm", other.events.poll(5, TimeUnit.SECONDS));
        assertEquals("dms start text 今天天气", other.events.poll(5, TimeUnit.SECONDS));
        assertEquals("tts start 今天晴", other.events.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void stopDialogWhileSpeakingStopsThePlayer() throws Exception {
        DmsAndPlayer other = startNodes("HALF_DUPLEX");
        other.stillSpeaking = true;
        DialogPublisher.publishInputText(other.getBusClient(), "今天天气");
        String event;
        do {
            event = other.events.poll(5, TimeUnit.SECONDS);
        } while (!event.equals("tts start 今天晴"));
        other.players.clear();

        DialogPublisher.publishDialogCtrl(other.getBusClient(), "close", null);
        assertEquals("stop", other.players.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void avatarPressListensAndReleaseEndsTheSpeech() throws Exception {
        DmsAndPlayer other = startNodes("HALF_DUPLEX");
        other.quiet = true;

        DialogPublisher.publishAvatarClick(other.getBusClient(), "press", "");
        assertEquals("sys.dialog.start", other.events.poll(5, TimeUnit.SECONDS));
        assertEquals("recorder start dm", other.events.poll(5, TimeUnit.SECONDS));
        assertEquals("dms start speech ", other.events.poll(5, TimeUnit.SECONDS));

        DialogPublisher.publishAvatarClick(other.getBusClient(), "release", "");
        assertEquals("recorder stop dm", other.events.poll(5, TimeUnit.SECONDS));
        assertEquals("avatar.listening", other.states.poll(5, TimeUnit.SECONDS));
        assertEquals("avatar.understanding", other.states.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void fullDuplexStartDialogSpeaksTheAnswer() throws Exception {
        DmsAndPlayer other = startNodes("FULL_DUPLEX");

        DialogPublisher.publishDialogCtrl(other.getBusClient(), "start", null);

        assertEquals("sys.dialog.start", other.events.poll(5, TimeUnit.SECONDS));
        assertTrue(other.events.poll(5, TimeUnit.SECONDS).startsWith("dms start speech"));
        String event = other.events.poll(5, TimeUnit.SECONDS);
        // full duplex also syncs the player state to the dm
        while (event.startsWith("dms start sync")) {
            event = other.events.poll(5, TimeUnit.SECONDS);
        }
        assertEquals("tts start 今天晴", event);
        // the co-processor adds the dialog state to its own wakeup, not to the request it published
        assertFalse(other.speechData.toString(), other.speechData.has("dialog_state"));
    }

    @Test
    public void setDuplexModeSwitchesToTheFullDuplexProcessor() throws Exception {
        DmsAndPlayer other = startNodes("HALF_DUPLEX");

        other.getBusClient().call("/co_processor/setDuplexMode", new JSONObject().put("duplexMode", "FULL_DUPLEX"));
        DialogPublisher.publishDialogCtrl(other.getBusClient(), "start", null);

        assertEquals("FULL_DUPLEX", LocalKeysUtil.getInstance().getString("/local_keys/processor/policy"));
        String event = other.events.poll(5, TimeUnit.SECONDS);
        // the half-duplex processor stops its recorder input as it is replaced
        while (!event.equals("sys.dialog.start")) {
            event = other.events.poll(5, TimeUnit.SECONDS);
        }
        // the full-duplex processor opens its dialogs as the partner's wakeup
        assertTrue(other.events.poll(5, TimeUnit.SECONDS).contains("\"type\":\"partner\""));
    }

    private DmsAndPlayer startNodes(String duplexMode) throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        File custom = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dds/custom");
        custom.mkdirs();
        Files.write(new File(custom, "product.cfg").toPath(), ("{\"product_Id\":\"278000001\",\"global_config\":{"
                + "\"dm\":{\"enable\":true},\"tts\":{\"enable\":true},\"vad\":{\"enable\":true},"
                + "\"pickup\":{\"enable\":true,\"near\":{\"enable\":true,\"vad\":{\"enable\":true},\"module\":{\"type\":0}}}}}")
                .getBytes(StandardCharsets.UTF_8));
        Map<String, String> config = new HashMap<>();
        config.put("CUSTOM_HOME", custom.getPath());
        config.put("DUPLEX_MODE", duplexMode);
        PlayerConfig.getInstance().init(config);
        LocalKeysUtil.getInstance().setValue("/local_keys/processor/policy", duplexMode);
        DmsAndPlayer other = new DmsAndPlayer();
        other.start();
        new CoProcessorNode().start();
        return other;
    }
}
