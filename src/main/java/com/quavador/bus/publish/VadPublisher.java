/*
 * Static helpers publish voice activity detection commands, state and audio on a BusClient under
 * fixed topic names. Every method returns without publishing when the client is null. Most send
 * only a topic with no payload. The rest wrap one value: a string flag or state, a long timeout or
 * pause time through the JsonUtil builder, or raw PCM bytes.
 */
package com.quavador.bus.publish;

import com.quavador.common.JsonUtil;
import com.quavador.dui.BusClient;
import com.quavador.util.StringUtils;

public class VadPublisher {

    public static void publishVadTimeout(BusClient client) {
        if (client == null) return;
        client.publish("local_vad.timeout");
    }

    public static void publishVadDisable(BusClient client) {
        if (client == null) return;
        client.publish("local_vad.disable");
    }

    public static void publishVadEnable(BusClient client) {
        if (client == null) return;
        client.publish("local_vad.enable");
    }
    public static void publishVadStart(BusClient client) {
        if (client == null) return;
        client.publish("local_vad.start");
    }

    public static void publishVadStop(BusClient client) {
        if (client == null) return;
        client.publish("local_vad.stop");
    }

    public static void publishKeysVadEnable(BusClient client, String enable) {
        if (client == null) return;
        // enable is a String, not a boolean, and is forwarded under "enable" without conversion.
        client.publish("local_keys.vad.enable", StringUtils.singleValue("enable", enable));
    }

    public static void publishVadState(BusClient client, String state) {
        if (client == null) return;
        client.publish("local_vad.state", StringUtils.singleValue("state", state));
    }

    public static void publishVadPcm(BusClient client, byte[] data) {
        if (client == null) return;
        // The raw PCM bytes are the whole payload, with no metadata.
        client.publish("local_vad.pcm", data);
    }

    public static void publishMaxTimeout(BusClient client) {
        if (client == null) return;
        client.publish("local_vad.max_timeout");
    }

    public static void publishKillVadTimeout(BusClient client) {
        if (client == null) return;
        // The topic carries a "command." prefix rather than the "local_vad." prefix used by its
        // neighbours.
        client.publish("command.kill.vadtimeout");
    }

    public static void publishSetTimeout(BusClient client, long time) {
        if (client == null) return;
        // The long is sent unchanged under "timeout"; any unit is decided by subscribers, not
        // here.
        client.publish("local_vad.settimeout", JsonUtil.newBuilder()
                .put("timeout", time)
                .build());
    }

    public static void publishSetPauseTime(BusClient client, long pausetime) {
        if (client == null) return;
        // Same shape as publishSetTimeout, with the value under the lowercase key "pausetime".
        client.publish("local_vad.setpausetime", JsonUtil.newBuilder()
                .put("pausetime", pausetime)
                .build());
    }
}
