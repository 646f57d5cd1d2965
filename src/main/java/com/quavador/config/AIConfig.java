/*
 * Loads product.cfg as JSON from the custom directory that PlayerConfig resolves. It answers
 * lookups inside the file's "global_config" object and "skill_list" array. The parsed object is a
 * static field shared by every instance, and each getter reloads it first if it is still null.
 * Load failures are swallowed, so callers see null or empty results instead of exceptions.
 */
package com.quavador.config;

import android.text.TextUtils;
import android.util.Log;

import com.quavador.dui.manager.AIJavaException;
import com.quavador.json.JsonHelper;
import com.quavador.libbase.export.bean.GlobalConfig;
import com.quavador.libbase.file.FileIOUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 此类主要用来进行配置
 */
public class AIConfig {

    public static final String TAG = "AIConfig";

    /**
     * Static, so reset() or a later reload affects every holder of an AIConfig.
     */
    public static JSONObject productConfig;

    public volatile static AIConfig instance;

    public static AIConfig getInstance() {

        if (instance == null) {
            synchronized (AIConfig.class) {
                if (instance == null) {
                    instance = new AIConfig();
                }
            }
        }
        return instance;
    }

    public AIConfig() {
        // 预加载 product.cfg
        loadProductConfig();
    }

    /**
     * Any read or parse error leaves productConfig as it was, which is null on a first load.
     * Callers then retry on their next lookup.
     */
    private void loadProductConfig() {
        try {
            String productConfigPath = PlayerConfig.getInstance().getCustomPath("product.cfg");
            Log.d(TAG, "productConfigPath = " + productConfigPath);
            String productConfigStr = FileIOUtils.readFile2String(productConfigPath);
            Log.d(TAG, "productConfigStr = " + productConfigStr);
            productConfig = new JSONObject(productConfigStr);
        } catch (Exception e) {
        }
    }

    /**
     * 获取欲配置内容
     *
     * @param keys 配置key
     * @return 配置内容
     */
    public synchronized String getConfig(String... keys) {

        if (productConfig == null) { //若为空则重新获取
            loadProductConfig();
        }

        String configStr = null;

        if (productConfig != null) {
            try {
                JSONObject jsonObject = productConfig.optJSONObject("global_config");
                // Each key reads a string from the current object, and that string is parsed as
                // the object for the next key. getConfig("a", "b") returns global_config.a.b. If a
                // middle key is missing, optString yields "", parsing "" fails, and the "" is
                // returned.
                if (jsonObject != null && keys != null && keys.length != 0) { //若参数为空直接返回
                    for (String key : keys) {
                        if (configStr != null) {
                            jsonObject = new JSONObject(configStr);
                        }
                        configStr = jsonObject.optString(key);
                    }
                } else if (jsonObject != null) {
                    // With no keys, the whole global_config object comes back as text;
                    // getGlobalConfig relies on this.
                    configStr = jsonObject.toString();
                }
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
        }
        Log.d(TAG, "configStr = " + configStr);
        return configStr;
    }

    /**
     * 获取本地能力
     *
     * @return 配置内容
     */
    public synchronized String getLocalSkills() {
        // An empty key makes getSkillConfig return the raw skill_list text, which is parsed again
        // here as an array.
        String configStr = getSkillConfig("");
        if (!TextUtils.isEmpty(configStr)) {
            try {
                JSONArray localSkills = new JSONArray();

                JSONArray jsonArray = new JSONArray(configStr);
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject skillConfig = jsonArray.optJSONObject(i);
                    // Entries without a "local" field count as not local, because optBoolean
                    // defaults to false.
                    boolean isLocal = skillConfig.optBoolean("local");
                    if (isLocal) {
                        localSkills.put(skillConfig);
                    }
                }
                return localSkills.toString();

            } catch (JSONException e) {
                AIJavaException.printException(e);
                return null;
            }
        }
        return null;
    }

    /**
     * Clearing both statics makes the next getInstance build a new object that reads product.cfg
     * again.
     */
    public synchronized void reset() {
        productConfig = null;
        instance = null;
    }


    /**
     * 重新加载配置内容
     */
    public synchronized void reload() {
        loadProductConfig();
    }

    /**
     * 该字段enable是否为真
     *
     * @param keys 配置key
     * @return 该字段enable是否为真
     */
    public synchronized boolean isEnabled(String... keys) {
        String json = getConfig(keys);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // A missing "enable" field, or a path that resolves to an empty string, gives
                // false.
                return jsonObject.optBoolean("enable");
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
        }
        return false;
    }

    /**
     * 获取 config 整体对象
     *
     * @return config 整体对象
     */
    public synchronized GlobalConfig getGlobalConfig() {
        String json = getConfig();
        if (!TextUtils.isEmpty(json)) {
            return JsonHelper.getInstance().fromJson(json, GlobalConfig.class);
        }
        return null;
    }

    /**
     * 获取能力配置文件
     *
     * @param key 能力key
     * @return 能力配置文件
     */
    public synchronized String getSkillConfig(String key) {
        if (productConfig == null) { //若为空则重新获取
            loadProductConfig();
        }
        String config = null;
        if (productConfig != null) {
            try {
                // optString gives "" when skill_list is absent. An empty key returns that text as
                // is, so the caller gets "" rather than null.
                config = productConfig.optString("skill_list");
                if (TextUtils.isEmpty(key)) {
                    return config;
                } else if (!TextUtils.isEmpty(config)) {
                    JSONArray jsonArray = productConfig.optJSONArray("skill_list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        // The first entry whose "id" equals the key wins. If no entry matches,
                        // null is returned.
                        if (key.equals(jsonObject.optString("id"))) {
                            return jsonObject.toString();
                        }
                    }
                    return null;
                }
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }
        return config;
    }
}
