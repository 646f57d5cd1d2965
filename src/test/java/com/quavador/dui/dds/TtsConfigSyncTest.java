package com.quavador.dui.dds;

import static org.junit.Assert.assertEquals;

import com.quavador.dui.dds.agent.Agent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.services.ServicesServer;

/** The cloud's TTS settings (cinfo, at CINFO_ADDR) are taken on local_auth.finish, as the kernel starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TtsConfigSyncTest {
    private ServicesServer server;

    @After
    public void tearDown() {
        Kernel.stop();
        server.stop();
    }

    @Test
    public void cloudTtsSpeedIsTakenAtStart() throws Exception {
        server = ServicesServer.start().answer("/cinfo/cloudtts", "{\"result\":{\"speed\":1.5,\"volume\":80}}");
        Agent agent = Kernel.start("DEVICE_NAME", "test-device", "CINFO_ADDR", server.url("/cinfo"));
        float speed = 0;
        for (int i = 0; i < 50 && speed != 1.5f; i++) {
            Thread.sleep(100);
            speed = agent.getTTSEngine().getSpeed();
        }
        assertEquals(1.5f, speed, 0);
    }
}
