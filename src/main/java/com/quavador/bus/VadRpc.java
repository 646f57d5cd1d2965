/*
 * Reads VAD data over the bus from the raw byte reply rather than the string helper. Pause time
 * and timeout fall back to 500 and 8000 when there is no client or no reply bytes.
 */
package com.quavador.bus;

import com.quavador.dui.BusClient;

public class VadRpc {
    public static final String DUMP_PATH = "/local_vad/dump";
    public static final String TIMEOUT_PATH = "/local_vad/gettimeout";
    public static final String PAUSE_TIME_PATH = "/local_vad/getpausetime";
    public static final String VERSION_PATH = "/local_vad/getversion";

    public static String dump(BusClient busClient){
        if (busClient == null) {
            return "";
        }
        BusClient.RPCResult result = busClient.call(DUMP_PATH);
        byte[] retval = result.retval;
        // Bytes are decoded with the platform default charset; a null reply gives "".
        return retval != null ? new String(retval) : "";
    }

    public static long getPauseTime(BusClient busClient) {
        if (busClient == null) {
            return 500l;
        }
        BusClient.RPCResult result = busClient.call(PAUSE_TIME_PATH);
        byte[] retval = result.retval;
        // The reply must be a decimal number as text, so "300" gives 300L; other text throws
        // NumberFormatException.
        return retval != null ? Long.parseLong(new String(retval)) : 500l;
    }

    public static long getTimeout(BusClient busClient) {
        if (busClient == null) {
            return 8000l;
        }
        BusClient.RPCResult result = busClient.call(TIMEOUT_PATH);
        byte[] retval = result.retval;
        return retval != null ? Long.parseLong(new String(retval)) : 8000l;
    }

    public static String getVersion(BusClient busClient){
        if (busClient == null) {
            return "";
        }

        BusClient.RPCResult result = busClient.call(VERSION_PATH);
        byte[] retval = result.retval;
        // With no raw bytes it falls back to the string result instead of an empty string.
        return retval != null ? new String(retval) : result.getStringResult();
    }
}
