/*
 * Ends a local feed round for its DmMix owner. It starts the cloud dialog manager when the
 * selector reports it ready, records the current session as pending, and marks the local manager
 * unavailable. It then publishes any buffered local result as final, clears it, and sends the
 * local manager a null message.
 */
package com.quavador.dm;

import com.quavador.bus.publish.LdmEvents;
import com.quavador.bus2.BusLog;
import com.quavador.dui.manager.AIJavaException;

import org.json.JSONException;

public class MixFeedFinishTask implements Runnable {
    public final DmsNode.DmMix owner;

    public MixFeedFinishTask(DmsNode.DmMix owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BusLog.debugArgs(DmsNode.getNodeName(owner.dmsNode),
                "dmmix.ldm_feed.finish", "run DM_MIX_timer start");
        if (DmsNode.DmSelector.isCloudReady(DmsNode.getDmSelector(owner.dmsNode))) {
            DmsNode.getDmSelector(owner.dmsNode).cloudDm.onStart();
        }
        owner.pendingSessionId = owner.sessionId;
        DmsNode.getDmSelector(owner.dmsNode).localDm.onAvailableChange(false);
        if (owner.ldmResult != null) {
            try {
                // The text held under "var" moves to "text", and eof 1 marks the published result
                // as the final one.
                owner.ldmResult.put("eof", 1);
                owner.ldmResult.put("text", owner.ldmResult.optString("var"));
                owner.ldmResult.remove("var");
                LdmEvents.publishFeedResult(DmsNode.getBusClient(owner.dmsNode),
                        owner.ldmResult);
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
        }
        // This is cleared even when the JSON step failed, so a later run does not publish the same
        // result again.
        owner.ldmResult = null;
        DmsNode.getDmSelector(owner.dmsNode).localDm.onMessage(null);
        BusLog.info(DmsNode.getNodeName(owner.dmsNode),
                "dmmix.ldm_feed.finish",
                "run DM_MIX_timer end");
    }
}
