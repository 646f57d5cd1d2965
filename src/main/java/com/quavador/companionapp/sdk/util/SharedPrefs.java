/*
 * Keeps app settings in two private SharedPreferences files. The session file is used by getValue,
 * putValue, putObject and getObject, and clear wipes it; the second file is used only by the
 * Forever variants. Every typed write goes through put, which picks the editor call from the boxed
 * value and applies the change without waiting for the disk. A key must be read with the same type
 * it was written with, because SharedPreferences throws ClassCastException when a stored key holds
 * another type.
 */
package com.quavador.companionapp.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Preferences of the app. getValue/putValue use the session file, which clear() wipes at
 * logout; the "Forever" variants use a second file that survives logout. putObject stores a
 * Serializable as Base64 text.
 */
public class SharedPrefs {
    private static final String TAG = "SharedPrefs";
    private static final String PREFS_NAME = "companion_prefs";
    private static final String PREFS_FOREVER_NAME = "companion_prefs_forever";

    /**
     * Each call looks the file up by name; the system returns the same cached instance for a name
     * within the process, so repeated calls are cheap and see each other's writes.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences foreverPrefs(Context context) {
        return context.getSharedPreferences(PREFS_FOREVER_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Chooses the typed call from the boxed value. Anything else, String included, goes through
     * String.valueOf. A null value is stored as a null string, which SharedPreferences treats as
     * removing the key.
     */
    private static void put(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value but no write error is reported.
        editor.apply();
    }

    /**
     * The overloads box the primitive so that put picks the matching typed call; for example,
     * putValue(ctx, "k", 5L) is stored as a long and must be read with the long getValue.
     */
    public static void putValue(Context context, String key, String value) {
        put(prefs(context), key, value);
    }

    public static void putValue(Context context, String key, int value) {
        put(prefs(context), key, value);
    }

    public static void putValue(Context context, String key, long value) {
        put(prefs(context), key, value);
    }

    public static void putValue(Context context, String key, boolean value) {
        put(prefs(context), key, value);
    }

    public static void putValue(Context context, String key, float value) {
        put(prefs(context), key, value);
    }

    public static String getValue(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static int getValue(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static long getValue(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static boolean getValue(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static float getValue(Context context, String key, float defValue) {
        return prefs(context).getFloat(key, defValue);
    }

    public static void putValueForever(Context context, String key, String value) {
        put(foreverPrefs(context), key, value);
    }

    public static void putValueForever(Context context, String key, int value) {
        put(foreverPrefs(context), key, value);
    }

    public static void putValueForever(Context context, String key, long value) {
        put(foreverPrefs(context), key, value);
    }

    public static void putValueForever(Context context, String key, boolean value) {
        put(foreverPrefs(context), key, value);
    }

    public static String getValueForever(Context context, String key, String defValue) {
        return foreverPrefs(context).getString(key, defValue);
    }

    public static int getValueForever(Context context, String key, int defValue) {
        return foreverPrefs(context).getInt(key, defValue);
    }

    public static long getValueForever(Context context, String key, long defValue) {
        return foreverPrefs(context).getLong(key, defValue);
    }

    public static boolean getValueForever(Context context, String key, boolean defValue) {
        return foreverPrefs(context).getBoolean(key, defValue);
    }

    /**
     * Stores a Serializable object (for example a list of devices) under the key.
     */
    public static void putObject(Context context, String key, Object object) {
        // A null object removes the key, so getObject later returns null for it.
        if (object == null) {
            prefs(context).edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The object and everything it refers to must be Serializable; otherwise writeObject
            // throws, the exception is only logged, and any earlier value under the key stays.
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.close();
            // NO_WRAP keeps the Base64 text on one line, and getObject decodes it with the same
            // flag.
            prefs(context).edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            AILog.e(TAG, "putObject failed: " + e);
        }
    }

    /**
     * @return the stored object, or null when there is none or it cannot be read back
     */
    public static Object getObject(Context context, String key) {
        String text = prefs(context).getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            // Text not written by putObject, such as a plain putValue string under the same key,
            // and a class whose serialized form no longer matches both fail here and end in the
            // catch, giving null.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            AILog.e(TAG, "getObject failed: " + e);
            return null;
        }
    }

    /**
     * Clears the session preferences (login state, user data); the "Forever" file stays.
     */
    public static void clear(Context context) {
        // Objects saved with putObject live in this session file too, so they are wiped along with
        // the plain values.
        prefs(context).edit().clear().apply();
    }
}
