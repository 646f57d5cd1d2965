/*
 * Two bus RPC getters for voiceprint info and mode, each returning the reply string or "" without
 * a client; the info call goes to a wakeup service path.
 */
package com.quavador.bus;

import com.quavador.dui.BusClient;

public class VprintRpc {

    public static String getVprintInfo(BusClient busClient) {
        if (busClient == null) {
            return "";
        }

        BusClient.RPCResult result = busClient.call("/local_wakeup/getVprintInfo");
        return result.getStringResult();
    }

    public static String getVprintMode(BusClient busClient) {
        if (busClient == null) {
            return "";
        }

        BusClient.RPCResult result = busClient.call("/local_vprint/getMode");
        return result.getStringResult();
    }
}
