/*
 * Wraps a voice activity detection engine obtained from EngineFactory, forwarding lifecycle calls
 * and audio to it while gating audio on a running flag. The expected order is init, then start,
 * then feed, ending with stop, cancel or release. init tears down any previous core before
 * creating a new one. The running flag is set only by start and cleared by stop, cancel and
 * release. toJson reports four fields of the stored config.
 */
package com.quavador.vad;

import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.engine.EngineFactory;
import com.quavador.libcomm.abslite.IVadEngine;
import com.quavador.libcomm.bean.vad.VadConfig;
import com.quavador.local.LocalSender;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalVadEngine extends LocalSender {
    public static final String TAG = LogTags.vadTag("LocalVadCore");
    /**
     * Volatile so isRunning can read it without taking the lock that the synchronized methods
     * hold.
     */
    public volatile boolean running = false;
    public IVadEngine core;
    public IVadEngine.VadListener listener;
    public VadConfig config;

    public synchronized boolean init(VadConfig config,
                                     IVadEngine.VadListener listener) {
        // Destroys any previous core and clears running first, so re-initializing does not leave
        // the old engine alive.
        release();
        core = EngineFactory.createVadEngine();
        this.listener = listener;
        this.config = config;
        // Listener and config must be stored before this call, because createCore reads both
        // fields.
        return createCore();
    }

    public synchronized void cancel() {
        running = false;
        BusLog.debug(TAG, "vad cancel");
        if (this.core != null) {
            this.core.cancel();
        }
    }

    public synchronized boolean createCore() {
        // With no config the new core is left uninitialized and init returns false.
        if (config == null) {
            BusLog.errorRaw(TAG, "create error, empty argument");
            return false;
        }
        BusLog.debug(TAG, "createCore, config = " + config.getJsonConfig());
        this.core.init(config, this.listener);
        return true;
    }

    public boolean isRunning() {
        return this.running;
    }

    public synchronized void release() {
        running = false;
        BusLog.debug(TAG, "vad release");
        if (this.core != null) {
            this.core.destroy();
        }

    }

    public synchronized boolean start() {
        if (this.core != null) {
            this.core.start();
        }
        // Set even when no core exists, so feed then passes its check but forwards nothing.
        this.running = true;
        BusLog.info(TAG, "start mIsRunning " + running);
        return this.running;
    }

    public synchronized void stop() {
        running = false;
        BusLog.debug(TAG, "vad stop");
        if (this.core != null) {
            this.core.stop();
        }
    }

    public synchronized void feed(byte[] buffer, int size) {
        // Audio arriving before start, or after stop, cancel or release, is dropped with a
        // warning.
        if (!isRunning()) {
            BusLog.warn(TAG, "vad before call feed must call start!");
            return;
        }
        BusLog.verbose(TAG, "vad feed size " + size);

        if (this.core != null) {
            this.core.feed(buffer, size);
        }
    }

    public void setPauseTime(int pauseTime) {
        BusLog.debug(TAG, "vad setPauseTime " + pauseTime);
        if (this.core != null) {
            this.core.setPauseTime(pauseTime);
        }
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("resBinPath", config.getResBinPath());
            json.put("fullMode", config.isUseFullMode());
            json.put("pauseTime", config.getPauseTime());
            json.put("hw", config.getHw());
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
        return json.toString();
    }
}
