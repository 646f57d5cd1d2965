/*
 * Keeps string settings as a singleton, with a static ConcurrentHashMap cache in front of the
 * PrefsStore default store. Reads check the cache, fall back to prefs and cache non-empty hits,
 * while writes update the cache and optionally persist. Typed getters parse the stored string and
 * return the caller's default when it is empty or unparsable. importLuaKeys runs a one-time import
 * from keys.json into the store and then sets a flag so it is skipped afterwards.
 */
package com.quavador.local;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.common.PrefsStore;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.libbase.file.FileIOUtils;
import com.quavador.libcomm.business.LocalKeys;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 本地参数读写工具
 * 参数读取结果放入cache里面
 */
public class LocalKeysUtil {
    public static final String TAG = "LocalKeysUtil";

    public static volatile LocalKeysUtil instance;
    /**
     * It is static, so every instance shares it; the constructor and release both clear it.
     */
    public static Map<String, String> cache = new ConcurrentHashMap<>();

    public LocalKeysUtil() {
        cache.clear();
    }

    public static Map<String, String> getCache(){
        return cache;
    }

    public static LocalKeysUtil getInstance() {
        // This is double-checked locking: the second read inside the class lock stops two threads
        // that both saw null from each building an instance, and each construction clears the
        // shared cache.
        LocalKeysUtil inst = instance;
        if (inst == null) {
            synchronized (LocalKeysUtil.class) {
                inst = instance;
                if (inst == null) {
                    inst = new LocalKeysUtil();
                    instance = inst;
                }
            }
        }
        return inst;
    }

    /**
     * 导入本地文件的数据
     */
    public void importLuaKeys() {
        KeysImporter importer = new KeysImporter();
        importer.importKeys();
    }

    private class KeysImporter {
        public JSONObject keysJson;

        public void importKeys() {
            // The flag is itself stored through setValue at the end, so once it reads "true",
            // later calls return without touching keys.json.
            boolean hasLua2Java = getBoolean("/local_keys/lua2java", false);
            BusLog.debug(TAG, "hasLua2Java = " + hasLua2Java);
            if (hasLua2Java) return;
            try {
                String localFile = PlayerConfig.getInstance().getDataPath("keys.json");
                String keysJsonStr = FileIOUtils.readFile2String(localFile);
                BusLog.debug(TAG, "LuaToJava keysJson = " + keysJsonStr);
                // A missing or empty file skips the per-key import.
                if (!TextUtils.isEmpty(keysJsonStr)) {
                    keysJson = new JSONObject(keysJsonStr);
                    BusLog.debug(TAG, "mKeysJsonObject = " + keysJson.toString());

                    importFromClass(LocalKeys.Daemon.class);
                    importFromClass(LocalKeys.Auth.class);
                    importFromClass(LocalKeys.Update.class);
                    importFromClass(LocalKeys.Tts.class);
                    importFromClass(LocalKeys.Dms.class);
                    importFromClass(LocalKeys.Wakeup.class);
                    importFromClass(LocalKeys.Asr.class);
                    importFromClass(LocalKeys.Upload.class);
                }
                BusLog.debug(TAG, "LuaToJava mCacheMap = " + cache.toString());

            } catch (Exception e) {
                AIJavaException.printException(e);
            }
            // This runs after the catch, so a missing, empty or malformed file still marks the
            // import as done, and it is not retried.
            setValue("/local_keys/lua2java", true);
        }

        public void
        importFromClass(Class cls) {
            Field[] fields = cls.getDeclaredFields();
            for (Field field : fields) {
                try {
                    // Field.get ignores its argument for static fields; a field that is not
                    // readable or holds null throws and is skipped by the empty catch.
                    importKey(field.get(field.getName()).toString());
                } catch (Exception e) {

                }
            }
        }

        public void importKey(String key) {
            // Turns a full key into its JSON name, e.g. "/local_keys/tts/voice" becomes
            // "tts/voice", then "tts.voice".
            String shortKey = key.replace("/local_keys/", "");
            if (shortKey.contains("/")) {
                shortKey = shortKey.replace("/", ".");
            }
            // optString gives "" for a name missing from the JSON, so such a key is saved as empty
            // and readers fall back to their default.
            String value = keysJson.optString(shortKey);
            BusLog.debug(TAG, "readAndSave key = " + shortKey + ", value = " + value);
            setValue(key, value, true);
        }

    }

    public synchronized void release() {
        cache.clear();
        PrefsStore.clearInstances();

        // The next getInstance builds a fresh instance, whose constructor clears the cache again.
        instance = null;
    }

    public synchronized void setValue(String key, Object newValue) {
        setValue(key, newValue, true);
    }

    public synchronized void setValue(String key, Object newValue, boolean savePrefs) {
        // A null value is stored as "", which every getter treats as no value.
        String value = newValue == null ? "" : newValue.toString();
        saveValue(key, value, savePrefs);
    }

    public synchronized String getString(String key) {
        return getString(key, "");
    }

    private String readValue(String key) {
        String value = cache.get(key);
        // An empty cached value counts as a miss, so the prefs store is read again; only non-empty
        // prefs values get cached.
        if (TextUtils.isEmpty(value)) {
            value = PrefsStore.getDefault().getString(key);
            if (!TextUtils.isEmpty(value)) {
                cache.put(key, value);
            }
        }
        BusLog.verboseArgs(TAG, "read", key, value);
        return value;
    }

    public synchronized String getString(String key, String defaultValue) {
        String value = readValue(key);
        if (!TextUtils.isEmpty(value)) {
            defaultValue = value;
        }
        BusLog.verboseArgs(TAG, key, defaultValue);
        return defaultValue;
    }

    public synchronized int getInt(String key, int defaultValue) {
        String value = readValue(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // A non-numeric or out-of-range string such as "3000000000" throws
            // NumberFormatException, which is caught so the default is returned.
            defaultValue = Integer.valueOf(value);
        } catch (Exception e) {

        }
        return defaultValue;
    }

    public synchronized long getLong(String key, long defaultValue) {
        String value = readValue(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            defaultValue = Long.valueOf(value);
        } catch (Exception e) {

        }
        return defaultValue;
    }

    public synchronized float getFloat(String key, float defaultValue) {
        String value = readValue(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            defaultValue = Float.valueOf(value);
        } catch (Exception e) {

        }
        return defaultValue;
    }

    public synchronized boolean getBoolean(String key, boolean defaultValue) {
        String value = readValue(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        // Any non-empty value other than exactly "true", e.g. "TRUE" or "1", yields false rather
        // than the default.
        return TextUtils.equals("true", value);
    }

    private void saveValue(String key, String value, boolean savePrefs) {
        cache.put(key, value);
        if (savePrefs) {
            PrefsStore.getDefault().putString(key, value);
        }
        BusLog.verboseArgs(TAG, "save", key, value, savePrefs + "");
    }
}
