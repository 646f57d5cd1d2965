/*
 * Recognises speech locally. init takes the config and the listener, start takes per-session
 * params, and feed passes audio. updateNetBinPath points the engine at another net bin, and
 * results and errors come back through the listener.
 */
package com.quavador.libcomm.abslite;

import com.quavador.libcomm.bean.asr.LocalAsrConfig;
import com.quavador.libcomm.bean.asr.LocalAsrParams;

/**
 * Local recognition engine.
 */
public interface ILocalAsrEngine {
    void init(LocalAsrConfig config, OnAsrListener listener);

    void start(LocalAsrParams params);

    void stop();

    void cancel();

    void destroy();

    void feed(byte[] data);

    void updateNetBinPath(String binPath);

    String getVersion();

    /**
     * Unlike the cloud listener, onInit carries no status and errors carry both an id and a
     * message. Every callback defaults to doing nothing.
     */
    interface OnAsrListener {
        default void onInit() {
        }

        default void beginningOfSpeech() {
        }

        default void endOfSpeech() {
        }

        default void bufferReceived(byte[] buffer) {
        }

        default void rmsChanged(float rmsdB) {
        }

        default void onResult(boolean isLast, String result) {
        }

        default void onError(String errId, String error) {
        }
    }
}
