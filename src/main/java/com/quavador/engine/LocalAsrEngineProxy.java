/*
 * Wraps a local ASR engine behind the generic local-ASR interface. init stores the listener and
 * the no-speech timeout, then creates the engine with acoustic, net-bin and VAD resources. start
 * builds a recognition intent from the per-session parameters, and audio then arrives through
 * feed. Every public engine call is skipped while the engine is null. The inner listener forwards
 * engine events to the caller and catches and prints any exception the caller throws.
 */
package com.quavador.engine;

import com.quavador.AIError;
import com.quavador.AIResult;
import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.export.config.AILocalASRConfig;
import com.quavador.export.engines2.AILocalASREngine;
import com.quavador.export.intent.AILocalASRIntent;
import com.quavador.export.listeners.AIASRListener;
import com.quavador.libcomm.abslite.ILocalAsrEngine;
import com.quavador.libcomm.bean.asr.LocalAsrConfig;
import com.quavador.libcomm.bean.asr.LocalAsrParams;

public class LocalAsrEngineProxy implements ILocalAsrEngine {
    static final String TAG = LogTags.dmsTag("ldm_LocalAsrProxyImpl");

    private AILocalASREngine engine;
    private OnAsrListener listener;
    /**
     * Copied from the config in init and read in start; a value of 0 or below makes start use 8000
     * instead.
     */
    private int noSpeechTimeOut;

    @Override
    public void cancel() {
        BusLog.debug(TAG, "cancel");
        if (engine != null) {
            engine.cancel();
        }
    }

    @Override
    public void feed(byte[] data) {
        if (engine != null) {
            engine.feedData(data, data.length);
        }
    }

    @Override
    public void init(LocalAsrConfig asrConfig, OnAsrListener listener) {
        BusLog.debug(TAG, "init");
        this.listener = listener;
        this.noSpeechTimeOut = asrConfig.getNoSpeechTimeOut();
        AILocalASRConfig config = new AILocalASRConfig();
        config.setAcousticResources(asrConfig.getResBin());
        config.setNetbinResource(asrConfig.getNetBin());
        config.setVadEnable(asrConfig.isEnableVad());
        config.setVadResource(asrConfig.getVadPath());
        // The listener field is set before the engine is created and initialised, so callbacks
        // fired during init find it.
        engine = AILocalASREngine.createInstance();
        BusLog.debug(TAG, "init = " + config.toString());
        engine.init(config, new AsrListener());
    }

    @Override
    public void start(LocalAsrParams param) {
        BusLog.debug(TAG, "start");
        if (engine != null) {
            AILocalASRIntent intent = new AILocalASRIntent();
            intent.setUseConf(true);
            intent.setUsePinyin(true);
            intent.setUseXbnfRec(true);
            intent.setUseFrameSplit(param.isUseFrameSplit());
            intent.setUseDelimiter(param.getDelimiter());
            intent.setExpandFnPath(param.getExpandFnPath());
            // Custom feed is enabled, matching feed, which pushes each buffer into the engine by
            // hand.
            intent.setUseCustomFeed(true);
            // For example, a configured timeout of 5000 is passed as is, while 0 or -1 becomes
            // 8000.
            intent.setNoSpeechTimeOut(noSpeechTimeOut > 0 ? noSpeechTimeOut : 8000);
            engine.start(intent);
        }
    }

    @Override
    public void stop() {
        BusLog.debug(TAG, "stop");
        if (engine != null) {
            engine.stop();
        }
    }

    @Override
    public void destroy() {
        BusLog.debug(TAG, "destroy");
        if (engine != null) {
            engine.destroy();
        }
    }

    @Override
    public void updateNetBinPath(String binPath) {
        BusLog.debugArgs(TAG, "updateNetBinPath", binPath);
        if (engine != null) {
            engine.updateNetBinPath(binPath, new BinPathUpdateListener(this));
        }
    }

    @Override
    public String getVersion() {
        return "";
    }

    /**
     * Each callback checks the listener for null and wraps the call in try/catch, so an exception
     * thrown in the caller's code is printed and does not propagate back into the engine's
     * callback.
     */
    private class AsrListener implements AIASRListener {

        @Override
        public void onBeginningOfSpeech() {
            if (listener != null) {
                try {
                    listener.beginningOfSpeech();
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }
        }

        @Override
        public void onEndOfSpeech() {
            if (listener != null) {
                try {
                    listener.endOfSpeech();
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }
        }

        @Override
        public void onError(AIError error) {
            if (listener != null) {

                try {
                    // The numeric error id is turned into a string, so -1 becomes "-1".
                    listener.onError(error.getErrId() + "", error.getError());
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }
        }

        @Override
        public void onInit(int status) {
            if (status == 0) {
                if (listener != null) {
                    try {
                        listener.onInit();
                    } catch (Exception e) {
                        AIJavaException.printException(e);
                    }
                }
            } else {
                // A failed init is not reported through onInit. Instead, a synthetic error with id
                // -1 and message "asr init failed" is routed through onError, so the caller
                // receives onError("-1", "asr init failed").
                BusLog.errorRawArgs("asr onInit status = " + status);
                AIError error = new AIError();
                error.setErrId(-1);
                error.setError("asr init failed");
                this.onError(error);
            }
        }

        @Override
        public void onReadyForSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            if (listener != null) {
                try {
                    listener.rmsChanged(rmsdB);
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }
        }

        @Override
        public void onResultDataReceived(byte[] bytes, int size) {
            if (listener != null) {
                try {
                    // Only the byte array is forwarded; the size argument is dropped.
                    listener.bufferReceived(bytes);
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }
        }

        @Override
        public void onRawDataReceived(byte[] bytes, int size) {
        }

        @Override
        public void onNotOneShot() {
        }

        @Override
        public void onResults(AIResult result) {
            BusLog.debug(TAG, "onResults = " + result.getResultObject().toString());
            if (listener != null) {
                try {
                    // The result object is passed as text together with its isLast flag.
                    listener.onResult(result.isLast(), result.getResultObject().toString());
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }
        }
    }
}
