package com.quavador.dev.speech.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.quavador.dev.assistant.speechSdk.DeviceHostExample;
import com.quavador.dev.assistant.speechSdk.SpeechHostApiTest;
import com.quavador.dui.dds.DDS;
import com.quavador.dui.dds.Kernel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.dds.DdsBridgeServer;

/**
 * The device's skills as the dialogue reaches them: the host starts the assistant as
 * DeviceHostExample does, the engine comes up behind the licence gate, and the cloud's answer to
 * a spoken question is a native API that the skill bus hands to the skill; its reply goes back
 * to the dialogue server. One start per test class, as one process start: the skills are the
 * process's singletons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceHostExample.HostApp.class)
public class SkillJobsTest {
    private static DdsBridgeServer server;

    @BeforeClass
    public static void cloud() throws Exception {
        server = SpeechHostApiTest.cloudFor("dev9");
    }

    @AfterClass
    public static void cloudDown() throws Exception {
        SpeechHostApiTest.cloudDown(server);
    }

    @After
    public void tearDown() {
        Kernel.stop();
    }

    @Test
    public void skillsAnswerTheDialogue() throws Exception {
        BluetoothAdapter.getDefaultAdapter().disable();
        SpeechHostApiTest.engineReadyBehindTheGate();
        // Bluetooth
        server.answer("打开蓝牙", new JSONObject().put("dataFrom", "native").put("api", "toy.control.bluetooth.open")
                .put("task", "蓝牙").put("intentName", "打开蓝牙"));

        DDS.getInstance().getAgent().sendText("打开蓝牙");
        assertEquals("0", result("native://toy.control.bluetooth.open").getString("bluetooth"));
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());

        DDS.getInstance().getAgent().sendText("打开蓝牙");
        assertEquals("1", result("native://toy.control.bluetooth.open").getString("bluetooth")); // already on

        // music, over the music host app's stand-in (QQ Music is not installed)
        server.answer("播放周杰伦的晴天", new JSONObject().put("dataFrom", "native")
                .put("api", "com.ileja.music.searchAndPlay").put("task", "音乐")
                .put("param", new JSONObject().put("song", "晴天").put("singer", "周杰伦")));

        DDS.getInstance().getAgent().sendText("播放周杰伦的晴天");
        JSONObject extra = result("native://com.ileja.music.searchAndPlay");
        assertEquals("qq_no_installed", extra.getString("error"));
        assertEquals(4, extra.getInt("err_code"));

        // the favourites: answered once, by the query
        server.answer("播放我的收藏", new JSONObject().put("dataFrom", "native").put("api", "toy.control.collect.play").put("task", "音乐"));
        DDS.getInstance().getAgent().sendText("播放我的收藏");
        assertEquals("qq_no_installed", result("native://toy.control.collect.play").optString("error"));
    }

    /** The next native API result the dialogue server is sent for nativeApi (main looper kept running). */
    private static JSONObject result(String nativeApi) throws Exception {
        // room for a machine loaded by the suite's forks: a step alone is well under 1 s, with no sleep or timeout
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            JSONObject request = server.requests.poll(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (request != null && "dm.input.data".equals(request.optString("topic"))
                    && nativeApi.equals(request.optString("nativeApi"))) {
                return request.getJSONObject("extra");
            }
        }
        fail("no result for " + nativeApi);
        return null;
    }
}
