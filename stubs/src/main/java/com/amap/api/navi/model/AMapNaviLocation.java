/*
 * Stand-in for AMap (com.amap.api): where the navigation is.
 */
package com.amap.api.navi.model;

public class AMapNaviLocation {

    private final double latitude;
    private final double longitude;

    public AMapNaviLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
