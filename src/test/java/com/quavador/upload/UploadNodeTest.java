/*
 * Sends one dialog record through the bus to an UploadNode and reads back the HTTP body the node
 * posts to LOG_ADDR. The test runs MonitorFlushTask itself rather than waiting for the node's
 * timer. It then polls the server's recorded requests for a POST to "/log" and looks for the
 * record inside the JSON body. App only publishes and subscribes to nothing.
 */
package com.quavador.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.quavador.bus2.BusManager;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BaseNode;
import com.quavador.json.AppContext;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.services.ServicesServer;

/** "local_upload" caches a dialog record and the monitor flush sends it to the log server (LOG_ADDR). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UploadNodeTest {
    private ServicesServer server;

    static class App extends BaseNode {
        @Override
        public String getName() {
            return "upload_app";
        }
    }

    @After
    public void tearDown() {
        BusManager.getInstance().release();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void dmRecordReachesTheLogServer() throws Exception {
        // answer returns the server, so the path is registered in the same expression; the "{}"
        // reply gives the upload a body to read.
        server = ServicesServer.start().answer("/log", "{}");
        Map<String, String> config = new HashMap<>();
        config.put("USE_UPLOAD", "true");
        config.put("LOG_ADDR", server.url("/log"));
        PlayerConfig.getInstance().init(config);
        AppContext.init(RuntimeEnvironment.getApplication());
        UploadNode node = new UploadNode();
        node.start();
        App app = new App();
        app.start();

        // input and output are published as JSON text; the check at the end finds input as a
        // nested object in the posted record.
        app.getBusClient().publish("upload.dm", new JSONObject().put("input", "{\"text\":\"打开空调\"}")
                .put("output", "{\"speak\":\"好的\"}"));
        // Gives the bus time to deliver the record before the flush runs.
        Thread.sleep(500);
        // What the monitor timer runs when its delay after a dialog is over.
        new MonitorFlushTask(node).run();

        ServicesServer.Request request = null;
        // Checks up to 50 times at 100 ms intervals, about five seconds, and the last matching
        // POST found is kept.
        for (int i = 0; i < 50 && request == null; i++) {
            Thread.sleep(100);
            for (ServicesServer.Request r : server.requests) {
                if (r.path.equals("/log") && r.method.equals("POST")) {
                    request = r;
                }
            }
        }
        assertNotNull(request);
        JSONObject body = new JSONObject(new String(request.body, "UTF-8"));
        // The body carries logId 180 and a "data" array of records.
        assertEquals(180, body.getInt("logId"));
        JSONObject record = null;
        for (int i = 0; i < body.getJSONArray("data").length(); i++) {
            JSONObject r = body.getJSONArray("data").getJSONObject(i);
            // Records are told apart by their "msg" field.
            if ("local_dm".equals(r.optString("msg"))) {
                record = r;
            }
        }
        assertNotNull(record);
        assertEquals("打开空调", record.getJSONObject("input").getString("text"));
    }
}
