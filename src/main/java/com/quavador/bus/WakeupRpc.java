/*
 * Bus RPC getters for the wakeup version and for a custom greeting keyed by a wakeup word,
 * returning reply strings or "" when the client is null.
 */
package com.quavador.bus;

import com.quavador.dui.BusClient;

public class WakeupRpc {

    public static String getWakeupVersion(BusClient busClient) {
        if (busClient == null) {
            return "";
        }
        BusClient.RPCResult result = busClient.call("/local_wakeup/getVersion");
        return result.getStringResult();
    }

    public static String getCustomGreeting(BusClient busClient, String wakeupWord) {
        if (busClient == null) {
            return "";
        }

        BusClient.RPCResult result = busClient.call("/WakeupEngine/getCustomGreeting", wakeupWord);
        return result.getStringResult();
    }
}
