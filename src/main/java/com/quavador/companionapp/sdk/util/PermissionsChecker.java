package com.quavador.companionapp.sdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks.
 */
public class PermissionsChecker {

    public static boolean checkCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkAudioPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Phones below Android 6 grant at install time, but some vendors there still block the
     * camera and microphone until the user allows them; those are checked by opening the device.
     */
    public static boolean isSpecialDevice() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }
}
