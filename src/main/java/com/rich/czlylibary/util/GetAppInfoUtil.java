/*
 * Reads device and app details as strings. Each method returns an empty string rather than null
 * when the value is missing or the lookup throws.
 */
package com.rich.czlylibary.util;

import android.content.pm.PackageInfo;

import java.net.NetworkInterface;
import java.util.Collections;

public class GetAppInfoUtil {

    public static String getAppVersionName() {
        try {
            PackageInfo info = Utils.getApp().getPackageManager().getPackageInfo(Utils.getApp().getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * wlan0 的硬件地址, 取不到时返回空串
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the first interface named wlan0, in any case, is read; if there is none,
                // the loop ends and an empty string is returned.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two uppercase hex digits and a colon, e.g. 0A and 1B give
                    // '0A:1B:' before the last colon is trimmed; an empty address stays empty.
                    sb.append(String.format("%02X:", b));
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }
}
