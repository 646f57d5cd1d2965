/*
 * Stand-in for AMap (com.amap.api): where the navigation is, and how fast (metres per second).
 */
package com.amap.api.navi.model;

public class AMapNaviLocation {

    private final double latitude;
    private final double longitude;
    private final float speed;
    private final long time;

    public AMapNaviLocation(double latitude, double longitude, float speed, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getSpeed() {
        return speed;
    }

    public long getTime() {
        return time;
    }
}
