package com.quavador.dev.speech.sdk.entity.phone;

/**
 * 云端电话指令
 */
public class PhoneBean {
    private String action;
    private String deviceid;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
