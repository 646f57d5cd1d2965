/*
 * Uploads a crash report over the bus, sending package name, app version and crash text as three
 * positional arguments; returns "" without a client.
 */
package com.quavador.bus;

import com.quavador.dui.BusClient;

public class CrashRpc {
    public static String uploadCrash(BusClient busClient, String packageName, String appVersion, String crashString) {
        if (busClient == null) {
            return "";
        }
        BusClient.RPCResult result = busClient.call("/local_upload/crash", packageName, appVersion, crashString);
        return result.getStringResult();
    }
}
