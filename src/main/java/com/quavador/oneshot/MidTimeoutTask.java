/*
 * Chains the second and third rounds: when the mid timer fires, it runs the second-round task and
 * then schedules the end task after oneshotEndtime.
 */
package com.quavador.oneshot;

import com.quavador.coprocessor.ProcessorConfig;

public class MidTimeoutTask implements Runnable {

    public final OneShotHandler handler;
    public final Runnable beforeEndAction;
    public final Runnable endTask;

    public MidTimeoutTask(OneShotHandler oneShot, Runnable midTask, Runnable endTask) {
        this.handler = oneShot;
        this.beforeEndAction = midTask;
        this.endTask = endTask;
    }

    @Override
    public void run() {
        beforeEndAction.run();
        long oneshotEndId = OneShotHandler.getBusClient(handler)
                .setTimer(endTask, ProcessorConfig.oneshotEndtime);
        // Storing the new id lets clearOneshotTimer cancel the end timer as well.
        OneShotHandler.setTimerId(handler, oneshotEndId);
    }
}
