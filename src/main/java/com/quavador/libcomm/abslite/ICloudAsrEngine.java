/*
 * Recognises speech in the cloud. init takes a JSON config and the listener, and feed passes audio
 * bytes. Speech boundaries, audio, volume, results and errors come back through the listener.
 */
package com.quavador.libcomm.abslite;

import org.json.JSONObject;

/**
 * Cloud recognition engine.
 */
public interface ICloudAsrEngine {
    void init(JSONObject config, OnAsrListener listener);

    void start();

    void stop();

    void cancel();

    void destroy();

    void feed(byte[] data);

    /**
     * Every callback has an empty default, so a listener overrides only those it uses.
     */
    interface OnAsrListener {
        default void onInit(int status) {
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

        default void error(String error) {
        }
    }
}
