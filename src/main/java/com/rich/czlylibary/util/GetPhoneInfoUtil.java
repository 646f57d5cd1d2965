/*
 * Reads the device's connection and telephony details, returning an empty string instead of
 * failing when a value is missing. The two network methods share getActiveNetworkInfo and return
 * "" when nothing is connected. They reach Utils.getApp outside any try, so Utils.init must have
 * run first. The three telephony getters read through getTelephonyManager inside a try, so a null
 * value or any exception, including a missing permission or a missing init, becomes "". getIP
 * needs no context and scans the network interfaces instead.
 */
package com.rich.czlylibary.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class GetPhoneInfoUtil {

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager is treated as no active network, so callers return "".
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    private static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * WIFI, CMWAP 或 CMNET, 无网络时返回空串
     */
    public static String getNetWorkType() {
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        String extra = info.getExtraInfo();
        // Any non-Wi-Fi connection whose extra info contains "wap" in any case, e.g. "cmwap", is
        // reported as CMWAP; every other one, including one with null extra info, is reported as
        // CMNET.
        if (extra != null && extra.toLowerCase().contains("wap")) {
            return "CMWAP";
        }
        return "CMNET";
    }

    /**
     * 当前网络的类型名(如 WIFI, MOBILE)加子类型名(如 LTE)
     */
    public static String getCurrentNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        String sub = info.getSubtypeName();
        // Example: a mobile LTE link gives "MOBILE_LTE", while a null or empty subtype leaves only
        // the type name, e.g. "WIFI".
        return sub == null || sub.isEmpty() ? info.getTypeName() : info.getTypeName() + "_" + sub;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI() {
        try {
            String imei = getTelephonyManager().getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMSI() {
        try {
            String imsi = getTelephonyManager().getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneNum() {
        try {
            String num = getTelephonyManager().getLine1Number();
            return num == null ? "" : num;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIP() {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order, so with
            // several interfaces up the result follows that order; IPv6 addresses are skipped, and
            // any exception ends the scan with "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
