/*
 * Collects the string key/value settings for the DDS SDK in one HashMap and checks them before
 * use. The constructor seeds the protocol and SDK versions plus a set of default switches. The
 * chained addConfig overloads add or replace entries, turning numbers into strings. checkConfigs
 * is meant to run once, after all addConfig calls: it first logs non-fatal warnings through the
 * inner ConfigChecker, then throws IllegalArgumentException for the first missing required or
 * paired key, and finally rewrites two entries in place. containsConfig and getConfig read the
 * resulting map, which is public and can also be changed directly.
 */
package com.quavador.dui.dds;

import android.text.TextUtils;
import android.util.Log;

import com.quavador.bus2.BusLog;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.json.JsonHelper;
import com.quavador.util.StringUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class DDSConfig {
    /**
     * Log tag shared by every log call in this class, including the warnings logged by
     * ConfigChecker.
     */
    public static final String TAG = "DDSConfig";
    /**
     * ------------------------------------------
     * DDS 服务优先的配置
     * ------------------------------------------
     */
    public static final String DATA_HOME_KEY = "DATA_HOME";              // 数据存储路径
    public static final String K_PRODUCT_ID = "PRODUCT_ID";            // 产品ID
    public static final String DDS_PROTOCOL_VERSION_CODE_KEY = "DDS_PROTOCOL_VERSION_CODE";//DDS 协议版本
    public static final String DDS_SDK_VERSION_KEY = "DDS_SDK_VERSION";  //DDS SDK 版本
    public static final String K_ALIAS_KEY = "ALIAS_KEY";      // 产品环境密钥ID  debug / formal
    /**
     * If this key is present, checkConfigs also requires PRODUCT_SECRET; a PRODUCT_SECRET without
     * PRODUCT_KEY is not checked.
     */
    public static final String K_PRODUCT_KEY = "PRODUCT_KEY";  // 产品密钥  安全认证方式使用
    public static final String AUTH_TYPE_KEY = "AUTH_TYPE";      // 鉴权方式
    public static final String K_PRODUCT_SECRET = "PRODUCT_SECRET";// 产品密钥， 安全认证方式使用
    public static final String K_API_KEY = "API_KEY";          // 产品API密钥
    public static final String K_USE_AGE = "USE_AGE";          // 年龄识别
    public static final String K_USE_EMOTION = "USE_EMOTION";  // 情绪识别
    public static final String K_USE_GENDER = "USE_GENDER";    // 性别识别
    public static final String USE_LDM_GRAM_KEY = "USE_LDM_GRAM";
    /*enableStreamUrl: 是否使用流speekurl播放的方式*/
    public static final String K_ENABLE_STREAM_URL = "ENABLE_STREAM_URL";
    public static final String K_RECORDER_MODE = "RECORDER_MODE";      // 录音的模式
    public static final String K_AEC_MODE = "AEC_MODE";                // AEC 模式
    public static final String K_USE_PUSH = "USE_PUSH";        // 使用push能力
    public static final String K_USE_UPDATE = "USE_UPDATE";    // 使用update能力
    public static final String K_USE_UPLOAD = "USE_UPLOAD";    // 使用upload能力
    public static final String K_ASR_TIPS = "ASR_TIPS";              //asr 启动设置提示音路径
    public static final String K_WAKEUP_BIN = "WAKEUP_BIN";            // 自定义唤醒词模型的存储路径
    @Deprecated
    public static final String K_WAKEUP_DEBUG = "WAKEUP_DEBUG";         // 是否保存临时的唤醒音频
    ///////////以下为可选的key //////////////////////////////////////
    public static final String AUTH_PACKAGE_NAME_KEY = "AUTH_PACKAGE_NAME";// 设定了鉴权包名，则重签名后的APK将无法鉴权成功
    public static final String AUTH_SDK_NAME_KEY = "AUTH_SDK_NAME";                // 鉴权的SDK名称
    public static final String AUTH_SIGNATURE_KEY = "AUTH_SIGNATURE";                  // 鉴权的Signature
    public static final String K_ENABLE_LOCAL_DDS = "ENABLE_LOCAL_DDS";          // 使用本地DDS服务
    public static final String K_ENABLE_DYNAMIC_UIAGENT_PORT = "ENABLE_DYNAMIC_UIAGENT_PORT";          // 使用动态绑定端口
    public static final String QUAVADOR_USER_ID_KEY = "QUAVADOR_USER_ID";
    public static final String K_SOCKET_NODE_ENABLE = "SOCKET_NODE_ENABLE";                // 在本地设置探测回调的服务
    public static final String K_WAKEUP_NODE_ENABLE = "WAKEUP_NODE_ENABLE";                // 控制唤醒探测服务回调
    public static final String K_VAD_NODE_ENABLE = "VAD_NODE_ENABLE";          // 在本地设置探测回调的服务
    public static final String K_H5_NODE_ENABLE = "H5_NODE_ENABLE";
    public static final String K_WAKEUP_ROUTER = "WAKEUP_ROUTER";      //采用的唤醒模式
    public static final String K_ASR_ROUTER = "ASR_ROUTER";            // ASR 的路由模式
    public static final String ENABLE_CLOUD_VAD_KEY = "ENABLE_CLOUD_VAD";      // 使用云端vad
    public static final String K_ASR_ENABLE_PUNCTUATION = "ENABLE_PUNCTUATION";          // 是否使用标点符号预测
    public static final String K_ASR_ENABLE_TONE = "ENABLE_TONE";                     // 是否在拼音模式下返回声调
    public static final String K_ASR_ENABLE_NUMBER_CONVERT = "ENABLE_NUMBER_CONVERT";           // 是否启用数字转换(1/ -> 一/)
    public static final String K_CLOUD_VAD_PAUSE_TIME = "CLOUD_VAD_PAUSE_TIME";               // cloud vad pauseTime
    // tts优先
    public static final String K_USE_EXO_PLAY_SPEAKURL = "USE_EXO_PLAY_SPEAKURL";      // 流speekurl播放器类型
    public static final String K_ASR_CUSTOM_CONF = "ASR_CUSTOM_CONF";             // 自定义ASR配置

    // 唤醒
    public static final String TIPS_PATH_KEY = "TIPS_PATH";            //唤醒词TipsPath
    public static final String CLOSE_TIPS_KEY = "CLOSE_TIPS";
    public static final String K_USE_NEAR_WAKEUP = "USE_NEAR_WAKEUP";  // 使用近场唤醒
    @Deprecated
    public static final String K_NR_ENABLE = "NR_ENABLE";                     // amr降噪
    @Deprecated
    public static final String K_NR_BIN = "NR_BIN";                               // amr bin
    /**
     * checkConfigs logs an error, without failing, when this is "true" while VPRINT_ENABLE is not
     * exactly "true".
     */
    public static final String K_USE_VPRINT_IN_WAKEUP = "USE_VPRINT_IN_WAKEUP";  // 唤醒时使用声纹
    public static final String K_VPRINT_ENABLE = "VPRINT_ENABLE";                     // 是否使用声纹
    /**
     * A non-empty value without VPRINT_ENABLE set to "true" only produces a logged warning, not a
     * failure.
     */
    public static final String K_VPRINT_BIN = "VPRINT_BIN";                               // 声纹bin图
    public static final String K_CACHE_PATH = "CACHE_PATH";            //云端识别用于保存临时缓存音频的文件夹路径
    /**
     * Required by checkConfigs whenever CACHE_PATH is present; without CACHE_PATH it stays
     * optional.
     */
    public static final String K_CACHE_SIZE = "CACHE_SIZE";            //缓存音频文件夹的大小
    public static final String K_INIT_TIMEOUT = "INIT_TIMEOUT";          //初始化超时时间
    public static final String S_CODE_KEY = "S_CODE";                  // 数据统计后台的参数
    public static final String LOGID_WAKEUP_KEY = "LOGID_WAKEUP";        // 用于唤醒的符合某语法的等效的logid
    public static final String MINIMUM_STORAGE_KEY = "MINIMUM_STORAGE";        // 设置最小存储空间
    // 设置网络节点, 根据参考Dns服务器, 配置相应节点map
    public static final String DNS_SERVER_KEY = "DNS_SERVER";
    public static final String USE_WEAK_NETWORK_KEY = "USE_WEAK_NETWORK";
    public static final String K_HIGH_VOLUME_CHECK = "HIGH_VOLUME_CHECK";
    public static final String K_FULLDUPLEX_CLOSE_DISCARD_TIPS = "FULLDUPLEX_CLOSE_DISCARD_TIPS";
    public static final String K_ASR_CUSTOM_WAKEUP_SCORE = "CUSTOM_WAKEUP_SCORE";//自定义唤醒词分数（只用于自定义唤醒）
    public static final String K_TTS_MODE = "TTS_MODE";                //TTS合成模式
    public static final String TTS_HEAD_NULL_WAV_KEY = "TTS_HEAD_NULL_WAV";
    public static final String K_VAD_TIMEOUT = "VAD_TIMEOUT";                //录音超时时间
    // 录音最小时长
    public static final String K_ONESHOT_MIDTIME = "ONESHOT_MIDTIME";
    // 录音最大时长
    public static final String K_ONESHOT_ENDTIME = "ONESHOT_ENDTIME";
    //设置LBridge地址
    public static final String KEY_LBRIDGE_ADDR = "LBRIDGE_ADDR";
    //优选TTS时长预留字段(ms)
    public static final String TTS_PLAY_BEFORE_TIME_KEY = "TTS_PLAY_BEFORE_TIME";
    public static final String TTS_PLAY_AFTER_TIME_KEY = "TTS_PLAY_AFTER_TIME";
    public static final String K_CONTENT_TYPE = "CONTENT_TYPE";
    public static final String K_CLICK_MODE = "CLICK_MODE";

    public static final String K_VAD_DISABLE_SIGNAL = "VAD_DISABLE_SIGNAL";

    //打开或关闭对VAD的原始语料数据的压缩
    public static final String AUDIO_COMPRESS_KEY = "AUDIO_COMPRESS";
    //对opus编码复杂度的设定
    public static final String OPUS_COMPLEXITY_KEY = "OPUS_COMPLEXITY";
    //设置单双工系统中全双工打开条件下，VAD是否允许打断TTS
    public static final String K_USE_VAD_IN_FULLDUPLEX = "USE_VAD_IN_FULLDUPLEX";
    //设置全双工PCM服务tts回音处理方式
    public static final String K_TTS_OPTIMIZATION = "TTS_OPTIMIZATION";
    public static final String K_AUDIO_CHANNEL_CONF = "AUDIO_CHANNEL_CONF";
    public static final String K_IS_REVERSE_AUDIO_CHANNEL = "IS_REVERSE_AUDIO_CHANNEL";
    public static final String K_AUDIO_SOURCE = "AUDIO_SOURCE";
    public static final String K_AUDIO_CHANNEL_COUNT = "AUDIO_CHANNEL_COUNT";
    public static final String K_AUDIO_FORMAT = "AUDIO_FORMAT";
    public static final String K_AUDIO_SAMPLERATE = "AUDIO_SAMPLERATE";
    public static final String K_AUDIO_BUFFER_SIZE = "AUDIO_BUFFER_SIZE";
    public static final String K_AUDIO_BUFFER_SIZE_IN_BYTE = "AUDIO_BUFFER_SIZE_IN_BYTE";
    public static final String K_AUDIO_FOCUS_MODE = "AUDIO_FOCUS_MODE";
    public static final String K_AUDIO_USAGE = "AUDIO_USAGE";
    /*enableConfidence: 是否返回结果置信度*/
    public static final String ENABLE_CONFIDENCE_KEY = "ENABLE_CONFIDENCE";
    public static final String K_DM_TIMEOUT = "TIMEOUT_DM";
    // DUICORE 校验码
    public static final String D_CHECK_KEY = "D_CHECK";
    // DUICORE 主版本
    public static final String MAJOR_KEY = "MAJOR";

    public static final String K_USE_SSPE = "USE_SSPE";
    //DuiCore相关路径配置
    public static final String K_DUICORE_ZIP = "DUICORE_ZIP";
    public static final String K_DUICORE_HOME = "DUICORE_HOME";
    public static final String K_CUSTOM_ZIP = "CUSTOM_ZIP";
    public static final String K_DUICORE_BACKUP_ZIP_USER_DEFINED = "DUICORE_BACKUP_ZIP_USER_DEFINED";

    public static final String AUTH_PLATFORM_KEY = "AUTH_PLATFORM";
    @Deprecated
    public static final String K_TTS_DEBUG = "TTS_DEBUG";

    //自定义唤醒词配置
    public static final String K_INCREMENT_WAKEUP_BIN = "INCREMENT_WAKEUP_BIN";
    public static final String K_VOIP_AEC_BIN = "VOIP_AEC_BIN";
    public static final String K_VOIP_AGC_BIN = "VOIP_AGC_BIN";

    //近讲唤醒配置
    public static final String K_NEAR_WAKEUP_WKP_WND = "NEAR_WAKEUP_WKP_WND";
    public static final String K_NEAR_WAKEUP_MDS_BIN = "NEAR_WAKEUP_MDS_BIN";
    public static final String K_NEAR_WAKEUP_DEBOUNCE_WND = "NEAR_WAKEUP_DEBOUNCE_WND";

    //MICArray
    public static final String K_MIC_TYPE = "MIC_TYPE";
    public static final String K_MIC_ARRAY_BEAMFORMING_CFG = "MIC_ARRAY_BEAMFORMING_CFG";
    public static final String K_MIC_ARRAY_AEC_CFG = "MIC_ARRAY_AEC_CFG";
    /**
     * A non-empty value only triggers a logged deprecation warning in ConfigChecker; checkConfigs
     * does not reject it.
     */
    @Deprecated
    public static final String K_MIC_ARRAY_WAKEUP_CFG = "MIC_ARRAY_WAKEUP_CFG";
    public static final String K_MIC_ARRAY_SSPE_BIN = "MIC_ARRAY_SSPE_BIN";
    public static final String K_WAKEUP_ROLL_BACK = "WAKEUP_ROLL_BACK";

    // 支持动态端口号
    @Deprecated
    public static final String ENABLE_DYNAMIC_PORT_KEY = "ENABLE_DYNAMIC_PORT";
    public static final String K_ASR_SIMULATE_ONESHOT = "ASR_SIMULATE_ONESHOT";
    // 双通道支持唤醒词和语音识别同时传过去
    public static final String K_DUPLEX_MODE = "DUPLEX_MODE";
    public static final String K_ASR_BEFORE_TIPS = "ASR_BEFORE_TIPS";
    public static final String K_WAKEUP_DISABLE_CUSTOM_GREETING = "WAKEUP_DISABLE_CUSTOM_GREETING";
    public static final String OPT_ONESHOT_DROP_WORD_KEY = "OPT_ONESHOT_DROP_WORD";

    public static final String DEVICE_INFO_KEY = "DEVICE_INFO";

    public static final String K_ASRPP_AGE_BIN = "AGE_BIN";
    public static final String K_ASRPP_GENDER_BIN = "GENDER_BIN";
    public static final String K_NOWAKEUP_WHEN_ASR = "NOWAKEUP_WHEN_ASR";
    public static final String K_PRODUCT_VERSION = "PRODUCT_VERSION";
    @Deprecated
    public static final String K_ASRPP_DEBUG = "ASRPP_DEBUG";
    public static final String K_ENABLE_CLOUD_ASRPP = "ENABLE_CLOUD_ASRPP";
    public static final String ASRPP_CACHE_PCM_LENGTH_KEY = "ASRPP_CACHE_PCM_LENGTH";

    @Deprecated
    public static final String K_ASR_DEBUG = "ASR_DEBUG";

    public static final String ENABLE_RELOAD_LASA_SO_KEY = "ENABLE_RELOAD_LASA_SO";

    /**
     * <p>
     * ------------------------------------------
     * sdk 优先的配置
     * ------------------------------------------
     */
    // 唤醒数据存放路径
    public static final String WAKEUP_PROFILE_PATH = "PROFILE_PATH";
    public static final String PROFILE_KEY = "PROFILE";
    /**
     * When its value parses as true, in any letter case, checkConfigs requires DEVICE_NAME; any
     * other value, e.g. "yes", leaves DEVICE_NAME optional.
     */
    public static final String USE_LOCAL_DEVICE_NAME_KEY = "USE_LOCAL_DEVICE_NAME";
    public static final String K_DEVICE_NAME = "DEVICE_NAME";
    public static final String K_DEVICE_ID = "DEVICE_ID";
    /**
     * checkConfigs replaces this value with its URL-encoded form, so getConfig returns the encoded
     * string after checking.
     */
    public static final String K_USER_ID = "USER_ID";
    public static final String K_ACCESS_TOKEN = "ACCESS_TOKEN";
    //        需要替换profile
    public static final String K_NEED_REPLACE_PROFILE = "NEED_REPLACE_PROFILE";
    public static final String K_USE_LOCAL_PCM_SERVER = "USE_LOCAL_PCM_SERVER";
    public static final String K_OFFLINE_PROFILE_NAME = "OFFLINE_PROFILE_NAME";
    public static final String K_PERMANENT_SKILL = "PERMANENT_SKILL";
    public static final String K_STREAM_TYPE = "STREAM_TYPE";
    public static final String K_AUDIOTRACK_BUFFERSIZE = "AUDIOTRACK_BUFFERSIZE";
    public static final String K_CUSTOM_SHA256 = "CUSTOM_SHA256";
    public static final String K_CUSTOM_TIPS = "CUSTOM_TIPS";
    public static final String K_USE_UPDATE_NOTIFICATION = "USE_UPDATE_NOTIFICATION";
    public static final String K_USE_GRAM_BUILD_OPT = "USE_GRAM_BUILD_OPT";
    public static final String K_CUSTOM_BACKUP_ZIP_USER_DEFINED = "CUSTOM_BACKUP_ZIP_USER_DEFINED";
    public static final String K_CUSTOM_AUDIO = "CUSTOM_AUDIO";
    public static final String K_CUSTOM_NATIVEPATH = "CUSTOM_NATIVEPATH";
    public static final String UPDATE_CUSTOM_CONFIG_KEY = "UPDATE_CUSTOM_CONFIG";
    public static final String UPDATE_DUICORE_CONFIG_KEY = "UPDATE_DUICORE_CONFIG";
    /**
     * Only the exact string "true" counts here; with it, checkConfigs neither forces
     * USE_UPDATE_DUICORE to "false" nor requires DUICORE_ZIP.
     */
    public static final String FORCE_UPDATE_DUICORE_KEY = "FORCE_UPDATE_DUICORE";
    /**
     * Defaults to "false" in the constructor and is overwritten with "false" by checkConfigs
     * unless FORCE_UPDATE_DUICORE is "true", so a caller's "true" survives only in that case.
     */
    public static final String K_USE_UPDATE_DUICORE = "USE_UPDATE_DUICORE";
    public static final String K_PRODUCT_LICENSE_ID = "PRODUCT_LICENSE_ID";

    public static final String K_NATIVEAPI_TIMEOUT = "TIMEOUT_NATIVEAPI";
    public static final String K_DISABLE_WAKEUP_IN_DIALOG = "DISABLE_WAKEUP_IN_DIALOG";
    public static final String K_OPT_GRAM_BUILD = "OPT_GRAM_BUILD";
    /**
     * Deprecated; a non-empty value only produces a logged warning during checkConfigs.
     */
    @Deprecated
    public static final String K_WAKEUP_PCM = "WAKEUP_PCM";
    public static final String K_ENABLE_AUDIO_DETECTION = "ENABLE_AUDIO_DETECTION";
    public static final String K_VAD_BIN = "VAD_BIN";
    @Deprecated
    public static final String K_VAD_DEBUG = "VAD_DEBUG";
    public static final String K_VOIP_TYPE = "VOIP_TYPE";
    public static final String K_CUSTOM_ASR_NETBIN = "CUSTOM_ASR_NETBIN";
    public static final String TTS_CACHE_KEY = "TTS_CACHE";       //缓存路径设置
    public static final String K_ASR_NOT_DROP_WAKEUP = "ASR_NOT_DROP_WAKEUP";
    public static final String K_SUPPORT_INCREMENT_WAKEUP = "SUPPORT_INCREMENT_WAKEUP";
    public static final String K_CUSTOM_HOME = "CUSTOM_HOME";

    /**
     * Holds every setting as a string. It is public, so outside code can read or change it
     * directly, and a put for an existing key replaces the older value.
     */
    public Map<String, String> map;
    /**
     * Created once per config; its checks read map through this enclosing instance when
     * checkConfigs runs.
     */
    public ConfigChecker configChecker;

    /**
     * Seeds defaults before any caller input. Since addConfig replaces existing keys, a later
     * addConfig(K_USE_PUSH, "false") overrides the "true" set here. Two of the six keys
     * checkConfigs requires, the protocol version and AUTH_TYPE, are seeded here, so callers need
     * not add them.
     */
    public DDSConfig() {
        map = new HashMap<>();
        configChecker = new ConfigChecker();
        addConfig(DDSConfig.DDS_PROTOCOL_VERSION_CODE_KEY, Version.DDS_PROTOCOL_VERSION_CODE);
        addConfig(DDSConfig.DDS_SDK_VERSION_KEY, Version.DDS_SDK_VERSION_NAME);
        addConfig(DDSConfig.DNS_SERVER_KEY, "127.0.0.1:5353");
        addConfig(DDSConfig.AUTH_TYPE_KEY, "profile");
        addConfig(DDSConfig.USE_LDM_GRAM_KEY, "true");
        addConfig(DDSConfig.K_ENABLE_STREAM_URL, "true");
        addConfig(DDSConfig.K_SUPPORT_INCREMENT_WAKEUP, "false");
        addConfig(DDSConfig.OPT_ONESHOT_DROP_WORD_KEY, "true");
        addConfig(DDSConfig.K_SOCKET_NODE_ENABLE, "true");
        addConfig(DDSConfig.K_WAKEUP_NODE_ENABLE, "true");
        addConfig(DDSConfig.K_VAD_NODE_ENABLE, "true");
        addConfig(DDSConfig.K_USE_PUSH, "true");
        addConfig(DDSConfig.K_USE_UPDATE, "true");
        addConfig(DDSConfig.K_USE_UPLOAD, "true");
        addConfig(DDSConfig.K_USE_UPDATE_DUICORE, "false");
        addConfig(DDSConfig.K_H5_NODE_ENABLE, "false");
    }

    /**
     * Returns this so calls can be chained, e.g. new DDSConfig().addConfig(K_PRODUCT_ID,
     * "123").addConfig(DATA_HOME_KEY, path); nothing is validated until checkConfigs runs.
     */
    public DDSConfig addConfig(String key, String value) {
        map.put(key, value);
        return this;
    }

    /**
     * Stores the decimal text of the int, e.g. 5000 becomes "5000"; the overloads differ only in
     * this conversion.
     */
    public DDSConfig addConfig(String key, int value) {
        map.put(key, String.valueOf(value));
        return this;
    }

    /**
     * long values are stored as decimal text, e.g. 30000L becomes "30000" with no L suffix.
     */
    public DDSConfig addConfig(String key, long value) {
        map.put(key, String.valueOf(value));
        return this;
    }

    /**
     * Uses Float's string form, so 0.5f is stored as "0.5" and 1f as "1.0".
     */
    public DDSConfig addConfig(String key, float value) {
        map.put(key, String.valueOf(value));
        return this;
    }

    /**
     * Runs its steps in a fixed order: warnings (never fatal), a JSON dump of the map,
     * required-key checks, paired-key checks, then in-place edits. It stops at the first failing
     * rule and logs the whole map via toString before throwing. Because it edits the map, a second
     * call encodes USER_ID again, turning "a b" into "a+b" and then "a%2Bb".
     */
    public void checkConfigs() throws IllegalArgumentException {
        BusLog.info(TAG, "checkConfigs");
        configChecker.run();
        StringUtils.logConcat("ddsConfigJson->\n", JsonHelper.getInstance().toJson(map), TAG);

        // Only presence is checked, not content, so an empty value passes; two of these keys are
        // already present from the constructor.
        String[] needKeys = new String[]{
                DDSConfig.DATA_HOME_KEY,
                DDSConfig.K_PRODUCT_ID,
                DDSConfig.DDS_PROTOCOL_VERSION_CODE_KEY,
                DDSConfig.K_ALIAS_KEY,
                DDSConfig.AUTH_TYPE_KEY,
                DDSConfig.K_API_KEY
        };

        // Keys are tested in array order, so when both PRODUCT_ID and API_KEY are missing, the
        // message names PRODUCT_ID.
        for (String key : needKeys) {
            if (!map.containsKey(key)) {
                BusLog.info(TAG, toString());
                throw new IllegalArgumentException(StringUtils.concat("DDS config is invalid, lost needed param:", key));
            }

        }

        // Unless FORCE_UPDATE_DUICORE is exactly "true" (case-sensitive, so "TRUE" does not
        // count), core updating is switched off and a local DUICORE_ZIP becomes mandatory; with
        // the force flag, both steps are skipped.
        if (!map.containsKey(FORCE_UPDATE_DUICORE_KEY) || !map.get(FORCE_UPDATE_DUICORE_KEY).equals("true")) {
            map.put(K_USE_UPDATE_DUICORE, "false");
            if (!map.containsKey(K_DUICORE_ZIP)) {
                BusLog.info(TAG, toString());
                throw new IllegalArgumentException("DDS config is invalid, lost needed param: DUICORE_ZIP");
            }
        }


        // CACHE_PATH and CACHE_SIZE go together: a path without a size is rejected, while a size
        // alone is accepted.
        if (map.containsKey(DDSConfig.K_CACHE_PATH)) {
            if (!map.containsKey(DDSConfig.K_CACHE_SIZE)) {
                BusLog.info(TAG, toString());
                throw new IllegalArgumentException("DDS config is invalid, lost CACHE_SIZE");
            }
        }

        if (map.containsKey(DDSConfig.K_PRODUCT_KEY)) {
            if (!map.containsKey(DDSConfig.K_PRODUCT_SECRET)) {
                BusLog.info(TAG, toString());
                throw new IllegalArgumentException("DDS config is invalid, lost PRODUCT_SECRET");
            }
        }

        // Boolean.parseBoolean returns true only for "true" in any letter case, so "1" or "yes" do
        // not make DEVICE_NAME required.
        if (map.containsKey(DDSConfig.USE_LOCAL_DEVICE_NAME_KEY)) {
            boolean useLocalDeviceName = Boolean.parseBoolean(map.get(DDSConfig.USE_LOCAL_DEVICE_NAME_KEY));
            if (useLocalDeviceName) {
                if (!map.containsKey(DDSConfig.K_DEVICE_NAME)) {
                    BusLog.info(TAG, toString());
                    throw new IllegalArgumentException("DDS config is invalid, lost DEVICE_NAME");
                }
            }
        }

        // Both the raw and the encoded user id are written to the log.
        if (map.containsKey(DDSConfig.K_USER_ID)) {
            String userId = map.get(DDSConfig.K_USER_ID);
            BusLog.info(TAG, "USER_ID : " + userId);

            // The single-argument URLEncoder.encode uses the platform default charset and form
            // encoding, so "user 1&x" is stored as "user+1%26x".
            userId = URLEncoder.encode(userId);
            map.put(DDSConfig.K_USER_ID, userId);
            BusLog.info(TAG, "encode USER_ID : " + userId);
        }
    }

    /**
     * Reflects the current map, including the constructor defaults and the edits made by
     * checkConfigs.
     */
    public boolean containsConfig(String key) {
        return map.containsKey(key);
    }

    /**
     * Returns null for an absent key; numbers come back as the strings addConfig stored.
     */
    public String getConfig(String key) {
        return map.get(key);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{\n");

        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(entry.getKey()).append("='").append(entry.getValue()).append("';\n");
        }
        sb.append("}");

        return sb.toString();
    }

    /**
     * Non-static inner class, so its checks read the enclosing config's map; it only logs, and
     * never changes the map or throws to the caller.
     */
    private class ConfigChecker {
        /**
         * Prefixed to every message logged by logConfigWarnings.
         */
        public String errorPrefix = "DDSConfig error: ";

        /**
         * Each check is independent, so several warnings can be logged in one run.
         * TextUtils.equals and isEmpty treat a missing key (null) as unequal to "true" and as
         * empty.
         */
        private void logConfigWarnings() {
            String useVpIn = map.get(K_USE_VPRINT_IN_WAKEUP);
            String vprintEnable = map.get(K_VPRINT_ENABLE);

            String vprintBin = map.get(K_VPRINT_BIN);

            // For example, USE_VPRINT_IN_WAKEUP = "true" with VPRINT_ENABLE absent logs this
            // error, but checkConfigs still continues.
            if (!TextUtils.equals(vprintEnable, "true")
                    && TextUtils.equals(useVpIn, "true")) {
                Log.e(TAG, errorPrefix + "you must set K_VPRINT_ENABLE = true, before set K_USE_VPRINT_IN_WAKEUP!");
            }
            if (!TextUtils.equals(vprintEnable, "true") && !TextUtils.isEmpty(vprintBin)) {
                Log.e(TAG, errorPrefix + "you must set K_VPRINT_ENABLE = true, before set K_VPRINT_BIN!");
            }
            // Deprecated keys are still accepted; a non-empty value only logs which key replaces
            // it.
            if (!TextUtils.isEmpty(map.get(K_MIC_ARRAY_WAKEUP_CFG))) {
                Log.e(TAG, errorPrefix + "K_MIC_ARRAY_WAKEUP_CFG is Deprecated, Replaced by K_WAKEUP_BIN!");
            }
            if (!TextUtils.isEmpty(map.get(K_WAKEUP_PCM))) {
                Log.e(TAG, errorPrefix + "K_WAKEUP_PCM is Deprecated, Replaced by K_WAKEUP_DEBUG!");
            }
        }

        /**
         * Entry point called by checkConfigs; delegates to runSafely.
         */
        public void run() {
            runSafely();
        }

        /**
         * Catches any exception from the warning checks and hands it to
         * AIJavaException.printException, so a failure here never stops checkConfigs from
         * validating the required keys.
         */
        private void runSafely() {
            try {
                logConfigWarnings();
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }
    }
}
