/*
 * Stand-in for AMap (com.amap.api): receives the positions (or the failure) of an AMapLocationClient.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
