package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;

/**
 * Number of unread voice messages of a device.
 */
public class UnreadCount implements Serializable {
    private String deviceId;
    private int count;


    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "UnreadCount{" + "deviceId=" + deviceId + ", " + "count=" + count + "}";
    }
}
