/*
 * Wraps a native wakeup engine chosen by the configured kernel type, forwarding commands such as
 * feed, start, stop, word lists and parameters, and relaying the engine's callbacks to a
 * WakeupCallback through an inner listener. create builds the listener and then the engine, and
 * createEngine blocks for up to 1200 ms until onInit or onError releases initSemaphore. The ready
 * flag, set from onInit, gates the configuration queries. release drops the callback, engine and
 * listener, and reset rebuilds them while keeping the callback. Every listener method except
 * onInit and onError reads the callback field when it runs, so nothing is relayed after release.
 */
package com.quavador.wakeup;

import com.quavador.common.LogTags;
import com.quavador.dds.libwakeup.bean.CoreWakeupResult;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.json.JsonHelper;
import com.quavador.kernel.EngineFactory;
import com.quavador.libcomm.abslite.IWakeupEngine;
import com.quavador.libcomm.bean.wakeup.KernelType;
import com.quavador.libcomm.bean.wakeup.WakeupCfg;
import com.quavador.libcomm.bean.wakeup.WordBean;
import com.quavador.bus2.BusLog;
import com.quavador.local.CostTimeTracker;
import com.quavador.local.LocalSender;
import com.quavador.proxy.IWakeupProxy;
import com.quavador.proxy.WakeupCallback;

import java.util.Collection;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地唤醒引擎代理
 */
public class LocalWakeupProxy extends LocalSender implements
        IWakeupProxy {
    public static final String TAG = LogTags.wakeupTag("LocalWakeupCore");
    /**
     * Shared and mutable: setWakeupWords writes into its wakeup param, and start passes that same
     * param to the engine, so word changes carry over to later starts.
     */
    public WakeupCfg config;
    /**
     * Set by onInit and cleared by release, and stays false until status 0 is reported; getNewConf and getStartConf
     * return an empty string until then.
     */
    public volatile boolean ready = false;
    public WakeupListener listener;
    public IWakeupEngine engine;
    public WakeupCallback callback;
    /**
     * Built once so that each feed log line can append it without rebuilding the string for every
     * audio chunk.
     */
    public String cfgInfo;
    /**
     * Non-null only while createEngine waits; the listener releases it from onInit or onError, and
     * volatile makes the assignment visible to whichever thread delivers those callbacks.
     */
    public volatile Semaphore initSemaphore = null;

    /**
     * No engine exists yet; create must run before feed, start, stop or the other engine calls.
     */
    public LocalWakeupProxy(WakeupCfg config, WakeupCallback callback) {
        this.config = config;
        this.callback = callback;
        cfgInfo = new StringBuilder(" ")
                .append("HW:").append(this.config.getHw())
                .append(" ")
                .append("useNearWakeup:")
                .append(this.config.isUseNearWakeup())
                .append(" isSspe:")
                .append(this.config.isSspe())
                .toString();
        BusLog.debug(TAG, "new wakeup" + ", wakeupCfg = "
                + config.toString());
    }

    /**
     * An unmatched kernel type yields null without calling init or waiting. The listener field
     * must already be set, because it is handed to init.
     */
    private IWakeupEngine createEngine() {
        IWakeupEngine engine = null;

        switch (config.getKernelType()) {
            case TYPE_WAKEUP:
                engine = EngineFactory.createWakeupEngine();
                break;
            case TYPE_FESPX:
                engine = EngineFactory.createFespxEngine();
                break;
            case TYPE_WAKEUP_INCREMENT:
                engine = EngineFactory.createIncrementEngine();
                break;
            default:
                break;

        }
        if (engine == null) {
              return null;
        }

        // Created before init so that a callback fired during init already finds a semaphore to
        // release.
        initSemaphore = new Semaphore(0);
        engine.init(config, listener);

        // 等待引擎 onInit/onError 回调，最多 1200ms
        try {
            BusLog.debug(TAG, "initSemaphore before");
            // The boolean result is not checked: after a timeout the engine is still returned, and
            // ready stays false unless onInit later reports status 0.
            initSemaphore.tryAcquire(1200L,TimeUnit.MILLISECONDS);
            BusLog.debug(TAG, "initSemaphore after");
        } catch (Exception e) {
            BusLog.warn(TAG, "initSemaphore Exception " + e);
        }
        // Cleared so that later onInit or onError calls do not release a semaphore nobody waits
        // on.
        initSemaphore = null;

        return engine;
    }

    /**
     * Only the FESPX kernel receives the parameter; for other kernel types the call just logs,
     * including the "success" line.
     */
    public void setParam(String param) {
        BusLog.debug(TAG, "set = " + param);
        BusLog.verbose(TAG, "kernel Type " + config.getKernelType());
        if (config.getKernelType() == KernelType.TYPE_FESPX) {
            engine.set(param);
        }
        BusLog.debug(TAG, "set = " + param + ", success...");
    }

    /**
     * The listener is built first because createEngine passes it to the engine's init.
     */
    public void create() {
        BusLog.debug(TAG, "create begin...");
        listener = new WakeupListener();
        engine = createEngine();
    }

    public void reset() {
        BusLog.debug(TAG, "reset begin...");
        // release also clears callback, so it is restored before create.
        WakeupCallback savedCallback = callback;
        release();
        callback = savedCallback;
        create();
        BusLog.debug(TAG, "reset success...");
    }

    @Override
    public void feed(byte[] data) {
        BusLog.verbose(TAG, "wakeup_proxy feed " + data.length + cfgInfo);
        engine.feed(data);
    }

    /**
     * Unlike feed, start and stop, this tolerates a missing engine and only logs.
     */
    public void resetDriverMode() {
        BusLog.debug(TAG, "resetDriverMode begin...");
        if (engine != null) {
            engine.resetDriveMode();
        }
        BusLog.debug(TAG, "resetDriverMode success...");
    }

    @Override
    public String getNewConf() {
        if (ready) {
            return engine.getNewConf();
        }
        return "";
    }

    @Override
    public String getStartConf() {
        if (ready) {
            return engine.getStartConf();
        }
        return "";
    }

    /**
     * The callback is nulled first, so any result, audio, DOA or near-information callback
     * arriving while the engine is destroyed finds null and is dropped.
     */
    @Override
    public void release() {
        BusLog.debug(TAG, "release begin...");
        callback = null;
        ready = false;
        if (engine != null) {
            engine.destroy();
            engine = null;
        }
        if (listener != null) {
            listener = null;
        }
        BusLog.debug(TAG, "release success...");
    }

    /**
     * Stores the words in config so that the next start uses them, and also pushes them to the
     * running engine at once.
     */
    @Override
    public void setWakeupWords(Collection<WordBean> words) {
        BusLog.debug(TAG, "setEnv = " + words);
        BusLog.verbose(TAG, "kernel Type " + config.getKernelType());
        config.getWakeupParam().setWords(words);
        engine.setWakeupWords(words);
    }

    /**
     * Stopping first lets start act as a restart when the engine is already running.
     */
    @Override
    public void start() {
        BusLog.debug(TAG, "start begin, type = "
                        + config.getKernelType());
        engine.stop();
        engine.start(config.getWakeupParam());
        BusLog.debug(TAG, "start success...");
    }

    @Override
    public void stop() {
        BusLog.debug(TAG, "stop begin...");
        engine.stop();
        BusLog.debug(TAG, "stop success...");
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public void onNearStatus(String status) {


    }

    /**
     * 获取vprint相关信息（aec/bf 通道）
     */
    @Override
    public String getVprintInfo() {
        // Yields, for example, {"aecChan":…,"bfChan":…}; if a put throws, the exception is printed
        // and whatever keys were already added are returned.
        JSONObject param = new JSONObject();
        try {
            param.put("aecChan", engine.getValueOf("aecWavChan"));
            param.put("bfChan", engine.getValueOf("bfWavChan"));
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
        BusLog.debug(TAG, "getVprintInfo " + param.toString());
        return param.toString();
    }

    /**
     * 设置音量
     */
    @Override
    public void setVolume(String volume) {
        BusLog.debug(TAG, "setVolume = " + volume);
        engine.set(volume);
    }
    
    @Override
    public void onIdle() {

    }
    
    /**
     * Inner class so that it reads the outer callback, ready and initSemaphore fields at call time
     * rather than capturing them.
     */
    private class WakeupListener implements
            IWakeupEngine.OnWakeupListener {
        @Override
        public void onResultDataReceived(byte[] data, int size,int wakeupType) {
            if (null == callback) {
                return;
            }
            // Chunks with size zero or below are skipped and not logged.
            if (size > 0) {
                BusLog.verbose(TAG, "onResultDataReceived -> size: " + size
                        + " wakeupType: " + wakeupType);
                try {
                    callback.onResultData(data, size, wakeupType);
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }
        }


        @Override
        public void onResult(String result) {
            // Wakeup and TTS timers are started before parsing, so the timing includes JSON
            // decoding and callback delivery.
            BusLog.errorStamped(TAG,
                    "[WAKEUP.CALLBACK], data = " + result);
            CostTimeTracker.getInstance().wakeupTimer
                    .onWakeupStart();
            CostTimeTracker.getInstance().ttsTimer.onWakeup();

            CoreWakeupResult coreResult = JsonHelper
                    .getInstance().fromJson(result,
                            CoreWakeupResult.class);
            // Keeps the raw engine JSON alongside the parsed fields.
            coreResult.setOrigin(result);
            // Status 0 is rewritten to 1, so the callback never sees 0; for example {"status":0}
            // arrives with status 1, while any other value passes through unchanged.
            if (coreResult.getStatus() == 0) {
                coreResult.setStatus(1);
            }
            if (null != callback) {
                try {
                    callback.onWakeupResult(coreResult);
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }

        }

        @Override
        public void onError(int errorId, String error) {
            BusLog.errorRaw(TAG,
                    "errorCode: " + errorId + " errorMessage: " + error);
            // Read once into a local, because createEngine may set the field to null between the
            // null check and release.
            Semaphore semaphore = initSemaphore;
            if (semaphore != null) {
                BusLog.debug(TAG, "initSemaphore release onError");
                semaphore.release();
            }


        }

        @Override
        public void onInit(int status) {
            // Any nonzero status clears ready, so getNewConf and getStartConf keep returning empty
            // strings.
            if (status == 0) {
                BusLog.debug(TAG, "create success...");
                ready = true;
            } else {
                ready = false;
                BusLog.debug(TAG, "create failed...");
            }
            Semaphore semaphore = initSemaphore;
            if (semaphore != null) {
                BusLog.debug(TAG, "initSemaphore release onInit");
                semaphore.release();
            }

        }

        @Override
        public void onAecDataReceived(byte[] data, int size) {
            // Logged before the callback check, unlike the other data callbacks.
            BusLog.verbose(TAG, "onAecDataReceived -> size: " + size);
            if (null == callback) {
                return;
            }
            if (size > 0) {
                try {
                    callback.onAecData(data, size);
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }

        }

        @Override
        public void onDoaResult(int angle) {
            BusLog.debug(TAG, "onDoaResult -> doa: " + angle);
            if (null == callback) {
                return;
            }
            try {
                // The integer angle is passed on as its decimal string.
                callback.onDoa(String.valueOf(angle));
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }

        @Override
        public void onVprintCutDataReceived(int resId, byte[] data, int size) {
            if (null == callback) {
                return;
            }
            // Slices with size zero or below are ignored.
            if (size > 0) {
                try {
                    callback.onVprintCutData(resId, data, size);
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }
        }

        @Override
        public void onNearInformation(String data) {
            if (null == callback) {
                return;
            }
            try {
                callback.onNearInformation(data);
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }
    }
}
