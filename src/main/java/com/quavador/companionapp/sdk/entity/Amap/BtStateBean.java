/*
 * A serializable holder for one Bluetooth report: whether the link is up, the remote name and
 * address, and the id of the device that sent it. It has no logic beyond getters, setters and
 * toString.
 */
package com.quavador.companionapp.sdk.entity.Amap;

import java.io.Serializable;

/**
 * Bluetooth state the device reports (its A2DP link or the vehicle's).
 */
public class BtStateBean implements Serializable {
    /**
     * Primitive, so a report without this value reads as false, not null.
     */
    private boolean state;
    private String name;
    private String address;
    private String deviceid;


    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    @Override
    public String toString() {
        // String concatenation prints unset fields as the text null instead of throwing.
        return "BtStateBean{" + "state=" + state + ", " + "name=" + name + ", " + "address=" + address + ", " + "deviceid=" + deviceid + "}";
    }
}
