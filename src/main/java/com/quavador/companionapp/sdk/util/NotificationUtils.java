/*
 * Cancels notifications by id and manages this app's notification listener. It can check whether
 * the user has enabled the listener, make the system bind it again, and open the settings page
 * where the user grants it.
 */
package com.quavador.companionapp.sdk.util;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.content.Intent;
import android.text.TextUtils;

import com.quavador.companionapp.sdk.AppSdk;

/**
 * Notifications and the notification-listener permission (used to read WeChat messages).
 */
public class NotificationUtils {

    public static void cancelNotificationById(int id) {
        NotificationManager nm = (NotificationManager) AppSdk.get().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(id);
        }
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        // The secure setting is a colon-separated list of flattened component names, one per
        // enabled listener; the app counts as enabled when any entry belongs to its package.
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (TextUtils.isEmpty(flat)) {
            return false;
        }
        for (String name : flat.split(":")) {
            ComponentName cn = ComponentName.unflattenFromString(name);
            // unflattenFromString returns null for a malformed entry, which is skipped.
            if (cn != null && TextUtils.equals(context.getPackageName(), cn.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Disables and re-enables the listener service, so that the system binds it again.
     */
    public static void toggleNotificationListenerService(Context context, Class<?> serviceClass) {
        PackageManager pm = context.getPackageManager();
        ComponentName cn = new ComponentName(context, serviceClass);
        // DONT_KILL_APP keeps the process running while the component is disabled and enabled
        // again, and the system drops the listener service and binds it anew.
        pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    public static void openNotificationListenSettings(Fragment fragment, int requestCode) {
        // The settings page is opened by its action string, and the result comes back to the
        // fragment's onActivityResult with requestCode.
        fragment.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), requestCode);
    }
}
