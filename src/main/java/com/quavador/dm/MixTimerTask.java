/*
 * Runs when the DmMix timer fires: it starts the cloud dialog manager if the selector reports it
 * ready, copies the owner's session id into pendingSessionId, marks the local manager unavailable
 * and sends it a null message.
 */
package com.quavador.dm;

import com.quavador.bus2.BusLog;

public class MixTimerTask implements Runnable {
    public final DmsNode.DmMix owner;

    public MixTimerTask(DmsNode.DmMix owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BusLog.info(DmsNode.getNodeName(owner.dmsNode),
                "onstart run DM_MIX_timer");
        if (DmsNode.DmSelector.isCloudReady(DmsNode.getDmSelector(owner.dmsNode))) {
            DmsNode.getDmSelector(owner.dmsNode).cloudDm.onStart();
        }
        owner.pendingSessionId = owner.sessionId;
        DmsNode.getDmSelector(owner.dmsNode).localDm.onAvailableChange(false);
        DmsNode.getDmSelector(owner.dmsNode).localDm.onMessage(null);
        BusLog.info(DmsNode.getNodeName(owner.dmsNode),
                "onstart run DM_MIX_timer",
                "end");
    }
}
