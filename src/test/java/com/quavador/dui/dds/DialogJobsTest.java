package com.quavador.dui.dds;

import static org.junit.Assert.assertEquals;

import com.quavador.dui.dds.agent.Agent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A dialog turn from the public API behind the licence gate. The kernel starts with the dms node's
 * cloud dm only (the shipped duicore has no local dialogue resources), and the cloud dm needs the
 * device's authorisation: the turn reaches the dm and ends there with cdm.error 071319.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogJobsTest {

    @After
    public void tearDown() {
        Kernel.stop();
    }

    @Test
    public void startDialogReachesTheDmAndEndsAtTheGate() throws Exception {
        Agent agent = Kernel.start("RECORDER_MODE", "external");
        Kernel.Listener app = new Kernel.Listener("sys.dialog.start", "cdm.error", "sys.dialog.end");
        app.start();
        agent.startDialog();
        assertEquals("{\"reason\":\"api.startDialog\"}", app.next("sys.dialog.start"));
        assertEquals("071319", new JSONObject(app.next("cdm.error")).getString("errId"));
        assertEquals("{\"reason\":\"cdm.error\"}", app.next("sys.dialog.end"));
    }

    @Test
    public void sendTextReachesTheDmAndEndsAtTheGate() throws Exception {
        Agent agent = Kernel.start();
        Kernel.Listener app = new Kernel.Listener("sys.dialog.start", "cdm.error", "sys.dialog.end");
        app.start();
        agent.sendText("你好");
        assertEquals("{\"reason\":\"api.sendText\"}", app.next("sys.dialog.start"));
        assertEquals("071319", new JSONObject(app.next("cdm.error")).getString("errId"));
        assertEquals("{\"reason\":\"cdm.error\"}", app.next("sys.dialog.end"));
    }
}
