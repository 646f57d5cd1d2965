/*
 * Carries a session id and a message; when run, it passes them to the callback's onUnregister if a
 * callback is set.
 */
package com.quavador.voiceprint;

/**
 * 回调callback的onUnregister方法的runnable
 */
public class UnregisterRunnable implements Runnable {

    public final CloudVprintKernel kernel;
    public final int sessionId;
    public final String message;

    public UnregisterRunnable(CloudVprintKernel kernel, int sessionId, String message) {
        this.kernel = kernel;
        this.sessionId = sessionId;
        this.message = message;
    }

    @Override
    public void run() {
        // The callback is fetched at run time, so one set after construction is still used.
        if (CloudVprintKernel.getCallback(kernel) != null) {
            CloudVprintKernel.getCallback(kernel).onUnregister(sessionId, message);
        }
    }
}
