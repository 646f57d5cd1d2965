package ai.dui.sdk.core.android;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Installed packages.
 */
public class PackageUtil {
    /** versionName of pkg, "" when it is not installed. */
    public static String getAppVersionName(Context context, String pkg) {
        try {
            String name = context.getPackageManager().getPackageInfo(pkg, 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
