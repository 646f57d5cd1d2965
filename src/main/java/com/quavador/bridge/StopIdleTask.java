package com.quavador.bridge;

import com.quavador.bus2.BusLog;

/**
 * Timer set by CloudDm.onStop: once the idle delay has passed, the waiting cdm becomes idle and
 * its timer id is cleared.
 */
public class StopIdleTask implements Runnable {
    public final CloudDm owner;

    public StopIdleTask(CloudDm owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BusLog.debug(CloudDm.getLogTag(owner), "stop idle timer, state -> idle");
        owner.timerId = 0;
        owner.state.markIdle();
    }
}
