/*
 * Holds processor settings in one lazily created shared instance. A few instance fields are
 * toggled at runtime (session, wakeup, tips, duplex mode, prefix), and the rest are static values.
 * loadConfig copies the settings from PlayerConfig properties into these fields, parsing the
 * numeric ones and the permanent-skill JSON list. Until loadConfig runs, the fields hold Java
 * defaults. reset clears the skill map and drops the shared instance, so the next getInstance
 * builds a fresh object while the static fields keep their loaded values.
 */
package com.quavador.coprocessor;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.manager.AIJavaException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Processor 所使用的一些配置的集合；供内部使用
 */

public class ProcessorConfig {
    public static final String TAG = LogTags.processorTag("ProcessorConfig");
    /**
     * Being volatile lets the double-checked creation in getInstance publish a fully constructed
     * object to other threads.
     */
    public static volatile ProcessorConfig instance;

    public String customPrefix;
    public boolean closeTips;
    public boolean sessionActive;
    public boolean wakeupActive;
    public boolean wkupOperationEnabled;
    public String duplexMode;
    /**
     * Maps skill IDs to true. Only the keys matter, because isPermanentSkill checks containsKey.
     */
    public Map<String, Boolean> permanentSkills = new ConcurrentHashMap<>();
    public static final String NETWORK_DEFAULT = "default";
    public static final String NETWORK_NONE = "none";
    public static final String NETWORK_2G = "2G";
    public static final String NETWORK_3G = "3G";
    public static final String NETWORK_4G = "4G";
    public static final String NETWORK_WIFI = "WIFI";

    //是否使用Exo播放speakUrl
    public static boolean useExoPlaySpeakUrl;
    //是否启用本地dds节点
    public static boolean enableLocalDds;
    public static boolean asrTips;
    public static boolean asrBeforeTips;

    // 是否使用jsonrpc协议
    public static boolean jsonrpcProtocol;
    // 是否禁用NLG的TTS
    public static boolean disableNlgTts;
    public static boolean optOneshotDropWord;
    // 是否在对话中禁用唤醒
    public static boolean disableWakeupInDialog;
    // DDS SDK版本号
    public static String ddsSdkVersion;
    // 常驻技能列表的json字符串
    public static String permanentSkill;
    //禁用TTS播放功能
    public static boolean noTts;

    /**
     * dm节点的路由方式
     */
    public static String dmRouter;

    //认证模式
    public static String authType;
    public static boolean vadDisableSignal;
    //ASR节点是否使用partner模式
    public static boolean asrRouterPartner;
    //各接口超时时间
    public static int timeoutDmsTaskOperation;
    public static int timeoutDm;
    public static int timeoutNativeapi;
    //配置唤醒重识别是否开启
    public static boolean wakeupRedialog;
    public static String fullduplexCloseDiscardTips;
    //唤醒结果操作的超时时间
    public static int timeoutWkupretOperation;
    public static int shadowMidtime;
    public static int oneshotMidtime;
    public static int oneshotEndtime;
    public static int clickMode;
    //配置aec
    public static String aecMode;

    /**
     * The unsynchronized first check avoids locking once the instance exists. The second check
     * inside the lock stops two threads that both saw null from creating two instances.
     */
    public static ProcessorConfig getInstance() {
        if (instance == null) {
            synchronized (ProcessorConfig.class) {
                if (instance == null) {
                    instance = new ProcessorConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 指定的skillID是否是常驻技能
     *
     * @param skillId 技能ID
     * @return true/false 是/否
     */
    public boolean isPermanentSkill(String skillId) {
        // A null or empty ID is never permanent, so no lookup is made for it.
        if (TextUtils.isEmpty(skillId)) {
            return false;
        }
        return permanentSkills.containsKey(skillId);
    }

    /**
     * 获取常驻技能的列表
     *
     * @return 技能ID的映射表
     */
    public Map<String, Boolean> getPermanentSkills() {
        // Returns the live map, not a copy, so changes made through it affect isPermanentSkill.
        return permanentSkills;
    }

    /**
     * 解析从PlayerConfig中得到的Skill列表
     *
     * @param skillType json字符串
     */
    public void parsePermanentSkills(String skillType) {
        // A null list leaves the current map unchanged, whereas any non-null string clears it
        // first.
        if (skillType == null) {
            return;
        }
        // Because the map is cleared before parsing, malformed JSON or a non-object element stops
        // the loop and keeps only the entries read before the error. For example,
        // [{"skillId":"a"},{"skillId":"b"}] yields keys a and b, and an element without skillId
        // adds an empty-string key.
        permanentSkills.clear();
        JSONArray obj = null;
        try {
            obj = new JSONArray(skillType);
            for (int i = 0; i < obj.length(); ++i) {
                JSONObject object = obj.getJSONObject(i);
                String id = object.optString("skillId");
                permanentSkills.put(id, true);
            }
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * 从PlayerConfig实例中加载配置项
     */
    public void loadConfig() {
        // Only duplexMode and closeTips here are instance fields; every other value is written to
        // statics shared by all instances.
        duplexMode = PlayerConfig.getInstance().getPropertyOrDefault("DUPLEX_MODE", "HALF_DUPLEX");
        closeTips = PlayerConfig.getInstance().isPropertyTrue("CLOSE_TIPS");
        useExoPlaySpeakUrl = PlayerConfig.getInstance().isPropertyTrue("USE_EXO_PLAY_SPEAKURL");
        asrTips = PlayerConfig.getInstance().isPropertyTrue("ASR_TIPS");
        asrBeforeTips = PlayerConfig.getInstance().isPropertyTrue("ASR_BEFORE_TIPS");
        jsonrpcProtocol = PlayerConfig.getInstance().isPropertyTrue("JSONRPC_PROTOCOL");
        disableNlgTts = PlayerConfig.getInstance().isPropertyTrue("DISABLE_NLG_TTS");
        enableLocalDds = PlayerConfig.getInstance().isPropertyTrue("ENABLE_LOCAL_DDS");
        optOneshotDropWord = PlayerConfig.getInstance().isPropertyTrue("OPT_ONESHOT_DROP_WORD");
        disableWakeupInDialog = PlayerConfig.getInstance().isPropertyTrue("DISABLE_WAKEUP_IN_DIALOG");
        noTts = PlayerConfig.getInstance().isPropertyTrue("NO_TTS");
        vadDisableSignal = PlayerConfig.getInstance().isPropertyTrue("VAD_DISABLE_SIGNAL");

        permanentSkill = PlayerConfig.getInstance().getProperty("PERMANENT_SKILL");
        // The raw string is kept in permanentSkill and is also parsed into the map.
        parsePermanentSkills(permanentSkill);
        ddsSdkVersion = PlayerConfig.getInstance().getProperty("DDS_SDK_VERSION");
        dmRouter = PlayerConfig.getInstance().getProperty("DM_ROUTER");
        authType = PlayerConfig.getInstance().getProperty("AUTH_TYPE");
        aecMode = PlayerConfig.getInstance().getProperty("AEC_MODE");

        fullduplexCloseDiscardTips = PlayerConfig.getInstance().getProperty("FULLDUPLEX_CLOSE_DISCARD_TIPS");
        // Each numeric property must be a decimal integer. Otherwise parseInt throws
        // NumberFormatException, which is not caught here, so loadConfig stops and every later
        // assignment keeps its previous value.
        timeoutDmsTaskOperation = Integer.parseInt(PlayerConfig.getInstance().getPropertyOrDefault("TIMEOUT_DMS_TASK_OPERATION", "10000"));
        timeoutWkupretOperation = Integer.parseInt(PlayerConfig.getInstance().getPropertyOrDefault("TIMEOUT_WKUPRET_OPERATION", "3000"));
        shadowMidtime = Integer.parseInt(PlayerConfig.getInstance().getPropertyOrDefault("SHADOW_MIDTIME", "500"));
        oneshotMidtime = Integer.parseInt(PlayerConfig.getInstance().getPropertyOrDefault("ONESHOT_MIDTIME", "500"));
        oneshotEndtime = Integer.parseInt(PlayerConfig.getInstance().getPropertyOrDefault("ONESHOT_ENDTIME", "0"));
        clickMode = Integer.parseInt(PlayerConfig.getInstance().getPropertyOrDefault("CLICK_MODE", "0"));
        timeoutDm = Integer.parseInt(PlayerConfig.getInstance().getPropertyOrDefault("TIMEOUT_DM", "10000"));
        timeoutNativeapi = Integer.parseInt(PlayerConfig.getInstance().getPropertyOrDefault("TIMEOUT_NATIVEAPI","10000"));

        // TextUtils.equals accepts a null property, so a missing ASR_ROUTER just leaves partner
        // mode off.
        asrRouterPartner = TextUtils.equals(PlayerConfig.getInstance().getProperty("ASR_ROUTER"), "partner");

        // Redialog is on unless the property is exactly "false"; a missing value or any other text
        // enables it.
        wakeupRedialog = !"false".equals(PlayerConfig.getInstance().getProperty("WAKEUP_REDIALOG"));
    }

    public void setSessionActive(boolean enabled) {
        this.sessionActive = enabled;
    }

    public boolean isSessionActive() {
        return this.sessionActive;
    }

    public boolean isWakeupActive() {
        return wakeupActive;
    }

    public void setWakeupActive(boolean wakeupActive) {
        this.wakeupActive = wakeupActive;
    }

    public boolean isCloseTips() {
        return closeTips;
    }

    public void setCloseTips(boolean closeTips) {
        this.closeTips = closeTips;
    }

    public String getCustomPrefix() {
        return customPrefix;
    }

    public void setCustomPrefix(String customPrefix) {
        this.customPrefix = customPrefix;
    }

    public String getDuplexMode() {
        return duplexMode;
    }

    public void setDuplexMode(String duplexMode) {
        this.duplexMode = duplexMode;
    }

    /**
     * Logs the flag on every read.
     */
    public boolean isWkupOperationEnabled() {
        BusLog.debugArgs(TAG, "isWkupOperationEnable", wkupOperationEnabled);
        return wkupOperationEnabled;
    }

    public void setWkupOperationEnabled(boolean wkupOperationEnabled) {
        this.wkupOperationEnabled = wkupOperationEnabled;
    }

    /**
     * 重设属性
     */
    public void reset() {
        // Holders of the old reference keep a separate object whose skill map is now empty, while
        // getInstance returns a new object. Static settings are untouched.
        permanentSkills.clear();
        instance = null;
    }

}
