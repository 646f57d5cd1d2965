/*
 * Wraps named Android SharedPreferences files in PrefsStore objects cached by name and reached
 * through getInstance or getDefault. Each typed getter reads from the file, and its one-argument
 * overload supplies a fixed default. Each writer opens an editor and applies a single change.
 * isBlank folds null or whitespace-only names into one shared default file.
 */
package com.quavador.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavador.json.AppContext;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PrefsStore {

    /**
     * Cache of stores keyed by the resolved file name, so repeated lookups of one name reuse one
     * wrapper.
     */
    public static Map<String, PrefsStore> INSTANCES = new ConcurrentHashMap<>();

    public static PrefsStore getDefault() {
        return getInstance("");
    }

    public static PrefsStore getInstance(String name) {
        // Null, "" and "   " all resolve to "LocalKeys", so getDefault and any blank name share
        // one file.
        if (PrefsStore.isBlank(name)) {
            name = "LocalKeys";
        }

        PrefsStore storage = INSTANCES.get(name);
        if (storage == null) {
            storage = new PrefsStore(name);
            INSTANCES.put(name, storage);
        }

        return storage;
    }

    public SharedPreferences prefs;

    public PrefsStore(String name) {
        // AppContext.getContext() must return a Context by the time the first store for a name is
        // built.
        this.prefs = AppContext.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Drops only the cached wrappers, and stored preferences stay on disk; the next getInstance
     * builds a fresh wrapper over the same file.
     */
    public static void clearInstances() {
        INSTANCES.clear();
    }

    public String getString(String key, String value) {
        return this.prefs.getString(key, value);
    }

    /**
     * The put, remove and clear writers use apply(). Reads on this store see the new value at
     * once, but the disk write is asynchronous and reports no failure.
     */
    public void putString(String key, String value) {
        this.prefs.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    /**
     * A missing key yields -1, so a stored -1 looks the same as an absent key; use contains to
     * tell them apart.
     */
    public int getInt(String key) {
        return getInt(key, -1);
    }

    public int getInt(String key, int value) {
        return this.prefs.getInt(key, value);
    }

    public void putInt(String key, int value) {
        this.prefs.edit().putInt(key, value).apply();
    }

    public float getFloat(String key) {
        return getFloat(key, -1);
    }

    public long getLong(String key) {
        return getLong(key, -1);
    }

    public long getLong(String key, long value) {
        return this.prefs.getLong(key, value);
    }

    public void putLong(String key, long value) {
        this.prefs.edit().putLong(key, value).apply();
    }

    public float getFloat(String key, float value) {
        return this.prefs.getFloat(key, value);
    }

    public void putFloat(String key, float value) {
        this.prefs.edit().putFloat(key, value).apply();
    }

    public boolean getBoolean(String key, boolean value) {
        return this.prefs.getBoolean(key, value);
    }

    public void putBoolean(String key, boolean value) {
        this.prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public Set<String> getStringSet(String key, Set<String> value) {
        return this.prefs.getStringSet(key, value);
    }

    public Set<String> getStringSet(String key) {
        // A missing key yields an immutable empty set, so callers must copy it before adding to
        // it.
        return getStringSet(key, Collections.<String>emptySet());
    }

    public boolean contains(String key) {
        return this.prefs.contains(key);
    }

    public void putStringSet(String key, Set<String> value) {
        this.prefs.edit().putStringSet(key, value).apply();
    }

    public void remove(String key) {
        this.prefs.edit().remove(key).apply();
    }

    public void clear() {
        // Empties only this store's named file, not the other cached stores.
        this.prefs.edit().clear().apply();
    }

    public Map<String, ?> getAll() {
        return this.prefs.getAll();
    }

    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }

        int strLen = str.length();
        // Scans until the first non-whitespace character, so "  a" returns false at index 2, while
        // "" skips the loop and returns true.
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
