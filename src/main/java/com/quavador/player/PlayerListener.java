package com.quavador.player;

import com.quavador.bus.publish.PlayerPublisher;
import com.quavador.bus2.BusLog;
import com.quavador.player2.Player2;

/**
 * Reacts to state changes and errors from a Player2 media player owned by a SpeakerTrack. It frees
 * the player when playback completes or fails and publishes an audio timeout on failure.
 */
public class PlayerListener implements Player2.PlayerListener {

    public final SpeakerTrack player;

    public PlayerListener(SpeakerTrack speakerTrack) {
        this.player = speakerTrack;
    }

    @Override
    public void onStateChanged(int playbackState) {
        BusLog.info("PlayerNode", "onPlayStateChanged: state = " + playbackState);
        switch (playbackState) {
            // Only state 0, which is logged as playback ended, releases the player, passing the
            // "wait" state. States 1 to 3 and any others are logged or ignored.
            case 0:
                BusLog.info("PlayerNode", "playback ended!");
                BusLog.debug("PlayerNode", "player onCompletion");
                player.releaseMediaPlayer("wait");
                break;
            case 3:
                BusLog.info("PlayerNode", "player idle!");
                break;
            case 1:
                BusLog.info("PlayerNode", "player ready!");
                break;
            case 2:
                BusLog.info("PlayerNode", "playback buffering!");
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Exception error) {
        BusLog.errorRaw("PlayerNode", "onError : what : " + error.toString());
        error.printStackTrace();

        // Errors release the player with "idle" instead of "wait", then publish an audio timeout
        // on the node's bus client.
        player.releaseMediaPlayer("idle");
        PlayerPublisher.publishAudioTimeout(PlayerNode.getBusClient(player.playerNode));
    }
}
