/*
 * Carries only a count and a device id for the direct list display; both setters store what they
 * get, and count starts at 0.
 */
package com.quavador.dev.speech.sdk.entity.Amap;

/**
 * 直接显示地点列表
 */
public class ShowPoiListBean {
    private int count;
    private String deviceid;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
