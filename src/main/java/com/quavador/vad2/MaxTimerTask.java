/*
 * Runnable that, when run, logs a max-timer timeout, ends the VAD on the given proxy first, then
 * publishes a max-timeout event on that proxy's bus.
 */
package com.quavador.vad2;

import com.quavador.bus.publish.VadPublisher;
import com.quavador.bus2.BusLog;

public class MaxTimerTask implements Runnable {
    public final VadProxy feg;

    public MaxTimerTask(VadProxy feg) {
        this.feg = feg;
    }

    @Override
    public void run() {
        BusLog.info(VadProxy.TAG, "maxTimer timeout");
        VadProxy.runVadEnd(feg);
        VadPublisher.publishMaxTimeout(VadProxy.getBus(feg));
    }

}
