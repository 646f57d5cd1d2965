package com.quavador.dui.dds.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavador.dui.dds.Version;

/**
 * The SDK's own small preferences: plain strings, and which SDK version last started.
 */
public class PrefUtil {

    public static final String PREF_NAME = "dds_prefs";
    public static final String KEY_STARTED_VERSION = "started_version";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * True until setVersionFirstStarted(context, false) has run under this SDK version.
     */
    public static boolean isVersionFirstStart(Context context) {
        return !Version.DDS_SDK_VERSION_NAME.equals(prefs(context).getString(KEY_STARTED_VERSION, ""));
    }

    /**
     * false records this SDK version as started; true makes the next start count as the first.
     */
    public static void setVersionFirstStarted(Context context, boolean first) {
        prefs(context).edit().putString(KEY_STARTED_VERSION, first ? "" : Version.DDS_SDK_VERSION_NAME).apply();
    }
}
