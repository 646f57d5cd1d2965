/*
 * Reports playback progress for one tts on each periodic AudioTrack notification. It turns the
 * head position into a current frame, derives a total frame from the node's total bytes, and
 * publishes both with the node's usage-supported flag, tagged with the ttsId given at
 * construction.
 */
package com.quavador.player;

import android.media.AudioTrack;

import com.quavador.bus.publish.PlayerPublisher;
import com.quavador.bus2.BusLog;

public class PlaybackPositionListener implements AudioTrack.OnPlaybackPositionUpdateListener {

    public final SpeakerTrack player;
    public final String ttsId;

    public PlaybackPositionListener(SpeakerTrack speakerTrack, String ttsId) {
        this.player = speakerTrack;
        this.ttsId = ttsId;
    }

    @Override
    public void onMarkerReached(AudioTrack audioTrack) {
    }

    @Override
    public void onPeriodicNotification(AudioTrack audioTrack) {
        try {
            if (audioTrack == null) {
                return;
            }
            BusLog.verbose("PlayerNode", player.name + "   getPlaybackHeadPosition -> " + audioTrack.getPlaybackHeadPosition()
                    + " totalDateSize -> " + player.writtenBytes);
            // Divides by the node's frame bytes, for example a head position of 3200 with 2 frame
            // bytes gives 1600.
            int currentFrame = audioTrack.getPlaybackHeadPosition() / PlayerNode.getFrameBytes(player.playerNode);
            // Totals use the node's byte count over frame bytes times the track's format code. A
            // zero divisor throws, and the catch below swallows it, so that tick publishes
            // nothing.
            int totalFrame = PlayerNode.getTotalBytes(player.playerNode) / (PlayerNode.getFrameBytes(player.playerNode) * player.audioTrack.getAudioFormat());
            BusLog.verbose("PlayerNode", "on Tick: (currentFrame=" + currentFrame + " totalFrame=" + totalFrame
                    + " isDataEnd -> " + player.playerNode.isUsageSupported());

            PlayerPublisher.publishPlayerProcess(PlayerNode.getBusClientForProcess(player.playerNode),
                    this.ttsId, currentFrame, totalFrame, player.playerNode.isUsageSupported());
        } catch (Exception e) {
        }
    }
}
