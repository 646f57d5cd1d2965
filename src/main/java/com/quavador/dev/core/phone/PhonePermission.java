/*
 * Static checks of whether the app holds four runtime permissions, comparing
 * ContextCompat.checkSelfPermission with PERMISSION_GRANTED; ContactSync uses the contacts check
 * to decide whether to observe contact changes.
 */
package com.quavador.dev.core.phone;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PhonePermission {

    public static boolean hasReadPhoneState(Context context) {
        int permission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE);
        return (permission == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean hasReadContact(Context context) {
        int permission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_CONTACTS);
        return (permission == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean hasReadCallLog(Context context) {
        // READ_CALL_LOG exists only from API 16 (JELLY_BEAN); on older releases this returns true
        // without any check, so call-log access counts as granted there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int permission = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_CALL_LOG);
            return (permission == PackageManager.PERMISSION_GRANTED);
        } else {
            return true;
        }
    }

    public static boolean hasCallPhone(Context context) {
        int permission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.CALL_PHONE);
        return (permission == PackageManager.PERMISSION_GRANTED);
    }
}
