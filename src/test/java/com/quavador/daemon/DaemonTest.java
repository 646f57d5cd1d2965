package com.quavador.daemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.quavador.auth2.AuthProxy;
import com.quavador.bus.AuthRpc;
import com.quavador.bus.publish.LocalTopicUtil;
import com.quavador.bus2.BusManager;
import com.quavador.dui.BaseNode;
import com.quavador.dui.dds.utils.AssetsUtil;
import com.quavador.json.AppContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DaemonTest {

    /** A kernel node that notes its lifecycle. */
    static class KernelNode extends BaseNode {
        final String name;
        final List<String> lifecycle = Collections.synchronizedList(new ArrayList<>());

        KernelNode(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public void onJoin() {
            lifecycle.add("join");
        }

        @Override
        public void onExit() {
            lifecycle.add("exit");
        }
    }

    /** Listens where the Agent listens for the kernel's state. */
    static class Watcher extends BaseNode {
        final BlockingQueue<String> seen = new LinkedBlockingQueue<>();

        @Override
        public String getName() {
            return "watcher";
        }

        @Override
        public void onJoin() {
            bc.subscribe("local_auth.finish", "sys.kernel.ready", "sys.hybrid.missing");
        }

        @Override
        public void onMessage(String topic, Object... args) {
            seen.add(args.length > 0 ? topic + " " + ((JSONObject) args[0]).optString("errId") : topic);
        }
    }

    private final KernelNode asr = new KernelNode("test_asr");
    private final KernelNode tts = new KernelNode("test_tts");
    private final Watcher watcher = new Watcher();
    private InitConfig initConfig;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        // The shipped boot resources, unpacked where the SDK's boot puts them.
        File dds = new File(app.getFilesDir(), "dds");
        AssetsUtil.unzip(app.getAssets().open("speech_duicore.zip"), new File(dds, "duicore"));
        AssetsUtil.unzip(app.getAssets().open("speech_custom.zip"), new File(dds, "custom"));
        Map<String, String> params = new HashMap<>();
        params.put("PRODUCT_ID", "278000001");
        params.put("API_KEY", "test-key");
        params.put("AUTH_SERVER", "http://127.0.0.1:1/auth");
        params.put("DATA_HOME", dds.getPath());
        params.put("DUICORE_HOME", new File(dds, "duicore").getPath());
        params.put("CUSTOM_HOME", new File(dds, "custom").getPath());
        initConfig = new InitConfig();
        initConfig.setContext(app);
        initConfig.setParams(params);
        NodeManager.getInstance().addNode(asr);
        NodeManager.getInstance().addNode(tts);
    }

    @After
    public void tearDown() {
        AuthProxy.getInstance().release();
        NodeManager.getInstance().release();
    }

    @Test
    public void startStopsAtTheRefusedAuthorisation() throws Exception {
        watcher.start();
        NodeManager.getInstance().init(initConfig);

        assertEquals("local_auth.finish 070630", watcher.seen.poll(3, TimeUnit.SECONDS));
        assertNull(watcher.seen.poll(300, TimeUnit.MILLISECONDS));
        assertNull(asr.getBusClient());
        assertNull(tts.getBusClient());

        // What DDS.isAuthSuccess and DDS.doAuth ask of the auth node.
        assertEquals("false", AuthRpc.checkProfileValid(watcher.getBusClient()));
        LocalTopicUtil.startAuth(watcher.getBusClient());
        assertEquals("local_auth.finish 070630", watcher.seen.poll(3, TimeUnit.SECONDS));
    }

    @Test
    public void behindTheGateTheKernelStartsAndReleaseStopsTheNodes() throws Exception {
        NodeManager.getInstance().init(initConfig);
        // Behind the gate: the kernel's step after an auth success, called by the test itself.
        Daemon daemon = new Daemon();
        Daemon.getBootloader(daemon).onAuthSuccess();

        assertNotNull(asr.getBusClient());
        assertEquals("[join]", tts.lifecycle.toString());
        watcher.start();
        String first = watcher.seen.poll(3, TimeUnit.SECONDS);
        String second = watcher.seen.poll(3, TimeUnit.SECONDS);
        assertEquals(true, "sys.kernel.ready".equals(first) || "sys.kernel.ready".equals(second));

        NodeManager.getInstance().release();
        assertEquals("[join, exit]", asr.lifecycle.toString());
        assertNull(tts.getBusClient());
    }
}
