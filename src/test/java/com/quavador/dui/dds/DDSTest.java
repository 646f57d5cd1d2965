package com.quavador.dui.dds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quavador.auth2.AuthProxy;
import com.quavador.bus2.BusManager;
import com.quavador.daemon.Bootloader;
import com.quavador.daemon.Daemon;
import com.quavador.daemon.DaemonNode;
import com.quavador.daemon.NodeManager;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.dds.update.DDSUpdateListener;
import com.quavador.kernel.AIUtlis;
import com.quavador.local.LocalKeysConfigUtil;
import com.quavador.dui.dds.exceptions.DDSNotInitCompleteException;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Environment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import standin.services.ServicesServer;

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
    private ServicesServer resources;
    /** The resource server's answer that offers the good packages of updateConfig. */
    private String goodUpdate;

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
        NodeManager.getInstance().release();
        if (resources != null) {
            resources.stop();
        }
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

    @Test
    public void anUpdateLeavesTheKernelDownWhileTheLicenceIsRefused() throws Exception {
        dds = DDS.getInstance();
        dds.init(RuntimeEnvironment.getApplication(), updateConfig("3"), reports, reports);
        assertEquals("onAuthFailed 070630", reports.seen.poll(10, TimeUnit.SECONDS));

        // The app asks the kernel for an update, as DDSUpdater.update does.
        Kernel.Listener app = new Kernel.Listener();
        app.start();
        app.getBusClient().publish("agent.event", new JSONObject().put("event", "update.start"));

        // The update waits for an authorisation: nothing is asked for, the kernel never comes up.
        assertEquals("onError " + DDS.ERROR_KERNEL_READY_TIMEOUT, reports.next());
        assertEquals(DDS.INIT_COMPLETE_NONE, dds.getInitStatus());
        assertTrue(resources.requests.isEmpty());
        assertNull(NodeManager.getInstance().getNodes().get("local_tts").getBusClient());
    }

    @Test
    public void behindTheGateABrokenPackageKeepsTheOldVersionAndAGoodOneStillUpdates() throws Exception {
        dds = DDS.getInstance();
        dds.init(RuntimeEnvironment.getApplication(), updateConfig("20"), reports, reports);
        assertEquals("onAuthFailed 070630", reports.seen.poll(10, TimeUnit.SECONDS));
        // Behind the gate: the running daemon's step after an auth success, called by the test itself.
        Daemon.getBootloader(((DaemonNode) BusManager.nodes.get("local_daemon")).daemon).onAuthSuccess();
        assertEquals("onInitComplete true", reports.next());
        BaseNode tts = NodeManager.getInstance().getNodes().get("local_tts");
        BusClient before = tts.getBusClient();
        String version = dds.getAgent().getResourceVersion();
        final BlockingQueue<String> updates = new LinkedBlockingQueue<>();
        DDSUpdateListener listener = new DDSUpdateListener() {
            public void onUpdateFound(String changeLogs) { updates.add("found " + changeLogs); }
            public void onUpdateFinish() { updates.add("finish"); }
            public void onDownloadProgress(float progress) { }
            public void onError(int what, String error) { updates.add("error " + what + " " + error); }
            public void onUpgrade(String version) { updates.add("upgrade " + version); }
        };

        // A custom package that is no zip: its extraction fails (each retry too), the old resources stay
        // and the kernel keeps running on them.
        resources.answer("/pkg/broken.zip", "no zip");
        resources.answer("/res/v2/update", "{\"result\":[{\"type\":\"custom\",\"downloadUrl\":\""
                + resources.url("/pkg/broken.zip") + "\",\"metaData\":{\"version\":\"2\",\"packageType\":\"full\",\"packageSize\":6}}]}");
        dds.getUpdater().update(listener);
        String end;
        do {
            end = updates.poll(20, TimeUnit.SECONDS);
        } while (end != null && end.startsWith("found"));
        assertEquals("error 70309 资源解压失败", end);
        Bootloader bootloader = Daemon.getBootloader(((DaemonNode) BusManager.nodes.get("local_daemon")).daemon);
        for (int i = 0; i < 100 && !"RUNNING".equals(String.valueOf(bootloader.mStatus)); i++) {
            Thread.sleep(100);
        }
        assertEquals("RUNNING", String.valueOf(bootloader.mStatus));
        assertEquals(version, dds.getAgent().getResourceVersion());
        assertTrue(tts.getBusClient() == before);

        // A good update after it still updates.
        resources.answer("/res/v2/update", goodUpdate);
        dds.getUpdater().update(listener);
        assertEquals("found new duicore, new custom", updates.poll(10, TimeUnit.SECONDS));
        assertEquals("finish", updates.poll(20, TimeUnit.SECONDS));
        assertEquals("2", dds.getAgent().getResourceVersion());
        assertEquals("2.0.0.2", LocalKeysConfigUtil.getDuicoreVersion());
        // The bootloader stops the nodes and starts them again on the new resources: the kernel is ready again.
        assertEquals("onInitComplete true", reports.next());
        assertNotNull(tts.getBusClient());
        assertTrue(tts.getBusClient() != before);
    }

    /**
     * A config whose RESOURCE_SERVER is the resource server's stand-in, offering a new duicore (a
     * diff on the shipped one, with version 2.0.0.2) and a new custom package (full, version 2).
     */
    private DDSConfig updateConfig(String initTimeout) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        Map<String, byte[]> duicore = entries("speech_duicore.zip");
        File oldCore = new File(dir, "old-duicore.zip");
        Files.copy(RuntimeEnvironment.getApplication().getAssets().open("speech_duicore.zip"), oldCore.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        duicore.put("res/version.json", "{\"duicore\":{\"version\":\"2.0.0.2\"}}".getBytes("UTF-8"));
        File newCore = new File(dir, "new-duicore.zip");
        Files.write(newCore.toPath(), zip(duicore));
        File patch = new File(dir, "duicore.patch");
        assertEquals(0, AIUtlis.doDiff(oldCore.getPath(), newCore.getPath(), patch.getPath()));
        Map<String, byte[]> custom = entries("speech_custom.zip");
        custom.put("product.cfg", new JSONObject(new String(custom.get("product.cfg"), "UTF-8"))
                .put("version", "2").toString().getBytes("UTF-8"));
        custom.put("meta-data.info", "{\"version\":\"2\",\"packageType\":\"full\"}".getBytes("UTF-8"));
        byte[] customZip = zip(custom);

        resources = ServicesServer.start();
        resources.answer("/pkg/duicore-2.patch", Files.readAllBytes(patch.toPath()));
        resources.answer("/pkg/custom-2.zip", customZip);
        resources.answer("/res/v2/update", goodUpdate = "{\"result\":["
                + "{\"type\":\"duicore\",\"changeLogs\":\"new duicore, \",\"downloadUrl\":\"" + resources.url("/pkg/duicore-2.patch")
                + "\",\"metaData\":{\"version\":\"2\",\"packageType\":\"diff\",\"packageSize\":" + patch.length() + "}},"
                + "{\"type\":\"custom\",\"changeLogs\":\"new custom\",\"downloadUrl\":\"" + resources.url("/pkg/custom-2.zip")
                + "\",\"metaData\":{\"version\":\"2\",\"packageType\":\"full\",\"packageSize\":" + customZip.length + "}}]}");
        DDSConfig config = config(initTimeout);
        config.addConfig("RESOURCE_SERVER", resources.url("/res/v2/update"));
        return config;
    }

    private static Map<String, byte[]> entries(String asset) throws Exception {
        Map<String, byte[]> entries = new LinkedHashMap<>();
        try (ZipInputStream in = new ZipInputStream(RuntimeEnvironment.getApplication().getAssets().open(asset))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) {
                    out.write(b, 0, n);
                }
                entries.put(e.getName(), out.toByteArray());
            }
        }
        return entries;
    }

    private static byte[] zip(Map<String, byte[]> entries) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                ZipEntry entry = new ZipEntry(e.getKey());
                entry.setTime(0);
                out.putNextEntry(entry);
                out.write(e.getValue());
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
