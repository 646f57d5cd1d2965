package com.quavador.companionapp.module.device.entity;

/**
 * A Wi-Fi network shown in the network list: its name and signal level, taken from a scan result
 * or made up for a network the user named.
 */
public class FakeScanResult {
    public String SSID;
    public int level;

    public FakeScanResult(String SSID, int level) {
        this.SSID = SSID;
        this.level = level;
    }
}
