/*
 * Gathers the device's reported state into one object: the battery, volume, version, Wi-Fi SSID
 * and Wi-Fi flag fields that DeviceInfo also has, without its state text, plus a Bluetooth flag
 * and a DeviceBean. Every field is set and read through plain accessors, with no validation or
 * derived values.
 */
package com.quavador.companionapp.sdk.entity.device;

import com.quavador.dca.bean.DeviceBean;
import java.io.Serializable;

/**
 * The device's basic state: battery, volume, version, Wi-Fi and Bluetooth; the app keeps the device beside it.
 */
public class DeviceBasicInfo implements Serializable {
    /**
     * Battery is kept as text while volume is an int, so callers that need a number parse the
     * battery value themselves.
     */
    private String battery;
    private int volume;
    private String version;
    private String wifiSsid;
    /**
     * False until set, like bluetooth.
     */
    private boolean wifiState;
    private boolean bluetooth;
    /**
     * Held by reference; toString embeds whatever DeviceBean's own toString returns.
     */
    private DeviceBean deviceBean;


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

    public boolean isBluetooth() {
        return bluetooth;
    }

    public void setBluetooth(boolean bluetooth) {
        this.bluetooth = bluetooth;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    @Override
    public String toString() {
        return "DeviceBasicInfo{" + "battery=" + battery + ", " + "volume=" + volume + ", " + "version=" + version + ", " + "wifiSsid=" + wifiSsid + ", " + "wifiState=" + wifiState + ", " + "bluetooth=" + bluetooth + ", " + "deviceBean=" + deviceBean + "}";
    }
}
