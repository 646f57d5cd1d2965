package com.quavador.dev.assistant.repo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 永久保存的键值（不随登录状态清除）
 */
public class SharedPrefs {
    private static final String NAME = "speech_sdk_forever";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putValueForever(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putValueForever(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getValueForever(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static boolean getValueForever(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }
}
