/*
 * Returns the saved id when one exists; otherwise it derives an id once, saves it in private
 * preferences and returns that same id afterwards.
 */
package com.quavador.pa;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 取不到 imei 和序列号时的设备 id: 由 ANDROID_ID 生成的 UUID; ANDROID_ID 也没有时生成一个随机 UUID 并保存, 之后不变。
 */
public class FallbackDeviceId {
    public static final String PREF = "dds_fallback_device_id";
    public static final String KEY = "device_id";

    /**
     * Static synchronized, so two first calls in one process cannot each make and save a different
     * random id.
     */
    public static synchronized String getDeviceId(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        String saved = sp.getString(KEY, "");
        if (!TextUtils.isEmpty(saved)) {
            return saved;
        }
        String androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A name-based UUID of "android_id" plus the ANDROID_ID: the same ANDROID_ID gives the
        // same id even after the preferences are cleared, while the random case changes once they
        // are.
        String id = TextUtils.isEmpty(androidId)
                ? UUID.randomUUID().toString()
                : UUID.nameUUIDFromBytes(("android_id" + androidId).getBytes()).toString();
        // apply writes asynchronously, but the id is returned at once and later calls read it back
        // from the preferences.
        sp.edit().putString(KEY, id).apply();
        return id;
    }
}
