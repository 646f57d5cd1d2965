/*
 * Starts PushService against a local push server and checks what it reports on the bus. That
 * covers the connection query built from PlayerConfig, a connected state, a forwarded
 * resource-updated event, and a disconnected state when nothing listens. Each test fills the
 * PlayerConfig singleton and AppContext before the service starts, because the service reads its
 * settings when started. Listener records each heard topic in a queue that the tests poll with
 * timeouts, followed by "=" and the first argument when there is one. tearDown releases the
 * service before stopping the server, then clears the shared bus and config.
 */
package com.quavador.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavador.bus2.BusManager;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.json.AppContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.services.PushServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PushServiceTest {
    private PushServer server;
    private PushService service;

    /** Hears the push state and the resource-updated event. */
    static class Listener extends BaseNode {
        final BlockingQueue<String> heard = new LinkedBlockingQueue<>();

        @Override
        public String getName() {
            return "push_listener";
        }

        @Override
        public void onJoin() {
            bc.subscribe("local_push.state", "sys.resource.updated");
        }

        @Override
        public void onMessage(String topic, Object... args) {
            // A message with no arguments is recorded as the bare topic, which is the form the
            // resource-updated check expects.
            heard.add(topic + (args != null && args.length > 0 ? "=" + args[0] : ""));
        }

        @Override
        public BusClient.RPCResult onCall(String method, Object... args) {
            // The listener serves no calls.
            return null;
        }
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.release();
        }
        if (server != null) {
            server.stop();
        }
        BusManager.getInstance().release();
        PlayerConfig.getInstance().reset();
    }

    @Test
    public void connectsAndForwardsResourceUpdated() throws Exception {
        server = PushServer.startServer();
        Map<String, String> config = new HashMap<>();
        config.put("USE_PUSH", "true");
        config.put("PUSH_SERVER", server.url("/push/v1"));
        config.put("PRODUCT_ID", "p1");
        config.put("ALIAS_KEY", "prod");
        config.put("ACCESS_TOKEN", "token-1");
        PlayerConfig.getInstance().init(config);
        AppContext.init(RuntimeEnvironment.getApplication());
        Listener listener = new Listener();
        listener.start();

        service = new PushService();
        service.start(listener.getBusClient());

        // The server queues the path and query of each connection it accepts.
        String query = server.connections.poll(5, TimeUnit.SECONDS);
        // The query is passed as the message so a failure shows it; endsWith requires the access
        // token to be the last parameter.
        assertTrue(query, query.startsWith("/push/v1?") && query.contains("productId=p1") && query.endsWith("accessToken=token-1"));
        assertTrue(listener.heard.poll(5, TimeUnit.SECONDS).contains("connected"));

        server.sendEvent("resource.updated");
        // An exact match, so the event has to arrive with no arguments.
        assertEquals("sys.resource.updated", listener.heard.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void aFailedConnectionIsReported() throws Exception {
        server = PushServer.startServer();
        String url = server.url("/push/v1");
        // Stopping the server leaves a URL on which the connection fails; clearing the field keeps
        // tearDown from stopping it a second time.
        server.stop();
        server = null;
        Map<String, String> config = new HashMap<>();
        config.put("USE_PUSH", "true");
        config.put("PUSH_SERVER", url);
        config.put("PRODUCT_ID", "p1");
        config.put("ALIAS_KEY", "prod");
        // No ACCESS_TOKEN is set in this test.
        PlayerConfig.getInstance().init(config);
        AppContext.init(RuntimeEnvironment.getApplication());
        Listener listener = new Listener();
        listener.start();

        service = new PushService();
        service.start(listener.getBusClient());

        assertTrue(listener.heard.poll(5, TimeUnit.SECONDS).contains("disconnected"));
    }
}
