/*
 * Supplies spoken error prompts ("tips") and their audio for the dialogue processor. pickTip first
 * looks up dm → errorHandle → name in AIConfig. If that value is a JSON array string, it picks one
 * element at random. Otherwise it falls back to the built-in table in TipsTable, keyed by tip name
 * and then by level index. Custom tips set through setCustomTips live in the shared static
 * tipsTable and are read back by lookupTip. loadTipAudio reads WAV files, strips their header and
 * keeps the result in a concurrent per-name cache.
 */
package com.quavador.coprocessor;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.config.AIConfig;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.libbase.file.FileIOUtils;
import com.quavador.util.StringUtils;

import java.io.File;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提示语管理：提供默认的tips文本、自定义tips以及tips音频的读取
 */

public class TipsManager {
    public static final String TAG = LogTags.processorTag("tips");
    /**
     * Shared static state. setCustomTips writes it, and lookupTip and pickTip read it.
     */
    public static TipsTable tipsTable = new TipsTable();
    // tips音频缓存
    public static Map<String, byte[]> audioCache = new ConcurrentHashMap<>();
    /**
     * A single generator shared by pickTip and TipsTable.getTipText for choosing among alternative
     * texts.
     */
    public static Random random = new Random();

    public static String getTag() {
        return TAG;
    }

    public static Random getRandom() {
        return random;
    }

    /**
     * 默认的TIPS的文本
     *
     * @param tipsType tips类型
     * @return tips文本
     */
    public static String getDefaultTip(String tipsType) {
        // Always requests level 1, the first entry set under each default tip name.
        return pickTip(tipsType, 1);
    }


    /**
     * 获取自定义的tips文本
     *
     * @param key  对应的key
     * @return 自定义的tips文本，未设置时为null
     */
    public static String lookupTip(String key) {
        // Returns null only when no custom tips are set or the key is empty. Otherwise it returns
        // whatever optString yields for the key.
        return tipsTable.lookupTip(key);
    }

    /**
     * 读取tips音频，并去掉44字节的wav头
     *
     * @param resName 音频资源名
     * @return 音频数据，读取失败时为null
     */
    public static byte[] loadTipAudio(String resName) {
        if (TextUtils.isEmpty(resName)) {
            return null;
        }

        // A failed read is cached too, so a name whose file was missing or too short is never read
        // from disk again.
        if (audioCache.containsKey(resName)) {
            return audioCache.get(resName);
        }

        byte[] raw;
        String tipsPath = PlayerConfig.getInstance().getProperty("TIPS_PATH");
        // The TIPS_PATH property overrides the default resource directory whenever it is
        // non-empty.
        String basePath = TextUtils.isEmpty(tipsPath) ? PlayerConfig.getInstance().getDuiResPath("tips") : tipsPath;
        String filePath = StringUtils.newBuilder(basePath)
                .append(File.separator)
                .append(resName).append(".wav")
                .toString();
        BusLog.debug(TAG, "getRaw filePath = " + filePath);
        raw = FileIOUtils.readFile2BytesByChannel(filePath);
        // Files shorter than the 44-byte header are treated as failures. A file of exactly 44
        // bytes yields an empty array. For example, 1044 bytes copy to a 1000-byte array starting
        // at offset 44.
        if (raw != null && raw.length >= 44) {
            int len = raw.length - 44;
            byte[] audio = new byte[raw.length - 44];
            System.arraycopy(raw, 44, audio, 0, len);
            audioCache.put(resName, audio);
            return audio;
        }
        audioCache.put(resName, "".getBytes());
        return null;
    }

    /**
     * 设置自定义tips
     *
     * @param tips 自定义tips
     */
    public static void setCustomTips(JSONObject tips) {
        BusLog.debug(TAG, "setCustomTips = " + tips);
        // The given object is stored by reference, so the zero-prefixed keys added below go into
        // the caller's own JSONObject.
        tipsTable.setCustomTips(tips);

        if (tips != null && tips.length() > 0) {
            // The key list is taken before the loop, so keys added inside it are not visited
            // again.
            JSONArray names = tips.names();
            if (names != null) {
                for (int i = 0; i < names.length(); i++) {
                    String name = names.optString(i);
                    if (!TextUtils.isEmpty(name)) {
                        // 普通数字转0补零的数字
                        if (TextUtils.isDigitsOnly(name) && !name.startsWith("0")) {
                            try {
                                tipsTable.getCustomTips().put("0" + name,
                                        tipsTable.getCustomTips().getString(name));
                            } catch (JSONException e) {
                                // A failure is logged, and only that key loses its zero-prefixed
                                // copy.
                                AIJavaException.printException(e);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a configured or default tip for name at level idx. Returns null only if the
     * configured array string fails to parse.
     */
    public static String pickTip(String name, int idx) {
        try {
            AIConfig cfg = AIConfig.getInstance();
            String text;
            String ptips = cfg.getConfig(new String[]{"dm", "errorHandle", name});

            BusLog.debug(TAG, "getText name = " + name + ", ptips = " + ptips);

            // Only values that look like a JSON array override the defaults. Any other configured
            // string is ignored in favour of the built-in table.
            if (!TextUtils.isEmpty(ptips) && ptips.startsWith("[")) {
                JSONArray array = new JSONArray(ptips);
                int len = array.length();
                // An array of one element, or an empty one, uses index 0. An empty array therefore
                // yields optString's empty result.
                int index = len > 1 ? random.nextInt(len) : 0;
                text = array.optString(index);
            } else {
                text = tipsTable.getTipText(name, idx);
            }
            return text;
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
        return null;
    }


    /**
     * Holds the built-in tip texts, parsed lazily, together with the custom tips reference.
     */
    private static class TipsTable {
        // 默认的tips配置
        public String defaultTipsJson = "{\n" +
                "    \"vadtimeout\": {\n" +
                "        \"1\" :[\n" +
                "            \"没听到您讲话，请再说一遍\",\n" +
                "            \"您好像没有说话，可以再说一遍吗\",\n" +
                "            \"我好像没听到在说话，请再说一遍\",\n" +
                "            \"没听清，可以再说一遍吗\",\n" +
                "            \"未检测到您说话，请再说一遍\"\n" +
                "        ],\n" +
                "        \"2\": [\n" +
                "            \"还是没听到您说话，请问您需要我做什么\",\n" +
                "            \"还是没有检测到您的声音，可以再说一遍吗\",\n" +
                "            \"您说的话还是没有听到，请再说一遍\"\n" +
                "        ],\n" +
                "        \"3\":[\n" +
                "            \"一直没听到您讲话，我先退下了，您可以再次唤醒我\",\n" +
                "            \"听不到您说话，我先退下了，随时为您服务\",\n" +
                "            \"没有听到您讲话，我先退下了，您可以随时唤醒我\"\n" +
                "        ]\n" +
                "    },\n" +
                "    \"dmtimeout\": {\n" +
                "        \"1\" :[\n" +
                "            \"网络不稳定，请稍后再试\",\n" +
                "            \"网络不给力，请检查网络\"\n" +
                "        ]\n" +
                "    },\n" +
                "    \"dmerror\": {\n" +
                "        \"1\" :[\n" +
                "            \"客户端温馨提示：连续听不懂的情况，请检查您的产品是否支持此说法，再见\"\n" +
                "        ]\n" +
                "    },\n" +
                "    \"ttstimeout\": {\n" +
                "        \"1\" :[\n" +
                "            \"网络不稳定，语音播放失败\",\n" +
                "            \"网络不给力，我没法说话了\"\n" +
                "        ]\n" +
                "    },\n" +
                "    \"asrEmptyWords\": {\n" +
                "        \"1\" :[\n" +
                "            \"我没听清，请你再说一遍\"\n" +
                "        ]\n" +
                "    },\n" +
                "    \"nluEmptyWords\": {\n" +
                "        \"1\" :[\n" +
                "            \"我听不懂你说了什么，请你再说一遍\"\n" +
                "        ]\n" +
                "    },\n" +
                "    \"exitWords\": {\n" +
                "       \"1\" : [\n" +
                "            \"我帮不了你啦，有需要再叫我\"\n" +
                "        ]\n" +
                "    },\n" +
                "    \"offlineWords\": {\n" +
                "        \"1\" :[\n" +
                "            \"网络离线了，我听不懂你说什么\"\n" +
                "        ]\n" +
                "    }\n" +
                "}";
        /**
         * Filled on first use by getParsedTips and reused afterwards.
         */
        public JSONObject parsedTips;
        public JSONObject customTips;

        private String lookupTip(String key) {
            String tts = null;
            if (customTips != null && !TextUtils.isEmpty(key)) {
                tts = customTips.optString(key);
            }
            return tts;
        }

        /**
         * Looks up name, then the level as a string key ("1", "2", "3"). Returns "" when either is
         * absent. For example, vadtimeout at level 2 has three texts, so nextInt(3) picks index 0
         * to 2.
         */
        public String getTipText(String name, int idx) {
            JSONObject tips = getParsedTips();
            JSONObject subTips = tips.optJSONObject(name);
            BusLog.debug(TAG, StringUtils.newBuilder("1 = ").append(tips).toString());
            if (subTips != null) {
                JSONArray texts = subTips.optJSONArray(idx + "");
                BusLog.debug(TAG, "2 = " + texts);
                if (texts != null) {
                    int len = texts.length();
                    int index = len > 1 ? random.nextInt(len) : 0;
                    BusLog.debug(TAG, "3 = " + index);
                    String text = texts.optString(index);
                    StringUtils.logText("4 = ", text, TAG);
                    return text;
                }
            }
            return "";
        }

        private JSONObject getParsedTips() {
            // The default JSON is parsed once. Later calls return the cached object.
            if (parsedTips == null) {
                try {
                    parsedTips = new JSONObject(defaultTipsJson);
                } catch (JSONException e) {
                    AIJavaException.printException(e);
                }
            }
            return parsedTips;
        }

        private void setCustomTips(JSONObject tips) {
            customTips = tips;
        }

        private JSONObject getCustomTips() {
            return customTips;
        }
    }
}
