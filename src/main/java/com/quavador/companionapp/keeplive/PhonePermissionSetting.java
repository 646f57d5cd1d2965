/*
 * Checks for, and requests, this app's exemption from battery optimization. Below Android M the
 * setting does not exist, so the check reports true and the request does nothing. On M and later
 * the request opens the system dialog for this package unless the app is already exempt.
 */
package com.quavador.companionapp.keeplive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

/**
 * 保活相关的系统设置：电池优化白名单
 */
public class PhonePermissionSetting {
    private static final String TAG = "PhonePermissionSetting";

    public static boolean isIgnoreBatteryOptimization(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as not exempt.
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * 请求把应用加入电池优化白名单
     */
    public static void ignoreBatteryOptimization(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || isIgnoreBatteryOptimization(activity)) {
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "ignoreBatteryOptimization: " + e);
        }
    }
}
