// Stand-in for the engine SDK (DUILite): start and device authorisation. The licence server behind it
// can't be had, so authorisation always refuses. The device name is the one init was given (its
// DEVICE_NAME extra parameter): a device names itself, the licence server does not name it.
package com.quavador;

import android.content.Context;

public class DUILiteSDK {
    private static volatile boolean debug;
    private static volatile String deviceName = "";

    public interface InitListener {
        void success();

        void error(String id, String error);
    }

    public static void init(Context context, DUILiteConfig config, InitListener listener) {
        Object name = config.extra.get("DEVICE_NAME");
        deviceName = name == null ? "" : name.toString();
        // The licence server refuses every device.
        listener.error("070630", "auth failed: licence server refused (" + config.productId + ")");
    }

    public static boolean isAuthorized(Context context) {
        return false;
    }

    public static String getAuthParams(String key) {
        return "";
    }

    public static String getDeviceId(Context context) {
        return "";
    }

    public static String getDeviceName() {
        return deviceName;
    }

    public static String getCoreVersion() {
        return "0";
    }

    public static void openLog(Context context, String path, int level) {
        debug = level > 0;
    }

    public static void setDebugMode(int mode) {
        debug = mode > 0;
    }

    public static void setLocalSavedEnabled(boolean enable) {
    }
}
