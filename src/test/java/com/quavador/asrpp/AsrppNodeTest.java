package com.quavador.asrpp;

import static org.junit.Assert.assertEquals;

import com.quavador.bus.AsrPostProcessRpc;
import com.quavador.bus2.BusManager;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BaseNode;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** "local_asrpp" tells gender and age from the pitch of the PCM it is given (ASREngine.getAsrppWithPcm). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AsrppNodeTest {

    static class App extends BaseNode {
        @Override
        public String getName() {
            return "asrpp_app";
        }
    }

    /** One second of a voice at the given pitch. */
    static byte[] voice(double hz) {
        byte[] b = new byte[16000 * 2];
        for (int i = 0; i < 16000; i++) {
            short s = (short) (8000 * Math.sin(2 * Math.PI * hz * i / 16000));
            b[2 * i] = (byte) s;
            b[2 * i + 1] = (byte) (s >> 8);
        }
        return b;
    }

    @After
    public void tearDown() {
        BusManager.getInstance().release();
    }

    @Test
    public void genderAndAgeFromPitch() throws Exception {
        Map<String, String> config = new HashMap<>();
        config.put("USE_GENDER", "true");
        config.put("USE_AGE", "true");
        config.put("DUICORE_HOME", "/data/dds/duicore");
        PlayerConfig.getInstance().init(config);
        new AsrppNode().start();
        App app = new App();
        app.start();

        JSONObject man = new JSONObject(AsrPostProcessRpc.getAsrppResult(app.getBusClient(), voice(120), "gender,age"));
        assertEquals("male", man.getJSONObject("gender").getString("gender"));
        assertEquals("adult", man.getJSONObject("age").getString("age"));
        JSONObject child = new JSONObject(AsrPostProcessRpc.getAsrppResult(app.getBusClient(), voice(300), "gender,age"));
        assertEquals("female", child.getJSONObject("gender").getString("gender"));
        assertEquals("child", child.getJSONObject("age").getString("age"));
    }

    @Test
    public void anAbilityNotEnabledAnswersEmpty() throws Exception {
        Map<String, String> config = new HashMap<>();
        config.put("USE_GENDER", "true");
        config.put("DUICORE_HOME", "/data/dds/duicore");
        PlayerConfig.getInstance().init(config);
        new AsrppNode().start();
        App app = new App();
        app.start();

        JSONObject man = new JSONObject(AsrPostProcessRpc.getAsrppResult(app.getBusClient(), voice(120), "gender,age"));
        assertEquals("male", man.getJSONObject("gender").getString("gender"));
        assertEquals("{}", man.getJSONObject("age").toString());
    }
}
