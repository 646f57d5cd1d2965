/*
 * Finds the device's IPv4 address by walking the network interfaces and taking the first IPv4
 * address of the first interface that is up and is not loopback.
 */
package com.quavador.network;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 本机 IPv4 地址: 第一个已启用的非回环网卡上的地址, 没有时为 ""。
 */
public class IpAddressUtil {

    public static String getIpAddress(Context context) {
        try {
            // Walks the interfaces in the order the system lists them, and the first match wins.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress addr : Collections.list(nif.getInetAddresses())) {
                    // Only IPv4 is taken, so an interface with only IPv6 is passed over.
                    if (addr instanceof Inet4Address && !addr.isLoopbackAddress()) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, for example a failure while listing the interfaces, ends the search,
            // and the method then returns "".
            e.printStackTrace();
        }
        return "";
    }
}
