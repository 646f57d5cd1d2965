/*
 * Reports location as on when either the GPS provider or the network provider is enabled, and as
 * off when there is no LocationManager.
 */
package com.quavador.companionapp.sdk.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * Location service state.
 */
public class GpsUtil {
    public static boolean isOPen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
