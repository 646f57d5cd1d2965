/*
 * Exercises Log end to end under Robolectric against a local HTTP server, covering file logging
 * with a level filter, a manual upload and the automatic salvage upload. setUp starts the server,
 * points the RECLAIM_URL and LOG_ADDR system properties at its endpoints, and resets
 * Log.initialized to false. tearDown stops any salvage, then the server, and clears both
 * properties so later tests start from the same state.
 */
package ai.dui.sdk.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import standin.services.ServicesServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ServicesServer server;

    @Before
    public void setUp() throws Exception {
        server = ServicesServer.start();
        System.setProperty("RECLAIM_URL", server.url("/reclaim"));
        System.setProperty("LOG_ADDR", server.url("/log/upload"));
        Log.initialized.set(false);
    }

    @After
    public void tearDown() {
        if (Log.salvage != null) {
            Log.salvage.stop();
            Log.salvage = null;
        }
        server.stop();
        System.clearProperty("RECLAIM_URL");
        System.clearProperty("LOG_ADDR");
    }

    @Test
    public void initLevelsFlushAndUpload() throws Exception {
        File logDir = tmp.newFolder("alog");
        // A file level of INFO keeps warnings and drops debug lines; flush runs before the folder
        // is read, so the lines are on disk.
        Log.init(RuntimeEnvironment.getApplication(), new LogConfig.Builder(RuntimeEnvironment.getApplication())
                .setFileLogDir(logDir.getAbsolutePath())
                .setOutputCacheDir(tmp.newFolder("out").getAbsolutePath())
                .setFileLogLevel(Log.LEVEL_INFO)
                .setApiKey("key-1").setApiSecret("secret-1").setDeviceId("dev-1")
                .build());
        Log.d("T", "debug line");
        Log.w("T", "warn line");
        Log.flush();

        File[] files = logDir.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".xlog"));
        String text = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("warn line"));
        assertFalse(text.contains("debug line"));

        // The answers are queued before uploadLog runs: the reclaim reply hands out task id 7,
        // which the upload must echo.
        server.answer("/reclaim", "{\"code\":200,\"data\":[{\"id\":7}]}");
        server.answer("/log/upload", "{\"code\":200}");
        Log.uploadLog("no sound");

        ServicesServer.Request check = server.last("/reclaim");
        // The reclaim request carries the configured api key in its query. The upload sends the
        // task ids as "[7]", with a zip body whose first entry is named after the log file.
        assertTrue(check.query.contains("apikey=key-1"));
        ServicesServer.Request upload = server.last("/log/upload");
        assertNotNull(upload);
        assertEquals("[7]", upload.header("X-Task-Ids"));
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(upload.body));
        ZipEntry entry = zip.getNextEntry();
        assertEquals(files[0].getName(), entry.getName());
    }

    @Test
    public void salvageUploadsWhenTheServiceAsks() throws Exception {
        // The answers are queued before init because, with salvage on and a delay of 0, the upload
        // can start right away.
        server.answer("/reclaim", "{\"code\":200,\"data\":[{\"id\":9}]}");
        server.answer("/log/upload", "{\"code\":200}");
        Log.init(RuntimeEnvironment.getApplication(), new LogConfig.Builder(RuntimeEnvironment.getApplication())
                .setFileLogDir(tmp.newFolder("alog").getAbsolutePath())
                .setOutputCacheDir(tmp.newFolder("out").getAbsolutePath())
                .setApiKey("key-1").setApiSecret("secret-1").setDeviceId("dev-1")
                .setSalvageEnabled(true).setDelayTime(0)
                .build());
        assertTrue(Log.isSalvageEnabled());

        // Blocks in await, with 5 as its limit, until the salvage path uploads on its own without
        // any uploadLog call; task id 9 comes from the reclaim answer.
        assertEquals("[9]", server.await("/log/upload", 5).header("X-Task-Ids"));
    }
}
