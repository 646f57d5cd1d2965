/*
 * Carries a map information query as an intent string, a target string and the device id. All
 * three are null until set and are stored without checks.
 */
package com.quavador.dev.speech.sdk.entity.Amap;

/**
 * 地图信息查询（剩余时间、剩余距离、当前位置、目的地）
 */
public class MapInfoQueryBean {
    private String intent;
    private String tgt;
    private String deviceid;

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public String getTgt() {
        return tgt;
    }

    public void setTgt(String tgt) {
        this.tgt = tgt;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
