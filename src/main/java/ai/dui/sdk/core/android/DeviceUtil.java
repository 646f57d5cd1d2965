package ai.dui.sdk.core.android;

import android.os.Build;

/**
 * Device helpers.
 */
public class DeviceUtil {

    /**
     * True on a Xiaomi-made device (brand or manufacturer).
     */
    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER) || "xiaomi".equalsIgnoreCase(Build.BRAND);
    }
}
