/*
 * Names one device for a list; its public check flag is extra per-item state that is read and
 * written directly.
 */
package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;

/**
 * A device of a product list.
 */
public class DeviceListBean implements Serializable {
    private String deviceName;

    /**
     * Left out of toString and has no accessors.
     */
    public boolean check;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public String toString() {
        return "DeviceListBean{" + "deviceName=" + deviceName + "}";
    }
}
