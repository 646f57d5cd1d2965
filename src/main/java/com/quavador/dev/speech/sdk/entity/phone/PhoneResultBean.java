package com.quavador.dev.speech.sdk.entity.phone;

/**
 * 电话指令结果
 */
public class PhoneResultBean {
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
