/*
 * Wraps a VadProxy so its runStart step can be queued as a Runnable.
 */
package com.quavador.vad2;

public class CallbackRunnable implements Runnable {
    public final VadProxy callback;

    public CallbackRunnable(VadProxy callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        VadProxy.runStart(callback);
    }
}
