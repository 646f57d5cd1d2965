/*
 * Enhances speech for VoIP. init takes a JSON config and the listener, and feed passes audio. The
 * listener receives speech boundaries, audio, volume, results and errors, plus processed VoIP
 * audio through onVoipBufferReceived.
 */
package com.quavador.libcomm.abslite;

import org.json.JSONObject;

/**
 * VoIP speech enhancement engine.
 */
public interface IVoipEngine {
    void init(JSONObject config, VoipListener listener);

    void start();

    void stop();

    void destroy();

    void feed(byte[] data);

    /**
     * Every callback, including onVoipBufferReceived, has an empty default.
     */
    interface VoipListener {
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

        default void onVoipBufferReceived(byte[] buffer) {
        }
    }
}
