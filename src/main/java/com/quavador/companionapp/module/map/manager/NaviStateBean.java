package com.quavador.companionapp.module.map.manager;

import java.io.Serializable;

/**
 * 存储导航状态
 */
public class NaviStateBean implements Serializable {
    /**
     * Keep this fixed so records written to disk earlier still deserialize. Changing it, or
     * changing the fields incompatibly, makes old files unreadable, and NaviStateRecord then
     * returns null.
     */
    private static final long serialVersionUID = -4697722988578715065L;
    private String naviState;
    private double latitude;
    private double longitude;
    private String poiName;
    private long timeStamp;

    /**
     * Only NAVI_DESTINATION gets its own file in NaviStateRecord. Every other state shares the
     * per-user default file, so the latest save wins.
     */
    public static final String NAVI_STARTED = "navi_started";
    public static final String NAVI_NOT_START = "navi_not_start";
    public static final String NAVI_DESTINATION = "navi_destination";

    public NaviStateBean(String naviState, String poiName, double latitude, double longitude, long timeStamp) {
        this.naviState = naviState;
        this.poiName = poiName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timeStamp = timeStamp;
    }

    public String getNaviState() {
        return naviState;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPoiName() {
        return poiName;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public String toString() {
        return "NaviStateBean{" +
                "naviState='" + naviState + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", poiName='" + poiName + '\'' +
                ", timeStamp=" + timeStamp +
                '}';
    }
}
