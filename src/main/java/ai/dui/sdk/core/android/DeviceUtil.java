package ai.dui.sdk.core.android;

import android.os.Build;

/**
 * Facts about the phone.
 */
public class DeviceUtil {
    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
