package com.quavador.companionapp.sdk.entity.Amap;

import java.io.Serializable;

/**
 * Request from the device to show a POI list.
 */
public class ShowPoiListBean implements Serializable {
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

    @Override
    public String toString() {
        return "ShowPoiListBean{" + "count=" + count + ", " + "deviceid=" + deviceid + "}";
    }
}
