/*
 * Runnable that clears the oneshotActive flag of the given proxy's oneshot cache and logs the
 * change.
 */
package com.quavador.vad2;

import com.quavador.bus2.BusLog;

public class OneshotIgnoreTask implements Runnable {
    public final VadProxy feg;

    public OneshotIgnoreTask(VadProxy feg) {
        this.feg = feg;
    }

    @Override
    public void run() {
        VadProxy.getOneshotCache(feg).setOneshotActive(false);
        BusLog.debug(VadProxy.TAG, "ignore cached oneshot data");
    }
}
