package com.quavador.dui.dds;

import static org.junit.Assert.assertEquals;

import com.quavador.dui.dds.agent.Agent;
import com.quavador.dui.dds.agent.MessageObserver;
import com.quavador.dui.dsk.duiwidget.CommandObserver;
import com.quavador.dui.dsk.duiwidget.NativeApiObserver;
import com.quavador.dui.dsk.duiwidget.TextWidget;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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

    /** What a MessageObserver is given for topic, or null after 10 s. */
    private static BlockingQueue<String> observe(Agent agent, String topic) {
        final BlockingQueue<String> seen = new LinkedBlockingQueue<>();
        agent.subscribe(topic, (MessageObserver) (message, data) -> seen.add(data));
        return seen;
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
}
