/*
 * Ends a muted focus hold once its timer fires. It checks the shared FocusRequester's player node:
 * if that node is muted, it unmutes it, publishes an unmute for the requester's stream type, and
 * abandons audio focus through the requester's listener. focusHeld is then cleared in every case.
 */
package com.quavador.player;

import com.quavador.bus.publish.PlayerPublisher;
import com.quavador.bus2.BusLog;

public class AbandonFocusTask implements Runnable {

    public final FocusRequester focusState;

    public AbandonFocusTask(FocusRequester focusRequester) {
        this.focusState = focusRequester;
    }

    @Override
    public void run() {

        BusLog.debug("PlayerNode", new StringBuilder().append("aios audio - run abandon timer ")
                .append(System.currentTimeMillis()).toString());
        // Unmuting, publishing and abandoning happen only while muted, so a second run after the
        // node is unmuted does not abandon focus again.
        if (PlayerNode.isMuted(focusState.playerNode)) {
            PlayerNode.setMuted(focusState.playerNode, false);
            BusLog.info("PlayerNode", "unmute stream, send com.quavador.dds.unmute");
            PlayerPublisher.publishUnmute(PlayerNode.getBusClientForUnmute(focusState.playerNode), "" + focusState.streamType);
            BusLog.errorRaw("PlayerNode", "<abandon><><>---" + focusState.focusHeld);
            PlayerNode.getAudioManager(focusState.playerNode).abandonAudioFocus(focusState.focusListener);
        }
        // Runs whether or not the node was muted. A later MuteRequestTask then sees a hint that
        // differs from 0 and requests focus again.
        focusState.focusHeld = 0;
    }
}
