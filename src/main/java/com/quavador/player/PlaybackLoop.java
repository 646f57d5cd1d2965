/*
 * Runs a consumer loop that takes audio packets from a SpeakerTrack queue and either plays them or
 * treats them as control packets. A packet is a control packet when its bytes equal one of the
 * fixed marker arrays on PlayerNode. Stop markers end the session, stop and flush the players and
 * may give up audio focus, while the adjust marker only remaps the stream type. The first ordinary
 * packet after a stop opens a session with an optional delay, a state change, focus or stream
 * setup and reset counters. After that, packets go to SpeakerTrack's URL or PCM handler, and any
 * other exception releases both players and waits before polling again.
 */
package com.quavador.player;

import android.text.TextUtils;

import com.quavador.bus.publish.PlayerPublisher;
import com.quavador.bus.publish.SysTopicUtil;
import com.quavador.bus2.BusLog;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Meant to be run on its own thread; it reads and writes the shared fields of player directly and
 * only leaves run when the poll returns null or the thread is interrupted.
 */
public class PlaybackLoop implements Runnable {

    /**
     * Owner of the packet queue, the play state and the AudioTrack and MediaPlayer instances that
     * the loop controls.
     */
    public final SpeakerTrack player;

    public PlaybackLoop(SpeakerTrack speakerTrack) {
        this.player = speakerTrack;
    }

    @Override
    public void run() {
        TtsPcm pcm;
        while (true) {
            try {
                // 从队列里中获取buffer数据
                pcm = player.pcmQueue.poll(Integer.MAX_VALUE, TimeUnit.SECONDS);
                // With a timeout of Integer.MAX_VALUE seconds the poll blocks in practice, so null
                // comes back only once that whole wait has run out, and it is then treated as the
                // end of the loop.
                if (pcm == null) {
                    BusLog.errorRaw("PlayerNode", "interrupt, break loop");
                    break;
                }
                BusLog.verbose("PlayerNode", "play buf = " + pcm.getLength());
                // Arrays.equals compares contents, so any packet whose bytes match a marker counts
                // as control data, whatever its ttsId.
                if ((Arrays.equals(pcm.data, PlayerNode.STOP_DATA)
                        || Arrays.equals(pcm.data, PlayerNode.STOP_WHENSPEAKING_DATA)
                        || Arrays.equals(pcm.data, PlayerNode.STOP_THEN_START_DATA))) {
                    // 接收到停止播音的控制数据包
                    BusLog.debug("PlayerNode", "stop playing isSpeaking = " + player.playing);
                    // When a session was active, only high-priority playback reports the end and
                    // moves to the wait state, and packets with ttsId "tips" skip that state
                    // change; with no active session, a stop event is published instead.
                    if (player.playing) {
                        player.writtenBytes = 0;
                        if (player.isHighPriority) {
                            player.playerNode.notifyPlayEnd(player.currentTtsId, 1);
                        }

                        if (player.isHighPriority && !pcm.ttsId.equals("tips") ) {
                            player.playerNode.transferState("wait", new byte[][]{pcm.data, player.currentTtsId.getBytes()});
                        }
                    } else {
                        PlayerPublisher.publishPlayerStop(PlayerNode.getBusClientForPlayEnd(player.playerNode));
                    }
                    player.playing = false;

					if (player.mediaPlayer != null) {
                        player.mediaPlayer.stop();
                        // Clearing the URL queue keeps pending URLs from being played after the
                        // stop.
                        player.urlQueue.clear();
                    }

                    if (player.audioTrack != null) {
                        try {
                            player.audioTrack.pause();// 先暂停，则不用等待播放完毕，立即停止
                        } catch (Exception e) {
                        }
                        try {
                            // Flush throws away audio already written but not yet played, and each
                            // step is guarded so one failure does not skip the other.
                            player.audioTrack.flush();
                        } catch (Exception e) {
                        }
                        PlayerNode.setPositionListener(player.playerNode, null);
                    }
					
					// Focus is abandoned only for plain STOP_DATA; a speaking stop or a
					// stop-then-start keeps focus for the playback that follows.
					if (!Arrays.equals(pcm.data, PlayerNode.STOP_WHENSPEAKING_DATA)) {
                        if (!Arrays.equals(pcm.data, PlayerNode.STOP_THEN_START_DATA)) {
                            // 释放焦点
                            PlayerNode.getAudioFocus(player.playerNode).abandonFocus(0);
                        }
					}

                    continue;
                } else if (Arrays.equals(pcm.data, PlayerNode.ADJUST_DATA)) {
                    BusLog.debug("PlayerNode", "is SPEAKER_CTRL_ADJUST...");
                    // For the adjust marker, the packet's priority field carries the usage value
                    // to remap.
                    player.playerNode.mapUsageToStreamType(pcm.priority);
                    continue;
                }
                // playing is false at startup and after every stop, so this block runs once per
                // session.
                if (!player.playing) {
                    // 开始播放准备
                    BusLog.debug("PlayerNode", "waitingBeforeTime , " + PlayerNode.getBeforeTime(player.playerNode));
                    // The delay is in milliseconds, and an interrupt during it ends the loop
                    // through the InterruptedException handler.
                    if (PlayerNode.getBeforeTime(player.playerNode) > 0) {
                        Thread.sleep(PlayerNode.getBeforeTime(player.playerNode));
                    }
                    player.playing = true;
                    BusLog.debugArgs("PlayerNode", "isPrivate", player.isHighPriority);
                    if (player.isHighPriority) {
                        player.playerNode.transferState("busy", new byte[][]{});
                        BusLog.debugArgs("PlayerNode", "mIsExternalFocus", PlayerNode.isExternalFocus(player.playerNode), "mFocusNotify", PlayerNode.hasFocusNotify(player.playerNode));
                        // External focus is requested only when both flags are set; otherwise
                        // focus is only logged.
                        if (PlayerNode.isExternalFocus(player.playerNode) && PlayerNode.hasFocusNotify(player.playerNode)) {
                            // 外部门控 request一次门控
                            BusLog.debugArgs("PlayerNode", "mAudioFocus", PlayerNode.getAudioFocus(player.playerNode));
                            if (PlayerNode.getAudioFocus(player.playerNode) != null) {
                                BusLog.debug("PlayerNode", "mAudioFocus do tryRequestAudioFocus");
                                PlayerNode.getAudioFocus(player.playerNode).requestFocus(4);
                            }
                        } else {
                            BusLog.debugArgs("PlayerNode", "mIsExternalFocus 2 ", PlayerNode.isExternalFocus(player.playerNode), "mFocusNotify 2 ", PlayerNode.hasFocusNotify(player.playerNode));
                        }
                    } else {
                        BusLog.debug("PlayerNode", "do adjustAudioFocusAndVolume");
                        player.playerNode.mapUsageToStreamType(pcm.priority);
                    }

                    // Counters restart here so that written bytes and start time measure this
                    // session alone.
                    player.writtenBytes = 0;
                    player.startTime = System.currentTimeMillis();
                    // A pending communication dialog is untracked and the stream is remapped with
                    // usage 4 before playback.
                    if (TextUtils.equals(PlayerNode.getDialogType(player.playerNode), "comm_wait_request_focus")) {
                        BusLog.debug("PlayerNode", "reset dialog type and request external focus ");
                        player.playerNode.untrackTts("comm");
                        player.playerNode.mapUsageToStreamType(4);
                    }
                    PlayerNode.setCurrentTtsId(player.playerNode, pcm.ttsId);
                }
                BusLog.verbose("PlayerNode", player.name + ": frame #" + pcm.getLength() + ", ttsId #"
                        + player.currentTtsId + ", remainning size #" + player.pcmQueue.size());
                // Audio is rendered only when sDebugLevel is 1; at any other level each packet
                // just reports the wait state with empty data and its ttsId.
                if (PlayerNode.sDebugLevel == 1) {
                    // The current id follows each packet, so a queue holding several ttsIds
                    // switches ids mid-session without a stop.
                    if (!player.currentTtsId.equals(pcm.ttsId)) {
                        player.currentTtsId = pcm.ttsId;
                    }
                    if (Arrays.equals(pcm.data, PlayerNode.URL_DATA)) {
                        // 播放url那么就得换成mediaPlayer播音器
                        SpeakerTrack.handleUrl(player);
                    } else {
                        // 使用AudioTrack播放pcm
                        SpeakerTrack.handlePcm(player, pcm);
                    }
                } else {
                    player.playerNode.transferState("wait", new byte[][]{"".getBytes(), pcm.ttsId.getBytes()});
                }
            } catch (InterruptedException e) {
                BusLog.errorRaw("PlayerNode", "interrupt, break loop");
                // Restoring the interrupt flag lets code further up the thread see the
                // interruption.
                Thread.currentThread().interrupt();
                break;
            } catch (Exception e) {
                // Any other failure is reported on the bus only when a client is set, and then
                // both players are torn down.
                if (PlayerNode.getBusClientIfSet(player.playerNode) != null) {
                    SysTopicUtil.publishPlayerError(PlayerNode.getBusClientForError(player.playerNode));
                }
                if (player.audioTrack != null) {
                    try {
                        player.audioTrack.stop();
                        SpeakerTrack.afterStop(player);
                    } catch (Exception e1) {
                    }
                    try {
                        player.audioTrack.release();
                    } catch (Exception e1) {
                    } finally {
                        // The field is cleared even when release throws.
                        player.audioTrack = null;
                    }
                }
                if (player.mediaPlayer != null) {
                    player.mediaPlayer.release();
                    player.mediaPlayer = null;
                }
                try {
                    // The 300 ms pause keeps a repeating failure from spinning the loop at full
                    // speed.
                    Thread.sleep(300);
                } catch (Exception e1) {
                }
            }
        }
    }
}
