/*
 * Static helpers hand audio byte buffers to a BusClient under fixed topic names, some with a small
 * metadata payload. Every method returns without publishing when the client is null. Plain
 * recorder PCM and recorder PCM with volume share the "local_recorder.pcm" topic, because
 * publishRecorderPcm delegates to publishRecorderPcmWithVolume. The SBC, VoIP, stream and Opus
 * helpers send the bytes with no metadata.
 */
package com.quavador.bus.publish;

import com.quavador.common.JsonUtil;
import com.quavador.dui.BusClient;
import com.quavador.util.StringUtils;

public class AudioPublisher {
    public static void publishRecorderPcm(BusClient client, byte[] data) {
        if (client == null) return;
        // Passing -1 as the volume state selects the branch that sends only the type field, and
        // the type passed here is null.
        publishRecorderPcmWithVolume(client, data, -1, null);
    }

    public static void publishRecorderSbc(BusClient client, byte[] data) {
        if (client == null) return;
        client.publish("local_recorder.sbc", data);
    }

    public static void publishVoipPcm(BusClient client, byte[] data) {
        if (client == null) return;
        client.publish("local_voip.pcm", data);
    }

    public static void publishStreamData(BusClient client, byte[] data) {
        if (client == null) return;
        client.publish("recorder.stream.data", data);
    }

    /**
     * A maxVolumnState of -1 means "no volume" and sends only type. Any other value is sent as
     * maxVolumeState alongside type, and that includes 0 and other negatives. For example, 3 and
     * "vad" produce a payload with both keys.
     */
    public static void publishRecorderPcmWithVolume(BusClient client, byte[] data, int maxVolumnState, String type) {
        if (client == null) return;
        if (maxVolumnState == -1) {
            client.publish("local_recorder.pcm", data, StringUtils.singleValue("type", type));
        } else {
            client.publish("local_recorder.pcm", data, JsonUtil.newBuilder()
                    .put("maxVolumeState", maxVolumnState)
                    .put("type", type)
                    .build());
        }
    }

    public static void publishTtsPcm(BusClient client, byte[] data, String ttsId) {
        if (client == null) return;
        client.publish("local_tts.pcm", data, StringUtils.singleValue("ttsId", ttsId));
    }

    public static void publishTtsSpeakPcm(BusClient client, byte[] data, String ttsId, String priority, String audioFocus) {
        if (client == null) return;
        // The payload holds three keys. ttsId and priority go in through pairs, and audiofocus
        // (all lowercase) is added on the returned builder before build.
        client.publish("local_tts.speak.pcm", data, StringUtils.pairs("ttsId", ttsId, "priority", priority)
                .put("audiofocus", audioFocus)
                .build());
    }

    public static void publishTipsPcm(BusClient client, byte[] data, String ttsId) {
        if (client == null) return;
        client.publish("local.tips.pcm", data, StringUtils.singleValue("ttsId", ttsId));
    }

    public static void publishRecorderOpus(BusClient client, byte[] data) {
        if (client == null) return;
        client.publish("local_recorder.opus", data);
    }
}
