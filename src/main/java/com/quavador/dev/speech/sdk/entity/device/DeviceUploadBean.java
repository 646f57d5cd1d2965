/*
 * Carries the device id and user id sent at boot; both are stored as given and start as null.
 */
package com.quavador.dev.speech.sdk.entity.device;

/**
 * 设备开机上报
 */
public class DeviceUploadBean {
    private String deviceid;
    private String userid;

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
