/*
 * Runnable that hands a stored init status and message to the kernel's listener. The listener is
 * looked up when the task runs, and the call is skipped if none is set.
 */
package com.quavador.voiceprint;

public class InitCallback implements Runnable {
    public final CloudVprintKernel kernel;
    public final int status;
    public final String message;

    public InitCallback(CloudVprintKernel kernel, int status, String message) {
        this.kernel = kernel;
        this.status = status;
        this.message = message;
    }

    @Override
    public void run() {
        if (CloudVprintKernel.getListener(kernel) != null) {
            CloudVprintKernel.getListener(kernel).onInit(status, message);
        }
    }
}
