/*
 * Synthesises speech. init takes the config and the callback, and start takes plain or SSML text
 * with a uuid and returns an int. Audio arrives through onBufferReceived, and resetConfig and
 * setServer change settings after init.
 */
package com.quavador.libcomm.abslite;

import com.quavador.libcomm.bean.tts.TtsConfig;

/**
 * Speech synthesis engine (local or cloud).
 */
public interface ITtsEngine {
    void init(TtsConfig config, ITtsCb callback);

    void release();

    void resetConfig(TtsConfig config);

    void setServer(String server);

    int start(String text, String textSSML, String uuid);

    void stop();

    /**
     * Every callback defaults to doing nothing.
     */
    interface ITtsCb {
        default void onInit(int status) {
        }

        default void onBufferReceived(byte[] data, int size) {
        }

        default void onError(int errId, String error) {
        }
    }
}
