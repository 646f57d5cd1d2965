/*
 * Holds the player's settings in a static string map, handed in by init, and builds file paths
 * from it. Base directories resolve in a fixed order. An upper-case property comes first, then its
 * lower-case form, then a subdirectory of DATA_HOME. The names given are then joined onto that
 * base with File.separator. Until init runs, lookups and paths read as empty, but setProperty and
 * toString need the map to be set.
 */
package com.quavador.config;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.util.StringUtils;

import java.io.File;
import java.util.Map;

/**
 * 该类主要用来存放、获取配置信息
 */
public class PlayerConfig {

    public final static String TAG = "PlayerConfig";

    /**
     * init stores the caller's map itself, so setProperty and reset change that same map.
     */
    public static Map<String, String> configMap;

    public volatile static PlayerConfig instance;


    public PlayerConfig() {
    }

    public static PlayerConfig getInstance() {
        if (instance == null) {
            synchronized (PlayerConfig.class) {
                if (instance == null) {
                    instance = new PlayerConfig();
                }
            }
        }
        return instance;
    }

    /**
     * clear() empties the map that was passed to init before the reference is dropped.
     */
    public void reset() {
        if (configMap != null) {
            configMap.clear();
            configMap = null;
        }
        instance = null;
    }

    /**
     * 获取duicore路径
     *
     * @param names 文件名称
     */
    public String getDuicorePath(String... names) {
        // Lookup order, for example: if DUICORE_HOME is unset or empty and duicore_home is also
        // empty, the base becomes DATA_HOME joined with "duicore".
        String path = getProperty("DUICORE_HOME");
        if (TextUtils.isEmpty(path)) {
            path = getProperty("duicore_home");
        }
        if (TextUtils.isEmpty(path)) {
            path = getDataPath(new String[]{"duicore"});
        }
        StringUtils.logString("getDuicorePath = ", path, TAG);
        return joinPath(path, names);
    }

    /**
     * 获取duicore目录下的资源路径
     *
     * @param name 文件名称
     */
    public String getDuiResPath(String name) {
        return getDuicorePath("res", name);
    }

    /**
     * 获取配置属性
     *
     * @param key 属性key
     */
    public String getProperty(String key) {
        // Before init this gives ""; after init, a missing key gives null.
        return configMap != null ? configMap.get(key) : "";
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{\n");
        for (Map.Entry<String, String> entry : configMap.entrySet()) {
            sb.append(entry.getKey()).append("='").append(entry.getValue()).append("';\n");
        }
        return sb.append("};").toString();
    }

    /**
     * 增加配置属性
     *
     * @param key 属性key
     * @param value 属性值
     */
    public void setProperty(String key, String value) {
        configMap.put(key, value);
    }


    public void init(Map<String, String> config) {
        configMap = config;
        BusLog.debug(TAG, "init = " + configMap.toString());
    }

    /**
     * 获取cache路径
     *
     * @param name 文件名称
     */
    public String getCachePath(String name) {
        // Like the other paths, an empty or missing base gives "".
        return joinPath(getProperty("CACHE_PATH"), name);
    }

    /**
     * 获取data路径
     *
     * @param names 文件名称
     */
    public String getDataPath(String... names) {
        return joinPath(getProperty("DATA_HOME"), names);
    }

    public boolean isPropertyTrue(String key) {
        if (configMap != null) {
            // Only the exact, case-sensitive text "true" counts. A missing key or a missing map
            // gives false.
            return TextUtils.equals(configMap.get(key), "true");
        }
        return false;
    }

    /**
     * 获取custom目录下的资源路径
     *
     * @param name 文件名称
     */
    public String getCustomResPath(String name) {
        return getCustomPath("res", name);
    }

    public String getPropertyOrDefault(String key, String defaultValue) {
        String property = configMap != null ? configMap.get(key) : null;
        // An empty value is treated as unset, so the default also replaces "".
        return !TextUtils.isEmpty(property) ? property : defaultValue;
    }

    /**
     * An empty base ignores every name and gives "". This means an unset DATA_HOME with no
     * override leaves every path empty.
     */
    private String joinPath(String base, String... names) {
        if (!TextUtils.isEmpty(base)) {
            if (names != null) {
                for (String name : names) {
                    base = StringUtils.join(StringUtils.buildString(base), File.separator, name);
                }
            }
        } else {
            base = "";
        }
        return base;
    }

    /**
     * 获取customPath路径
     *
     * @param names ：文件名称
     */
    public String getCustomPath(String... names) {
        String path = getProperty("CUSTOM_HOME");
        if (TextUtils.isEmpty(path)) {
            path = getProperty("custom_home");
        }
        if (TextUtils.isEmpty(path)) {
            path = getDataPath(new String[]{"custom"});
        }
        StringUtils.logString("getCustomPath = ", path, TAG);
        return joinPath(path, names);
    }
}
