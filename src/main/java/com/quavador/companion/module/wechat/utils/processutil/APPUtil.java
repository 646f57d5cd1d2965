/*
 * Reports whether the process named after the package is at foreground importance, by scanning
 * ActivityManager's running-process list.
 */
package com.quavador.companion.module.wechat.utils.processutil;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 应用进程状态
 */
public class APPUtil {

    /**
     * 本应用的进程是否在前台
     */
    public static boolean isAPPRunningForeground(Context context) {
        // A missing service, a missing list or an absent process all yield false, and only the
        // first entry named like the package is checked.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (packageName.equals(info.processName)) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
