/*
 * App-level helpers: checking the network, testing whether packages are installed, reading this
 * app's version name, launching other apps or their store page, and showing a screen.
 * runActivityToForeground asks ActivityManager whether this app's process is in the foreground.
 * When it is, the method navigates at once; otherwise it posts a notification whose tap opens the
 * screen. lastNotificationId is static state written there, so that other code can later cancel
 * that notification by its id.
 */
package com.quavador.companionapp.sdk.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.constant.Constant;

import java.util.List;

/**
 * App-level helpers: network state, installed apps, version name, and bringing a screen to the
 * front (directly while the app is in the foreground, through a notification otherwise).
 */
public class AppUtils {
    private static final String TAG = "AppUtils";
    /**
     * Id of the last notification posted by runActivityToForeground, so that it can be cancelled.
     */
    public static int lastNotificationId;

    public static boolean isNetworkAvailable(Context context) {
        return NetWorkUtils.isNetworkAvailable(context);
    }

    /**
     * Returns the empty string when the package manager cannot find this app's own package.
     */
    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Tests installation by asking for the package's info; a NameNotFoundException means the
     * package is absent.
     */
    public static boolean isAppAvailable(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Checks one fixed package name through isAppAvailable.
     */
    public static boolean isWeiXinClientAvailable(Context context) {
        return isAppAvailable(context, "com.tencent.mm");
    }

    public static void startApplication(Context context, String packageName) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity; the method then only logs.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            AILog.e(TAG, "startApplication: no launcher for " + packageName);
            return;
        }
        // NEW_TASK is needed because the context passed in may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the store page through a market: URI; when no app handles it, startActivity throws and
     * the exception is only logged.
     */
    public static void goToMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            AILog.e(TAG, "goToMarket: no market app, " + e);
        }
    }

    /**
     * Finds this app's process by matching its name to the package name and reports foreground
     * only for IMPORTANCE_FOREGROUND. A missing service, a null process list or no matching
     * process all give false.
     */
    private static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (TextUtils.equals(info.processName, context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Opens the screen: through its ARouter path (or the class when the path is empty) while the
     * app is in front; from the background a notification with the given id, title and text
     * opens it instead, since the system does not let a background app start activities.
     */
    public static void runActivityToForeground(String routePath, Class<?> activityClass, int flags,
                                               int notificationId, String title, String content) {
        // This is the SDK's context rather than an activity, so starting an activity directly
        // needs FLAG_ACTIVITY_NEW_TASK.
        Context context = AppSdk.get().getContext();
        if (isAppForeground(context)) {
            if (!TextUtils.isEmpty(routePath)) {
                // The ARouter path takes the flags as given, while the class path below adds
                // NEW_TASK to them.
                ARouter.getInstance().build(routePath).withFlags(flags).navigation();
            } else {
                Intent intent = new Intent(context, activityClass);
                intent.addFlags(flags | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return;
        }
        // From here on the app is in the background, and the notification opens activityClass even
        // when routePath was given.
        Intent intent = new Intent(context, activityClass);
        intent.addFlags(flags);
        int piFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE exists from API 23, and newer Android versions require a PendingIntent to
        // state its mutability.
        if (Build.VERSION.SDK_INT >= 23) {
            piFlags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // notificationId is also the PendingIntent request code, so posts with different ids keep
        // separate intents. FLAG_UPDATE_CURRENT refreshes an existing intent that has the same id.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, piFlags);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 a notification needs a channel. Creating a channel that already exists
            // with this id is allowed, so this runs on every post.
            nm.createNotificationChannel(new NotificationChannel(Constant.CHANNEL_ID, Constant.CHANNEL_ID,
                    NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, Constant.CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // A full-screen intent lets the system open the screen directly or show it as a heads-up
        // notification; from API 29 this is how a background app asks to show an activity.
        if (Build.VERSION.SDK_INT >= 29) {
            builder.setFullScreenIntent(pendingIntent, true);
        }
        // Posting with an id that is already shown replaces that notification instead of adding a
        // second one.
        nm.notify(notificationId, builder.build());
        // Set only on this path; the foreground branch returns earlier and leaves the previous id.
        lastNotificationId = notificationId;
    }
}
