/*
 * Answers permission questions for the running app. One method reads an app-op mode through
 * AppOpsManager's checkOpNoThrow, found by reflection; the others check runtime permissions. The
 * Fragment overload of hasPermissions passes its context to the Context overload, which asks
 * noPermission about each name, and isAllGranted reads the int array that a permission request
 * returns. No state is kept between calls.
 */
package com.quavador.dev.core.common;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;

/**
 * @Description 权限工具类
 */
public class AppPermission {

    /**
     * 检查应用程序权限
     */
    public static boolean checkOpPermission(Context context, int codeOP) {

        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);

        // Any failure, such as a missing checkOpNoThrow method or a failed invoke, lands in the
        // catch below and reports false.
        try {
            Method method = appOpsManager.getClass().getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);

            // The op is checked for this process's uid and this app's package name, so it only
            // answers for the calling app.
            int mode = (int) method.invoke(appOpsManager, codeOP, android.os.Process.myUid(), context.getPackageName());

            // Only MODE_ALLOWED counts as granted; ignored, errored and default modes all give
            // false.
            return mode == AppOpsManager.MODE_ALLOWED ? true : false;

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 检查权限列表
     *
     * @param fragment    上下文
     * @param permissions 权限
     * @return true-已授予全部权限，false-至少有一个未授予权限
     */
    public static boolean hasPermissions(Fragment fragment, String... permissions) {
        return hasPermissions(fragment.getContext(), permissions);
    }

    /**
     * 检查权限列表
     *
     * @param context     上下文
     * @param permissions 权限
     * @return true-已授予全部权限，false-至少有一个未授予权限
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Having nothing to check counts as granted, so a null or empty list gives true.
        if (null == permissions || permissions.length == 0) {
            return true;
        }
        // Scans from the last name to the first and stops at the first denied one.
        for (int i = permissions.length - 1; i >= 0; i--) {
            if (noPermission(context, permissions[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否授予所有权限
     *
     * @param grantResults 授权结果
     * @return true-已授予全部权限，false-至少有一个未授予权限
     */
    public static boolean isAllGranted(int[] grantResults) {
        // A null or empty result array counts as not granted, for example when a request is
        // cancelled.
        if (null == grantResults || grantResults.length == 0) {
            return false;
        }
        for (int i = grantResults.length - 1; i >= 0; i--) {
            // Only PERMISSION_DENIED fails the check; every other value in the array is taken as
            // granted.
            if (PackageManager.PERMISSION_DENIED == grantResults[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when the platform reports PERMISSION_DENIED for this single permission.
     */
    private static boolean noPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED;
    }

}
