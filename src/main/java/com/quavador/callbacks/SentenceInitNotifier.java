/*
 * Runnable that delivers an init code and message to the listener behind an
 * AICloudASRSentenceEngine.ListenerProxy. The listener is looked up at run time, and the call is
 * skipped if the proxy yields none.
 */
package com.quavador.callbacks;

import com.quavador.export.engines2.AICloudASRSentenceEngine;

public class SentenceInitNotifier implements Runnable {

    public final AICloudASRSentenceEngine.ListenerProxy listener;
    public final int code;
    public final String message;

    public SentenceInitNotifier(AICloudASRSentenceEngine.ListenerProxy listener, int code, String message) {
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        if (AICloudASRSentenceEngine.ListenerProxy.getListener(listener) != null) {
            AICloudASRSentenceEngine.ListenerProxy.getListener(listener).onInit(code, message);
        }
    }
}
