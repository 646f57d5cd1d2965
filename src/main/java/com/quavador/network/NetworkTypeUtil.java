/*
 * Maps the active connection to a type string through ConnectivityManager.
 */
package com.quavador.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络类型, 与 Agent 的网络广播同名: "WIFI", "ETHERNET", "TYPE_MOBILE", 无网络时 "none"。
 */
public class NetworkTypeUtil {

    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service, "none" is returned.
        if (cm == null) {
            return "none";
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that is present but not connected also counts as "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ETHERNET";
            case ConnectivityManager.TYPE_MOBILE:
                return "TYPE_MOBILE";
            // Other types, such as Bluetooth or VPN, also give "none", so they look the same as
            // having no network.
            default:
                return "none";
        }
    }
}
