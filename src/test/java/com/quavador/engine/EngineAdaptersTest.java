package com.quavador.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavador.config.PlayerConfig;
import com.quavador.libcomm.abslite.IAuthEngine;
import com.quavador.libcomm.abslite.ILocalAsrEngine;
import com.quavador.libcomm.abslite.IWakeupEngine;
import com.quavador.libcomm.bean.asr.LocalAsrConfig;
import com.quavador.libcomm.bean.asr.LocalAsrParams;
import com.quavador.libcomm.bean.auth.DdsAuthConfig;
import com.quavador.libcomm.bean.wakeup.WakeupCfg;
import com.quavador.libcomm.bean.wakeup.WordBean;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The engine adapters over the engine SDK stand-in, on audio and text made here. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EngineAdaptersTest {

    /** 16 kHz 16-bit mono: a tone of amplitude amp (0 = silence). */
    static byte[] pcm(int ms, double freq, int amp) {
        byte[] b = new byte[ms * 32];
        for (int i = 0; i < b.length / 2; i++) {
            short s = (short) (amp * Math.sin(2 * Math.PI * freq * i / 16000));
            b[2 * i] = (byte) s;
            b[2 * i + 1] = (byte) (s >> 8);
        }
        return b;
    }

    static byte[] utterance(double freq, int amp) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(pcm(300, 0, 0), 0, 300 * 32);
        o.write(pcm(600, freq, amp), 0, 600 * 32);
        o.write(pcm(600, 0, 0), 0, 600 * 32);
        return o.toByteArray();
    }

    @Test
    public void authIsRefusedByTheLicenceServer() {
        com.quavador.json.AppContext.init(org.robolectric.RuntimeEnvironment.getApplication());
        AuthEngineImpl auth = new AuthEngineImpl();
        auth.init(new DdsAuthConfig());
        List<String> failures = new ArrayList<>();
        auth.doAuth(new IAuthEngine.AIAuthListener() {
            @Override
            public void onFailure(String errId, String error) {
                failures.add(errId);
            }
        });
        assertEquals(1, failures.size());
        assertTrue(!auth.isAuthorized());
    }

    @Test
    public void wakeupFromASpeechBurstReportsTheWord() throws Exception {
        SingleWakeupEngine engine = new SingleWakeupEngine();
        List<String> results = new ArrayList<>();
        engine.init(new WakeupCfg(), new IWakeupEngine.OnWakeupListener() {
            @Override
            public void onResult(String result) {
                results.add(result);
            }
        });
        WordBean word = new WordBean();
        word.setPinyin("ni hao xiao chi");
        word.setThreshold(0.5f);
        WakeupCfg.WakeupParam param = new WakeupCfg.WakeupParam();
        param.setWords(Collections.singletonList(word));
        engine.start(param);
        engine.feed(pcm(1000, 0, 0));
        assertTrue(results.isEmpty());
        engine.feed(utterance(440, 8000));
        assertEquals(1, results.size());
        assertEquals("ni hao xiao chi", new JSONObject(results.get(0)).getString("wakeupWord"));
    }

    @Test
    public void highVolumeCheckStartsWithTheSecondThresholds() throws Exception {
        PlayerConfig.getInstance().init(new java.util.HashMap<>(Collections.singletonMap("HIGH_VOLUME_CHECK", "true")));
        SingleWakeupEngine engine = new SingleWakeupEngine();
        engine.init(new WakeupCfg(), new IWakeupEngine.OnWakeupListener() {
        });
        WordBean word = new WordBean();
        word.setPinyin("ni hao xiao chi");
        word.setThresh2(0.3f);
        WakeupCfg.WakeupParam param = new WakeupCfg.WakeupParam();
        param.setWords(Collections.singletonList(word));
        engine.start(param);
        PlayerConfig.getInstance().reset();
        assertEquals(0.3, new JSONObject(engine.getStartConf()).getJSONArray("threshold2").getDouble(0), 1e-6);
    }

    @Test
    public void localAsrFindsBeginAndEndOfSpeech() {
        LocalAsrEngineProxy asr = new LocalAsrEngineProxy();
        List<String> events = new ArrayList<>();
        asr.init(new LocalAsrConfig(), new ILocalAsrEngine.OnAsrListener() {
            @Override
            public void beginningOfSpeech() {
                events.add("begin");
            }

            @Override
            public void endOfSpeech() {
                events.add("end");
            }

            @Override
            public void onResult(boolean isLast, String result) {
                events.add("result " + isLast);
            }
        });
        asr.start(new LocalAsrParams());
        asr.feed(utterance(300, 6000));
        asr.stop(); // the local result is given at stop
        assertEquals(java.util.Arrays.asList("begin", "end", "result true"), events);
    }
}
