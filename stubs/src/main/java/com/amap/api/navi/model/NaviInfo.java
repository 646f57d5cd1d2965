/*
 * Stand-in for AMap (com.amap.api): navigation progress: what is left of the route, in metres and seconds.
 */
package com.amap.api.navi.model;

public class NaviInfo {

    private final int pathRetainDistance;
    private final int pathRetainTime;

    public NaviInfo(int pathRetainDistance, int pathRetainTime) {
        this.pathRetainDistance = pathRetainDistance;
        this.pathRetainTime = pathRetainTime;
    }

    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    public int getPathRetainTime() {
        return pathRetainTime;
    }

    @Override
    public String toString() {
        return "NaviInfo{" + pathRetainDistance + " m, " + pathRetainTime + " s}";
    }
}
