package com.quavador.dev.speech.skill.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ai.dui.xiaoting.pbsv.skillbus.export.SkillClient;
import ai.dui.xiaoting.pbsv.skillbus.export.model.Response;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BTSkillTest {

    @Test
    public void openRequestTurnsBluetoothOnAndAnswersChangedThenAlready() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter.getDefaultAdapter().disable();
        BTSkill.get(app).start();
        List<Response> answers = new ArrayList<>();

        SkillClient.get().request("toy.control.bluetooth.open", "", answers::add);
        SkillClient.get().request("toy.control.bluetooth.open", "", answers::add);

        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals("0", answers.get(0).getExtra().get("bluetooth"));
        assertEquals("1", answers.get(1).getExtra().get("bluetooth"));
        BTSkill.get(app).stop();
    }
}
