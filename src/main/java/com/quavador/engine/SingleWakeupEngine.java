/*
 * Wraps a single-microphone wakeup engine behind IWakeupEngine, optionally routing audio through
 * an echo-cancellation kernel first. init picks the path from the echo config: without echo the
 * wakeup engine is created at once, with echo it is created only after EchoListener reports a
 * successful kernel init. Callers push audio through feed; on the echo path the kernel's processed
 * buffers come back in EchoListener and are passed on to the wakeup engine. start builds the word
 * list and thresholds, stop and destroy act on whichever engines exist, and WakeupListener turns
 * engine callbacks into calls on the OnWakeupListener given to init.
 */
package com.quavador.engine;

import android.util.Log;

import com.quavador.AIEchoConfig;
import com.quavador.AIError;
import com.quavador.bus2.BusLog;
import com.quavador.config.PlayerConfig;
import com.quavador.echo.EchoKernel;
import com.quavador.echo.EchoKernelListener;
import com.quavador.export.config.AIWakeupConfig;
import com.quavador.export.engines2.AIWakeupEngine;
import com.quavador.export.intent.AIWakeupIntent;
import com.quavador.export.listeners.AIWakeupListener;
import com.quavador.libcomm.abslite.IWakeupEngine;
import com.quavador.libcomm.bean.wakeup.WakeupCfg;
import com.quavador.libcomm.bean.wakeup.WordBean;
import com.quavador.logutil.StringUtils;

import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:单麦版唤醒引擎
 */
public class SingleWakeupEngine implements IWakeupEngine {
    public static final String TAG = "WakeupSingle";

    public AIWakeupEngine wakeupEngine;
    public OnWakeupListener wakeupListener;

    public EchoKernel echoKernel;
    /**
     * Set once in init; decides whether feed goes to the echo kernel or straight to the wakeup
     * engine, and whether raw result data is forwarded to the listener.
     */
    public boolean echoEnabled = false;
    /**
     * Last parameters passed to start, reused by setWakeupWords so a word change keeps the other
     * settings.
     */
    public WakeupCfg.WakeupParam wakeupParam;
    public WakeupCfg wakeupCfg;
    /**
     * Text of the config built in initWakeupEngine, returned by getNewConf; null until that method
     * has run.
     */
    public String newConf;
    /**
     * Text of the intent built by the last start, returned by getStartConf.
     */
    public String startConf;

    public SingleWakeupEngine() {
    }

    @Override
    public int getValueOf(String dduiServiceType) {
        // Returns 0 for any service type.
        return 0;
    }

    @Override
    public void init(WakeupCfg wakeupCfg, OnWakeupListener wakeupListener) {
        BusLog.debug(TAG, "init");
        this.wakeupCfg = wakeupCfg;
        this.wakeupListener = wakeupListener;
        echoEnabled = wakeupCfg.getEchoConfig().isEnable();
        // Both references are cleared first, so until this init creates new instances, feed,
        // start, stop and set skip the previous ones.
        echoKernel = null;
        wakeupEngine = null;

        StringUtils.logValue(StringUtils.logPrefix("useEcho:"), echoEnabled, TAG);
        if (echoEnabled) {
            AIEchoConfig aiEchoConfig = new AIEchoConfig();
            aiEchoConfig.setAecResource(wakeupCfg.getEchoConfig().getResBinPath());
            aiEchoConfig.setChannels(wakeupCfg.getEchoConfig().getChannels());
            aiEchoConfig.setMicNumber(wakeupCfg.getEchoConfig().getMicNum());
            aiEchoConfig.setRecChannel(1);
            aiEchoConfig.setSavedDirPath("/sdcard/quavador/aecPcmFile/");
            // The echo settings are stored on the EchoKernel class before the kernel is built and
            // newKernel is called; wakeupEngine stays null here and is created later in
            // EchoListener.onInit.
            EchoKernel.setAiEchoConfig(aiEchoConfig);
            echoKernel = new EchoKernel(new EchoListener());
            echoKernel.newKernel();
        } else {
            initWakeupEngine();
        }
    }

    private void initWakeupEngine() {
        // Only the resource path is set on the config; the WakeupListener passed in reports init
        // status and wakeups back through wakeupListener.
        wakeupEngine = AIWakeupEngine.createInstance();
        AIWakeupConfig config = new AIWakeupConfig();
        config.setWakeupResource(this.wakeupCfg.getWakeupConfig().getResBinPath());
        newConf = config.toString();
        StringUtils.logValue(StringUtils.logPrefix("initConfig "), newConf, TAG);
        wakeupEngine.init(config, new WakeupListener());
    }

    @Override
    public void feed(byte[] data) {
        // Audio fed before the chosen engine exists is dropped, not queued.
        if (echoEnabled) {
            if (echoKernel != null) {
                echoKernel.feed(data);
            }
        } else {
            if (wakeupEngine != null) {
                wakeupEngine.feedData(data, data.length);
            }
        }
    }

    @Override
    public void start(WakeupCfg.WakeupParam param) {
        BusLog.debug(TAG, "start");
        this.wakeupParam = param;
        // The kernel is started whether or not the wakeup engine exists yet.
        if (echoKernel != null) {
            echoKernel.startKernel();
        }
        AIWakeupIntent intent = new AIWakeupIntent();
        // Custom feed is set because audio reaches the engine through feedData calls made by this
        // class.
        intent.setUseCustomFeed(true);
        String[] wakeupWord = new String[param.getWords().size()];
        float[] threshold = new float[param.getWords().size()];
        float[] threshold2 = null;
        String[] dvalues = null;
        // Each optional array stays null unless its property is true, and that null is passed to
        // the intent as is.
        if (PlayerConfig.getInstance().isPropertyTrue("HIGH_VOLUME_CHECK")) {
            threshold2 = new float[param.getWords().size()];
        }
        if (PlayerConfig.getInstance().isPropertyTrue("D_CHECK")) {
            dvalues = new String[param.getWords().size()];
        }
        int i = 0;
        // Arrays are filled in the collection's iteration order, so index i matches across all of
        // them; words A (0.3) and B (0.4) give [pinyin of A, pinyin of B] and [0.3, 0.4].
        for (WordBean wordBean : param.getWords()) {
            wakeupWord[i] = wordBean.getPinyin();
            threshold[i] = wordBean.getThreshold();
            if (threshold2 != null) {
                threshold2[i] = wordBean.getThresh2();
            }
            if (dvalues != null) {
                dvalues[i] = String.valueOf(wordBean.getDcheck());
            }
            i++;
        }
        intent.setWakeupWord(wakeupWord, threshold);
        intent.setThreshold2(threshold2);
        intent.setDcheck(dvalues);
        startConf = intent.toString();
        StringUtils.logValue(StringUtils.logPrefix("startIntent "), startConf, TAG);

        // If the echo kernel has not finished initializing, wakeupEngine is still null and the
        // intent is only built and logged, not started.
        if (wakeupEngine != null) {
            wakeupEngine.start(intent);
        }

    }

    @Override
    public void stop() {
        BusLog.debug(TAG, "stop");
        if (echoKernel != null) {
            echoKernel.stopKernel();
        }
        if (wakeupEngine != null) {
            wakeupEngine.stop();
        }
    }

    @Override
    public void resetDriveMode() {

    }

    @Override
    public String getStartConf() {
        return startConf;
    }

    @Override
    public String getNewConf() {
        return newConf;
    }

    @Override
    public void setWakeupWords(Collection<WordBean> wakeupWords) {
        // A null or empty collection is ignored and the current words stay in place.
        if (wakeupWords != null && !wakeupWords.isEmpty()) {
            BusLog.debug(TAG, StringUtils.logPrefix("setWakeupWords ").append(wakeupWords.toString()).toString());
            // Without an earlier start a fresh param is used, so only the words are set on it.
            WakeupCfg.WakeupParam mCurrentParam = this.wakeupParam != null ? this.wakeupParam : new WakeupCfg.WakeupParam();
            mCurrentParam.setWords(wakeupWords);
            // Stopping and starting again applies the new words to both engines.
            stop();
            start(mCurrentParam);
        }
    }

    @Override
    public void destroy() {
        BusLog.debug(TAG, "destroy");
        if (echoKernel != null) {
            echoKernel.releaseKernel();
        }
        if (wakeupEngine != null) {
            wakeupEngine.destroy();
            // Nulling the reference makes later feed, start, stop and set calls skip the destroyed
            // engine.
            wakeupEngine = null;
        }
    }

    @Override
    public void set(String params) {
        StringUtils.logConcat("set jsonStr: ", params, TAG);
        if (null != wakeupEngine) {
            // The string is passed through unchanged, and is ignored until the wakeup engine
            // exists.
            wakeupEngine.setDynamicParam(params);
        }
    }

    private class WakeupListener implements AIWakeupListener {
        @Override
        public void onRawDataReceived(byte[] buffer, int size) {

        }

        @Override
        public void onRawWakeupDataReceived(byte[] buffer, int size) {

        }

        @Override
        public void onInit(int status) {
            if (status == 0) {
                Log.i(TAG, "Init result " + status);
                Log.v(TAG, "wakeup 初始化成功!");
            } else {
                Log.i(TAG, "Init result " + status);
                Log.v(TAG, "wakeup 初始化失败!code:" + status);
            }
            // The status is forwarded on success and failure alike; on the echo path this is the
            // only success report, since EchoListener forwards only its own failures.
            wakeupListener.onInit(status);
        }

        @Override
        public void onError(AIError aiError) {
            Log.e(TAG, StringUtils.logPrefix("error ").append(aiError.toString()).toString());
            wakeupListener.onError(aiError.getErrId(), aiError.getMessage());
        }

        @Override
        public void onResultDataReceived(byte[] buffer, int size) {
            // Raw result data is forwarded only on the echo path, with 0 as the third argument.
            if (echoEnabled) {
                wakeupListener.onResultDataReceived(buffer, size, 0);
            }
        }

        @Override
        public void onVprintCutDataReceived(int index, byte[] buffer, int size) {
            wakeupListener.onVprintCutDataReceived(index, buffer, size);
        }

        @Override
        public void onWakeup(String recordId, double confidence, String wakeupWord) {
            BusLog.debug(TAG, "onWakeup() wakeupWord: " + wakeupWord + " confidence:" + confidence);
            try {
                // The wakeup is reported as a JSON string with keys wakeupWord and confidence,
                // e.g. {"wakeupWord":"...","confidence":0.87}; a JSONException is only printed and
                // no result is sent.
                JSONObject json = new JSONObject();
                json.put("wakeupWord", wakeupWord);
                json.put("confidence", confidence);
                wakeupListener.onResult(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReadyForSpeech() {
            BusLog.debug(TAG, "onReadyForSpeech");
        }
    }

    private class EchoListener implements EchoKernelListener {

        @Override
        public void onInit(int status) {
            Log.i(TAG, "Echo Init result " + status);
            // Success continues to initWakeupEngine, whose listener reports onInit later; failure
            // reports the echo status directly and no wakeup engine is created.
            if (status == 0) {
                BusLog.debug(TAG, "Echo 初始化成功!");
                // echo 初始化成功后再初始化唤醒引擎
                initWakeupEngine();
            } else {
                BusLog.debug(TAG, "Echo 初始化失败!code:" + status);
                wakeupListener.onInit(status);
            }
        }

        @Override
        public void onError(AIError aiError) {
            wakeupListener.onError(aiError.getErrId(), aiError.getMessage());
        }

        @Override
        public void onResultBufferReceived(byte[] result) {
            // Echo-processed audio goes to the wakeup engine when it exists and is always handed
            // to wakeupListener as AEC data with the buffer's full length.
            if (wakeupEngine != null) {
                wakeupEngine.feedData(result, result.length);
            }
            wakeupListener.onAecDataReceived(result, result.length);
        }

        @Override
        public void onAgcDataReceived(byte[] data) {

        }
    }
}
