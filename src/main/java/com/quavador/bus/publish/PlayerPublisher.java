/*
 * Static helpers publish playback lifecycle, control and progress messages on a BusClient under
 * fixed topic names. Every method returns without publishing when the client is null. Boolean and
 * numeric fields are wrapped through the JsonUtil builder, and string fields through the
 * StringUtils helpers. Mute and unmute send the dialog id as a bare string. publishEnableProcess
 * is the only method here that uses publishSticky.
 */
package com.quavador.bus.publish;

import com.quavador.common.JsonUtil;
import com.quavador.dui.BusClient;
import com.quavador.util.StringUtils;

public class PlayerPublisher {
    public static void publishUnmute(BusClient client, String dialogId) {
        if (client == null) return;
        // dialogId is the whole payload, mirroring publishMute at the end of the class.
        client.publish("com.quavador.dds.unmute", dialogId);
    }

    public static void publishEnableFocus(BusClient client, boolean enableFocus) {
        if (client == null) return;
        client.publish("player.enable_focus",
                JsonUtil.newBuilder()
                        .put("enable", enableFocus)
                        .build());
    }

    public static void publishEnableProcess(BusClient client, boolean enableProcess) {
        if (client == null) return;
        // The only sticky publish in this class.
        client.publishSticky("player.enable_process",
                JsonUtil.newBuilder()
                        .put("enable", enableProcess)
                        .build());
    }

    public static void publishSetVolume(BusClient client, String playerMode) {
        if (client == null) return;
        client.publish("player.setvolume", StringUtils.singleValue("player_mode", playerMode));
    }

    public static void publishSpeakEnd(BusClient client, String ttsId) {
        if (client == null) return;
        client.publish("speak.end", StringUtils.singleValue("ttsId", ttsId));
    }

    public static void publishAfterTime(BusClient client, long time) {
        if (client == null) return;
        // The long is passed through unchanged under "afterTime"; no unit conversion or range
        // check happens here.
        client.publish("player.after.time",
                JsonUtil.newBuilder()
                        .put("afterTime", time)
                        .build());
    }

    public static void publishPlayerBegin(BusClient client, String ttsId) {
        if (client == null) return;
        client.publish("sys.player.begin", StringUtils.singleValue("ttsId", ttsId));
    }

    public static void publishPlayerCtrl(BusClient client, String ctrl, String type, String ttsId) {
        if (client == null) return;
        // The ttsId argument is sent under the key "name", not "ttsId".
        client.publish("player.ctrl", StringUtils.pairs("ctrl", ctrl, "type", type)
                .put("name", ttsId)
                .build());
    }

    public static void publishPlayerEnd(BusClient client, String ttsId, int code) {
        if (client == null) return;
        // The int code is published under the key "status".
        client.publish("sys.player.end",
                JsonUtil.newBuilder()
                        .put("ttsId", ttsId)
                        .put("status", code)
                        .build());
    }

    public static void publishPlayerStop(BusClient client) {
        if (client == null) return;
        client.publish("local_player.qsg_stop");
    }

    public static void publishPlayerProcess(BusClient client, String ttsId,
                                            int currentFrame, int totalFrame,
                                            boolean isdataEnd) {
        if (client == null) return;
        // Frame counters are passed through as-is, with no check that currentFrame stays within
        // totalFrame. For example, 40, 100 and false report partial progress. The flag's key is
        // spelled "isDataEnd".
        client.publish("sys.player.process",
                JsonUtil.newBuilder()
                        .put("ttsId", ttsId)
                        .put("currentFrame", currentFrame)
                        .put("totalFrame", totalFrame)
                        .put("isDataEnd", isdataEnd)
                        .build());
    }

    public static void publishSpeakUrl(BusClient client, String url, String priority, String ttsId) {
        if (client == null) return;
        // The url goes under "audioUrl", and priority is added on the builder that pairs returns.
        client.publish("local_tts.speak.url", StringUtils.pairs("ttsId", ttsId, "audioUrl", url)
                .put("priority", priority)
                .build());
    }
    public static void publishPlayerState(BusClient client, String state, String ttsId) {
        if (client == null) return;
        client.publish("local_player.state", StringUtils.objectOf("state", state, "ttsId", ttsId));
    }

    public static void publishAudioTimeout(BusClient client) {
        if (client == null) return;
        client.publish("local_player.audio.timeout");
    }

    public static void publishPlayerMode(BusClient client, int mode) {
        if (client == null) return;
        client.publish("command://player.mode", JsonUtil.newBuilder()
                .put("mode", mode)
                .build());
    }

    public static void publishMute(BusClient client, String dialogId) {
        if (client == null) return;
        client.publish("com.quavador.dds.mute", dialogId);
    }

}
