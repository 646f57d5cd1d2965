/*
 * Reads oneshot settings from three sources: the local key store, a cloud JSON property and the
 * duicore version file. The local flag lets an explicit key value override the AI config default.
 * Cloud values come from one JSON object that is parsed lazily and cached in a static field shared
 * by every reader.
 */
package com.quavador.local;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.config.AIConfig;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.libbase.file.FileIOUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主要负责获取Local Keys中的配置.
 */
public class LocalKeysConfigUtil {
    public static final String TAG = "LocalKeysConfigUtil";

    public static void setOneshot(String value) {
        LocalKeysUtil.getInstance().setValue("/local_keys/oneshot", value);
    }

    public static String getOneshotType() {
        return OneshotConfig.readOneshotType();
    }

    /**
     * 获取duicore的版本号
     */
    public static String getDuicoreVersion() {
        try {
            // Any failure, such as an unreadable file, bad JSON or a missing "duicore" object, is
            // printed, and the method returns "".
            String home = LocalKeysUtil.getInstance().getString("/local_keys/duicore_home");
            String versionPath = home + "/res/version.json";
            String versionConfig = FileIOUtils.readFile2String(versionPath);
            JSONObject json = new JSONObject(versionConfig);
            JSONObject json2 = json.optJSONObject("duicore");
            return json2.optString("version");
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
        return "";
    }

    public static boolean getLocalOneshotEnable() {
        String onshotValue = LocalKeysUtil.getInstance().getString("/local_keys/oneshot");
        boolean enable = false;
        // An empty key falls back to the dm/oneShot setting; any other value than "enable", e.g.
        // "disable", gives false.
        if (TextUtils.isEmpty(onshotValue)) {
            enable = AIConfig.getInstance().isEnabled("dm", "oneShot");
        } else if (TextUtils.equals(onshotValue, "enable")) {
            enable = true;
        }
        BusLog.debug(TAG, "getOneshotEnable = " + enable);
        return enable;
    }

    public static boolean isCloudOneshotEnable() {
        return OneshotConfig.readEnableOneshot();
    }

    private static class OneshotConfig {
        /**
         * Stays null until a parse succeeds, so a failed parse is retried on each later read.
         */
        public static JSONObject config;

        public OneshotConfig() {
        }

        public static boolean isEnableOneshot() {
            return readEnableOneshot();
        }

        public static String getOneshotType() {
            return readOneshotType();
        }

        public static String readOneshotType() {
            if (config == null) {
                loadConfig();
            }
            if (config != null) {
                // Gives "" when the key is absent; null is returned only when the property could
                // not be parsed.
                return config.optString("oneshotType");
            }
            return null;
        }

        public static void loadConfig() {
            String configStr = PlayerConfig.getInstance().getProperty("CLOUD_ONESHOT_CONFIG");
            try {
                // A missing property becomes an empty object, so later reads return defaults
                // without reloading.
                if (!TextUtils.isEmpty(configStr)) {
                    config = new JSONObject(configStr);
                } else {
                    config = new JSONObject();
                }

            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
        }

        public static boolean readEnableOneshot() {
            if (config == null) {
                loadConfig();
            }
            if (config != null) {
                return config.optBoolean("enableOneshot");
            }
            return false;
        }
    }
}
