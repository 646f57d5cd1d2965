/*
 * Decides whether code runs in the app's main process by comparing the package name with the
 * current process name. On Android P and later the name comes from Application.getProcessName. On
 * older versions it is found in the running-process list by matching the pid.
 */
package com.quavador.companion.module.wechat.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

/**
 * 进程相关工具
 */
public class ProcessUtils {

    /**
     * 当前进程名与包名相同即为主进程
     */
    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(context.getPackageName(), getCurrentProcessName(context));
    }

    public static String getCurrentProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        // A missing service, a missing list or no matching pid all end in null, which makes
        // isMainProcess return false.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return null;
    }
}
