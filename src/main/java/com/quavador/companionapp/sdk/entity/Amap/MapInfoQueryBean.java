/*
 * A serializable carrier for a map query: the sending device's id, what it asks for in intent, and
 * the field tgt. It only stores and prints these values.
 */
package com.quavador.companionapp.sdk.entity.Amap;

import java.io.Serializable;

/**
 * A map information request from the device (what to report: location, destination, distance, time).
 */
public class MapInfoQueryBean implements Serializable {
    private String deviceid;
    private String intent;
    private String tgt;


    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public String getTgt() {
        return tgt;
    }

    public void setTgt(String tgt) {
        this.tgt = tgt;
    }

    @Override
    public String toString() {
        // Unset fields print as null, so this can be logged before the bean is filled.
        return "MapInfoQueryBean{" + "deviceid=" + deviceid + ", " + "intent=" + intent + ", " + "tgt=" + tgt + "}";
    }
}
