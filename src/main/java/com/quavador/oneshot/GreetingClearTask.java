/*
 * Timer task that drops the greeting cached in a GreetingHolder, so an expired greeting is not
 * used later.
 */
package com.quavador.oneshot;

public class GreetingClearTask implements Runnable {

    public final OneShotHandler.GreetingHolder holder;

    public GreetingClearTask(OneShotHandler.GreetingHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.greetingData = null;
    }
}
