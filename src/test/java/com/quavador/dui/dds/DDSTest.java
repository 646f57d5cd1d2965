package com.quavador.dui.dds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quavador.auth2.AuthProxy;
import com.quavador.daemon.Daemon;
import com.quavador.daemon.NodeManager;
import com.quavador.dui.BaseNode;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DDSTest {

    /** What the two listeners report, in order. */
    static class Reports implements DDSInitListener, DDSAuthListener {
        final BlockingQueue<String> seen = new LinkedBlockingQueue<>();

        /** The next report other than a repeated refusal (each auth node start asks again). */
        String next() throws InterruptedException {
            String report;
            do {
                report = seen.poll(10, TimeUnit.SECONDS);
            } while ("onAuthFailed 070630".equals(report));
            return report;
        }

        @Override
        public void onInitComplete(boolean isFull) {
            seen.add("onInitComplete " + isFull);
        }

        @Override
        public void onError(int what, String msg) {
            seen.add("onError " + what);
        }

        @Override
        public void onAuthSuccess() {
            seen.add("onAuthSuccess");
        }

        @Override
        public void onAuthFailed(String errId, String error) {
            seen.add("onAuthFailed " + errId);
        }
    }

    /** A device app's config: the shipped boot resources, every server on this machine. */
    static DDSConfig config(String initTimeout) {
        DDSConfig config = new DDSConfig();
        config.addConfig(DDSConfig.K_PRODUCT_ID, "278000001");
        config.addConfig(DDSConfig.K_API_KEY, "test-key");
        config.addConfig(DDSConfig.K_ALIAS_KEY, "prod");
        config.addConfig(DDSConfig.K_DUICORE_ZIP, "speech_duicore.zip");
        config.addConfig(DDSConfig.K_CUSTOM_ZIP, "speech_custom.zip");
        config.addConfig("ENABLE_DYNAMIC_PORT", "true");
        config.addConfig("INIT_TIMEOUT", initTimeout);
        for (String host : new String[]{"AUTH_SERVER", "PUSH_SERVER", "RESOURCE_SERVER", "UPLOAD_ADDR",
                "CINFO_ADDR", "CBRIDGE_ADDR", "TTS_SERVER"}) {
            config.addConfig(host, "http://127.0.0.1:1/" + host.toLowerCase());
        }
        return config;
    }

    private final Reports reports = new Reports();
    private DDS dds;

    @Before
    public void setUp() {
        // The device's free storage (the boot checks it before unpacking its resources).
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // An installed app is signed.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0123456789abcdef")};
    }

    @After
    public void tearDown() {
        if (dds != null) {
            dds.release();
        }
        AuthProxy.getInstance().release();
        NodeManager.getInstance().release2();
    }

    @Test
    public void initReportsTheRefusedAuthorisation() throws Exception {
        dds = DDS.getInstance();
        try {
            dds.isAuthSuccess();
            fail("isAuthSuccess before init");
        } catch (DDSNotInitCompleteException expected) {
        }

        dds.init(RuntimeEnvironment.getApplication(), config("2"), reports, reports);

        assertEquals("onAuthFailed 070630", reports.seen.poll(10, TimeUnit.SECONDS));
        // The kernel never comes up: the init listener hears the timeout.
        assertEquals("onError " + DDS.ERROR_KERNEL_READY_TIMEOUT, reports.next());
        assertEquals(DDS.INIT_COMPLETE_NONE, dds.getInitStatus());
    }

    @Test
    public void behindTheGateTheNodesStartAndReleaseStopsThem() throws Exception {
        dds = DDS.getInstance();
        dds.init(RuntimeEnvironment.getApplication(), config("20"), reports, reports);
        assertEquals("onAuthFailed 070630", reports.seen.poll(10, TimeUnit.SECONDS));

        // Behind the gate: the kernel's step after an auth success, called by the test itself.
        Daemon.getBootloader(new Daemon()).onAuthSuccess();

        // (The second daemon's auth node asks the licence server again, and is refused again.)
        assertEquals("onInitComplete true", reports.next());
        assertEquals(DDS.INIT_COMPLETE_FULL, dds.getInitStatus());
        List<BaseNode> nodes = new ArrayList<>(NodeManager.getInstance().getNodes().values());
        assertTrue(nodes.size() >= 10);
        for (String name : new String[]{"socket", "local_wakeup", "local_vad", "local_asrpp", "local_tts", "dms",
                "co_processor", "local_upload", "local_asr"}) {
            assertNotNull(name, NodeManager.getInstance().getNodes().get(name).getBusClient());
        }
        // The licence server still refuses: the profile is not valid.
        assertFalse(dds.isAuthSuccess());

        dds.release();
        dds = null;
        for (BaseNode node : nodes) {
            assertNull(node.getName(), node.getBusClient());
        }
    }
}
