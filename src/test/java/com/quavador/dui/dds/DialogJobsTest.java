package com.quavador.dui.dds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.net.ConnectivityManager;

import com.quavador.coprocessor.TipsManager;
import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.agent.MessageObserver;
import com.quavador.dui.dsk.duiwidget.CommandObserver;
import com.quavador.dui.dsk.duiwidget.NativeApiObserver;
import com.quavador.dui.dsk.duiwidget.TextWidget;
import com.quavador.export.engines2.Tone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.dds.DdsBridgeServer;

/**
 * Dialog turns from the public API behind the licence gate, with the cloud dialogue server's
 * stand-in at CBRIDGE_ADDR; the device names itself through the DEVICE_NAME config.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogJobsTest {
    private DdsBridgeServer server;

    @After
    public void tearDown() throws Exception {
        Kernel.stop();
        if (server != null) {
            server.stop(1000);
        }
    }

    /** The SDK with the cloud dialogue server's stand-in; recorder external. */
    private Agent start(String... extra) throws Exception {
        server = DdsBridgeServer.startServer();
        String[] config = {"RECORDER_MODE", "external", "DEVICE_NAME", "test-device", "CBRIDGE_ADDR", server.url("/dds/v3")};
        String[] all = new String[config.length + extra.length];
        System.arraycopy(config, 0, all, 0, config.length);
        System.arraycopy(extra, 0, all, config.length, extra.length);
        return Kernel.start(all);
    }

    /** The data a MessageObserver subscribed to topic is given, in order. */
    private static BlockingQueue<String> observe(Agent agent, String topic) {
        final BlockingQueue<String> seen = new LinkedBlockingQueue<>();
        agent.subscribe(topic, (MessageObserver) (message, data) -> seen.add(data));
        return seen;
    }

    /** Mono 16 kHz PCM of words in the stand-in engines' tones, after 300 ms and before 1.5 s of quiet. */
    private static byte[] spoken(String words) {
        return spoken(words, 1500);
    }

    private static byte[] spoken(String words, int quietAfterMs) {
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        pcm.write(new byte[300 * 32], 0, 300 * 32);
        for (char c : words.toCharArray()) {
            byte[] tone = Tone.of(c, 1.0, 80);
            pcm.write(tone, 0, tone.length);
        }
        pcm.write(new byte[quietAfterMs * 32], 0, quietAfterMs * 32);
        return pcm.toByteArray();
    }

    /** What the AudioTrack plays while it is open. */
    static class Played implements ShadowAudioTrack.OnAudioDataWrittenListener, AutoCloseable {
        private final ByteArrayOutputStream played = new ByteArrayOutputStream();

        Played() {
            ShadowAudioTrack.addAudioDataListener(this);
        }

        @Override
        public synchronized void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
            played.write(data, 0, data.length);
        }

        /** The words in the played tones. */
        synchronized String words() {
            return Tone.read(played.toByteArray(), played.size());
        }

        @Override
        public void close() {
            ShadowAudioTrack.removeAudioDataListener(this);
        }
    }

    @Test
    public void startDialogSpeaksTheCloudAnswerAndShowsItsWidget() throws Exception {
        Agent agent = start();
        server.answer("今天天气", new JSONObject().put("nlg", "今天晴").put("shouldEndSession", true)
                .put("widget", new JSONObject().put("type", "content").put("title", "晴")));
        BlockingQueue<String> widgets = observe(agent, "context.widget.content");
        Kernel.Listener app = new Kernel.Listener("asr.speech.text", "sys.dialog.end");
        app.start();
        try (Played played = new Played()) {
            agent.startDialog();
            Thread.sleep(500);
            Kernel.feed(agent, spoken("今天天气"));
            assertEquals("今天天气", new JSONObject(app.next("asr.speech.text")).getString("var"));
            assertEquals("晴", new JSONObject(widgets.poll(10, TimeUnit.SECONDS)).getString("title"));
            assertEquals("{\"reason\":\"dm.shouldEndSession\"}", app.next("sys.dialog.end"));
            assertEquals("今天晴", played.words());
        }
    }

    /** Full duplex listens on the recorder that wakeup keeps open, and the cloud ends the speech (cloud VAD). */
    @Test
    public void fullDuplexStartDialogSpeaksTheCloudAnswer() throws Exception {
        Agent agent = start("DUPLEX_MODE", "FULL_DUPLEX");
        server.answer("今天天气", "今天晴");
        Kernel.Listener app = new Kernel.Listener("asr.speech.text", "sys.dialog.end");
        app.start();
        try (Played played = new Played()) {
            agent.getWakeupEngine().enableWakeup();
            agent.startDialog();
            Thread.sleep(500);
            Kernel.feed(agent, spoken("今天天气"));
            assertEquals("今天天气", new JSONObject(app.next("asr.speech.text")).getString("var"));
            assertEquals("normal", new JSONObject(app.next("sys.dialog.end")).getString("reason"));
            assertEquals("今天晴", played.words());
        }
    }

    @Test
    public void withoutADeviceNameTheTurnEndsAtTheGate() throws Exception {
        Agent agent = Kernel.start("RECORDER_MODE", "external");
        Kernel.Listener app = new Kernel.Listener("sys.dialog.start", "cdm.error", "sys.dialog.end");
        app.start();
        agent.startDialog();
        assertEquals("{\"reason\":\"api.startDialog\"}", app.next("sys.dialog.start"));
        assertEquals("071319", new JSONObject(app.next("cdm.error")).getString("errId"));
        assertEquals("{\"reason\":\"cdm.error\"}", app.next("sys.dialog.end"));
    }

    @Test
    public void sendTextShowsTheCloudAnswer() throws Exception {
        Agent agent = start();
        server.answer("今天天气", "今天晴");
        BlockingQueue<String> output = observe(agent, "context.output.text");
        agent.sendText("今天天气");
        assertEquals("今天晴", new JSONObject(output.poll(10, TimeUnit.SECONDS)).getString("text"));
    }

    @Test
    public void triggerIntentAsksTheSkillsIntentWithItsSlots() throws Exception {
        Agent agent = start();
        server.answer("查天气", "苏州晴");
        BlockingQueue<String> output = observe(agent, "context.output.text");
        agent.triggerIntent("天气", "天气查询", "查天气", "{\"city\":\"苏州\"}");
        assertEquals("苏州晴", new JSONObject(output.poll(10, TimeUnit.SECONDS)).getString("text"));
        JSONObject request;
        do {
            request = server.requests.poll(5, TimeUnit.SECONDS);
        } while (!request.optString("topic").equals("dm.input.intent"));
        assertEquals("苏州", request.getJSONObject("slots").getString("city"));
    }

    @Test
    public void nativeApiAnsweredByFeedbackFinishesTheTurn() throws Exception {
        final Agent agent = start();
        server.answer("苏州天气", new JSONObject().put("dataFrom", "native").put("api", "weather.query")
                .put("param", new JSONObject().put("city", "苏州")));
        server.answer("native://weather.query", "苏州晴");
        final BlockingQueue<String> queries = new LinkedBlockingQueue<>();
        agent.subscribe("weather.query", (NativeApiObserver) (api, data) -> {
            queries.add(api + " " + data);
            agent.feedbackNativeApiResult("weather.query", new TextWidget().addExtra("weather", "晴"));
        });
        BlockingQueue<String> output = observe(agent, "context.output.text");
        agent.sendText("苏州天气");
        String query = queries.poll(10, TimeUnit.SECONDS);
        assertEquals("苏州", new JSONObject(query.substring(query.indexOf(' ') + 1)).getString("city"));
        assertEquals("苏州晴", new JSONObject(output.poll(10, TimeUnit.SECONDS)).getString("text"));
    }

    @Test
    public void commandReachesItsObserverAfterTheAnswer() throws Exception {
        Agent agent = start();
        server.answer("开灯", new JSONObject().put("nlg", "好的").put("shouldEndSession", true)
                .put("command", new JSONObject().put("api", "light.on").put("param", new JSONObject().put("room", "客厅"))));
        final BlockingQueue<String> calls = new LinkedBlockingQueue<>();
        agent.subscribe("light.on", (CommandObserver) (command, data) -> calls.add(command + " " + data));
        agent.sendText("开灯");
        assertEquals("light.on {\"room\":\"客厅\"}", calls.poll(10, TimeUnit.SECONDS));
    }

    /** Without TTS nothing is said, and the full-duplex dialogue runs the answer's command at once. */
    @Test
    public void withoutTtsTheFullDuplexCommandStillReachesItsObserver() throws Exception {
        Agent agent = start("DUPLEX_MODE", "FULL_DUPLEX", "NO_TTS", "true");
        server.answer("开灯", new JSONObject().put("nlg", "好的").put("shouldEndSession", true)
                .put("command", new JSONObject().put("api", "light.on").put("param", new JSONObject().put("room", "客厅"))));
        final BlockingQueue<String> calls = new LinkedBlockingQueue<>();
        // Without TTS the command is published as soon as the answer comes back, with no playback
        // to wait for, so the observer is subscribed on the bus before the text is sent.
        agent.subscribeSync(new String[]{"light.on"}, (CommandObserver) (command, data) -> calls.add(command + " " + data));
        agent.sendText("开灯");
        assertEquals("light.on {\"room\":\"客厅\"}", calls.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void avatarClickStartsAndEndsTheDialog() throws Exception {
        Agent agent = start();
        Kernel.Listener app = new Kernel.Listener("sys.dialog.start", "sys.dialog.end");
        app.start();
        agent.avatarClick();
        assertEquals("{\"reason\":\"avatar.click\"}", app.next("sys.dialog.start"));
        agent.avatarClick();
        assertEquals("{\"reason\":\"avatar.click\"}", app.next("sys.dialog.end"));
    }

    /** Push to talk: the speech ends when the avatar is released, before the VAD hears a pause. */
    @Test
    public void avatarReleaseEndsTheSpeechAndTheAnswerFollows() throws Exception {
        Agent agent = start();
        server.answer("今天天气", "今天晴");
        BlockingQueue<String> output = observe(agent, "context.output.text");
        Kernel.Listener app = new Kernel.Listener("sys.dialog.start");
        app.start();
        agent.avatarPress();
        assertEquals("{\"reason\":\"avatar.press\"}", app.next("sys.dialog.start"));
        Thread.sleep(500);
        Kernel.feed(agent, spoken("今天天气", 100));
        Thread.sleep(300);
        agent.avatarRelease();
        assertEquals("今天晴", new JSONObject(output.poll(10, TimeUnit.SECONDS)).getString("text"));
    }

    /** With ASR_BEFORE_TIPS the notice tip plays before listening, unless closeTip closed the tips. */
    @Test
    public void noticeTipPlaysBeforeListeningUntilTipsAreClosed() throws Exception {
        File tips = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tips");
        tips.mkdirs();
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        wav.write(new byte[44]);
        wav.write(Tone.of('叮', 1.0, 80));
        Files.write(new File(tips, "notice.wav").toPath(), wav.toByteArray());
        TipsManager.audioCache.clear(); // the process keeps the tips it has read (earlier tests had none)
        Agent agent = start("ASR_BEFORE_TIPS", "true", "TIPS_PATH", tips.getPath());
        Kernel.Listener app = new Kernel.Listener("local.tips.pcm", "sys.dialog.end");
        app.start();
        agent.startDialog();
        byte[] tip = app.pcm.poll(10, TimeUnit.SECONDS);
        assertEquals("叮", Tone.read(tip, tip.length));
        agent.stopDialog();
        assertEquals("{\"reason\":\"api.stopDialog\"}", app.next("sys.dialog.end"));
        agent.closeTip();
        agent.startDialog();
        assertNull(app.pcm.poll(1, TimeUnit.SECONDS));
    }

    /** Offline, every text the shipped custom package's local skill takes is answered aloud by the local dialogue. */
    @Test
    public void offlineSendTextIsAnsweredByTheLocalDialogue() throws Exception {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Agent agent = Kernel.start("RECORDER_MODE", "external");
        BlockingQueue<String> output = observe(agent, "context.output.text");
        Kernel.Listener app = new Kernel.Listener("sys.dialog.end", "sys.dialog.state", "dm.output");
        app.start();
        try (Played played = new Played()) {
            agent.sendText("查天气");
            assertEquals("今天晴", new JSONObject(output.poll(10, TimeUnit.SECONDS)).getString("text"));
            assertEquals("{\"reason\":\"dm.shouldEndSession\"}", app.next("sys.dialog.end"));
            assertEquals("今天晴", played.words());
            // A text the local skill takes but holds no answer for: the shipped tip, spoken.
            agent.sendText("明天天气怎么样");
            assertEquals("这个我还不会", new JSONObject(output.poll(10, TimeUnit.SECONDS)).getString("text"));
            assertEquals("{\"reason\":\"dm.shouldEndSession\"}", app.next("sys.dialog.end"));
            assertEquals("今天晴这个我还不会", played.words());
            // A text no local skill takes: the shipped error tip for an empty understanding, said once. The
            // turn is answered once, by the error handler; a first error keeps the session open, so the
            // dialog listens again and does not end.
            agent.sendText("帮我订一张机票");
            assertEquals("这个我还不会", new JSONObject(output.poll(10, TimeUnit.SECONDS)).getString("text"));
            String[] states = {"avatar.listening", "avatar.understanding", "avatar.speaking", "avatar.listening"};
            int answers = 0;
            for (int i = 0; i < states.length; ) {
                String m = app.seen.poll(10, TimeUnit.SECONDS);
                if (m != null && m.startsWith("dm.output ")) {
                    answers++;
                } else {
                    assertEquals("sys.dialog.state " + states[i++], m);
                }
            }
            assertEquals(1, answers);
            assertNull(output.poll(1, TimeUnit.SECONDS));
            assertNull(app.seen.poll(1, TimeUnit.SECONDS));
            assertEquals("今天晴这个我还不会这个我还不会", played.words());
        }
    }
}
