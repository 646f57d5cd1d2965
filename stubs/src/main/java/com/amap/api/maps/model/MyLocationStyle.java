/*
 * Stand-in for AMap (com.amap.api): how the map shows the user's own position.
 */
package com.amap.api.maps.model;

public class MyLocationStyle {

    /** Shows the position once and moves the camera to it. */
    public static final int LOCATION_TYPE_LOCATE = 1;

    private int myLocationType = LOCATION_TYPE_LOCATE;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }
}
