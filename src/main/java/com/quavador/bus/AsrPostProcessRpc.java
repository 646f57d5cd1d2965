/*
 * Requests ASR post-processing results from the local asrpp service through a BusClient RPC call,
 * sending the raw data with the requested keys under "keys"; a null client yields an empty string.
 */
package com.quavador.bus;

import com.quavador.dui.BusClient;
import com.quavador.util.StringUtils;

public class AsrPostProcessRpc {

    public static String getAsrppResult(BusClient busClient, byte[] data, String asrppKeys) {
        if (busClient == null) {
            return "";
        }

        BusClient.RPCResult result = busClient.call("/local_asrpp/getasrpp_result", data, StringUtils.map("keys", asrppKeys));
        return result.getStringResult();
    }
}
