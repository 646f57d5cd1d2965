/*
 * Holds the settings for one streaming speech-recognition session and turns them into a JSON
 * request payload. The constructor fills in defaults, and callers then change plain fields through
 * setters. Sample rate, log level and log dir are not kept here but forwarded into the nested
 * AudioConfig in logConfig. toJson combines the audio description, a context block of product,
 * user and device ids, a request block and the record id into one object, and toString returns
 * that object's text. getUserId and getDumpDir fall back to GlobalConfig2.rootDir when their own
 * field is empty.
 */
package com.quavador.config4;

import android.text.TextUtils;

import com.quavador.audio.JsonUtils;
import com.quavador.diagnostic.GlobalConfig2;
import com.quavador.lite.AISampleRate;
import com.quavador.listener.AudioListener;

import org.json.JSONObject;

public class AsrConfig extends BaseConfig implements Cloneable {

    public static final String TAG = "com.quavador.jb.void";

    public static final String KEY_AI_TYPE = "aiType";
    public static final String KEY_TOPIC = "topic";
    public static final String KEY_RECORD_ID = "recordId";
    public static final String KEY_SESSION_ID = "sessionId";
    public static final String KEY_PRODUCT_ID = "productId";
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_DEVICE_NAME = "deviceName";
    public static final String KEY_SDK_NAME = "sdkName";
    public static final String KEY_CONTEXT = "context";
    public static final String KEY_REQUEST = "request";

    /**
     * Every sample-rate, log-level and log-dir accessor dereferences this object, so it must never
     * be null; the constructor creates it, and no method shown replaces it.
     */
    public AudioConfig logConfig;
    public int maxRecordSeconds;
    public int connectTimeout;
    public int connectTimeoutMs;
    public int requestTimeoutMs;
    public long startTime;


    public String userId;
    public String deviceName;
    public String productId;

    public String serverUrl;
    public String env;
    public String aiType;
    public String topic;
    public String recordId;
    public String sessionId;


    /**
     * Read only by getUserId, never by toJson; when it is empty, getUserId returns
     * GlobalConfig2.rootDir instead.
     */
    public String userIdDefault;

    public boolean uploadAudio;
    public boolean debugEnabled;
    public boolean useVad;

    public int readTimeout;
    public AudioListener audioListener;


    public static final int DEFAULT_CONNECT_TIMEOUT = 60;
    public static final int DEFAULT_TIMEOUT_MS = 5 * 1000;


    public String dumpDir;

    /**
     * Returns dumpDir when it is set; otherwise, if GlobalConfig2.rootDir is set, builds a path
     * under it, e.g. rootDir "/data/app" gives "/data/app/wakeupDump". When both are empty it
     * returns dumpDir unchanged, which may be null or empty.
     */
    public String getDumpDir() {
        if (TextUtils.isEmpty(dumpDir) && !TextUtils.isEmpty(GlobalConfig2.rootDir)) {
            return GlobalConfig2.rootDir + "/wakeupDump";
        }
        return dumpDir;
    }

    public void setDumpDir(String dumpDir) {
        this.dumpDir = dumpDir;
    }


    public byte[] audioData;


    public AsrConfig() {
        super();

        useVad = false;
        logConfig = new AudioConfig();

        // connectTimeout defaults to 60, while readTimeout and both millisecond timeouts below
        // default to DEFAULT_TIMEOUT_MS, which is 5 * 1000 = 5000.
        connectTimeout = DEFAULT_CONNECT_TIMEOUT;
        readTimeout = DEFAULT_TIMEOUT_MS;
        uploadAudio = true;

        startTime = 0;
        // 10 * 60 gives a default cap of 600 seconds.
        maxRecordSeconds = 10 * 60;
        debugEnabled = false;

        //上下文
        userId = "";
        deviceName = "";
        productId = "";

        //请求
        serverUrl = "ws://asr.service.example/service/v2";
        env = "prod";
        aiType = "asr";

        topic = "recorder.stream.start";
        recordId = "";
        sessionId = "";
        userIdDefault = "";
        connectTimeoutMs = DEFAULT_TIMEOUT_MS;
        requestTimeoutMs = DEFAULT_TIMEOUT_MS;

        // Passes TAG to the base class so this config is identified by that tag.
        setTag(TAG);
    }

    public void setAudioListener(AudioListener listener) {
        audioListener = listener;
    }

    public AudioListener getAudioListener() {
        return audioListener;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setAiType(String aiType) {
        this.aiType = aiType;
    }

    public String getAiType() {
        return aiType;
    }


    public void setUploadAudio(boolean uploadAudio) {
        this.uploadAudio = uploadAudio;
    }

    public void setMaxRecordSeconds(int maxRecordSeconds) {
        this.maxRecordSeconds = maxRecordSeconds;
    }

    public int getMaxRecordSeconds() {
        return maxRecordSeconds;
    }

    /**
     * The rate is stored only inside logConfig, so getSampleRate reads it back from there.
     */
    public void setSampleRate(AISampleRate sampleRate) {
        logConfig.setSampleRate(sampleRate);
    }

    public AISampleRate getSampleRate() {

        return logConfig.getSampleRate();
    }

    public void setConnectTimeout(int timeout) {
        this.connectTimeout = timeout;
    }

    public void setReadTimeout(int timeout) {
        this.readTimeout = timeout;
    }


    /**
     * The directory string is stored through logConfig.setAudioType; nothing else in this class
     * keeps it.
     */
    public void setLogDir(final String logDir) {
        logConfig.setAudioType(logDir);
    }

    /**
     * The level is stored as logConfig's buffer size, and getLogLevel reads that same value back,
     * so a set followed by a get returns the same number.
     */
    public void setLogLevel(int logLevel) {
        this.logConfig.setBufferSize(logLevel);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }


    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUseVad(boolean useVad) {
        this.useVad = useVad;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public void setConnectTimeoutMs(int connectTimeoutMs) {
        this.connectTimeoutMs = connectTimeoutMs;
    }

    public void setRequestTimeoutMs(int requestTimeoutMs) {
        this.requestTimeoutMs = requestTimeoutMs;
    }

    public void setUserIdDefault(String userIdDefault) {
        this.userIdDefault = userIdDefault;
    }

    public int getConnectTimeoutMs() {
        return connectTimeoutMs;
    }

    public int getRequestTimeoutMs() {
        return requestTimeoutMs;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * Returns the inherited defaultTopic, not the topic field; use getTopicName for the value
     * passed to setTopic.
     */
    @Override
    public String getTopic() {
        return defaultTopic;
    }

    public String getTopicName() {
        return topic;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Returns userIdDefault, or GlobalConfig2.rootDir when userIdDefault is empty and rootDir is
     * set, e.g. userIdDefault "" and rootDir "/data/app" give "/data/app". It never returns the
     * userId field; getUserIdValue does.
     */
    public String getUserId() {

        if (TextUtils.isEmpty(userIdDefault) && !TextUtils.isEmpty(GlobalConfig2.rootDir)) {
            return GlobalConfig2.rootDir;
        }

        return userIdDefault;
    }

    /**
     * This is the userId value that toJson writes into the context block.
     */
    public String getUserIdValue() {
        return userId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getProductId() {
        return productId;
    }

    public String getEnv() {
        return env;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getLogLevel() {
        return logConfig.getBufferSize();
    }

    public boolean isUseVad() {
        return useVad;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }


    /**
     * Makes clone public by delegating to the superclass implementation; callers still have to
     * handle CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


    /**
     * When uploadAudio is true, the same logConfig JSON is written both at the top level and
     * inside the request block. When it is false, the request block is an empty object but is
     * still included.
     */
    @Override
    public JSONObject toJson() {
        JSONObject configJsonObj = new JSONObject();

        if (uploadAudio) {
            JsonUtils.put(configJsonObj, "audio", logConfig.getJson());
        }

        //context中的 request
        JSONObject GjsonObject = new JSONObject();
        JsonUtils.put(GjsonObject, "productId", productId);
        JsonUtils.put(GjsonObject, "userId", userId);
        JsonUtils.put(GjsonObject, "deviceName", deviceName);
        // sdkName is always sent as an empty string; the deviceName and other fields come from
        // this config.
        JsonUtils.put(GjsonObject, "sdkName", "");
        JsonUtils.put(configJsonObj, "context", GjsonObject.toString());

        // request中audio
        JSONObject requestObject = new JSONObject();
        if (uploadAudio) {
            JsonUtils.put(requestObject, "audio", logConfig.getJson());
        }
        // Like context, the request block is stored as a string, giving "{}" when audio upload is
        // off.
        JsonUtils.put(configJsonObj, "request", requestObject.toString());

        // recordId defaults to an empty string, so an unset id is still sent.
        JsonUtils.put(configJsonObj, "recordId", recordId);
        return configJsonObj;
    }


    @Override
    public String toString() {
        // Builds a fresh JSON object on every call, so the text reflects the current field values.
        return (this.toJson()).toString();
    }
}
