package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;

/**
 * The device's network state.
 */
public class DeviceNetState implements Serializable {
    private String state;
    private String ssid;


    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public String toString() {
        return "DeviceNetState{" + "state=" + state + ", " + "ssid=" + ssid + "}";
    }
}
