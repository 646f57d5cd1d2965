package com.quavador.companionapp.sdk.entity.Amap;

import java.io.Serializable;

/**
 * Request from the device to show a POI list.
 */
public class ShowPoiListBean implements Serializable {
    private int count;
    private String deviceid;
    private String content;
    private Object extra;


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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "ShowPoiListBean{" + "count=" + count + ", " + "deviceid=" + deviceid + ", " + "content=" + content + ", " + "extra=" + extra + "}";
    }
}
