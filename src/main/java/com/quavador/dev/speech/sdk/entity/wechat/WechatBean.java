package com.quavador.dev.speech.sdk.entity.wechat;

/**
 * 云端微信指令
 */
public class WechatBean {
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
