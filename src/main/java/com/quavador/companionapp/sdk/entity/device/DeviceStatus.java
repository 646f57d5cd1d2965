/*
 * Holds the status as a free string; no set of allowed values is enforced, and it stays null until
 * setStatus runs.
 */
package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;

/**
 * Whether the device is online.
 */
public class DeviceStatus implements Serializable {
    private String status;


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "DeviceStatus{" + "status=" + status + "}";
    }
}
