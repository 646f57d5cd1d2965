/*
 * Stand-in for AMap (com.amap.api): positions from Android's LocationManager (network and/or GPS as the option's mode says, at its
 * interval), each given the city and address of the nearest place in the stand-in's place list
 * (within 50 km; the address only within 1 km). Without permission or any position it reports an
 * error code.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {

    private final Context context;
    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
        if (started) {
            stopLocation();
            startLocation();
        }
    }

    /**
     * Positions come straight from Android's LocationManager in its WGS-84 coordinates, with no
     * conversion, whereas the AMap location SDK reports positions in China in GCJ-02; city and
     * address come from a nearest-place lookup, not from reverse geocoding.
     */
    public void startLocation() {
        started = true;
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
            return;
        }
        Location last = null;
        List<String> providers = providers();
        try {
            for (String provider : providers) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
                manager.requestLocationUpdates(provider, option.getInterval(), 0, systemListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
            return;
        }
        if (last != null) {
            final Location first = last;
            main.post(new Runnable() {
                @Override
                public void run() {
                    deliver(first);
                }
            });
        } else if (providers.isEmpty()) {
            fail(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "定位失败，没有可用的定位方式");
        }
    }

    public void stopLocation() {
        started = false;
        main.removeCallbacksAndMessages(null);
        try {
            manager.removeUpdates(systemListener);
        } catch (SecurityException ignored) {
            // nothing was asked for
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private List<String> providers() {
        List<String> wanted = new ArrayList<>();
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            wanted.add(LocationManager.NETWORK_PROVIDER);
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            wanted.add(LocationManager.GPS_PROVIDER);
        }
        List<String> enabled = new ArrayList<>();
        for (String p : wanted) {
            if (manager.getAllProviders().contains(p) && manager.isProviderEnabled(p)) {
                enabled.add(p);
            }
        }
        return enabled;
    }

    private void deliver(Location location) {
        if (!started || listener == null) {
            return;
        }
        AMapLocation result = new AMapLocation(location);
        Places.Place p = Places.nearest(location.getLatitude(), location.getLongitude());
        double d = Places.distance(location.getLatitude(), location.getLongitude(), p.latitude, p.longitude);
        if (d <= 50000) {
            result.setCity(p.city);
            result.setAddress(d <= 1000 ? p.city + p.address : p.city);
        }
        listener.onLocationChanged(result);
    }

    private void fail(final int code, final String info) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    AMapLocation error = new AMapLocation("");
                    error.setErrorCode(code);
                    error.setErrorInfo(info);
                    listener.onLocationChanged(error);
                }
            }
        });
    }
}
