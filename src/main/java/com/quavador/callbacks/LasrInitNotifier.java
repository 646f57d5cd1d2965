/*
 * Runnable that delivers an init code and message to the listener behind an
 * AICloudLASREngine.ListenerProxy. The listener is looked up when run executes, and the call is
 * skipped silently if the proxy yields none.
 */
package com.quavador.callbacks;

import com.quavador.export.engines2.AICloudLASREngine;

public class LasrInitNotifier implements Runnable {

    public final AICloudLASREngine.ListenerProxy listener;
    public final int code;
    public final String message;

    public LasrInitNotifier(AICloudLASREngine.ListenerProxy listener, int code, String message) {
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        if (AICloudLASREngine.ListenerProxy.getListener(listener) != null) {
            AICloudLASREngine.ListenerProxy.getListener(listener).onInit(code, message);
        }
    }
}
