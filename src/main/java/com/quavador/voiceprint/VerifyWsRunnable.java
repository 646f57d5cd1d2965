/*
 * Carries a token; when run, it passes it to the callback's onVerifyWS, skipping the call if no
 * callback is set.
 */
package com.quavador.voiceprint;

/**
 * 回调callback的onVerifyWS方法的runnable
 */
public class VerifyWsRunnable implements Runnable {

    public final CloudVprintKernel kernel;
    public final String token;

    public VerifyWsRunnable(CloudVprintKernel kernel, String token) {
        this.kernel = kernel;
        this.token = token;
    }

    @Override
    public void run() {
        // The callback is read when run, not when built.
        if (CloudVprintKernel.getCallback(kernel) != null) {
            CloudVprintKernel.getCallback(kernel).onVerifyWS(token);
        }
    }
}
