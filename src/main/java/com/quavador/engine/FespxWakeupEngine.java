/*
 * Drives a local signal-processing and wakeup engine behind the generic wakeup interface. init
 * must come first: it builds the engine config from the Fespx and near-wakeup settings, creates
 * the engine and registers an inner listener. start then begins recognition on audio pushed in
 * through feed. The inner listener relays init status, wakeup results, DOA, near information and
 * feedback data to the caller's listener, and after a successful init it sends the stored
 * max-volume flag to the engine. The init config and the start intent are kept as strings for
 * later retrieval.
 */
package com.quavador.engine;

import android.text.TextUtils;
import android.util.Log;

import com.quavador.AIError;
import com.quavador.bus2.BusLog;
import com.quavador.config.PlayerConfig;
import com.quavador.export.config.AILocalSignalAndWakeupConfig;
import com.quavador.export.config.NearWakeupConfig;
import com.quavador.export.config.WakeupWord;
import com.quavador.export.engines2.AILocalSignalAndWakeupEngine;
import com.quavador.export.intent.AILocalSignalAndWakeupIntent;
import com.quavador.export.listeners.AILocalSignalAndWakeupListener;
import com.quavador.factory.EngineFactory;
import com.quavador.libcomm.abslite.IWakeupEngine;
import com.quavador.libcomm.bean.wakeup.WakeupCfg;
import com.quavador.libcomm.bean.wakeup.WordBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FespxWakeupEngine implements IWakeupEngine {
    private static final String TAG = "WakeupFespx";
    /**
     * Created in init, so every method that calls it needs init to have run first, or the field is
     * still null.
     */
    private AILocalSignalAndWakeupEngine AILocalSignalAndWakeupEngine;
    /**
     * Text form of the init config, returned by getNewConf; it is null until init runs.
     */
    private String newConf;
    /**
     * Text form of the last start intent, returned by getStartConf; it is null until start runs.
     */
    private String startConf;
    private IWakeupEngine.OnWakeupListener listener;
    /**
     * 是否开启最大音量，初始化成功后通过 maxVolumeState 下发给引擎
     */
    private boolean maxVolumeEnabled = false;

    @Override
    public void feed(byte[] data) {
        AILocalSignalAndWakeupEngine.feedData(data, data.length);
    }

    @Override
    public void setWakeupWords(Collection<WordBean> wordBeans) {
        // A null or empty collection leaves the engine's current words unchanged instead of
        // clearing them.
        if (wordBeans == null || wordBeans.isEmpty()) return;
        BusLog.debug(TAG, "setWakeupWords " + wordBeans.toString());
        List<WakeupWord> words = toWakeupWords(wordBeans);
        AILocalSignalAndWakeupEngine.setWakeupword(words);
    }

    @Override
    public void start(WakeupCfg.WakeupParam param) {
        BusLog.debug(TAG, "start");
        AILocalSignalAndWakeupIntent startIntent = new AILocalSignalAndWakeupIntent();
        startIntent.setAutoSetDriveMode(true);
        // Custom feed is enabled, matching feed, which pushes each buffer into the engine by hand.
        startIntent.setUseCustomFeed(true);
        startConf = startIntent.toString();
        BusLog.debug(TAG, "startIntent " + startConf);
        AILocalSignalAndWakeupEngine.start(startIntent);
    }

    @Override
    public void init(WakeupCfg config, IWakeupEngine.OnWakeupListener listener) {
        BusLog.debug(TAG, "init");
        this.listener = listener;

        // 唤醒引擎参数设置.
        maxVolumeEnabled = 1 == config.getFespxConfig().getMaxVolume();
        AILocalSignalAndWakeupConfig conf = new AILocalSignalAndWakeupConfig();
        conf.setMicType(EngineFactory.MicTypeMapper.INSTANCE.getLiteMicTypeFromDdsMicType(config.getFespxConfig().getMicType()));
        // A non-empty SSPE resource takes precedence, and then neither the AEC nor the beamforming
        // resource is set. Otherwise the AEC resource is passed as null when its path is empty or
        // the literal "OFF".
        if (TextUtils.isEmpty(config.getFespxConfig().getSspeBin())) {
            if (TextUtils.isEmpty(config.getFespxConfig().getAecBinPath()) || "OFF".equals(config.getFespxConfig().getAecBinPath())) {
                conf.setAecResource(null);
            } else {
                conf.setAecResource(config.getFespxConfig().getAecBinPath());
            }
            conf.setBeamformingResource(config.getFespxConfig().getBeamformingBinPath());
        } else {
            conf.setSspeResource(config.getFespxConfig().getSspeBin());
        }
        conf.setWakeupResource(config.getFespxConfig().getWakeupBinPath());
        conf.setRollBackTime(config.getFespxConfig().getRollBack());

        Collection<WordBean> wordBeans = config.getFespxConfig().getWords();
        if (wordBeans != null && !wordBeans.isEmpty()) {
            List<WakeupWord> words = toWakeupWords(wordBeans);
            conf.setWakeupword(words);
        } else {
            // With no configured words, a single default wakeup word is used. Its arguments follow
            // the order used in toWakeupWords: threshold 0.34, second threshold 0.25, major 0 and
            // dcheck 0.
            WakeupWord word = new WakeupWord("ni hao xiao le", 0.34f, 0.25f, 0, 0);
            conf.setWakeupword(word);
        }

        boolean enableNearAsr = config.getNearWakeupConfig().isEnable();
        if (enableNearAsr) {
            NearWakeupConfig nearWakeupConfig = new NearWakeupConfig();
            nearWakeupConfig.setServerName("");
            nearWakeupConfig.setNegSelected(true);
            nearWakeupConfig.setMdsResource(config.getNearWakeupConfig().getMdsRes());
            // Window sizes are set only when positive, so a 0 or negative value leaves the
            // NearWakeupConfig default in place.
            if (config.getNearWakeupConfig().getWkpWnd() > 0) {
                nearWakeupConfig.setWkpWnd(config.getNearWakeupConfig().getWkpWnd());
            }
            if (config.getNearWakeupConfig().getDebounceWnd() > 0) {
                nearWakeupConfig.setDebounceWnd(config.getNearWakeupConfig().getDebounceWnd());
            }
            nearWakeupConfig.setChannels(config.getNearWakeupConfig().getChannels());
            conf.setNearWakeupConfig(nearWakeupConfig);
        }
        newConf = conf.toString();
        BusLog.debug(TAG, "initConfig " + newConf);
        // The type is named in full because the field of the same simple name obscures the type
        // name inside this class.
        AILocalSignalAndWakeupEngine = com.quavador.export.engines2.AILocalSignalAndWakeupEngine.createInstance();
        AILocalSignalAndWakeupEngine.init(conf, new FespxListener());
    }

    private List<WakeupWord> toWakeupWords(Collection<WordBean> wordBeans) {
        // Both PlayerConfig properties are read once per conversion, and when a property is not
        // true, the matching per-word value is replaced by zero. For example, threshold 0.5 and
        // thresh2 0.3 with HIGH_VOLUME_CHECK off give a WakeupWord with 0.5 and 0.0.
        boolean highVolumeCheck = PlayerConfig.getInstance().isPropertyTrue("HIGH_VOLUME_CHECK");
        boolean dCheck = PlayerConfig.getInstance().isPropertyTrue("D_CHECK");
        List<WakeupWord> words = new ArrayList<>(wordBeans.size());
        for (WordBean wordBean : wordBeans) {
            WakeupWord word = new WakeupWord(wordBean.getPinyin(),
                    wordBean.getThreshold(), highVolumeCheck ? wordBean.getThresh2() : 0.0f,
                    wordBean.getMajor(),
                    dCheck ? wordBean.getDcheck() : 0);
            words.add(word);
        }

        return words;
    }

    @Override
    public void stop() {
        BusLog.debug(TAG, "stop");
        AILocalSignalAndWakeupEngine.stop();
    }

    @Override
    public void destroy() {
        BusLog.debug(TAG, "destroy");
        AILocalSignalAndWakeupEngine.destroy();
    }

    @Override
    public void set(String jsonStr) {
        BusLog.debug(TAG, "set jsonStr: " + jsonStr);
        AILocalSignalAndWakeupEngine.setDynamicParam(jsonStr);
    }

    @Override
    public int getValueOf(String param) {
        BusLog.debug(TAG, "getValueOf param: " + param);
        return AILocalSignalAndWakeupEngine.getValueOf(param);
    }

    @Override
    public void resetDriveMode() {
        AILocalSignalAndWakeupEngine.resetDriveMode();
    }

    @Override
    public String getNewConf() {
        return newConf;
    }

    @Override
    public String getStartConf() {
        return startConf;
    }

    /**
     * Callbacks reach the caller through the listener stored in init. The engine's raw data, AGC
     * data, ready-for-speech and double-valued wakeup callbacks are ignored.
     */
    private class FespxListener implements AILocalSignalAndWakeupListener {
        @Override
        public void onInit(int status) {
            Log.i(TAG, "Init result " + status + " " + (status == 0 ? "初始化成功" : "初始化失败!"));
            // The caller is told the status first. maxVolumeState goes to the engine only after a
            // successful init, as 1 when the flag is enabled and 0 otherwise.
            listener.onInit(status);
            if (status == 0) {
                Map<String, Object> kvs = new HashMap<>();
                kvs.put("maxVolumeState", maxVolumeEnabled ? 1 : 0);
                AILocalSignalAndWakeupEngine.setDynamicParam(kvs);
            }
        }

        @Override
        public void onWakeup(String s) {
            BusLog.debug(TAG, "onWakeup() : " + s);
            listener.onResult(s);
        }

        @Override
        public void onWakeup(double v, String s) {
        }

        @Override
        public void onResultDataReceived(byte[] feedback_buffer,
                                         int feedback_size,
                                         int channels_size) {
            listener.onResultDataReceived(feedback_buffer, feedback_size, channels_size);
        }

        @Override
        public void onRawDataReceived(byte[] bytes, int size) {

        }

        @Override
        public void onReadyForSpeech() {

        }

        @Override
        public void onDoaResult(int i) {
            BusLog.debug(TAG, "onDoaResult: "+i);
            listener.onDoaResult(i);
        }

        @Override
        public void onError(AIError aiError) {
            // The AIError is flattened into its id and message for the caller's listener.
            listener.onError(aiError.getErrId(), aiError.getMessage());
        }

        @Override
        public void onNearInformation(String s) {
            BusLog.debug(TAG, "onNearInformation() : " + s);
            listener.onNearInformation(s);
        }
        @Override
        public void onVprintCutDataReceived(int begin, byte[] data, int size) {
            listener.onVprintCutDataReceived(begin,data,size);
        }

        @Override
        public void onAgcDataReceived(byte[] bytes, int size) {

        }
    }
}
