/*
 * Tests the dialog manager between two bus nodes. Dms subscribes to dms.ctrl and queues every
 * control message, while Processor only lends its bus client to the manager. A text event makes
 * the manager send a start request, and the test reads its recordId. An answer with that id comes
 * back from handleEvent as a reply with nlg and display, while an answer with another id gives a
 * reply without nlg. Both nodes start before each test, and they stop and the bus is released
 * after it.
 */
package com.quavador.dialog3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.quavador.bus2.BusManager;
import com.quavador.dui.BaseNode;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogManagerTest {

    /** Stands where the dms node listens for the dialog manager's requests. */
    static class Dms extends BaseNode {
        /**
         * Filled on the bus's delivery thread and drained by the test with a timed poll, which is
         * why a blocking queue is used.
         */
        final BlockingQueue<JSONObject> ctrl = new LinkedBlockingQueue<>();

        @Override
        public String getName() {
            return "test_dms";
        }

        @Override
        public void onJoin() {
            // Subscribes once the node has joined, so control messages reach onMessage from then
            // on.
            bc.subscribe("dms.ctrl");
        }

        @Override
        public void onMessage(String topic, Object... args) {
            // Treats the first argument as the JSON body of the control message.
            ctrl.add((JSONObject) args[0]);
        }
    }

    /** The processor side that owns the manager's bus client. */
    static class Processor extends BaseNode {
        @Override
        public String getName() {
            return "test_processor";
        }
    }

    private final Dms dms = new Dms();
    private final Processor processor = new Processor();

    @Before
    public void setUp() {
        dms.start();
        processor.start();
    }

    @After
    public void tearDown() {
        // Stopped in reverse order of starting; releasing the bus manager afterwards keeps the bus
        // singleton from carrying into the next test.
        processor.stop();
        dms.stop();
        BusManager.getInstance().release();
    }

    /**
     * Builds a dm answer for recordId that ends the session and speaks plain text; the sessionId
     * is s- followed by the record id.
     */
    private JSONObject dmOutput(String recordId) throws Exception {
        return new JSONObject().put("recordId", recordId).put("sessionId", "s-" + recordId)
                .put("dm", new JSONObject().put("shouldEndSession", true)
                        .put("speak", new JSONObject().put("type", "text").put("text", "今天晴")));
    }

    @Test
    public void aTextTurnStartsTheDmsAndItsAnswerBecomesTheReply() throws Exception {
        DialogManager manager = new DialogManager(processor.getBusClient());
        manager.onEvent(new JSONObject().put("requestType", "text").put("data", "今天天气"));

        // Waits up to 3 s; a null here means the manager never sent the start request.
        JSONObject start = dms.ctrl.poll(3, TimeUnit.SECONDS);
        assertNotNull(start);
        assertEquals("start", start.optString("action"));
        String recordId = start.getJSONObject("data").getString("recordId");

        // The recordId matches the one in the start request, so the spoken text becomes both nlg
        // and display.
        JSONObject reply = manager.handleEvent("event.dm", dmOutput(recordId));
        assertEquals("今天晴", reply.optString("nlg"));
        assertEquals("今天晴", reply.optString("display"));
        assertEquals(recordId, reply.optString("recordId"));
    }

    @Test
    public void anAnswerForAnotherRecordIsDropped() throws Exception {
        DialogManager manager = new DialogManager(processor.getBusClient());
        manager.onEvent(new JSONObject().put("requestType", "text").put("data", "今天天气"));
        assertNotNull(dms.ctrl.poll(3, TimeUnit.SECONDS));

        // stale-record matches no record the manager started, so the answer is dropped and the
        // reply has no nlg.
        JSONObject reply = manager.handleEvent("event.dm", dmOutput("stale-record"));
        assertFalse(reply.has("nlg"));
    }
}
