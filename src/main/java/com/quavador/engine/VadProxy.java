/*
 * Adapts the local voice-activity-detection engine to the IVadEngine interface. init stores the
 * config and listener, then builds a new engine from the config's resource path, pause time and
 * full-mode flag. start, stop, feed and destroy pass straight to that engine, and an inner
 * listener relays the engine's events to the caller's VadListener, skipping them while it is null.
 */
package com.quavador.engine;

import com.quavador.AIError;
import com.quavador.export.engines2.AILocalVadEngine;
import com.quavador.export.listeners.AILocalVadListener;
import com.quavador.libcomm.abslite.IVadEngine;
import com.quavador.libcomm.bean.vad.VadConfig;
import com.quavador.bus2.BusLog;

public class VadProxy implements IVadEngine {
    public static final String TAG = "VadProxyImpl";
    public AILocalVadEngine engine;
    public VadListener listener;
    public VadConfig config;

    @Override
    public void cancel() {
        // Only logs an error; nothing is cancelled.
        BusLog.errorRaw(TAG, "cancel not support!!!");
    }

    @Override
    public void destroy() {
        if (engine != null) {
            engine.destroy();
        }
    }

    @Override
    public void feed(byte[] data, int len) {
        // Calls made before init are ignored rather than failing.
        if (engine != null) {
            engine.feedData(data, len);
        }
    }

    @Override
    public void init(VadConfig config, VadListener listener) {
        this.config = config;
        this.listener = listener;
        // Destroys any engine left from an earlier init before creating the replacement.
        if (engine != null) {
            engine.destroy();
        }
        engine = AILocalVadEngine.createInstance();
        // The pause time is fixed at this point, so changing it means calling init again, because
        // setPauseTime only logs.
        engine.init(config.getResBinPath(), config.getPauseTime(), config.isUseFullMode(), new VadEventListener());
    }

    @Override
    public void setPauseTime(int time) {
        BusLog.errorRaw(TAG, "setPauseTime not support!!!");
    }

    @Override
    public void start() {
        if (engine != null) {
            engine.start();
        }
    }

    @Override
    public void stop() {
        if (engine != null) {
            engine.stop();
        }
    }

    private class VadEventListener implements AILocalVadListener {

        @Override
        public void onBufferReceived(byte[] buffer) {
            if (listener != null) {
                listener.onBuffer(buffer);
            }
        }

        @Override
        public void onError(AIError error) {
            if (listener != null) {
                // The numeric error id is passed on as its decimal string.
                listener.onError(error.getErrId() + "", error.getError());
            }
        }

        @Override
        public void onInit(int status) {
            if (listener != null) {
                listener.onInit(status);
            }
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            if (listener != null) {
                listener.onRms(rmsdB);
            }
        }

        @Override
        public void onVadEnd() {
            if (listener != null) {
                listener.onVadEnd();
            }
        }

        @Override
        public void onVadStart() {
            // The engine's start event is reported as onVadBegin.
            if (listener != null) {
                listener.onVadBegin();
            }
        }
    }
}
