/*
 * Static checks of whether the app holds the phone state, contacts, call log and call permissions,
 * each comparing ContextCompat.checkSelfPermission with PERMISSION_GRANTED.
 */
package com.quavador.companion.module.phone;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * 权限帮助类
 */
class PhonePermission {

    static boolean hasReadPhoneState(Context context) {
        int per = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        return per == PackageManager.PERMISSION_GRANTED;
    }

    static boolean hasReadContact(Context context) {
        int per = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);
        return per == PackageManager.PERMISSION_GRANTED;
    }

    static boolean hasReadCallLog(Context context) {
        int sdkVersion = Build.VERSION.SDK_INT;
        boolean hasPermission;
        // Below Jelly Bean (API 16), READ_CALL_LOG is treated as granted, so the runtime check
        // runs only on API 16 and up.
        if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            int per = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG);
            hasPermission = per == PackageManager.PERMISSION_GRANTED;
        } else {
            hasPermission = true;
        }
        return hasPermission;

    }

    static boolean hasCallPhone(Context context) {
        int per = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
        return per == PackageManager.PERMISSION_GRANTED;
    }
}
