/*
 * Holds one device state report as plain fields: battery, volume, version, Wi-Fi SSID, a Wi-Fi
 * flag and a state string. Values pass through the setters unchanged, and toString lists them all
 * in declaration order.
 */
package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;

/**
 * Device state reported over MQTT.
 */
public class DeviceInfo implements Serializable {
    private String battery;
    /**
     * 0 until setVolume runs.
     */
    private int volume;
    private String version;
    private String wifiSsid;
    private boolean wifiState;
    /**
     * Free text with no fixed set of values here; it is the one field this class has that
     * DeviceBasicInfo lacks.
     */
    private String state;


    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public boolean isWifiState() {
        return wifiState;
    }

    public void setWifiState(boolean wifiState) {
        this.wifiState = wifiState;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" + "battery=" + battery + ", " + "volume=" + volume + ", " + "version=" + version + ", " + "wifiSsid=" + wifiSsid + ", " + "wifiState=" + wifiState + ", " + "state=" + state + "}";
    }
}
