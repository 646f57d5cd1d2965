/*
 * Builds the JSON strings that TtsProxy stores and publishes: a speaker object pairing a voice
 * with its resource path, and a cloudtts key/value entry holding the full synthesis settings.
 */
package com.quavador.tts;

import com.quavador.common.JsonUtil;
import com.quavador.util.StringUtils;

import org.json.JSONObject;

public class TtsJson {
    public static String buildSpeakerJson(String voice, String respath) {
        return JsonUtil.newBuilder().put("value", voice).put("respath", respath).build().toString();
    }

    public static String buildCloudConfigJson(String voiceId, String speed,
                                              String volume, String audioType, String style) {
        // The sample rate is fixed at 16000, while the other five fields are passed through as the
        // strings the caller formatted.
        JSONObject value = StringUtils.jsonBuilder("voiceId", voiceId, "speed", speed)
                .put("volume", volume)
                .put("audioType", audioType)
                .put("style", style)
                .put("sampleRate", 16000)
                .build();
        return JsonUtil.newBuilder().put("key", "cloudtts").put("value", value).build().toString();
    }
}
