/*
 * Runs one local speech recognizer, created through EngineFactory, and tracks its session state
 * for callers. init resolves the net bin path, reads recognition settings from PlayerConfig and
 * builds the engine once; later init calls only swap the net bin path on the existing engine.
 * Calls must go in the order init, then start, then feed: start cancels any running recognition
 * and starts a new one, and feed hands PCM to the engine until an empty buffer ends the session
 * through stop. cancelRecognition, stop and release change the shared started, running and cmd
 * fields, which the static getters expose.
 */
package com.quavador.gram;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.engine.EngineFactory;
import com.quavador.libbase.file.FileUtils;
import com.quavador.libcomm.abslite.ILocalAsrEngine;
import com.quavador.libcomm.bean.asr.LocalAsrConfig;
import com.quavador.libcomm.bean.asr.LocalAsrParams;
import com.quavador.local.LocalSender;
import com.quavador.util.StringUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 本地领域语法内容
 * 负责识别
 */
public class LocalAsr extends LocalSender {
    public static final String IDLE_STATE = "idle";
    public static final String START_STATE = "start";
    public static final String STOP_STATE = "stop";
    public static final String CANCEL_STATE = "cancel";
    public static final String TAG = LogTags.dmsTag("ldm_asr");
    /**
     * feed compares each buffer against this with Arrays.equals, so a zero-length buffer acts as
     * the end-of-audio marker and makes feed call stop().
     */
    public static final byte[] EMPTY_PCM = "".getBytes();
    /**
     * createCore refuses to build the engine when this is null.
     */
    public AsrListener callback;
    public ILocalAsrEngine mCore;
    public ILocalAsrEngine.OnAsrListener mListener;
    public String netBinPath;
    public String resBinPath;
    public String configJson;
    public boolean started = false; // 表示mCore是否已经启动, start之前是false， start之后是true, stop之后是false

    /**
     * Built by init, e.g. with USE_FRAME_SPLIT=true and a slot map present:
     * "use_xbnf_rec=1;use_conf_dnn=1;use_pinyin=1;use_frame_split=1;expand_fn=<slot map path>;".
     */
    public String grammarParams;
    public String lastResult;
    /**
     * Read from ASR_CONFIDENCE with a default of 0.63; Double.valueOf throws NumberFormatException
     * if the property is not numeric, which aborts init at that point.
     */
    public double confidence;
    /**
     * Maps a name to its confidence from ASR_CUSTOM_CONF; it is never cleared, so a repeated init
     * overwrites names it sees again and keeps all others.
     */
    public Map<String, Double> confidenceMap = new HashMap<>();

    public boolean initialized;
    /**
     * Holds the last state passed to updateState; stop records STOP_STATE even with no engine,
     * because updateState runs before checkEngine.
     */
    public String cmd = IDLE_STATE;

    public boolean running; // 表示是否正在识别中

    public boolean useFrameSplit;

    public LocalAsr(AsrListener callback) {
        this.callback = callback;
    }

    public static AsrListener getCallback(LocalAsr asr) {
        return asr.callback;
    }

    public static String getState(LocalAsr asr) {
        return asr.cmd;
    }

    public static boolean isStarted(LocalAsr asr) {
        return asr.started;
    }

    public static String getTag() {
        return TAG;
    }

    public static boolean isRunning(LocalAsr asr) {
        return asr.running;
    }

    public static String getLastResult(LocalAsr asr) {
        return asr.lastResult;
    }

    public static Map<String, Double> getConfidenceMap(LocalAsr asr) {
        return asr.confidenceMap;
    }

    public static double getConfidence(LocalAsr asr) {
        return asr.confidence;
    }

    /**
     * Returns the stored value so a caller can store and use it in one expression.
     */
    public static String setLastResult(LocalAsr asr, String lastResult) {
        asr.lastResult = lastResult;
        return lastResult;
    }

    public static boolean isUseFrameSplit(LocalAsr asr) {
        return asr.useFrameSplit;
    }

    /**
     * Defaults to asr/ebnfr.bin under the resource path; a non-empty BUILTIN_SKILL_PATH replaces
     * it with a path built from that property and "/asr/ngram.df.bin".
     */
    private void loadResources() {
        resBinPath = PlayerConfig.getInstance().getDuiResPath("asr/ebnfr.bin");

        final String builtinSkillPath = PlayerConfig.getInstance().getProperty("BUILTIN_SKILL_PATH");
        if (!TextUtils.isEmpty(builtinSkillPath)) {
            resBinPath = StringUtils.concat(builtinSkillPath, "/asr/ngram.df.bin");
        }
    }

    /**
     * Expects a JSON array such as [{"name":"a","confidence":0.7}], which stores a→0.7; a missing
     * confidence gives NaN from optDouble, and a parse error stops the loop but keeps the entries
     * added before it.
     */
    private void loadCustomConf() {
        final String asrCustomConf = PlayerConfig.getInstance().getPropertyOrDefault("ASR_CUSTOM_CONF", "");
        BusLog.warnArgs(TAG, "asr_custom_conf", asrCustomConf);

        if (!TextUtils.isEmpty(asrCustomConf)) {
            try {
                final JSONArray jsonArray = new JSONArray(asrCustomConf);
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject obj = jsonArray.getJSONObject(i);
                    confidenceMap.put(obj.optString("name"), obj.optDouble("confidence"));
                }
            } catch (Exception exception) {
                AIJavaException.printException(exception);
            }
        }
    }

    /**
     * asr feed
     */
    public void feed(byte[] pcm) {
        // Guards run in order: no engine, then null PCM, then no prior start; each logs and drops
        // the buffer.
        if (!checkEngine("feed")) {
            return;
        }
        if (pcm == null){
            BusLog.errorRawArgs(TAG,"feed","invalid pcm data");
            return;
        }
        if (!started) {
            BusLog.errorRaw(TAG, "asr before call feed must call start!");
            return;
        }

        BusLog.verboseArgs(TAG, "asr feed", "" + pcm.length);
        mCore.feed(pcm);
        BusLog.verbose(TAG, "asr result");
        // The engine receives the empty buffer first, and the session is stopped only afterwards.
        if (Arrays.equals(pcm, EMPTY_PCM)) {
            BusLog.debug(TAG, "do core stop");
            stop();
        }

    }


    public String getVersion() {
        return mCore.getVersion();
    }

    /**
     * Cancels before destroy so the engine has no active recognition when it is torn down;
     * resetting initialized makes the next init create a new engine rather than calling
     * updateNetBinPath on null.
     */
    public void release() {
        BusLog.debugArgs(TAG, "asr.release", "" + mCore);
        if (!checkEngine("release")) {
            return;
        }

        cancelRecognition();
        mCore.destroy();
        mCore = null;
        initialized = false;
    }

    /**
     * asr start， 同时start一次识别
     */
    public void start() {
        BusLog.errorRaw(TAG, "asr.start");
        if (!checkEngine("start")) {
            return;
        }

        // cancelRecognition clears started and running and sets cmd to CANCEL_STATE, which the
        // next line then overwrites with START_STATE.
        cancelRecognition();
        updateState(START_STATE);
        LocalAsrParams params = new LocalAsrParams();
        params.setUseConf(true);
        params.setUseFrameSplit(useFrameSplit);
        // The slot map is checked again on each start, so the expand file is attached only if it
        // exists at that moment.
        String slotBinPath = PlayerConfig.getInstance().getDuiResPath("asr/slot_bin.map");
        if (FileUtils.isFileExists(slotBinPath)) {
            params.setExpandFnPath(slotBinPath);
        }

        // If the engine throws, started and running stay false from cancelRecognition, so feed
        // rejects audio until a later start succeeds.
        try {
            mCore.start(params);
            started = true;
            running = true;
        } catch (Exception exception) {
            AIJavaException.printException(exception);
            BusLog.errorRaw(TAG, "asr start core start failed");
        }
    }

    /**
     * Only started is cleared here; running stays true until cancelRecognition resets it.
     */
    public void stop() {
        BusLog.errorRaw(TAG, "asr.stop");

        updateState(STOP_STATE);
        if (!checkEngine("stop")) {
            return;
        }

        mCore.stop();
        started = false;
    }

    /**
     * 初始化引擎内资源
     * 包括加载bin、net
     * 包括加载置信度
     */
    public void init(JSONObject params) {
        BusLog.debugArgs(TAG, "init", params.toString());
        loadCustomConf();
        boolean netbin_exists = checkNetBin(params);

        if (!netbin_exists) {
            BusLog.warn(TAG, "net bin is not exist, return");
            return;
        }
        BusLog.info(TAG, "netbinPath", netBinPath);
        // Frame splitting is on only when the property is exactly "true".
        useFrameSplit = TextUtils.equals("true", PlayerConfig.getInstance().getPropertyOrDefault("USE_FRAME_SPLIT", ""));
        grammarParams = "use_xbnf_rec=1;use_conf_dnn=1;use_pinyin=1;" + (useFrameSplit ? "use_frame_split=1;" : "");
        confidence = Double.valueOf(PlayerConfig.getInstance().getPropertyOrDefault("ASR_CONFIDENCE", "0.63"));
        loadResources();
        String slotBinPath = PlayerConfig.getInstance().getDuiResPath("asr/slot_bin.map");
        if (FileUtils.isFileExists(slotBinPath)) {
            grammarParams += "expand_fn=" + slotBinPath + ";";
        }
        createListener();

        // The first init builds the engine; later calls keep it and pass only the new net bin
        // path, so res bin, VAD and timeout settings are not applied again.
        if (!initialized) {
            createCore(params);
            initialized = true;
        } else {
            mCore.updateNetBinPath(netBinPath);
        }
    }


    /**
     * 停止识别
     */
    public void cancelRecognition() {
        BusLog.errorRaw(TAG, "asr.cancel");
        updateState(CANCEL_STATE);
        if (!checkEngine("cancel")) {
            return;
        }

        mCore.cancel();
        started = false;
        running = false;
    }

    /**
     * The config takes enableVad, vadPath and noSpeechTimeOut from params, which fall back to
     * false, "" and 0 through the opt* getters; configJson keeps the serialized form for
     * getConfigJson.
     */
    private void createCore(JSONObject params) {
        mCore = EngineFactory.createLocalAsrEngine();
        if (callback == null) {
            BusLog.errorRaw(TAG, "Never Happened! mOnAsrOutputCallback is null");
            mCore = null;
            return;
        }
        final LocalAsrConfig config = new LocalAsrConfig();
        config.setNetBin(netBinPath);
        config.setResBin(resBinPath);
        config.setEnableVad(params.optBoolean("enableVad"));
        config.setVadPath(params.optString("vadPath"));
        config.setNoSpeechTimeOut(params.optInt("noSpeechTimeOut"));
        configJson = config.toJSON().toString();
        BusLog.debugArgs(TAG, "createCore", config.toString());
        mCore.init(config, mListener);
    }

    /**
     * E.g. net_bin_name "local.net.bin" is looked up as asr/local.net.bin; if that file is
     * missing, CUSTOM_ASR_NETBIN is used as a full path. When neither exists, initialized is set
     * to false so the next init builds a new engine.
     */
    private boolean checkNetBin(JSONObject params) {
        netBinPath = PlayerConfig.getInstance().getDuiResPath(StringUtils.builder("asr/").append(params.optString("net_bin_name")).toString());
        boolean netbin_exists = FileUtils.isFileExists(netBinPath);
        BusLog.debugArgs(TAG, "netbin_exists", "" + netbin_exists, netBinPath);
        if (!netbin_exists) {
            final String CUSTOM_ASR_NETBIN = PlayerConfig.getInstance().getPropertyOrDefault("CUSTOM_ASR_NETBIN", "");
            BusLog.debugArgs(TAG, "net.bin not exists", CUSTOM_ASR_NETBIN);
            if (!TextUtils.isEmpty(CUSTOM_ASR_NETBIN) && FileUtils.isFileExists(CUSTOM_ASR_NETBIN)) {
                netBinPath = CUSTOM_ASR_NETBIN;
            } else {
                BusLog.warn(TAG, "drop asr init with none net.bin, should generate gram first or use CUSTOM_ASR_NETBIN correct");
                initialized = false;
                return false;
            }
        }
        return true;
    }

    private void createListener() {
        // Uses the package-qualified name to reach the top-level listener class rather than the
        // nested interface. A new listener is made on each init, but an existing engine keeps the
        // one it was given in createCore.
        mListener = new com.quavador.gram.AsrListener(this);
    }

    public String getConfigJson() {
        return configJson;
    }

    public boolean isInitialized() {
        return initialized;
    }

    private void updateState(String state) {
        BusLog.debugArgs(TAG, "updateState", "mState", ">>>", state);
        cmd = state;
    }

    /**
     * 检查引擎是否初始化
     */
    public boolean checkEngine(String action) {
        if (mCore == null) {
            StringUtils.logWithTag("asr is nil when call ", action, TAG);
            return false;
        }
        return true;
    }

    /**
     * Output callbacks supplied by the owner; held in callback, which createCore requires to be
     * non-null.
     */
    public interface AsrListener {
        void onInit();

        void onError(JSONObject json);

        void onResult(JSONObject paramIn, JSONObject paramOut, JSONObject nlu);

        void beginningOfSpeech();

        void endOfSpeech();

        void rmsChanged(float rmsdB);

        void bufferReceived(byte[] buffer);
    }


}
