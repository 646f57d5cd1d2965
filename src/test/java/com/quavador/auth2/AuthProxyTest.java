/*
 * Checks that AuthProxy reports a failure on the bus, and stays unauthorised, when the licence
 * server refuses the connection. AUTH_SERVER points at port 1 on the local host, where the
 * connection is expected to be refused. A Listener node subscribes to local_auth.finish when it
 * joins and queues each payload. The test then passes the listener's bus client to AuthProxy.init
 * and waits for the outcome. tearDown releases AuthProxy, the bus and PlayerConfig, so these
 * singletons carry no state into other tests.
 */
package com.quavador.auth2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.robolectric.RuntimeEnvironment;

import com.quavador.bus2.BusManager;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BaseNode;
import com.quavador.json.AppContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AuthProxyTest {

    /** Stands where the Agent listens for the auth outcome. */
    static class Listener extends BaseNode {
        final BlockingQueue<JSONObject> finished = new LinkedBlockingQueue<>();

        @Override
        public String getName() {
            return "listener";
        }

        @Override
        public void onJoin() {
            bc.subscribe("local_auth.finish");
        }

        @Override
        public void onMessage(String topic, Object... args) {
            // The first argument of every message is taken as a JSONObject, and local_auth.finish
            // is the only subscribed topic.
            finished.add((JSONObject) args[0]);
        }
    }

    @After
    public void tearDown() {
        AuthProxy.getInstance().release();
        BusManager.getInstance().release();
        PlayerConfig.getInstance().reset();
    }

    @Test
    public void licenceServerRefusalIsPublishedAsAuthFailed() throws Exception {
        // AppContext gets the Robolectric application before AuthProxy is initialised.
        AppContext.init(RuntimeEnvironment.getApplication());
        Map<String, String> config = new HashMap<>();
        config.put("PRODUCT_ID", "278000001");
        config.put("API_KEY", "test-key");
        config.put("AUTH_SERVER", "http://127.0.0.1:1/auth");
        PlayerConfig.getInstance().init(config);
        Listener listener = new Listener();
        listener.start();

        AuthProxy.getInstance().init(listener.getBusClient());

        // poll returns null if nothing arrives within three seconds, and the next line then fails
        // on that null.
        JSONObject finish = listener.finished.poll(3, TimeUnit.SECONDS);
        assertEquals("failed", finish.getString("state"));
        assertEquals("070630", finish.getString("errId"));
        assertFalse(AuthProxy.getInstance().isAuthorized());
    }
}
