/*
 * Stand-in for AMap (com.amap.api): distance helpers.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.Places;

public final class AMapUtils {

    private AMapUtils() {
    }

    /** Great-circle distance between the points, in metres. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        if (a == null || b == null) {
            return 0f;
        }
        return (float) Places.distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }
}
