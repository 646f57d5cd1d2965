/*
 * Checks the camera and fine location permissions, in that order, and returns those not yet
 * granted, so an empty array means both are held.
 */
package com.quavador.companionapp.module.device.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the permissions the QR binding needs that are not granted yet.
 */
public class CheckPermissionUtils {
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    public static String[] checkPermission(Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Example: camera granted and location denied gives a one-element array holding
        // ACCESS_FINE_LOCATION.
        return missing.toArray(new String[0]);
    }
}
