/*
 * Reads TTS settings over the bus: three getters return the raw reply string, while speed and
 * volume parse the reply into numbers. A missing client yields "" for strings and 0 for numbers.
 */
package com.quavador.bus;

import android.text.TextUtils;

import com.quavador.dui.BusClient;

public class TtsSettingsRpc {
    public static final String VOLUME_PATH = "/local_tts/getvolume";
    public static final String SPEED_PATH = "/local_tts/getspeed";
    public static final String SPEAKER_PATH = "/local_tts/getspeaker";
    public static final String CUSTOM_AUDIO_PATH = "/local_tts/getCustomAudio";
    public static final String STYLE_PATH = "/local_tts/getStyle";

    public static String getCustomAudio(BusClient busClient) {
        if (busClient == null) {
            return "";
        }
        BusClient.RPCResult result = busClient.call(CUSTOM_AUDIO_PATH);
        return result.getStringResult();
    }

    public static String getStyle(BusClient busClient) {
        if (busClient == null) {
            return "";
        }
        BusClient.RPCResult result = busClient.call(STYLE_PATH);
        return result.getStringResult();
    }

    public static String getSpeaker(BusClient busClient) {
        if (busClient == null) {
            return "";
        }
        BusClient.RPCResult result = busClient.call(SPEAKER_PATH);
        return result.getStringResult();
    }

    /**
     * A null or empty reply maps to 0; "1.2" gives 1.2f, and non-numeric text throws
     * NumberFormatException from Float.valueOf.
     */
    public static float getSpeed(BusClient busClient) {
        if (busClient == null) {
            return 0;
        }
        BusClient.RPCResult result = busClient.call(SPEED_PATH);
        String retval = result.getStringResult();
        if (TextUtils.isEmpty(retval)) {
            return 0;
        } else {
            return Float.valueOf(retval);
        }
    }

    /**
     * Same scheme as getSpeed but parsed with Integer.valueOf, so "70" gives 70 and a decimal
     * reply such as "0.5" throws NumberFormatException.
     */
    public static int getVolume(BusClient busClient) {
        if (busClient == null) {
            return 0;
        }
        BusClient.RPCResult result = busClient.call(VOLUME_PATH);
        String retval = result.getStringResult();
        if (TextUtils.isEmpty(retval)) {
            return 0;
        } else {
            return Integer.valueOf(retval);
        }
    }
}
