/*
 * Heartbeat message with an action, a name, and the device and user ids, all plain Strings with
 * accessors and no checks.
 */
package com.quavador.dev.speech.sdk.entity.device;

import com.google.gson.annotations.SerializedName;

/**
 * 设备在线心跳
 */
public class DeviceLiveBean {
    /**
     * Serialized by Gson under the key "do", as in MqttBean, because do is a Java keyword.
     */
    @SerializedName("do")
    private String action;
    private String name;
    private String deviceid;
    private String userid;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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
