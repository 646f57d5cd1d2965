/*
 * Emulates wakeup with a local ASR engine that is restricted to a dynamic word list. init loads
 * the acoustic and VAD resources and registers a listener. start sends up to 500 word names to the
 * engine and records each WordBean by name. Each recognition result restarts recognition with the
 * same parameters, and it is reported as a wakeup only when its confidence reaches that word's
 * threshold. set, getValueOf and resetDriveMode do nothing here.
 */
package com.quavador.engine;

import com.quavador.AIError;
import com.quavador.AIResult;
import com.quavador.bus2.BusLog;
import com.quavador.export.config.AILocalASRConfig;
import com.quavador.export.engines2.AILocalASREngine;
import com.quavador.export.intent.AILocalASRIntent;
import com.quavador.export.listeners.AIASRListener;
import com.quavador.libcomm.abslite.IWakeupEngine;
import com.quavador.libcomm.bean.wakeup.WakeupCfg;
import com.quavador.libcomm.bean.wakeup.WordBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class IncrementWakeupEngine implements IWakeupEngine {
    /**
     * Upper limit on the number of names sent to the engine in one start.
     */
    private static final int MAX_WORDS = 500;
    private static final String TAG = "WakeupIncrement";
    private AILocalASREngine AILocalASREngine;
    private String newConf;
    private String startConf;
    private IWakeupEngine.OnWakeupListener listener;
    /**
     * Maps each word name to its WordBean and is rebuilt on every start, so result lookup reflects
     * the last started list; a repeated name keeps only its last bean.
     */
    private final Map<String, WordBean> wordBeans = new HashMap<>();
    /**
     * The last parameters passed to start, which are reused when the words change and after each
     * result.
     */
    private WakeupCfg.WakeupParam wakeupParam;

    @Override
    public void feed(byte[] data) {
        AILocalASREngine.feedData(data, data.length);
    }

    @Override
    public void setWakeupWords(Collection<WordBean> wordBeans) {
        if (wordBeans == null || wordBeans.isEmpty()) return;
        BusLog.debug(TAG, "setWakeupWords " + wordBeans.toString());
        // 重启引擎
        WakeupCfg.WakeupParam param = this.wakeupParam != null ? this.wakeupParam : new WakeupCfg.WakeupParam();
        param.setWords(wordBeans);
        // New words only take effect through a new start, so the engine is cancelled and then
        // started again.
        stop();
        start(param);
    }

    @Override
    public void start(WakeupCfg.WakeupParam param) {
        BusLog.debug(TAG, "start");
        this.wakeupParam = param;
        // 增量引擎参数设置.
        AILocalASRIntent startIntent = new AILocalASRIntent();
        startIntent.setUseCustomFeed(true);
        startIntent.setPauseTime(0);
        startIntent.setUseConf(true);
        startIntent.setUsePinyin(true);
        startIntent.setUseXbnfRec(false);
        startIntent.setNoSpeechTimeOut(0);
        List<String> wordList = new ArrayList<>();
        wordBeans.clear();
        for (WordBean wordBean : param.getWords()) {
            wordList.add(wordBean.getName());
            wordBeans.put(wordBean.getName(), wordBean);
        }

        // At 500 or more names, only the first 500 go to the engine and an error is logged; with
        // 600 names, the 501st onward are not sent.
        if (wordList.size() >= MAX_WORDS) {
            startIntent.setDynamicList(wordList.subList(0, MAX_WORDS));
            BusLog.errorRaw(TAG, "words size more than 500 !!!");
        } else {
            startIntent.setDynamicList(wordList);
        }
        startConf = startIntent.toString();
        BusLog.debug(TAG, "startIntent " + startConf);
        AILocalASREngine.start(startIntent);
    }

    @Override
    public void init(WakeupCfg config, IWakeupEngine.OnWakeupListener listener) {
        BusLog.debug(TAG, "init");
        this.listener = listener;
        // 唤醒引擎参数设置.
        AILocalASRConfig conf = new AILocalASRConfig();
        conf.setAcousticResources(config.getWakeupIncrementConfig().getAcousticRes());
        conf.setVadEnable(true);
        conf.setVadResource(config.getWakeupIncrementConfig().getVadRes());
        newConf = conf.toString();
        BusLog.debug(TAG, "initConfig " + newConf);
        // The simple name refers to the field, which obscures the type. The static createInstance
        // is still invoked, because a static call through a variable does not use the variable's
        // value.
        AILocalASREngine = AILocalASREngine.createInstance();
        AILocalASREngine.init(conf, new IncrementListener());
    }

    @Override
    public void set(String jsonStr) {
    }

    @Override
    public int getValueOf(String param) {
        return 0;
    }

    @Override
    public void resetDriveMode() {

    }

    @Override
    public void stop() {
        BusLog.debug(TAG, "stop");
        AILocalASREngine.cancel();
    }

    @Override
    public void destroy() {
        BusLog.debug(TAG, "destroy");
        AILocalASREngine.destroy();
        // Once the field is cleared, init must run again before any other call.
        AILocalASREngine = null;
    }

    @Override
    public String getNewConf() {
        return newConf;
    }

    @Override
    public String getStartConf() {
        return startConf;
    }

    public class IncrementListener implements AIASRListener {

        @Override
        public void onBeginningOfSpeech() {
            BusLog.verbose(TAG, "检测到说话");
        }

        @Override
        public void onEndOfSpeech() {
            BusLog.verbose(TAG, "检测到语音停止，开始识别...");
        }

        @Override
        public void onError(AIError error) {
            BusLog.debug(TAG, "onError " + error.toString());
            listener.onError(error.getErrId(), error.getMessage());
        }

        @Override
        public void onInit(int status) {
            if (status == 0) {
                BusLog.verbose(TAG, "识别引擎加载成功");
            } else {
                BusLog.verbose(TAG, "识别引擎加载失败");
            }
            listener.onInit(status);
        }

        @Override
        public void onReadyForSpeech() {
            BusLog.verbose(TAG, "请说话...");
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            BusLog.verbose(TAG, "onRmsChanged: " + rmsdB);
        }

        @Override
        public void onResultDataReceived(byte[] bytes, int size) {

        }

        @Override
        public void onRawDataReceived(byte[] bytes, int size) {

        }

        @Override
        public void onResults(AIResult result) {
            // 重启并传入唤醒词
            IncrementWakeupEngine.this.start(wakeupParam);
            BusLog.verbose(TAG, "onResults " + result.getResultObject().toString());
            try {
                JSONObject obj = new JSONObject(result.getResultObject().toString());
                String wakeupWord = obj.getString("rec");
                double conf = obj.getDouble("conf");
                // A recognized text with no matching bean is dropped without a report.
                WordBean wb = wordBeans.get(wakeupWord);
                if (wb != null) {
                    // The threshold comes from getThreshold with 0.63f as its argument. For
                    // example, at a threshold of 0.63, conf 0.7 is reported as JSON with
                    // wakeupWord and confidence, while conf 0.5 is only logged.
                    final float threshold = wb.getThreshold(0.63f);
                    BusLog.debug(TAG, "threshold:" + threshold);
                    if (conf >= threshold) {
                        JSONObject json = new JSONObject();
                        json.put("wakeupWord", wakeupWord);
                        json.put("confidence", conf);
                        listener.onResult(json.toString());
                    } else {
                        BusLog.verbose(TAG, "abandon result with conf: " + conf);
                    }
                }
            } catch (Exception e) {
                // A missing rec or conf key or malformed JSON ends up here, so such a result is
                // dropped after the restart.
                e.printStackTrace();
            }
        }

        @Override
        public void onNotOneShot() {

        }
    }
}
