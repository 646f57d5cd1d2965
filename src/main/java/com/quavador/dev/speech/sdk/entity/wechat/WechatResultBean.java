package com.quavador.dev.speech.sdk.entity.wechat;

/**
 * 微信指令结果
 */
public class WechatResultBean {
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
