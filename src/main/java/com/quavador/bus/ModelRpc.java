/*
 * Bus RPC wrappers for model settings: read the ASR model, and read or write the error
 * configuration, each returning the reply string or "" without a client.
 */
package com.quavador.bus;

import com.quavador.dui.BusClient;

public class ModelRpc {
    public static final String GET_ERROR_CONFIG_PATH = "/ldm/getErrorConfig";
    public static final String SET_ERROR_CONFIG_PATH = "/ldm/setErrorConfig";
    public static final String ASR_MODEL_PATH = "/dms/getAsrModel";

    public static String getAsrModel(BusClient busClient) {
        if (busClient == null) {
            return "";
        }
        BusClient.RPCResult result = busClient.call(ASR_MODEL_PATH);
        return result.getStringResult();
    }

    public static String getErrorConfig(BusClient busClient) {
        if (busClient == null) {
            return "";
        }

        BusClient.RPCResult result = busClient.call(GET_ERROR_CONFIG_PATH);
        return result.getStringResult();
    }

    /**
     * config goes out as one string argument and is not checked here.
     */
    public static String setErrorConfig(BusClient busClient, String config) {
        if (busClient == null) {
            return "";
        }

        BusClient.RPCResult result = busClient.call(SET_ERROR_CONFIG_PATH, config);
        return result.getStringResult();
    }
}
