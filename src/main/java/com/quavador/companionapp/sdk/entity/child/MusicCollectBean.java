/*
 * Carries only the id of the device that sent the report. No track details are held in this class.
 */
package com.quavador.companionapp.sdk.entity.child;

import java.io.Serializable;

/**
 * A favourite track reported by the device.
 */
public class MusicCollectBean implements Serializable {
    private String deviceid;


    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    @Override
    public String toString() {
        return "MusicCollectBean{" + "deviceid=" + deviceid + "}";
    }
}
