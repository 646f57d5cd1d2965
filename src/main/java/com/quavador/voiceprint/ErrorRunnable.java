/*
 * Holds a kernel and an AIError; when run, it passes the error to the kernel's callback, or does
 * nothing if no callback is set.
 */
package com.quavador.voiceprint;

import com.quavador.AIError;

/**
 * kernel的onError方法的runnable，回调callback的onError方法
 */
public class ErrorRunnable implements Runnable {

    public final CloudVprintKernel kernel;
    public final AIError error;

    public ErrorRunnable(CloudVprintKernel kernel, AIError error) {
        this.kernel = kernel;
        this.error = error;
    }

    @Override
    public void run() {
        // The callback is looked up when run, not when built.
        if (CloudVprintKernel.getCallback(kernel) != null) {
            CloudVprintKernel.getCallback(kernel).onError(error);
        }
    }
}
