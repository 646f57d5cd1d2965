/*
 * Connects the dialogue bus to a cloud dialogue service through DuiBridge, turning bus requests
 * into JSON start messages and microphone audio into binary frames. onRequest marks the handler
 * busy, opens the connection if needed (URL from buildUrl), flushes cached system settings and
 * context-info payloads through CinfoCache, then builds and sends the request message with
 * buildStartData. onAudioData streams audio while busy and connected, compressing it with the
 * encoder that DmConfig.initAudioType picked; an empty frame ends the speech turn. The
 * busy/wait/idle state, asrActive, startRequest, encoder and timerId are shared by these paths,
 * and stopping cancels the cloud stream and may schedule a StopIdleTask on the bus timer.
 */
package com.quavador.bridge;

import android.text.TextUtils;

import com.quavador.audio3.AudioEncoder;
import com.quavador.auth2.AuthProxy;
import com.quavador.bus.publish.AsrTopicUtil;
import com.quavador.bus.publish.AudioPublisher;
import com.quavador.bus.publish.TopicPublisher;
import com.quavador.bus2.BusLog;
import com.quavador.common.DuplexModes;
import com.quavador.common.JsonUtil;
import com.quavador.common.LogTags;
import com.quavador.common.StateHolder;
import com.quavador.config.PlayerConfig;
import com.quavador.dm.BusEventHandler;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.json.ByteArrayUtils;
import com.quavador.local.CostTimeTracker;
import com.quavador.local.LocalKeysUtil;
import com.quavador.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static getters hand instance fields to code that holds a CloudDm reference; busClient is not
 * declared here and comes from BusEventHandler.
 */
public class CloudDm extends BusEventHandler {

    /**
     * Each constant is written as the "topic" field of the message sent to the cloud; all but the
     * context-sync topic are also published on the local bus by buildStartData.
     */
    public static final String TOPIC_RECORDER_STREAM_START = "recorder.stream.start";
    public static final String TOPIC_NLU_INPUT_TEXT = "nlu.input.text";
    public static final String TOPIC_DM_INPUT_DATA = "dm.input.data";
    public static final String TOPIC_DM_INPUT_INTENT = "dm.input.intent";
    public static final String TOPIC_DM_INPUT_ERROR = "dm.input.error";
    public static final String TOPIC_DM_CONTEXT_SYNC = "dm.context.sync";

    public final String logTag = LogTags.dmsTag("cdm");

    /**
     * Last speech start message built by buildStartData; onPause resends it in full duplex mode
     * after removing the wakeup word and refreshing the phrase hints.
     */
    public JSONObject startRequest;

    public DmConfig config = new DmConfig();
    public StateHolder state = new StateHolder();
    public DuiBridge bridge;
    /**
     * Set when a speech start is built and cleared by the end-of-speech empty frame or either
     * onStop; onAudioData drops audio while it is false, and buildStartData cancels the running
     * cloud stream when it is already true.
     */
    public boolean asrActive = false;
    public CinfoCache cinfoCache = new CinfoCache();

    public boolean dmMix = false;
    /**
     * Id returned by busClient.setTimer for the pending StopIdleTask; 0 means no timer is pending,
     * which cancelTimer checks before killing it.
     */
    public long timerId;
    /**
     * Replaced by DmConfig.initAudioType; it is null for the sbc and opus audio types, in which
     * case onAudioData sends the incoming bytes unencoded.
     */
    public AudioEncoder encoder;

    /**
     * Passed to DuiBridge in init, so the bridge reports its results to this instance through it.
     */
    public ResultListener bridgeCallback = new ResultListenerImpl(this);

    public static String getLogTag(CloudDm inst) {
        return inst.logTag;
    }

    public static BusClient getBusClient(CloudDm inst) {
        return inst.busClient;
    }

    /**
     * Returns the same busClient field as getBusClient.
     */
    public static BusClient getBusClientRef(CloudDm inst) {
        return inst.busClient;
    }

    public static boolean isDmMix(CloudDm inst) {
        return inst.dmMix;
    }

    public static StateHolder getState(CloudDm inst) {
        return inst.state;
    }

    /**
     * init runs inside the constructor, so config is loaded, the encoder chosen and the bridge
     * created before any bus callback arrives; later methods use bridge without a null check.
     */
    public CloudDm(BusClient client) {
        super(client);
        init();
    }

    /**
     * Holds context-info payloads that arrived through onIntercept until they can be uploaded,
     * keyed by recordId, while system settings are persisted under a local key instead. Entries
     * leave the map only when handleResult sees a successful result for their recordId. A
     * ConcurrentHashMap is used, and its iteration in sendPending does not throw if entries are
     * added or removed meanwhile.
     */
    private class CinfoCache {
        public Map<String, CinfoCacheBean> cinfos = new ConcurrentHashMap<>();

        /**
         * Merges the incoming settings into the stored ones by key and saves the merged object.
         * Example: stored [{a,1},{b,2}] and incoming [{b,3},{c,4}] give a saved list with a=1,
         * b=3, c=4. With nothing stored, data is saved as received. JSONException is caught and
         * printed, and nothing is saved then.
         */
        private void cacheSystemSettings(String recordId, JSONObject data) {
            try {
                // The "option" field is dropped before saving, so it is not stored or resent by
                // sendPending.
                data.remove("option");
                String lastCamera = LocalKeysUtil.getInstance().getString("/local_keys/dms/system_settings", "");
                BusLog.debug(logTag, "cacheSystemSetting start = " + lastCamera);
                if (!TextUtils.isEmpty(lastCamera)) {
                    JSONObject jsonObject = new JSONObject(lastCamera);
                    JSONArray cacheSettings = jsonObject.optJSONArray("settings");
                    int iLenChache = cacheSettings.length();
                    Map<String, String> settingsMap = new HashMap<>();
                    for (int i = 0; i < iLenChache; i++) {
                        JSONObject sub = cacheSettings.optJSONObject(i);
                        settingsMap.put(sub.optString("key"), sub.optString("value"));
                    }

                    JSONArray settings = data.optJSONArray("settings");
                    int iLenNew = settings.length();
                    for (int i = 0; i < iLenNew; i++) {
                        JSONObject sub = settings.optJSONObject(i);
                        String key = sub.optString("key");
                        String value = sub.optString("value");
                        settingsMap.put(key, value); // 覆盖
                    }

                    JSONArray res = new JSONArray();
                    // The output order follows HashMap iteration, not the input order, and entries
                    // with an empty key are dropped.
                    for (String key : settingsMap.keySet()) {
                        if (!TextUtils.isEmpty(key)) {
                            JSONObject sub = new JSONObject();
                            String value = settingsMap.get(key);
                            sub.put("key", key);
                            sub.put("value", value);
                            res.put(sub);
                        }
                    }
                    data.put("settings", res);
                }

                BusLog.debug(logTag, "cacheSystemSetting end = " + data.toString());
                // The whole object, including its recordId, is stored so that handleResult can
                // clear it once the cloud reports a result for that recordId.
                LocalKeysUtil.getInstance().setValue("/local_keys/dms/system_settings", data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Resends the stored system settings on every call until handleResult clears them, then
         * sends each cached context-info bean that is not already uploading while the bridge is
         * connected. A bean is marked as uploading before it is sent, so later calls skip it until
         * handleResult clears the flag after a failed result.
         */
        private void sendPending() {
            String data = LocalKeysUtil.getInstance().getString("/local_keys/dms/system_settings", "");
            if (!TextUtils.isEmpty(data)) {
                BusLog.errorStamped(logTag, "[ASR.BEGIN], data = " + data);
                bridge.startAsr(data);
            }

            for (String recordId : cinfos.keySet()) {
                CinfoCacheBean bean = cinfos.get(recordId);
                // The connection is checked for each entry; while disconnected, the remaining
                // beans stay cached with isUploading unchanged.
                if (bean != null && !bean.isUploading && bridge.isConnected()) {
                    bean.isUploading = true;
                    JSONObject cinfoData = bean.data;
                    if (cinfoData == null) {
                        BusLog.errorRaw(logTag, "dm.context.cinfo cloud request data need.");
                        // The loop stops here and leaves any later entries for the next call; this
                        // bean keeps isUploading set to true.
                        break;
                    }
                    StringUtils.logJson(cinfoData, new StringBuilder("handleCacheReqs recordId = ").append(recordId).append(", data = "), logTag);

                    BusLog.errorStamped(logTag, "[ASR.BEGIN], data = " + cinfoData.toString());
                    bridge.startAsr(cinfoData.toString());
                }
            }
        }

        /**
         * Returns the result for onIntercept. System settings go to persistent storage, and the
         * result is then the connection state. Any other topic, including an empty one when raw is
         * null, is stored in memory under id with true returned. A duplicate id replaces the
         * earlier bean and resets its isUploading flag to false.
         */
        private boolean cacheCinfo(String id, JSONObject raw) {
            JSONObject data = raw != null ? raw.optJSONObject("data") : new JSONObject();
            String topic = data.optString("topic");
            BusLog.debug(logTag, "cacheCinfo = " + data.toString());
            if (TextUtils.equals(topic, "system.settings")) {// 先把系统设置缓存到本地，待本地数据成功后即可发送上去
                cacheSystemSettings(id, data);
                return bridge.isConnected();
            } else {
                CinfoCacheBean bean = new CinfoCacheBean();
                bean.data = data;
                cinfos.put(id, bean);
                return true;
            }
        }

        /**
         * Clears what the cloud has acknowledged. A system.settings.result whose recordId matches
         * the stored settings empties the stored value. A context-info bean is removed when
         * recordId is non-empty and there is no error or errId is 1. Otherwise its uploading flag
         * is reset so sendPending retries it; e.g. {recordId:"r1", error:{errId:5}} keeps r1 and
         * sets isUploading to false.
         */
        private void handleResult(JSONObject data) {
            String recordId = data.optString("recordId");
            String topic = data.optString("topic");

            if (TextUtils.equals(topic, "system.settings.result")) { // 清除上传成功的系统设置
                String lastCamera = LocalKeysUtil.getInstance().getString("/local_keys/dms/system_settings", "");
                if (!TextUtils.isEmpty(lastCamera)) {
                    try {
                        JSONObject jsonObject = new JSONObject(lastCamera);
                        String id = jsonObject.optString("recordId");
                        if (TextUtils.equals(recordId, id)) {
                            LocalKeysUtil.getInstance().setValue("/local_keys/dms/system_settings", "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            JSONObject error = data.optJSONObject("error");
            // errId is 0 when no error object is present; only a missing error or errId 1 counts
            // as success below.
            int errId = error != null ? error.optInt("errId") : 0;
            if (!TextUtils.isEmpty(recordId) && (error == null || errId == 1)) {
                cinfos.remove(recordId);
            } else {
                CinfoCacheBean cacheBean = cinfos.get(recordId);
                if (cacheBean != null) {
                    cacheBean.isUploading = false;
                }
            }
        }

        /**
         * data is the payload passed to bridge.startAsr; isUploading is set by sendPending and
         * cleared by handleResult after a failed result.
         */
        private class CinfoCacheBean {
            public JSONObject data;
            public boolean isUploading;

            @Override
            public String toString() {
                return "CinfoCacheBean{" +
                        "data=" + data.toString() +
                        ", isUploading=" + isUploading +
                        '}';
            }
        }

    }

    /**
     * Combines settings read from PlayerConfig in loadSettings with values changed at runtime
     * through the handler callbacks (dialogMode, asrModel, shotAsrModel, asrOnly, LM ids,
     * punctuation). buildUrl, buildStartData and getVadPauseTime read it.
     */
    private class DmConfig {
        public String audioType = "ogg";
        public String quavadorUserId;

        public final String oggOpusType = "ogg_opus";
        public final String oggType = "ogg";

        public boolean enablePunctuation;
        public boolean enableRealback;
        public boolean enableTone;
        public boolean enableConfidence;
        public boolean enableNumberConvert;
        public boolean enableStreamUrl;
        public boolean enableCloudAsrpp;
        public boolean enableWidget;
        public boolean enableSimulateOneshot;
        public boolean enableAudioDetection;

        public boolean enableNluRec = false;
        public boolean enableAlignment = false;

        public JSONArray cLmIds;
        public JSONArray abLmIds;
        public String asrModel;
        public String shotAsrModel;
        /**
         * -1 means unset; getVadPauseTime then falls back to a default.
         */
        public int vadPauseTime = -1;
        public boolean asrOnly = false;

        public String customWakeupScore = null;
        public String recorderMode = null;
        public String asrDropWords = null;
        public boolean enableCloudVad;
        public boolean enableCloudVad2;
        public boolean asrNotDropWakeup;
        public boolean asrDebug;
        public String dialogMode;
        public boolean useWeakNetwork;
        public String bridgeAddress = null;
        public String productId = null;
        public String aliasKey = null;
        public String authType = null;
        public String productVersion = null;

        DmConfig() {
        }

        /**
         * shotAsrModel (set by onCancel) wins over asrModel (set by onTopic) whenever it is
         * non-empty. Example: asrModel "a" and shotAsrModel "b" give "b", and an empty
         * shotAsrModel gives "a".
         */
        private String getAsrModel() {
            String res = asrModel;
            StringUtils.logMessage(new StringBuilder("getAsrModel mShotAsrModel = ").append(shotAsrModel).append(", mAsrModel = "), asrModel, logTag);
            if (!TextUtils.isEmpty(shotAsrModel)) {
                res = shotAsrModel; // 临时识别，优先级高
            }
            return res;
        }

        /**
         * Settings must be loaded first because initAudioType reads recorderMode; passing null
         * keeps the ogg type.
         */
        private void reload() {
            loadSettings();
            initAudioType(null);
        }

        /**
         * Picks the audio type sent to the cloud and the matching local encoder.
         *
         * @param customRecorderMode
         */
        private void initAudioType(String customRecorderMode) {
            // Reset on every call so that an earlier sbc or opus choice does not carry over.
            audioType = oggType;
            StringUtils.logInfo("initAudioType customRecorderMode = ", customRecorderMode, logTag);
            // The custom mode counts only when RECORDER_MODE is "external". Example: external with
            // "OPUS" gives audioType "opus"; any other custom value, or a different recorder mode,
            // keeps "ogg".
            if (!TextUtils.isEmpty(recorderMode) && TextUtils.equals(recorderMode, "external")) {
                if (!TextUtils.isEmpty(customRecorderMode) && TextUtils.equals(customRecorderMode, "SBC")) {
                    audioType = "sbc";
                }
                if (!TextUtils.isEmpty(customRecorderMode) && TextUtils.equals(customRecorderMode, "OPUS")) {
                    audioType = "opus";
                }
            }

            // The old encoder is released before a new one is created, so the stale instance is
            // not kept.
            if (encoder != null) {
                encoder.release();
                encoder = null;
            }
            // Only ogg and ogg_opus get a local encoder; for sbc and opus the encoder stays null
            // and onAudioData forwards the bytes unchanged.
            if (TextUtils.equals(audioType, oggType)) {
                encoder = new AudioEncoder(AudioEncoder.TYPE_OGG);
            } else if (TextUtils.equals(audioType, oggOpusType)) {
                encoder = new AudioEncoder(AudioEncoder.TYPE_OGG_OPUS);
            } else {
                if (encoder != null) {
                    encoder.release();
                    encoder = null;
                }
            }
            BusLog.info(logTag, "initAudioType audioType = " + audioType);
        }

        /**
         * Flags read with isPropertyTrue default to off, while ENABLE_REALBACK and ENABLE_WIDGET
         * default to on and are turned off only by the literal "false".
         */
        private void loadSettings() {
            enablePunctuation = PlayerConfig.getInstance().isPropertyTrue("ENABLE_PUNCTUATION");
            enableRealback = !TextUtils.equals("false", PlayerConfig.getInstance().getProperty("ENABLE_REALBACK"));
            enableTone = PlayerConfig.getInstance().isPropertyTrue("ENABLE_TONE");
            enableConfidence = PlayerConfig.getInstance().isPropertyTrue("ENABLE_CONFIDENCE");
            enableNumberConvert = PlayerConfig.getInstance().isPropertyTrue("ENABLE_NUMBER_CONVERT");
            enableStreamUrl = PlayerConfig.getInstance().isPropertyTrue("ENABLE_STREAM_URL");
            enableCloudAsrpp = PlayerConfig.getInstance().isPropertyTrue("ENABLE_CLOUD_ASRPP");
            enableWidget = !TextUtils.equals("false", PlayerConfig.getInstance().getProperty("ENABLE_WIDGET"));
            enableSimulateOneshot = PlayerConfig.getInstance().isPropertyTrue("ASR_SIMULATE_ONESHOT");
            enableAudioDetection = PlayerConfig.getInstance().isPropertyTrue("ENABLE_AUDIO_DETECTION");

            customWakeupScore = PlayerConfig.getInstance().getProperty("CUSTOM_WAKEUP_SCORE");

            enableCloudVad = PlayerConfig.getInstance().isPropertyTrue("ENABLE_CLOUD_VAD");
            enableCloudVad2 = PlayerConfig.getInstance().isPropertyTrue("ENABLE_CLOUD_VAD2");
            asrDebug = PlayerConfig.getInstance().isPropertyTrue("ASR_DEBUG");
            // An empty property keeps the current value (initially -1); a non-numeric value throws
            // NumberFormatException, which is not caught here and leaves reload through the
            // constructor.
            String vadPause = PlayerConfig.getInstance().getProperty("CLOUD_VAD_PAUSE_TIME");
            if (!TextUtils.isEmpty(vadPause)) {
                vadPauseTime = Integer.parseInt(vadPause);
            }
            recorderMode = PlayerConfig.getInstance().getProperty("RECORDER_MODE");
            asrDropWords = PlayerConfig.getInstance().getProperty("ASR_DROP_WORDS");
            asrNotDropWakeup = PlayerConfig.getInstance().isPropertyTrue("ASR_NOT_DROP_WAKEUP");

            useWeakNetwork = PlayerConfig.getInstance().isPropertyTrue("USE_WEAK_NETWORK");

            // Only CBRIDGE_ADDR and ALIAS_KEY have defaults; the other values stay null when
            // unset, and StringBuilder appends a null String in buildUrl as the text "null".
            bridgeAddress = PlayerConfig.getInstance().getPropertyOrDefault("CBRIDGE_ADDR", "wss://dds.dui.ai/dds/v3");
            productId = PlayerConfig.getInstance().getProperty("PRODUCT_ID");
            aliasKey = PlayerConfig.getInstance().getPropertyOrDefault("ALIAS_KEY", "prod");
            authType = PlayerConfig.getInstance().getProperty("AUTH_TYPE");
            quavadorUserId = PlayerConfig.getInstance().getProperty("QUAVADOR_USER_ID");
            productVersion = PlayerConfig.getInstance().getProperty("PRODUCT_VERSION");

        }

        /**
         * Changes only what the payload carries. LM id arrays are replaced only when present, and
         * the booleans fall back to their current values. Example: {"enableNluRec":true} sets
         * enableNluRec and leaves cLmIds, abLmIds and enableAlignment as they were.
         */
        public void applyAsrParams(JSONObject data) {
            BusLog.debug(logTag, "InnerInit updateAsrParams");
            JSONArray cLmId = data.optJSONArray("cLmId");
            if (cLmId != null) {
                this.cLmIds = cLmId;
            }
            BusLog.debugArgs(logTag, "mAsrCLmId", this.cLmIds == null ? "mAsrCLmId is null" : this.cLmIds.toString());
            JSONArray abLmId = data.optJSONArray("abLmId");
            if (abLmId != null) {
                this.abLmIds = abLmId;
            }
            BusLog.debugArgs(logTag, "mAsrAbLmId", this.abLmIds == null ? "mAsrAbLmId is null" : this.abLmIds.toString());
            enableNluRec = data.optBoolean("enableNluRec", enableNluRec);
            BusLog.debugArgs(logTag, "mEnableNluRec", enableNluRec);
            enableAlignment = data.optBoolean("enableAlignment", enableAlignment);
            BusLog.debugArgs(logTag, "mEnableAlignment", enableAlignment);
        }
    }

    /**
     * Resetting timerId to 0 makes a second call do nothing; no timer is killed while busClient is
     * null.
     */
    private void cancelTimer() {
        if (busClient != null && timerId != 0) {
            busClient.killTimer(timerId);
            timerId = 0;
        }
    }

    /**
     * Config is reloaded before the bridge is created, so the encoder and settings are ready
     * before the bridge can deliver results through bridgeCallback.
     */
    private void init() {
        BusLog.debug(logTag, "cdm init...");
        config.reload();
        bridge = new DuiBridge(bridgeCallback);
        bridge.init();
        setDebugPath("dds_dms", "cdm");
    }

    @Override
    public String getType() {
        return "cloud_dm";
    }

    /**
     * Unlike isEnabled, this only reports the current connection and never tries to connect.
     */
    @Override
    public boolean isSupported() {
        return bridge != null && bridge.isConnected();
    }

    /**
     * Tries to connect when not connected and returns the result of that attempt. buildUrl(null)
     * publishes a cdm error when the device name is empty, because the request type is not
     * "cinfo".
     */
    @Override
    public boolean isEnabled() {
        BusLog.debug(logTag, "isAlive, start...");
        boolean res = bridge.isConnected();
        if (!res) {
            String url = buildUrl(null);
            res = bridge.createConnect(url);
        }
        BusLog.debug(logTag, "isAlive, data = " + res);
        return res;
    }

    /**
     * The return value comes from cacheCinfo: the connection state for system settings, true for
     * anything else.
     */
    @Override
    public boolean onIntercept(String id, JSONObject data) {
        return cinfoCache.cacheCinfo(id, data);
    }

    /**
     * Every response goes to handleResult so acknowledged cached payloads are cleared.
     */
    @Override
    public void onResponse(JSONObject result) {
        cinfoCache.handleResult(result);
    }

    /**
     * dialogMode controls full-duplex behaviour in buildUrl, getVadPauseTime, onPause and
     * onResume. onStateChange(0) stops any running turn without delay (it returns early when
     * already idle), and onStart closes the bridge so the next connection's URL reflects the new
     * mode.
     */
    @Override
    public void setName(String name) {
        config.dialogMode = name;
        onStateChange(0);
        onStart();
    }

    @Override
    public void onAvailableChange(boolean available) {
        BusLog.debugArgs(logTag, "setDmMix", available);
        dmMix = available;
    }

    /**
     * Only closes the bridge; the next onRequest or isEnabled reconnects with a fresh URL.
     */
    @Override
    public void onStart() {
        if (bridge != null) {
            BusLog.debug(logTag, "closeBridge...");
            bridge.closeBridge();
        }
    }

    /**
     * Builds the connection URL from config and local keys. Example without profile auth:
     * base/alias?serviceType=websocket&productId=P&deviceName=D&accessToken=T, then optional
     * userId, productVersion and communicationType=fullDuplex. Values are appended as they are,
     * with no URL encoding. Returns null when the device name is empty.
     */
    private String buildUrl(String requestType) {
        String serverUrl = config.bridgeAddress;
        String productId = config.productId;
        String aliasKey = config.aliasKey;
        String deviceName = AuthProxy.getInstance().getDeviceName();
        // Cinfo requests skip the error publish, so only the warning is logged for them.
        if (TextUtils.isEmpty(deviceName)) {
            if (!TextUtils.equals(requestType, "cinfo")) {
                AsrTopicUtil.publishCdmError(busClient, "071319", null);
            }
            StringUtils.logWarn("deviceName is nil, return with requestType = ", requestType, logTag);
            return null;
        }

        // A stored auth type takes precedence over the AUTH_TYPE property.
        String authType = LocalKeysUtil.getInstance().getString("/local_keys/auth_type", config.authType);
        BusLog.debug(logTag, "_get_wbaddr auth_type = " + authType);

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder
                .append(serverUrl)
                .append("/")
                .append(aliasKey)
                .append("?serviceType=websocket")
                .append("&productId=")
                .append(productId)
                .append("&deviceName=")
                .append(deviceName);
        // For "profile" auth the string from getAuthParams is appended verbatim after "&"; every
        // other auth type uses the stored access token.
        if (TextUtils.equals(authType, "profile")) {
            String token = AuthProxy.getInstance().getAuthParams();
            urlBuilder.append("&").append(token);
        } else {
            String authInfo = LocalKeysUtil.getInstance().getString("/local_keys/auth/access_token");
            urlBuilder.append("&accessToken=").append(authInfo);
        }

        // A stored user id takes precedence over the configured one; an empty result adds no
        // userId parameter.
        String quavadorUserId = LocalKeysUtil.getInstance().getString("/local_keys/quavador_user_id", config.quavadorUserId);
        if (!TextUtils.isEmpty(quavadorUserId)) {
            urlBuilder.append("&userId=").append(quavadorUserId);
        }
        if (!TextUtils.isEmpty(config.productVersion)) {
            urlBuilder.append("&productVersion=").append(config.productVersion);
        }
        if (DuplexModes.isFullDuplex(config.dialogMode)) {
            urlBuilder.append("&communicationType=fullDuplex");
        }

        String url = urlBuilder.toString();
        // the full url carries auth credentials, so only the base address is logged
        StringUtils.logInfo("url = ", serverUrl + "/" + aliasKey, logTag);
        return url;
    }

    /**
     * Read fresh on each speech start and full-duplex restart. A missing or empty key becomes
     * "[]", and text that does not parse yields an empty array, so callers always get a non-null
     * array.
     */
    private JSONArray getPhraseHints() {
        String phraseHints = LocalKeysUtil.getInstance().getString("/local_keys/dms/phrasehints");
        if (TextUtils.isEmpty(phraseHints)) {
            phraseHints = "[]";
        }
        try {
            JSONArray jArray = new JSONArray(phraseHints);
            BusLog.debug(logTag, "phraseHints is " + jArray.toString());
            return jArray;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONArray();
    }

    /**
     * Picks the first set value from the local key, the config and then the default 500, then adds
     * 500 in full duplex mode. Example: nothing set in full duplex gives 1000; a stored 800 in
     * half duplex gives 800. A stored value of exactly -1 counts as unset.
     */
    private int getVadPauseTime() {
        int vadPauseTime = LocalKeysUtil.getInstance().getInt("/local_keys/vad/pausetime", -1);
        if (vadPauseTime == -1) {
            vadPauseTime = config.vadPauseTime;
            if (vadPauseTime == -1) {
                vadPauseTime = 500;
            }
        }

        if (DuplexModes.isFullDuplex(config.dialogMode)) {
            vadPauseTime += 500;
        }
        return vadPauseTime;
    }

    /**
     * Converts a bus request into the cloud message for its requestType and publishes that message
     * locally under its topic (except for sync). It returns the JSON text, or null when required
     * data is missing, for cinfo, or when an exception is caught. An unrecognised type leaves
     * reqData null, the toString call then throws, and the catch makes it return null.
     */
    private String buildStartData(JSONObject req) {
        StringUtils.logJson(req, new StringBuilder("start params = "), logTag);

        try {
            String requestType = req.optString("requestType");
            String recordId = req.optString("recordId");
            String sessionId = req.optString("sessionId");
            JSONObject reqData = null;
            String reqTopic = null;

            // asrOnly is updated for every request type, so a request without the field resets it
            // to false.
            onActiveChange(req.optBoolean("asrOnly", false));
            if (TextUtils.equals(requestType, "speech")) {
                startDebugFiles();
                JSONArray phraseHints = getPhraseHints();
                String asrModel = config.getAsrModel();
                BusLog.debug(logTag, "asrModel = " + asrModel);
                String wakeupWord = req.optString("wakeupWord");
                BusLog.debug(logTag, "asrNotDropWords = " + config.asrNotDropWakeup);
                // Example: wakeupWord "hi" with ASR_DROP_WORDS "um,uh" gives "hi,um,uh"; with
                // ASR_NOT_DROP_WAKEUP set the word is cleared, and an empty result is put as null.
                if (config.asrNotDropWakeup) {
                    wakeupWord = "";
                } else {
                    BusLog.debug(logTag, "asrDropWords = " + config.asrDropWords);
                    if (!TextUtils.isEmpty(config.asrDropWords)) {
                        if (!TextUtils.isEmpty(wakeupWord)) {
                            wakeupWord = wakeupWord + "," + config.asrDropWords;
                        } else {
                            wakeupWord = config.asrDropWords;
                        }
                    }
                }

                // full duplex always uses VAD
                boolean vadEnable = config.enableCloudVad;
                // vadEnable feeds "vadEnable" in asrParams, while ENABLE_CLOUD_VAD2 goes to
                // "enableCloudVAD"; both are sent.
                if (DuplexModes.isFullDuplex(config.dialogMode)) vadEnable = true;
                BusLog.debug(logTag, "vadEnable = " + vadEnable);
                String aiType = req.optString("aiType");
                BusLog.debug(logTag, "aiType = " + aiType);
                boolean fullDuplexNear = req.optBoolean("fullDuplexNear", false);
                String cur_permanent_skill = req.optString("cur_permanent_skill");
                //audio
                JSONObject audio = JsonUtil.newBuilder()
                        .put("audioType", config.audioType)
                        .put("sampleRate", 16000)
                        .put("channel", 1)
                        .put("sampleBytes", 2)
                        .build();
                //asrParams
                JSONObject asrParams = JsonUtil.newBuilder()
                        .put("enableCloudVAD", config.enableCloudVad2)
                        .put("vadEnable", vadEnable)
                        .put("realBack", config.enableRealback)
                        .put("enablePunctuation", config.enablePunctuation)
                        .put("toneEnable", config.enableTone)
                        .put("res", TextUtils.isEmpty(asrModel) ? null : asrModel)
                        .put("enableConfidence", config.enableConfidence)
                        .put("enableNumberConvert", config.enableNumberConvert)
                        .put("phraseHints", phraseHints)
                        .put("enableEmotion", config.enableCloudAsrpp)
                        .put("enableAudioDetection", config.enableAudioDetection)
                        .put("customWakeupScore", TextUtils.isEmpty(config.customWakeupScore) ? null : config.customWakeupScore)
                        .put("enableNluRec", config.enableNluRec)
                        .put("enableAlignment", config.enableAlignment)
                        .put("vadPauseTime", getVadPauseTime())
                        .build();
                // Empty LM id arrays are left out of asrParams entirely.
                if (config.cLmIds != null && config.cLmIds.length() > 0) {
                    JsonUtil.putValue(asrParams, "cLmId", config.cLmIds);
                }

                if (config.abLmIds != null && config.abLmIds.length() > 0) {
                    JsonUtil.putValue(asrParams, "abLmId", config.abLmIds);
                }
                //dispatchParams
                JSONObject dispatchParams = JsonUtil.newBuilder()
                        .put("fullDuplexNear", fullDuplexNear)
                        .build();
                //ttsParams
                JSONObject ttsParams = JsonUtil.newBuilder()
                        .put("enableStreamURL", config.enableStreamUrl)
                        .build();
                //dmParams
                JSONObject widget = JsonUtil.newBuilder()
                        .put("widget", config.enableWidget)
                        .build();
                //responseTemplate
                JSONObject responseTemplate = JsonUtil.newBuilder()
                        .put("dm", widget)
                        .build();

                // The skill context is set only when cur_permanent_skill is non-empty; otherwise
                // skillId is put as null.
                JSONObject skillId = JsonUtil.newBuilder()
                        .put("skillId", TextUtils.isEmpty(cur_permanent_skill) ? null : cur_permanent_skill)
                        .build();

                JSONObject context = JsonUtil.newBuilder()
                        .put("skill", skillId)
                        .build();

                //data
                reqData = JsonUtil.newBuilder()
                        .put("recordId", recordId)
                        .put("sessionId", sessionId)
                        .put("wakeupWord", TextUtils.isEmpty(wakeupWord) ? null : wakeupWord)
                        .put("simulateOneshot", config.enableSimulateOneshot)
                        .put("aiType", TextUtils.isEmpty(aiType) ? null : aiType)
                        .put("audio", audio)
                        .put("asrParams", asrParams)
                        .put("dispatchParams", dispatchParams)
                        .put("ttsParams", ttsParams)
                        .put("responseTemplate", responseTemplate)
                        .put("context", context)
                        .put("topic", TOPIC_RECORDER_STREAM_START)
                        .build();
                // startRequest is replaced only by speech requests; other request types leave the
                // saved speech start untouched.
                reqTopic = TOPIC_RECORDER_STREAM_START;

                boolean resetDialog = req.optBoolean("resetDialog");

                // A speech turn already running, or resetDialog set, cancels the cloud stream
                // before the new start is sent.
                if (asrActive || resetDialog) {
                    this.cancelBridge();
                }

                // The encoder is restarted for each speech session before audio for it arrives.
                if (encoder != null) encoder.start();
                startRequest = reqData;
                asrActive = true;
            } else if (TextUtils.equals(requestType, "text")) {
                // The request's "data" string becomes the recognised text (refText) sent for NLU.
                String sampleText = req.optString("data");
                reqData = JsonUtil.newBuilder()
                        .put("recordId", recordId)
                        .put("sessionId", sessionId)
                        .put("refText", sampleText)
                        .put("topic", TOPIC_NLU_INPUT_TEXT)
                        .build();
                reqTopic = TOPIC_NLU_INPUT_TEXT;
            } else if (TextUtils.equals(requestType, "data")) {
                // The nested object from req is modified in place, so the caller's request also
                // gains recordId, sessionId and topic.
                reqData = req.optJSONObject("data");
                if (reqData == null) {
                    BusLog.errorRaw(logTag, "dm.input.data cloud request data need.");
                    return null;
                }
                reqData.put("recordId", recordId);
                reqData.put("sessionId", sessionId);
                reqData.put("topic", TOPIC_DM_INPUT_DATA);
                reqTopic = TOPIC_DM_INPUT_DATA;
            } else if (TextUtils.equals(requestType, "intent")) {
                JSONObject intentRoot = req.optJSONObject("data");
                String skill = null, task = null, intent = null, skillId = null;
                JSONObject slots = null;
                if (intentRoot != null) {
                    skillId = intentRoot.optString("skillId");
                    skill = intentRoot.optString("skill");
                    task = intentRoot.optString("task");
                    intent = intentRoot.optString("intent");
                    slots = intentRoot.optJSONObject("slots");
                }

                // optString returns "" for missing keys, so an intent needs task, intent and
                // either skill or skillId, or nothing is sent.
                if (TextUtils.isEmpty(task) || TextUtils.isEmpty(intent) || (TextUtils.isEmpty(skill) && TextUtils.isEmpty(skillId))) {
                    BusLog.errorRaw(logTag, "dm.input.intent cloud request eventId need.");
                    return null;
                }
                reqData = JsonUtil.newBuilder()
                        .put("recordId", recordId)
                        .put("sessionId", sessionId)
                        .put("skillId", skillId)
                        .put("skill", skill)
                        .put("task", task)
                        .put("intent", intent)
                        .put("topic", TOPIC_DM_INPUT_INTENT)
                        .put("slots", slots)
                        .build();
                reqTopic = TOPIC_DM_INPUT_INTENT;
            } else if (TextUtils.equals(requestType, "error")) {
                JSONObject error = req.optJSONObject("error");
                if (error == null) {
                    BusLog.errorRaw(logTag, "dm.input.error cloud request error need.");
                    return null;
                }
                reqData = JsonUtil.newBuilder()
                        .put("recordId", recordId)
                        .put("sessionId", sessionId)
                        .put("topic", TOPIC_DM_INPUT_ERROR)
                        .put("error", error)
                        .build();
                reqTopic = TOPIC_DM_INPUT_ERROR;
            } else if (TextUtils.equals(requestType, "sync")) {
                reqData = req.optJSONObject("data");
                if (reqData == null) {
                    BusLog.errorRaw(logTag, "dm.context.sync cloud request data need.");
                    return null;
                }
                // Sync requests set no reqTopic, so this message is sent to the cloud but not
                // published on the local bus.
                reqData.put("requestId", req.optString("requestId"));
                reqData.put("recordId", recordId);
                reqData.put("sessionId", sessionId);
                reqData.put("topic", TOPIC_DM_CONTEXT_SYNC);
            } else if (TextUtils.equals(requestType, "cinfo")) {// cinfo requests are sent through cinfoCache
                // Returning null means onRequest sends nothing more than what sendPending already
                // sent.
                return null;
            }

            // The local bus sees the outgoing message before it is returned for sending.
            if (!TextUtils.isEmpty(reqTopic)) {
                TopicPublisher.publishRaw(busClient, reqTopic, reqData);
            }

            String data = reqData.toString();
            BusLog.errorStamped(logTag, "[ASR.BEGIN], data = " + data);
            return data;
        } catch (Exception e) {
            // Any exception, including the one from an unrecognised request type, is printed and
            // turns into a null return.
            AIJavaException.printException(e);
        }

        return null;
    }

    /**
     * The order matters: marking the state busy lets onAudioData accept audio, the idle timer is
     * cancelled so StopIdleTask does not run mid-request, and cached payloads go out before the
     * new request.
     */
    @Override
    public void onRequest(JSONObject params) {
        state.markBusy();
        cancelTimer();

        // Connection errors are caught and printed; the request is still built and sent
        // afterwards.
        if (!bridge.isConnected()) {
            try {
                String requestType = params.optString("requestType");
                String url = buildUrl(requestType);
                bridge.createConnect(url);
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }
        BusLog.debug(logTag, "bridge is ready");
        // case 1: send cached system settings and cinfo requests
        cinfoCache.sendPending();
        // case 2: send this request
        String data = buildStartData(params);
        // Null from buildStartData (cinfo, missing data or a caught error) sends nothing.
        if (!TextUtils.isEmpty(data)) {
            bridge.startAsr(data);
        }
    }

    /**
     * Stops immediately: no idle timer is scheduled, unlike onStop(int, boolean), and the cloud
     * stream is cancelled whether or not a turn is active.
     */
    @Override
    public void onStop() {
        BusLog.debug(logTag, "onPause...");
        state.markIdle();

        if (encoder != null) encoder.stop();

        cancelBridge();

        asrActive = false;
    }

    /**
     * In full duplex mode, when VAD starts speech with no turn active, the saved speech start is
     * resent without its wakeup word and with fresh phrase hints. startRequest comes only from the
     * speech branch, which always includes asrParams. Without a saved start, only asrActive and
     * the encoder change.
     */
    @Override
    public void onPause() {
        if (DuplexModes.isFullDuplex(config.dialogMode) && !asrActive) {
            asrActive = true;
            if (encoder != null) encoder.start();
            if (startRequest != null) {
                if (startRequest.has("wakeupWord")) {
                    startRequest.remove("wakeupWord");
                }
                JSONArray phraseHints = getPhraseHints();
                try {
                    JSONObject object = startRequest.optJSONObject("asrParams");
                    object.put("phraseHints", phraseHints);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bridge.startAsr(startRequest.toString());
                StringUtils.logJson(startRequest, new StringBuilder("vadBegin startDm = "), logTag);
            }
        }
    }

    /**
     * The empty frame is handled by onAudioData as end of speech: it flushes the encoder, sends
     * the empty end marker and clears asrActive. This happens only while the state is busy and
     * connected.
     */
    @Override
    public void onResume() {
        if (DuplexModes.isFullDuplex(config.dialogMode)) {
            onAudioData("".getBytes(), null);
            BusLog.debug(logTag, "vadEnd in fullDuplex");
        }
    }

    /**
     * When true, onAudioData also republishes every accepted frame on the bus; the end of a speech
     * turn resets it to false.
     */
    @Override
    public void onActiveChange(boolean asrOnly) {
        BusLog.debug(logTag, "setAsrOnly = " + asrOnly);
        config.asrOnly = asrOnly;
    }

    /**
     * Sets the base model; a non-empty shotAsrModel from onCancel still overrides it in
     * getAsrModel.
     */
    @Override
    public void onTopic(String asrModel) {
        config.asrModel = asrModel;
    }

    /**
     * Sends the cancel topic to the cloud and publishes a local cancel only while connected.
     * asrActive is left to the callers.
     */
    public void cancelBridge() {
        BusLog.debug(logTag, "cancelBridge bridge.isRunning = " + bridge.isConnected());
        if (bridge.isConnected()) {
            JSONObject cancelObj = StringUtils.singleValue("topic", "recorder.stream.cancel");
            bridge.cancel(cancelObj.toString());
            AsrTopicUtil.cancelRecorderStream(busClient);
        }
    }

    /**
     * Fields are not cleared, so the encoder and bridge references remain after release.
     */
    @Override
    public void release() {
        if (encoder != null) {
            encoder.release();
        }

        if (bridge != null) {
            bridge.release();
        }

        cancelTimer();
    }

    /**
     * The text is a recorder mode such as "SBC" or "OPUS"; it reselects the audio type and
     * replaces the encoder.
     */
    @Override
    public void onTextInput(String text) {
        StringUtils.logInfo("setCustomRecorderMode = ", text, logTag);
        config.initAudioType(text);
    }

    /**
     * param must be non-null, since toString is called on it before applyAsrParams.
     */
    @Override
    public void onData(JSONObject param) {
        BusLog.debugArgs(logTag, "updateAsrParams", param.toString());
        config.applyAsrParams(param);
    }

    @Override
    public void onCancel(String asrModel) {
        // An empty asrModel removes the override, because getAsrModel ignores an empty shot model.
        config.shotAsrModel = asrModel;
    }

    /**
     * A non-forced stop that returns at once when the state is already idle.
     */
    @Override
    public void onStateChange(int idleDelaySeconds) {
        onStop(idleDelaySeconds, false);
    }

    /**
     * Moves to the wait state, stops encoding, cancels an active cloud stream, and schedules
     * StopIdleTask after the delay. Example: delay 3 gives 3000 for setTimer; the long cast makes
     * the multiplication long so large delays do not overflow int.
     */
    public void onStop(int delayInSecond, boolean isForce) {
        BusLog.debug(logTag, "onStop delay = " + delayInSecond + ", isForce = " + isForce);
        if (!isForce) {
            boolean isIdle = state.isIdle();
            if (isIdle) {
                BusLog.errorRaw(logTag, "state is idle, return...");
                return;
            }
        }

        cancelTimer();
        state.markWait();

        if (encoder != null) {
            encoder.stop();
        }

        if (asrActive) {
            cancelBridge();
            asrActive = false;
        }

        // Any earlier timer was killed by cancelTimer above, so only one StopIdleTask is pending
        // at a time.
        timerId = busClient.setTimer(new StopIdleTask(this), 1000 * (long) delayInSecond);
    }

    /**
     * Sends encoded or raw audio over the bridge. On a weak network the bytes are passed to
     * ByteArrayUtils.splitChunks with 400 and each non-empty piece is sent separately.
     */
    private void publishAudio(byte[] bytes) {
        BusLog.verbose(logTag, "publishAudio USE_WEAK_NETWORK = " + config.useWeakNetwork + ", data = " + bytes.length);
        // A zero-length array is always sent whole, since onAudioData sends it as the end-of-audio
        // marker.
        if (!config.useWeakNetwork || bytes.length == 0) {
            StringUtils.logLength(new StringBuilder("recorder.stream.data = "), bytes.length, logTag);
            bridge.sendBinary(bytes);
        } else {
            List<byte[]> list = ByteArrayUtils.splitChunks(bytes, 400);
            if (list.size() > 0) {
                for (byte[] b : list) {
                    if (b.length > 0) {
                        StringUtils.logLength(new StringBuilder("recorder.stream.data = "), b.length, logTag);
                        bridge.sendBinary(b);
                    }
                }
            }
        }
    }

    @Override
    public void onAudioData(byte[] pcm, String guid) {

        boolean isAlive = state.isBusy();
        // Audio is dropped unless onRequest has marked the state busy and the bridge is connected;
        // a null frame is dropped too.
        if (!isAlive || !bridge.isConnected() || pcm == null) {
            BusLog.errorRaw(logTag, "invalid bridge, skip feed");
            return;
        }

        sendRaw(pcm);
        boolean isAsrBist = pcm.length == 0;

        // This republish happens before the asrActive check, so in asr-only mode frames reach the
        // bus even between speech turns.
        if (config.asrOnly) {
            BusLog.verbose(logTag, "isAsrOnly...");
            AudioPublisher.publishStreamData(busClient, pcm);
        }

        if (!asrActive) {
            BusLog.warn(logTag, "now is not in asring, return...");
            return;
        }

        StringUtils.logLength(new StringBuilder("pcm.length = "), pcm.length, logTag);

        // With no encoder, or with a non-empty guid, the bytes go out as received; an empty frame
        // is not sent here because the end marker follows below.
        if (null == encoder || !TextUtils.isEmpty(guid)) {
            // 不采用本地压缩
            if (!isAsrBist) publishAudio(pcm);
        } else {
            // 采用本地压缩
            if (isAsrBist) {
                // An empty frame flushes what the encoder still holds, and each non-empty piece is
                // sent.
                List<byte[]> endByteList = encoder.flush();
                BusLog.verbose(logTag, "endByteList = " + endByteList.size());
                for (byte[] bs : endByteList) {
                    if (bs.length > 0) publishAudio(bs);
                }
            } else {
                byte[] ogg_opus = encoder.encode(pcm);
                BusLog.verbose(logTag, "ogg_opus.length = " + ogg_opus.length);
                if (ogg_opus.length > 0) publishAudio(ogg_opus);
            }
        }

        // End of speech: asrActive is cleared so later frames are ignored, an empty binary frame
        // tells the cloud the audio is complete, and asrOnly returns to false.
        if (isAsrBist) {
            BusLog.errorStamped(logTag, "[ASR.END]");
            CostTimeTracker.getInstance().asrTimer.onAsrEnd();

            asrActive = false;

            publishAudio(new byte[0]);
            onActiveChange(false);
        }

    }

    /**
     * Changes only the punctuation flag, which takes effect on the next speech start message.
     */
    @Override
    public void onEnabledChange(boolean isEnabled) {
        BusLog.debug(logTag, "enablePunctuation = " + isEnabled);
        config.enablePunctuation = isEnabled;
    }
}
