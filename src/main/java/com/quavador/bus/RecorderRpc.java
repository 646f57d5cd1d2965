/*
 * Bus RPC wrappers that start the recorder, stop it, or stop all recorders, returning each call's
 * string reply or "" when no client is given.
 */
package com.quavador.bus;

import com.quavador.dui.BusClient;

public class RecorderRpc {
    public static final String START_PATH = "/local_recorder/start";
    public static final String STOP_PATH = "/local_recorder/stop";
    public static final String STOP_ALL_PATH = "/local_recorder/stop_all";

    public static String startRecorder(BusClient busClient) {
        if (busClient == null) {
            return "";
        }
        BusClient.RPCResult result = busClient.call(START_PATH);
        return result.getStringResult();
    }

    public static String stopRecorder(BusClient busClient) {
        if (busClient == null) {
            return "";
        }
        BusClient.RPCResult result = busClient.call(STOP_PATH);
        return result.getStringResult();
    }

    /**
     * Unlike the single stop, this call forwards rec as an argument to the stop-all path.
     */
    public static String stopAllRecorders(BusClient busClient, String rec) {
        if (busClient == null) {
            return "";
        }
        BusClient.RPCResult result = busClient.call(STOP_ALL_PATH, rec);
        return result.getStringResult();
    }
}
