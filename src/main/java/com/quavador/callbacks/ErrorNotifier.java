/*
 * Runnable that delivers a fixed error code and message to whatever listener the given holder has
 * when it runs. It does nothing if no listener is set.
 */
package com.quavador.callbacks;

import com.quavador.export.engines2.AICloudVprintEngine;

public class ErrorNotifier implements Runnable {

    public final AICloudVprintEngine.ListenerHolder listenerHolder;
    public final int errorCode;
    public final String errorMessage;

    public ErrorNotifier(AICloudVprintEngine.ListenerHolder listenerHolder, int errorCode, String errorMessage) {
        this.listenerHolder = listenerHolder;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        // The getter is called for both the check and the call, so each step reads the holder's
        // current listener.
        if (AICloudVprintEngine.ListenerHolder.getListener(listenerHolder) != null) {
            AICloudVprintEngine.ListenerHolder.getListener(listenerHolder).onError(errorCode, errorMessage);
        }
    }
}
