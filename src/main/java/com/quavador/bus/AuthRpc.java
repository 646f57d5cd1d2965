/*
 * Static wrappers for local auth calls over the bus RPC: each checks the client, calls a fixed
 * path and returns the reply as a string, with "" meaning there was no client to call.
 */
package com.quavador.bus;

import com.quavador.dui.BusClient;

public class AuthRpc {
    public static final String CHECK_PROFILE_VALID_PATH = "/local_auth/check_profile_valid";
    public static final String UPDATE_ACCESS_TOKEN_PATH = "/local_auth/update_access_token";
    public static final String DEVICE_INFO_PATH = "/local_auth/device/info";
    public static final String DEVICE_NAME_PATH = "/local_auth/device/name";

    public static String checkProfileValid(BusClient busClient) {
        if (busClient == null) {
            return "";
        }
        BusClient.RPCResult result = busClient.call(CHECK_PROFILE_VALID_PATH);
        return result.getStringResult();
    }

    public static String getDeviceName(BusClient busClient) {
        if (busClient == null) {
            return "";
        }

        BusClient.RPCResult result = busClient.call(DEVICE_NAME_PATH);
        return result.getStringResult();
    }

    /**
     * The token is sent as the only call argument, and the returned string is the reply from that
     * path as it comes.
     */
    public static String updateAccessToken(BusClient busClient, String token) {
        if (busClient == null) {
            return "";
        }

        BusClient.RPCResult result = busClient.call(UPDATE_ACCESS_TOKEN_PATH, token);
        return result.getStringResult();
    }
}
