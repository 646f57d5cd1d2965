/*
 * Puts a player node into a muted focus hold with a given duration hint. It records the hint in
 * the shared FocusRequester, sets the mute flag, publishes a mute for the stream type and requests
 * audio focus. Every run then logs the timer state of the node's first three focus requesters.
 */
package com.quavador.player;

import com.quavador.bus.publish.PlayerPublisher;
import com.quavador.bus2.BusLog;

public class MuteRequestTask implements Runnable {

    public final FocusRequester focusState;
    public final int durationHint;

    public MuteRequestTask(FocusRequester focusRequester, int durationHint) {
        this.focusState = focusRequester;
        this.durationHint = durationHint;
    }

    @Override
    public void run() {
        // Skips the request only when the node is already muted under the same hint. For example,
        // if it is muted with focusHeld 2 and the hint is 3, focus is requested again with 3.
        if (!PlayerNode.isMuted(focusState.playerNode) || focusState.focusHeld != durationHint) {
            focusState.focusHeld = durationHint;
            PlayerNode.setMuted(focusState.playerNode, true);
            BusLog.info("PlayerNode", "mute stream, send com.quavador.dds.mute");
            PlayerPublisher.publishMute(PlayerNode.getBusClientForMute(focusState.playerNode), "" + focusState.streamType);
            BusLog.errorRaw("PlayerNode", "<request><><>---" + durationHint);
            // The stream type and the hint are passed as the stream and duration arguments of
            // AudioManager.requestAudioFocus.
            PlayerNode.getAudioManager(focusState.playerNode).requestAudioFocus(focusState.focusListener,
                    focusState.streamType, durationHint);
        }
        // Indexes requesters 0 to 2 directly, so the array must hold at least three entries, or
        // run throws.
        BusLog.errorRaw("PlayerNode", new StringBuilder().append("<><><>---0:")
                .append(PlayerNode.getFocusRequesters(focusState.playerNode)[0]
                        .getTimerState())
                .append("1:").append(PlayerNode.getFocusRequesters(focusState.playerNode)[1].getTimerState())
                .append("2:").append(PlayerNode.getFocusRequesters(focusState.playerNode)[2].getTimerState())
                .toString());
    }
}
