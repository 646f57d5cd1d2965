package com.quavador.libcomm.abslite;

import com.quavador.libcomm.bean.asrpp.AsrppResult;

/**
 * ASR post-processing engine: gender or age (per resource) of the speaker of a fed utterance.
 */
public interface IAsrppEngine {
    void init(String resource, OnAsrppListener listener);

    void start();

    void feed(byte[] buffer);

    void stop();

    void destroy();

    interface OnAsrppListener {
        void onInit(int status);

        void onError(int errId, String error);

        void onResults(AsrppResult result);
    }
}
