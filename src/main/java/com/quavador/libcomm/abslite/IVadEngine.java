/*
 * Detects speech in fed audio. init takes the config and the listener, feed takes a buffer with
 * its length, and setPauseTime changes a pause time. Speech begin and end, audio, volume and
 * errors come back through the listener.
 */
package com.quavador.libcomm.abslite;

import com.quavador.libcomm.bean.vad.VadConfig;

/**
 * Voice activity detection engine.
 */
public interface IVadEngine {
    void init(VadConfig config, VadListener listener);

    void start();

    void stop();

    void cancel();

    void destroy();

    void feed(byte[] data, int len);

    void setPauseTime(int time);

    /**
     * Every callback defaults to doing nothing, so a listener overrides only those it uses.
     */
    interface VadListener {
        default void onInit(int status) {
        }

        default void onBuffer(byte[] buffer) {
        }

        default void onVadBegin() {
        }

        default void onVadEnd() {
        }

        default void onRms(float rmsdB) {
        }

        default void onError(String errId, String error) {
        }
    }
}
