/*
 * Checks whether a permission is granted, using the context that is passed in.
 */
package com.quavador.pa;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 运行时权限检查。
 */
public class PermissionChecker {
    public final Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    /**
     * @return 已授予该权限时为 true
     */
    public boolean checkPermission(String permission) {
        // checkCallingOrSelfPermission also checks the calling process during IPC, so a call made
        // for a caller without the permission gives false even if this app holds it.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
