/*
 * Declares a voiceprint engine: init with a config and listener, start with an intent, stop,
 * cancel and destroy, with audio fed as raw PCM or as TLV bytes.
 */
package com.quavador.libcomm.abslite;

import com.quavador.libbase.export.bean.VprintIntent;
import com.quavador.libcomm.bean.vprint.VprintCfg;

/**
 * Voiceprint engine.
 */
public interface IVprintEngine {
    void init(VprintCfg config, OnVprintListener listener);

    void start(VprintIntent intent);

    void stop();

    void cancel();

    void destroy();

    void feedPcm(byte[] data);

    void feedTLV(byte[] data);

    void notifyEvent(String event);

    void queryModel();

    /**
     * Every callback has an empty default body, so a listener overrides only the ones it needs.
     */
    interface OnVprintListener {
        default void onInit(int status) {
        }

        default void onResults(String result) {
        }

        default void onError(int errId, String error, String option) {
        }
    }
}
