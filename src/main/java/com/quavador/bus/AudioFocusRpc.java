/*
 * Sends an audio-focus action as one-key JSON over the bus and discards any reply; a null client
 * is ignored.
 */
package com.quavador.bus;

import com.quavador.dui.BusClient;
import com.quavador.util.StringUtils;

public class AudioFocusRpc {

    public static void notifyAudioFocus(BusClient busClient, String action) {
        if (busClient == null) {
            return ;
        }
        busClient.call("/Agent/audio_focus/notify", StringUtils.jsonOf("action", action));
    }
}
