/*
 * Carries the index of a chosen place and the device id. The index is 0 when never set, and
 * nothing checks its range.
 */
package com.quavador.dev.speech.sdk.entity.Amap;

/**
 * 选择第几个地点导航
 */
public class PoiIndexBean {
    private int index;
    private String deviceid;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
