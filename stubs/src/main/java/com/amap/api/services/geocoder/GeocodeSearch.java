/*
 * Stand-in for AMap (com.amap.api): reverse geocoding from the stand-in's place list: a point within the query's radius of a
 * listed place gets that place's address; a farther point gets "<nearest place's city>附近". Answered on the main thread with code 1000.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

public class GeocodeSearch {

    /** Coordinates of the map's own (GCJ-02) system. */
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        double lat = query.getPoint().getLatitude();
        double lng = query.getPoint().getLongitude();
        Places.Place p = Places.nearest(lat, lng);
        if (Places.distance(lat, lng, p.latitude, p.longitude) <= query.getRadius()) {
            return new RegeocodeAddress(p.city + p.address + p.name);
        }
        return new RegeocodeAddress(p.city + "附近");
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final RegeocodeResult result = new RegeocodeResult(query, getFromLocation(query));
        final OnGeocodeSearchListener l = listener;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onRegeocodeSearched(result, 1000);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
