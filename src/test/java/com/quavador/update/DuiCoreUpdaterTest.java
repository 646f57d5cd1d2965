package com.quavador.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.quavador.bus2.BusManager;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.http.HttpClient;
import com.quavador.json.AppContext;
import com.quavador.kernel.AIUtlis;
import com.quavador.local.LocalKeysUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.services.ServicesServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DuiCoreUpdaterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ServicesServer server;

    /** Hears local_update.finish, as the daemon does. */
    static class FinishNode extends BaseNode {
        final BlockingQueue<String> finished = new LinkedBlockingQueue<>();

        @Override
        public String getName() {
            return "finish_listener";
        }

        @Override
        public void onJoin() {
            bc.subscribe("local_update.finish");
        }

        @Override
        public void onMessage(String topic, Object... args) {
            finished.add(String.valueOf(args[0]));
        }

        @Override
        public BusClient.RPCResult onCall(String method, Object... args) {
            return null;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = ServicesServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
        BusManager.getInstance().release();
        PlayerConfig.getInstance().reset();
    }

    private static void zip(File zip, String text) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("res/a.txt"));
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
    }

    @Test
    public void checkDownloadPatchAndUnzip() throws Exception {
        File data = tmp.newFolder("data");
        File home = new File(data, "duicore");
        home.mkdirs();
        Files.write(new File(home, "hybrid.cfg").toPath(),
                "{\"version\":\"1\",\"packageType\":\"full\"}".getBytes(StandardCharsets.UTF_8));
        File oldZip = new File(data, "duicore.zip");
        zip(oldZip, "old resources");
        File newZip = tmp.newFile("new.zip");
        zip(newZip, "new resources, version two");
        File patch = tmp.newFile("patch.bin");
        assertEquals(0, AIUtlis.doDiff(oldZip.getPath(), newZip.getPath(), patch.getPath()));
        byte[] patchBytes = Files.readAllBytes(patch.toPath());

        server.answer("/pkg/duicore-2.patch", patchBytes);
        server.answer("/res/v2/update", new JSONObject()
                .put("result", new org.json.JSONArray().put(new JSONObject()
                        .put("type", "duicore")
                        .put("downloadUrl", server.url("/pkg/duicore-2.patch"))
                        .put("metaData", new JSONObject().put("version", "2").put("packageType", "diff")
                                .put("packageSize", patchBytes.length))))
                .toString());

        Map<String, String> config = new HashMap<>();
        config.put("USE_UPDATE", "true");
        config.put("PRODUCT_ID", "p1");
        config.put("DDS_PROTOCOL_VERSION_CODE", "2");
        config.put("ALIAS_KEY", "prod");
        config.put("DATA_HOME", data.getPath());
        config.put("RESOURCE_SERVER", server.url("/res/v2/update"));
        PlayerConfig.getInstance().init(config);
        AppContext.init(RuntimeEnvironment.getApplication());
        FinishNode listener = new FinishNode();
        listener.start();

        DuiCoreUpdater updater = new DuiCoreUpdater();
        updater.setBusClient(listener.getBusClient());
        updater.start();

        JSONObject finish = new JSONObject(listener.finished.poll(10, TimeUnit.SECONDS));
        assertEquals("success", finish.getString("state"));
        assertTrue(server.last("/res/v2/update").query.contains("productId=p1"));
        File extracted = new File(data, "duicore-2/res/a.txt");
        assertEquals("new resources, version two", new String(Files.readAllBytes(extracted.toPath()), StandardCharsets.UTF_8));
        assertEquals(new File(data, "duicore-2").getPath(), LocalKeysUtil.getInstance().getString("/local_keys/duicore_home"));
    }

    @Test
    public void noNewVersionEndsTheRunAtOnce() throws Exception {
        server.answer("/res/v2/update", "{\"errId\":\"070303\",\"errMsg\":\"no new version\"}");
        Map<String, String> config = new HashMap<>();
        config.put("USE_UPDATE", "true");
        config.put("PRODUCT_ID", "p1");
        config.put("DDS_PROTOCOL_VERSION_CODE", "2");
        config.put("ALIAS_KEY", "prod");
        config.put("DATA_HOME", tmp.newFolder("data").getPath());
        config.put("RESOURCE_SERVER", server.url("/res/v2/update"));
        PlayerConfig.getInstance().init(config);
        AppContext.init(RuntimeEnvironment.getApplication());
        FinishNode listener = new FinishNode();
        listener.start();

        DuiCoreUpdater updater = new DuiCoreUpdater();
        updater.setBusClient(listener.getBusClient());
        updater.start();

        JSONObject finish = new JSONObject(listener.finished.poll(10, TimeUnit.SECONDS));
        assertEquals("failed", finish.getString("state"));
        assertEquals("070303", finish.getString("errId"));
        assertEquals(1, server.requests.size());
    }

    @Test
    public void queryValueWithReservedCharactersReachesTheServerWhole() throws Exception {
        server.answer("/q", "{}");
        Map<String, Object> params = new HashMap<>();
        params.put("k", "a&b=c#d");
        HttpClient.getInstance().getSync(server.url("/q"), params);
        assertEquals("a&b=c#d", Uri.parse("?" + server.last("/q").query).getQueryParameter("k"));
    }
}
