/*
 * Reads the phone's connection state from the active network reported by ConnectivityManager:
 * whether it is connected, its type and a name for it, the mobile operator, and a local IPv4
 * address. getNetWorkState is the common step: getNetworkType and getLocalIpAddress both build on
 * it. When a service is missing, each method returns a fallback value (false, -1, "NONE" or "")
 * instead of throwing.
 */
package com.quavador.companionapp.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Network state of the phone.
 */
public class NetWorkUtils {

    /**
     * Null when there is no ConnectivityManager or no active network.
     */
    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * @return ConnectivityManager.TYPE_WIFI, TYPE_MOBILE, ... or -1 without a connection
     */
    public static int getNetWorkState(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // Other connected types, such as Ethernet, are returned as their own constant.
        return info.getType();
    }

    /**
     * @return "WIFI", "MOBILE" or "NONE"
     */
    public static String getNetworkType(Context context) {
        int state = getNetWorkState(context);
        if (state == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        } else if (state == ConnectivityManager.TYPE_MOBILE) {
            return "MOBILE";
        }
        // A connected type other than Wi-Fi or mobile also gives "NONE".
        return "NONE";
    }

    public static String getTelecomOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    public static String getLocalIpAddress(Context context) {
        if (getNetWorkState(context) == ConnectivityManager.TYPE_WIFI) {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
                WifiInfo wifiInfo = wm.getConnectionInfo();
                // WifiInfo packs the address into an int with the first octet in the lowest byte.
                // A value of 0 means no address and sends the method to the interface scan below.
                int ip = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
                if (ip != 0) {
                    // Example: ip 0x0100A8C0 gives 192 (0xC0), 168 (0xA8), 0 and 1, so the result
                    // is 192.168.0.1.
                    return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
                }
            }
        }
        // Fallback for mobile data, or for Wi-Fi without an address: returns the first
        // non-loopback IPv4 address of any interface. With several interfaces, the result depends
        // on the order of enumeration.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface nif = en.nextElement();
                for (Enumeration<InetAddress> addrs = nif.getInetAddresses(); addrs.hasMoreElements(); ) {
                    InetAddress addr = addrs.nextElement();
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            AILog.e("NetWorkUtils", "getLocalIpAddress: " + e);
        }
        // Empty when there is no such address or the scan throws.
        return "";
    }
}
