/*
 * Runs an on-device dialog pipeline as a bus event handler: audio chunks and session requests are
 * queued on one worker thread, speech results are chosen between a grammar result and an ngram
 * result, and the chosen text goes through LocalNluManager and then LdmNluAsr, which runs the
 * skill's cdm JSON file. Every turn's output becomes preLdmRet and is published through onMessage,
 * and its bundles can be carried into the next input by buildBundles. Vocabulary and wake-word
 * changes are written under vocabsPath and trigger GramBuilder regeneration, and the new
 * recognition network is applied only once the ASR is idle. The callback objects built in the init
 * methods get this engine, and the static accessors at the end expose its state. initEngines must
 * have run before any input handler, because those handlers dereference nluEngine, errorConfig and
 * cdmSaver without checks.
 */
package com.quavador.gram;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.quavador.bus.publish.AsrTopicUtil;
import com.quavador.bus.publish.LdmEvents;
import com.quavador.bus2.BusLog;
import com.quavador.common.JsonUtil;
import com.quavador.common.LogTags;
import com.quavador.config.AIConfig;
import com.quavador.config.PlayerConfig;
import com.quavador.dm.BusEventHandler;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.json.JsonHelper;
import com.quavador.json.UuidUtils;
import com.quavador.libbase.export.bean.CheckUpdateResultBean;
import com.quavador.libbase.file.FileIOUtils;
import com.quavador.libbase.file.FileUtils;
import com.quavador.local.LocalKeysUtil;
import com.quavador.local.OneshotConfig;
import com.quavador.segment.WordSegmenter;
import com.quavador.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most overrides are thin entry points: audio and requests are posted to the worker, topics are
 * handled at once, and onStateChange tears down the current session.
 */
public class LocalDmEngine extends BusEventHandler {

    public static final String TAG = LogTags.dmsTag("ldm_");
    public static final byte[] EMPTY = "".getBytes();

    /**
     * Set at the end of the NLU cascade in handleAsrFeedback to whether the current skill counted
     * as a navigation skill for that turn.
     */
    public boolean builtinSkill;
    /**
     * Directory named by the last gram.generate.finish payload. copyGramRes moves its files into
     * the asr resource directory and then deletes it.
     */
    public String gramBackupPath;
    /**
     * Null until the first startGenerate call. It is released and set back to null when the last
     * pending generation finishes, so the next startGenerate only rebuilds it.
     */
    public GramBuilder gramGenerator;
    public GramBuilder.GramCallback gramListener;
    public LocalAsr asrEngine;
    public LocalAsr.AsrListener asrListener;
    public LocalNluManager nluEngine;
    public LocalNluManager.ResultCallback nluListener;
    public LdmNluAsr cdmSaver;
    public LdmNluAsr.ResultListener cdmListener;
    public JSONObject nluResult;
    /**
     * A non-null value is handled as an error result: handleError reads its errId to choose the
     * tips, and the feed cascade checks it after each feed step.
     */
    public JSONObject naviResult;
    /**
     * Only its id and version are read here. The id selects the cdm file, the per-skill settings
     * key and the skillId stamped on results.
     */
    public JSONObject nluSkill;
    /**
     * Passed to uploadResults as the NLU input that goes with nluResult.
     */
    public JSONObject skillResult;
    /**
     * Parsed from AIConfig.getLocalSkills. Each entry may carry id, name, dispatchSupport and
     * lexicons, and these are indexed by parseLocalSkills.
     */
    public org.json.JSONArray localSkills;
    /**
     * Data directory ending in /ldm. Each vocabulary is kept there as one <vocabName>.txt file
     * with one entry per line.
     */
    public String vocabsPath;
    /**
     * Either empty or a bracketed, pipe-joined list such as [a|b], built by updateWakeupWords and
     * passed to every grammar generation.
     */
    public String wakeupWords;
    /**
     * Wake-word list used in the last comparison. It is persisted under the ldm_lastwkups local
     * key when a generation completes, so an unchanged list after restart skips regeneration.
     */
    public String lastWakeupWords;
    /**
     * Texts that, when found in a failed grammar result, stop the ngram result from being used. It
     * stays null unless CUSTOM_NGRAM_BAD_CASE holds a non-empty array.
     */
    public ArrayList<String> customBadCases;
    public String netBinName;
    /**
     * Raw dm.errorHandle config. It is copied into every bundles object and is the source
     * errorConfig is built from.
     */
    public org.json.JSONObject errorHandleConfig;
    public JSONObject globalExitConfig;
    /**
     * Built in initLdm only when errorHandleConfig is present. TIPS maps the error ids 070801 to
     * 070804 to prompt arrays, RETRY is the allowed consecutive failures, and RETRYTIMES starts as
     * an empty object.
     */
    public JSONObject errorConfig;
    public String sessionId;
    public String recordId;
    public String wakeupWord;
    public String mode;
    public String nluState;
    /**
     * Set only through onAvailableChange. In mix mode, error results are passed to onMessage as
     * data instead of replacing preLdmRet, and recognised text is published as a var topic.
     */
    public boolean mixMode;
    /**
     * Last result published through onMessage(null). Its bundles are reused as the base for the
     * next input's bundles.
     */
    public org.json.JSONObject preLdmRet;
    /**
     * Raw dialog result that syncCurLdmRet reshapes and promotes to preLdmRet.
     */
    public org.json.JSONObject curLdmRet;
    /**
     * True only once loadLocalSkills has parsed a non-empty skill array. isReady returns it and
     * initEngines skips all setup without it.
     */
    public boolean supportLdm = false;
    /**
     * Skill id mapped to dispatchSupport, which defaults to true. A false value keeps recognition
     * inside the current skill.
     */
    public Map<String, Boolean> skillDispatch = new HashMap<String, Boolean>();
    public HashMap<String, JSONObject> localSkillMap = new HashMap<String, JSONObject>();
    /**
     * Vocabulary names declared by any local skill. handleVocab saves only vocabularies whose name
     * is a key here.
     */
    public Map<String, Boolean> lexicons = new HashMap<String, Boolean>();
    public boolean started = false;
    /**
     * Reported by isBusy. It is set only when onMessage receives error data in mix mode, and
     * cleared by any onMessage(null) and by onStateChange.
     */
    public boolean mixRunning = false;
    /**
     * Marks a vocabulary or wake-word change that still needs a grammar generation. startGenerate
     * clears it, and onStateChange retries it when a session ends.
     */
    public boolean vocabChanged = false;
    /**
     * Number of generate calls not yet answered by gram.generate.finish. Only the finish that
     * brings it to zero applies the new network.
     */
    public AtomicInteger gramGenerateCount = new AtomicInteger(0);
    /**
     * Set when a generation finished while ASR was busy. onStateChange then copies the resources
     * and reloads the engines.
     */
    public boolean netBinChanged = false;
    /**
     * Audio chunks of the current utterance, concatenated and uploaded with the ASR result.
     * uploadResults replaces the list after every call.
     */
    public ArrayList<byte[]> audioBuffers = new ArrayList<byte[]>();
    /**
     * Consecutive failures counted by handleError. It is reset to zero after a turn reaches the
     * dialog stage, and by onStateChange.
     */
    public int retryCount = 0;
    /**
     * Compared with "idle" to decide whether a vocabulary or wake-word change regenerates at once
     * or waits for the session to end.
     */
    public String ldmState = "idle";
    public String asrState = "idle";
    public LocalDmEngine.LdmWorker handlerHolder;

    public LocalDmEngine(BusClient busClient) {
        super(busClient);
        // Whether local skills exist is known at once, so the dms node's choice sees it.
        loadLocalSkills();
        // The thread must be started before posting, because postTask drops a runnable while the
        // handler is still null. Being first on the single looper, the reset task runs before any
        // audio or request queued later.
        LocalDmEngine.LdmWorker.startThread(handlerHolder = new LocalDmEngine.LdmWorker());
        LocalDmEngine.LdmWorker.postTask(handlerHolder, new SessionResetTask(this));
    }

    /**
     * Holds one HandlerThread named dds-Ldm and a Handler on its looper, so that posted tasks run
     * one at a time in posting order. Each engine creates its own instance in the constructor.
     */
    static class LdmWorker {

        /**
         * volatile lets the double-checked lock in getInstance publish a fully built instance to
         * other threads.
         */
        public static volatile LocalDmEngine.LdmWorker INSTANCE;
        public HandlerThread thread;
        public Handler handler;

        public LdmWorker() {
        }

        /**
         * Double-checked lazy singleton. The instance it returns has no thread or handler until
         * startThread is called on it, so tasks posted to it before that are dropped.
         */
        public static LocalDmEngine.LdmWorker getInstance() {
            LocalDmEngine.LdmWorker instance = INSTANCE;
            if (instance == null) {
                synchronized (LocalDmEngine.LdmWorker.class) {
                    instance = INSTANCE;
                    if (instance == null) {
                        instance = new LocalDmEngine.LdmWorker();
                        INSTANCE = instance;
                    }
                }
            }
            return instance;
        }

        public static void startThread(LocalDmEngine.LdmWorker handlerHolder) {
            handlerHolder.initHandlerThread();
        }

        /**
         * getLooper blocks until the new thread has prepared its looper, so the Handler is always
         * bound to a live looper.
         */
        private void initHandlerThread() {
            BusLog.debug(TAG, "Ldm initHandlerThread...");
            thread = new HandlerThread("dds-Ldm");
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        private void post(Runnable r) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.post(r);
            }
        }

        /**
         * Returns silently when the handler is null, so a task posted before startThread or on a
         * holder that never started is lost.
         */
        public static void postTask(LocalDmEngine.LdmWorker handlerHolder, Runnable r) {
            Handler handler = handlerHolder.handler;
            if (handler != null) {
                handler.post(r);
            }
        }

    }

    /**
     * The type string under which this handler is registered on the bus.
     */
    @Override
    public String getType() {
        return "local_dm";
    }

    /**
     * Reports whether mix-mode error output is pending. See mixRunning for when it changes.
     */
    @Override
    public boolean isBusy() {
        return this.mixRunning;
    }

    /**
     * Returns the current error configuration as JSON in the same key names setType accepts,
     * mapping TIPS 070801 back to asrEmptyWords, 070802 to offlineWords, 070803 to nluEmptyWords,
     * 070804 to exitWords and RETRY to retryTimes. It requires errorConfig to have been built.
     */
    @Override
    public String getName() {
        org.json.JSONArray asrEmptyWords = this.errorConfig.optJSONObject("TIPS").optJSONArray("070801");
        org.json.JSONArray offlineWords = this.errorConfig.optJSONObject("TIPS").optJSONArray("070802");
        org.json.JSONArray nluEmptyWords = this.errorConfig.optJSONObject("TIPS").optJSONArray("070803");
        org.json.JSONArray exitWords = this.errorConfig.optJSONObject("TIPS").optJSONArray("070804");
        JSONObject builder = JsonUtil.newBuilder()
                .put("asrEmptyWords", asrEmptyWords)
                .put("offlineWords", offlineWords)
                .put("nluEmptyWords", nluEmptyWords)
                .put("exitWords", exitWords)
                .put("retryTimes", Integer.valueOf(this.errorConfig.optInt("RETRY")))
                .build();
        String s = builder.toString();
        BusLog.debugCost(TAG, "getErrorConfig", s);
        return s;
    }

    /**
     * Each chunk becomes its own task on the worker, so chunks are processed in arrival order. The
     * tag argument is not used.
     */
    @Override
    public void onAudioData(byte[] data, String tag) {
        LocalDmEngine.LdmWorker.postTask(handlerHolder, new PcmFeedTask(this, data));
    }

    /**
     * Session start work runs on the worker thread, behind any audio already queued.
     */
    @Override
    public void onRequest(JSONObject data) {
        LocalDmEngine.LdmWorker.postTask(handlerHolder, new SessionStartTask(this, data));
    }

    /**
     * Topics are handled synchronously on the calling thread rather than posted to the worker.
     */
    @Override
    public void onEventData(String type, JSONObject data) {
        this.handleTopic(type, data);
    }

    /**
     * Dispatches bus topics by exact name. Unknown topics and null payloads are ignored. Both the
     * wake-word update and oneshot.ctrl go to handleWakeupUpdate, and sys.dialog.end only drops
     * carried-over bundles.
     */
    private void handleTopic(String type, JSONObject dataObj) {
        BusLog.debugCost(TAG, type, dataObj == null ? "dataObj is null" : dataObj.toString());
        if (dataObj == null) {
            BusLog.debugCost(TAG, "handleTopic", type, "dataObj is null !!!");
            return;
        }

        if (TextUtils.equals(type, "local_update.gram")) {
            this.handleLocalGram(dataObj);
        } else if (TextUtils.equals(type, "upload.vocab")) {
            this.handleUploadVocab(dataObj);
        } else if (TextUtils.equals(type, "upload.vocabs")) {
            this.handleVocabsInput(dataObj);
        } else if (TextUtils.equals(type, "update.ldm.wkup_words")) {
            this.handleWakeupUpdate(dataObj);
        } else if (TextUtils.equals(type, "oneshot.ctrl")) {
            this.handleWakeupUpdate(dataObj);
        } else if (TextUtils.equals(type, "local_dm.input.text")) {
            this.handleNluTextInput(dataObj);
        } else if (TextUtils.equals(type, "local_dm.input.data")) {
            this.handleNluDataInput(dataObj);
        } else if (TextUtils.equals(type, "local_dm.input.sync")) {
            this.handleNluSyncInput(dataObj);
        } else if (TextUtils.equals(type, "local_dm.input.event")) {
            this.handleNluEventInput(dataObj);
        } else if (TextUtils.equals(type, "local_dm.input.intent")) {
            this.handleNluIntentInput(dataObj);
        } else if (TextUtils.equals(type, "sys.dialog.end")) {
            this.clearPreBundles();
        } else if (TextUtils.equals(type, "gram.generate.finish")) {
            this.handleGramFinish(dataObj);
        }

    }

    /**
     * Looks up the prompt array for an error id. An id with no entry gives null, which handleError
     * turns into an empty prompt.
     */
    private JSONArray getTipsArrayFor(String key) {
        return errorConfig.optJSONObject("TIPS").optJSONArray(key);
    }

    /**
     * Routes a direct intent to a local skill. The skill is found first by data.skillId against
     * each local skill's id, then by data.skill against each name. If neither matches, nothing is
     * routed. For example, an unknown skillId is cleared to null, so a matching skill name still
     * wins. The chosen skill's task is synced into the NLU engine before the dialog input is
     * built.
     */
    private void handleNluIntentInput(JSONObject dataObj) {
        int match = 0;
        BusLog.debug(TAG, "handleNluIntentInput start");
        this.sessionId = dataObj.optString("sessionId");
        this.recordId = dataObj.optString("recordId");
        String skillId = dataObj.optJSONObject("data").optString("skillId");
        int i;
        if (!TextUtils.isEmpty(skillId)) {
            for (i = 0; i < this.localSkills.length(); ++i) {
                if (TextUtils.equals(skillId, this.localSkills.optJSONObject(i).optString("id"))) {
                    ++match;
                    BusLog.info(TAG, "find this skillId ", skillId, " in local skill");
                    this.nluEngine.syncTask(this.localSkills.optJSONObject(i), dataObj.optJSONObject("data").optString("task"));
                    break;
                }
            }

            if (match == 0) {
                BusLog.info(TAG, "not find skillId ", skillId);
                // Clearing the id lets the name-based lookup below run.
                skillId = null;
            }
        }

        if (TextUtils.isEmpty(skillId)) {
            for (i = 0; i < this.localSkills.length(); ++i) {
                if (TextUtils.equals(dataObj.optJSONObject("data").optString("skill"), this.localSkills.optJSONObject(i).optString("name"))) {
                    skillId = this.localSkills.optJSONObject(i).optString("id");
                    this.nluEngine.syncTask(this.localSkills.optJSONObject(i), dataObj.optJSONObject("data").optString("task"));
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(skillId)) {
            BusLog.debug(TAG, "handleNluIntentInput", "if not local skill");
        } else {
            // The dialog input carries the resolved skillId. The bundles and the cdm file,
            // however, are chosen from nluSkill's id through getRecordIdOrSession and
            // getSessionIdOrEmpty, not from the skill matched here.
            JSONObject intent = JsonUtil.newBuilder()
                    .put("skillId", skillId)
                    .put("task", dataObj.optJSONObject("data").opt("task"))
                    .put("intent", dataObj.optJSONObject("data").optJSONObject("intent"))
                    .put("slots", dataObj.optJSONObject("data").optJSONObject("slots"))
                    .build();
            JSONObject text_json = JsonUtil.newBuilder()
                    .put("input", intent)
                    .put("bundles", this.buildBundles(this.getRecordIdOrSession())).build();
            String ldm_string = text_json.toString();
            BusLog.info(TAG, "feed input text ldm:", ldm_string);
            this.routeToLdm(this.getSessionIdOrEmpty(), text_json);
            BusLog.info(TAG, "hanlde ldm result:", this.curLdmRet == null ? "mCurLdmRet is null" : this.curLdmRet.toString());
            this.syncCurLdmRet("handleNluIntentInput");
            this.onMessage((JSONObject) null);

            // The catch also covers a null preLdmRet, which remains null when no dialog result was
            // ever produced.
            try {
                LdmEvents.uploadIntent(this.busClient, text_json.toString(), this.preLdmRet.toString());
            } catch (Exception e) {
                BusLog.warn(TAG, "publishUploadIntent failed");
            }

        }
    }

    /**
     * Feeds asynchronous data back into the dialog as input.async. Only recordId is updated. The
     * session id stays as set by the last turn.
     */
    private void handleNluSyncInput(JSONObject dataObj) {
        BusLog.debug(TAG, "handleNluSyncInput start");
        this.recordId = dataObj.optString("recordId");
        JSONObject text_json = JsonUtil.newBuilder()
                .put("input", JsonUtil.newBuilder().put("async", dataObj.optJSONObject("data")).build())
                .put("bundles", this.buildBundles(this.getRecordIdOrSession())).build();
        BusLog.info(TAG, "feed input text ldm:", text_json.toString());
        this.routeToLdm(this.getSessionIdOrEmpty(), text_json);
        BusLog.info(TAG, "hanlde ldm result:", this.curLdmRet == null ? "mCurLdmRet is null" : this.curLdmRet.toString());
        this.syncCurLdmRet("handleNluSyncInput");
        this.onMessage((JSONObject) null);
    }

    /**
     * Wraps widget data as an event tagged with the previous result's skillId, so it needs
     * preLdmRet to exist.
     */
    private void handleNluDataInput(JSONObject dataObj) {
        BusLog.debug(TAG, "handleNluDataInput start");
        this.recordId = dataObj.optString("recordId");
        JSONObject onput_obj = StringUtils.toJson("event", JsonUtil.newBuilder()
                .put("widget", dataObj.optJSONObject("data"))
                .put("skillId", this.preLdmRet.optString("skillId"))
                .build());
        JSONObject text_json = JsonUtil.newBuilder()
                .put("input", onput_obj).put("bundles", this.buildBundles(this.getRecordIdOrSession())).build();
        BusLog.info(TAG, "feed input text ldm:", text_json.toString());
        this.routeToLdm(this.getSessionIdOrEmpty(), text_json);
        BusLog.info(TAG, "hanlde ldm result:", this.curLdmRet == null ? "mCurLdmRet is null" : this.curLdmRet.toString());
        this.syncCurLdmRet("handleNluDataInput");
        this.onMessage((JSONObject) null);
    }

    /**
     * Sends a UI event into the dialog. When the payload lacks eventId or id, the values from the
     * previous result are reused, so an event can answer the widget that result showed.
     */
    private void handleNluEventInput(JSONObject dataObj) {
        BusLog.debug(TAG, "handleNluEventInput start");
        this.sessionId = dataObj.optString("sessionId");
        this.recordId = dataObj.optString("recordId");
        String eventId = dataObj.optString("eventId");
        if (TextUtils.isEmpty(eventId)) {
            eventId = this.preLdmRet.optString("eventId");
        }
        String id = dataObj.optString("id");
        if (TextUtils.isEmpty(id)) {
            id = this.preLdmRet.optString("id");
        }
        JSONObject event_obj = StringUtils.builderOf("id", id, "eventId", eventId)
                .put("widget", dataObj.optJSONObject("widget"))
                .put("extra", dataObj.optJSONObject("extra"))
                .put("skillId", this.preLdmRet.optString("skillId")).build();
        JSONObject onput_obj = JsonUtil.newBuilder()
                .put("event", event_obj).build();
        JSONObject text_json = JsonUtil.newBuilder()
                .put("input", onput_obj).put("bundles", this.buildBundles(this.getRecordIdOrSession())).build();
        BusLog.info(TAG, "feed input text ldm:", text_json.toString());
        this.routeToLdm(this.getSessionIdOrEmpty(), text_json);
        BusLog.info(TAG, "hanlde ldm result:", this.curLdmRet == null ? "mCurLdmRet is null" : this.curLdmRet.toString());
        this.syncCurLdmRet("handleNluEventInput");
        this.onMessage((JSONObject) null);
        LdmEvents.uploadEvent(this.busClient, String.valueOf(text_json), String.valueOf(this.preLdmRet));
    }

    /**
     * Runs typed text through the exit check, NLU and the dialog. The mix-error object is returned
     * only when the NLU feed failed in a request that also carried cdm_asrret. Every other path
     * publishes through onMessage or handleError and returns null.
     */
    private JSONObject handleNluTextInput(JSONObject dataObj) {
        BusLog.debug(TAG, "handleNluTextInput start");
        this.sessionId = dataObj.optString("sessionId");
        this.recordId = dataObj.optString("recordId");
        String inputText = dataObj.optString("refText");
        String pinyin = dataObj.optString("pinyin");
        BusLog.info(TAG, "feed nlu:", inputText, pinyin);
        boolean isExit = this.isGlobalExit(inputText);
        String nlg;
        // Exit phrases end the session with error 070805 and one random globalExitWords prompt, or
        // an empty prompt when none are configured, without touching NLU.
        if (isExit) {
            org.json.JSONArray button_exit_array = this.globalExitConfig.optJSONArray("globalExitWords");
            nlg = "";
            if (button_exit_array != null && button_exit_array.length() > 0) {
                nlg = button_exit_array.optString(new Random().nextInt(button_exit_array.length()));
            }

            this.preLdmRet = JsonUtil.newBuilder()
                    .put("sessionId", this.sessionId)
                    .put("recordId", this.recordId)
                    .put("dm", JsonUtil.newBuilder().put("shouldEndSession", Boolean.valueOf(true)).put("nlg", nlg).build())
                    .put("error", StringUtils.jsonObjectOf("errId", "070805", "errInfo", "meet exiting command")).build();
            this.onMessage((JSONObject) null);
        } else {
            // When a skill is active, the text stays in it: navigation skills go through feedNavi
            // and other skills use mode 1, the current skill. With no active skill, mode 2 feeds
            // with an empty skill id.
            if (this.nluEngine.isReady()) {
                if (this.nluEngine.isNaviSkill()) {
                    this.navigateFeed(inputText, false);
                } else {
                    this.feedNluByMode(inputText, pinyin, 1, "");
                }
            } else {
                this.feedNluByMode(inputText, pinyin, 2, "");
            }

            BusLog.info(TAG, "handleNluTextInput nlu_feed:", this.nluResult == null ? "mNluret is null " : this.nluResult.toString(), this.nluSkill == null ? "mNluSkill is null " : this.nluSkill.toString());
            // If the first feed ended with an error and built-in skills exist, the text is also
            // tried through the navigation path.
            if (this.naviResult != null && this.nluEngine.hasBuiltinSkillPath()) {
                this.navigateFeed(inputText, false);
            }

            BusLog.info(TAG, "handleNluTextInput navi_feed:", this.nluResult == null ? "mNluret is null " : this.nluResult.toString(), this.nluSkill == null ? "mNluSkill is null " : this.nluSkill.toString());
            org.json.JSONObject text_json;
            // A remaining naviResult means NLU failed, so the turn ends as an error instead of
            // reaching the dialog.
            if (this.naviResult != null) {
                // nlg is reused here to hold the cdm_asrret parameter, not a prompt.
                nlg = dataObj.optString("cdm_asrret", "");
                BusLog.info(TAG, "hanlde nlu result:", "param.cdm_asrret", nlg);
                if (!TextUtils.isEmpty(nlg)) {
                    text_json = StringUtils.jsonObjectOf("msg", "current dialog do not support mix", "code", "-1");
                    BusLog.info(TAG, "hanlde nlu result:", "mix_err", text_json.toString());
                    LdmEvents.publishMixError(this.busClient, text_json);
                    return text_json;
                }

                String errId = this.naviResult.optString("errId");
                this.handleError(this.naviResult, this.errorConfig.optJSONObject("TIPS").optJSONArray(errId));
                return null;
            }

            text_json = JsonUtil.newBuilder()
                    .put("input", JsonUtil.newBuilder().put("nlu", this.nluResult).build())
                    .put("bundles", this.buildBundles(this.getRecordIdOrSession())).build();
            BusLog.info(TAG, "feed input text ldm:", text_json.toString());
            this.routeToLdm(this.getSessionIdOrEmpty(), text_json);
            BusLog.info(TAG, "hanlde ldm result:", this.curLdmRet == null ? "mCurLdmRet is null " : this.curLdmRet.toString());
            this.syncCurLdmRet("handleNluTextInput");
            this.onMessage((JSONObject) null);
        }

        return null;
    }

    /**
     * True when the previous result carried bundles and the new one lacks them. This is the
     * condition for copying bundles forward.
     */
    private boolean hasPreBundles(JSONObject retObj) {
        return this.preLdmRet != null && this.preLdmRet.optJSONObject("bundles") != null && retObj.optJSONObject("bundles") == null;
    }

    /**
     * Builds and publishes an error result for the current turn. retryCount grows on each call,
     * and once it exceeds RETRY the session ends with the 070804 prompts. For example, with RETRY
     * 3 the first three failures keep the session open with errNlg and the fourth ends it. Later
     * steps may swap the prompts, and the chosen array is reduced to one random string. The result
     * is returned so callers can upload it as the dialog result.
     */
    private JSONObject handleError(JSONObject errInfo, org.json.JSONArray errNlg) {
        BusLog.debugCost(TAG, "_handle_error", errInfo == null ? "errinfo is null" : errInfo.toString(), errNlg == null ? "errnlg is null" : errNlg.toString());
        ++this.retryCount;
        int max_retry = this.errorConfig.optInt("RETRY");
        JSONObject result = JsonUtil.newBuilder()
                .put("sessionId", this.sessionId)
                .put("recordId", this.recordId)
                .put("dm", JsonUtil.newBuilder()
                        .put("shouldEndSession", Boolean.valueOf(this.retryCount > max_retry))
                        .put("nlg", this.retryCount > max_retry ? this.errorConfig.optJSONObject("TIPS").optJSONArray("070804") : errNlg)
                        .put("error", this.retryCount > max_retry ? StringUtils.jsonObjectOf("errId", "070804", "errInfo", "error retry max") : errInfo)
                        .build()
                ).build();
        // With RETRY at 0 even the first failure ends the session, and for an empty-ASR error this
        // swaps the exit prompts for the 070801 prompts.
        if (this.errorConfig.optInt("RETRY") == 0 && TextUtils.equals("070801", errInfo == null ? "" : errInfo.optString("errId"))) {
            org.json.JSONObject dm = result.optJSONObject("dm");
            try {
                dm.put("nlg", this.errorConfig.optJSONObject("TIPS").optJSONArray("070801"));
                result.put("dm", dm);
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }

        // A failure in the same session that does not end it uses the 070801 prompts and keeps the
        // previous turn's intentName and widget, so the screen context survives the retry.
        if (this.preLdmRet != null && TextUtils.equals(this.preLdmRet.optString("sessionId"), this.sessionId) && !result.optJSONObject("dm").optBoolean("shouldEndSession")) {
            org.json.JSONObject dm = result.optJSONObject("dm");
            try {
                dm.put("nlg", this.errorConfig.optJSONObject("TIPS").optJSONArray("070801"));
                JSONObject oldDm = preLdmRet.optJSONObject("dm");
                if (oldDm != null) {
                    String intentName = oldDm.optString("intentName");
                    if (!TextUtils.isEmpty(intentName)) {
                        dm.put("intentName", intentName);
                    }
                    org.json.JSONObject widget = oldDm.optJSONObject("widget");
                    if (widget != null) {
                        dm.put("widget", widget);
                    }
                    result.put("dm", dm);
                }
                result.put("dm", dm);
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }

        // An absent or empty prompt array becomes "". Otherwise one element is picked at random,
        // so dm.nlg is always a string after this step.
        JSONArray prompts = result.optJSONObject("dm").optJSONArray("nlg");
        if (prompts != null && prompts.length() > 0) {
            org.json.JSONObject dm = result.optJSONObject("dm");
            try {
                dm.put("nlg", prompts.optString(new Random().nextInt(prompts.length())));
                result.put("dm", dm);
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        } else {
            org.json.JSONObject dm = result.optJSONObject("dm");
            try {
                dm.put("nlg", "");
                result.put("dm", dm);
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }

        // In mix mode the error is handed to onMessage as data and preLdmRet is left alone.
        // Otherwise it replaces preLdmRet, keeping any earlier bundles, and is published like a
        // normal result.
        if (this.mixMode) {
            this.onMessage(result);
        } else {
            if (this.hasPreBundles(result)) {
                BusLog.debug(TAG, "_handle_error use pre dialog bundles");
                try {
                    result.put("bundles", this.preLdmRet.optJSONObject("bundles"));
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }

            this.preLdmRet = result;
            this.onMessage((JSONObject) null);
        }

        return result;
    }

    /**
     * Applies a single vocabulary payload. Regeneration starts at once only when idle. Otherwise
     * vocabChanged stays true and onStateChange starts it after the session stops.
     */
    private void handleUploadVocab(JSONObject dataObj) {
        this.vocabChanged = this.handleVocab(dataObj);
        if (!this.vocabChanged) {
            BusLog.info(TAG, "vocab not changed, skip");
        } else {
            BusLog.debugCost(TAG, "upload.vocab", this.ldmState);
            if (TextUtils.equals("idle", this.ldmState)) {
                this.startGenerate();
            }

        }
    }

    /**
     * Applies a batch of vocabulary actions. An empty or missing vocabs array leaves vocabChanged
     * at its previous value before the same idle check runs.
     */
    private void handleVocabsInput(JSONObject dataObj) {
        org.json.JSONArray vocabs = dataObj.optJSONArray("vocabs");
        if (vocabs != null && vocabs.length() > 0) {
            this.vocabChanged = this.applyVocabChanges(vocabs);
        } else {
            BusLog.error(TAG, "_handle_vocabs empty data");
        }

        if (!this.vocabChanged) {
            BusLog.info(TAG, "vocab not changed, skip");
        } else {
            BusLog.debugCost(TAG, "upload.vocabs", this.ldmState);
            if (TextUtils.equals("idle", this.ldmState)) {
                this.startGenerate();
            }

        }
    }

    /**
     * Turns each batch entry into one or two handleVocab calls. INSERT maps to POST and REMOVE to
     * DELETE of the listed contents. CLEAR_AND_INSERT first sends a DELETE without contents, which
     * removes the file, and then a POST of the contents. CLEAR_ALL only deletes the file. An
     * unknown action sets no method and changes nothing. The return value is true if any call
     * changed a file.
     */
    private boolean applyVocabChanges(org.json.JSONArray vocabs) {
        boolean ret = false;

        for (int i = 0; i < vocabs.length(); ++i) {
            JSONObject vocab_json = JsonUtil.newBuilder().build();
            // A null entry throws inside the try and is skipped without stopping the batch.
            JSONObject one_vocab = vocabs.optJSONObject(i);

            try {
                String dmKey = one_vocab.optString("name");
                String dmAction = one_vocab.optString("action");
                org.json.JSONArray one_dmByteVocabs = one_vocab.optJSONArray("contents");
                vocab_json.put("vocabName", dmKey);

                if (TextUtils.equals("ACTION_INSERT", dmAction)) {
                    vocab_json.put("method", "POST");
                    vocab_json.put("vocabs", one_dmByteVocabs);
                } else if (TextUtils.equals("ACTION_REMOVE", dmAction)) {
                    vocab_json.put("method", "DELETE");
                    vocab_json.put("vocabs", one_dmByteVocabs);
                } else if (TextUtils.equals("ACTION_CLEAR_AND_INSERT", dmAction)) {
                    vocab_json.put("method", "DELETE");
                    ret |= this.handleVocab(vocab_json);
                    vocab_json.put("method", "POST");
                    vocab_json.put("vocabs", one_dmByteVocabs);
                } else if (TextUtils.equals("ACTION_CLEAR_ALL", dmAction)) {
                    vocab_json.put("method", "DELETE");
                }

                ret |= this.handleVocab(vocab_json);
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }

        return ret;
    }

    /**
     * Writes the array found under modifiedName in the payload into vocabName with POST, calling
     * saveVocab directly, so no lexicon check or segmentation applies. An empty or missing array
     * changes nothing and leaves vocabChanged untouched.
     */
    private void addVocab(JSONObject dataObj, String vocabName, String modifiedName) {
        JSONObject vocab_json = JsonUtil.newBuilder().build();
        org.json.JSONArray uploadVocab = dataObj.optJSONArray(modifiedName);
        if (uploadVocab != null && uploadVocab.length() > 0) {
            try {
                vocab_json.put("vocabName", vocabName);
                vocab_json.put("vocabs", uploadVocab);
                vocab_json.put("method", "POST");
                this.vocabChanged = this.saveVocab(this.vocabsPath, vocab_json);
            } catch (Exception e) {
                AIJavaException.printException(e);
            }

        }
    }

    /**
     * Maps the six payload arrays names, locations, operators, types, flags and nums onto six
     * fixed sys. vocabularies.
     */
    private void addContactVocabs(JSONObject dataObj) {
        this.addVocab(dataObj, "sys.\u8054\u7cfb\u4eba", "names");
        this.addVocab(dataObj, "sys.\u7535\u8bdd\u5f52\u5c5e\u5730", "locations");
        this.addVocab(dataObj, "sys.\u7535\u8bdd\u8fd0\u8425\u5546", "operators");
        this.addVocab(dataObj, "sys.\u7535\u8bdd\u7c7b\u578b", "types");
        this.addVocab(dataObj, "sys.\u7535\u8bdd\u6807\u8bb0", "flags");
        this.addVocab(dataObj, "sys.\u7535\u8bdd\u53f7\u7801", "nums");
    }

    /**
     * netBinName is computed here when still empty, because GramBuilder needs the output network
     * name at construction.
     */
    private void initGrammar() {
        BusLog.debug(TAG, "init gram");
        this.gramListener = new GramGenerateNotify(this);
        if (TextUtils.isEmpty(this.netBinName)) {
            this.initNetBinName();
        }
        this.gramGenerator = new GramBuilder(this.busClient, netBinName, this.gramListener);
    }

    /**
     * The cdm runner reports its results to the notify object built from this engine.
     */
    private void initCdm() {
        cdmListener = new LdmResultNotify(this);
        cdmSaver = new LdmNluAsr(cdmListener);
    }

    /**
     * Prepares everything the other engines read. parseLocalSkills relies on localSkills already
     * being loaded, and errorConfig is built only when the errorHandle config exists. RETRY
     * defaults to 3 when retryTimes is absent, and RETRYTIMES starts empty, so per-skill lookups
     * fall back to -1.
     */
    private void initLdm() {
        BusLog.debugCost(TAG, "init", "initLdmParams");
        vocabsPath = PlayerConfig.getInstance().getDataPath("/ldm");
        if (!FileUtils.createOrExistsDir(vocabsPath)) {
            BusLog.debug(TAG, "initVocabsParams failed", vocabsPath);
        }

        this.parseLocalSkills();
        this.updateWakeupWords(false);
        this.initNetBinName();
        this.loadCustomBadCases();
        this.lastWakeupWords = LocalKeysUtil.getInstance().getString("/local_keys/ldm_lastwkups");
        this.errorHandleConfig = JsonUtil.parseObject(AIConfig.getInstance().getConfig("dm", "errorHandle"));
        this.globalExitConfig = JsonUtil.parseObject(AIConfig.getInstance().getConfig("dm", "globalExit"));
        if (this.errorHandleConfig != null) {
            this.errorConfig = JsonUtil.newBuilder()
                    .put("TIPS", JsonUtil.newBuilder()
                            .put("070801", this.errorHandleConfig.optJSONArray("asrEmptyWords"))
                            .put("070802", this.errorHandleConfig.optJSONArray("offlineWords"))
                            .put("070803", this.errorHandleConfig.optJSONArray("nluEmptyWords"))
                            .put("070804", this.errorHandleConfig.optJSONArray("exitWords"))
                            .build())
                    .put("RETRY", Integer.valueOf(this.errorHandleConfig.optString("retryTimes", "3")))
                    .put("RETRYTIMES", new org.json.JSONObject())
                    .build();
        }

        BusLog.debugCost(TAG, "ldm.vocabsPath", this.vocabsPath);
        BusLog.debugCost(TAG, "ldm.lastwkups", this.lastWakeupWords);
    }

    /**
     * The skill map must be set before init, so the NLU engine starts with every local skill.
     */
    private void initNlu() {
        BusLog.debug(TAG, "init nlu");
        this.nluListener = new LdmNluResultNotify(this);
        this.nluEngine = new LocalNluManager(this.nluListener);
        this.nluEngine.setSkillMap(this.localSkillMap);
        this.nluEngine.init();
    }

    /**
     * The ASR engine loads the network named by netBinName. onNetBinChanged repeats this init
     * after a regeneration.
     */
    private void initAsr() {
        BusLog.debug(TAG, "init asr");
        this.asrListener = new AsrOutputCallback(this);
        this.asrEngine = new LocalAsr(this.asrListener);
        this.asrEngine.init(JsonUtil.newBuilder().put("net_bin_name", this.netBinName).build());
    }

    /**
     * Points the NLU engine at the vocabulary directory again and reinitialises ASR with the
     * current network name, so both pick up freshly generated resources.
     */
    private void onNetBinChanged() {
        BusLog.debug(TAG, "handleNetBinChange");
        if (this.nluEngine != null) {
            this.nluEngine.updateVocabularies(this.vocabsPath);
        }

        if (this.asrEngine != null) {
            this.asrEngine.init(JsonUtil.newBuilder().put("net_bin_name", this.netBinName).build());
        }

    }

    /**
     * For each file in the backup directory, the file of the same name under the asr resource path
     * is deleted first and then replaced by a move. The backup directory is then removed. Nothing
     * happens when no backup directory was reported.
     */
    private void copyGramRes() {
        if (!TextUtils.isEmpty(this.gramBackupPath) && FileUtils.isDir(this.gramBackupPath)) {
            for (File one_file : FileUtils.listFilesInDir(this.gramBackupPath)) {
                String fileName = one_file.getName();
                FileUtils.deleteFile(PlayerConfig.getInstance().getDuiResPath("asr/" + fileName));
                FileUtils.moveFile(one_file.getAbsolutePath(), PlayerConfig.getInstance().getDuiResPath("asr/" + fileName));
            }

            FileUtils.deleteDir(this.gramBackupPath);
            BusLog.error(TAG, "gram res copy success");
        }

    }

    /**
     * supportLdm only ever turns true here. A parse failure or an empty config leaves both
     * localSkills and supportLdm as they were, and calling this again from initEngines simply
     * reparses the same config.
     */
    private void loadLocalSkills() {
        String skills = AIConfig.getInstance().getLocalSkills();

        try {
            if (!TextUtils.isEmpty(skills)) {
                this.localSkills = new org.json.JSONArray(skills);
                if (this.localSkills != null && this.localSkills.length() > 0) {
                    BusLog.debugCost(TAG, "mLocalSkillList", this.localSkills.length() + "");
                    this.supportLdm = true;
                }
            }

        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * Indexes every local skill by id for dispatch and lookup, and records each declared lexicon
     * name once. An entry that is not an object throws, is caught per entry and is skipped, so the
     * remaining skills still load.
     */
    private void parseLocalSkills() {
        if (this.localSkills != null && this.localSkills.length() > 0) {
            for (int i = 0; i < this.localSkills.length(); ++i) {
                try {
                    JSONObject curSkill = this.localSkills.getJSONObject(i);
                    this.skillDispatch.put(curSkill.optString("id"), curSkill.optBoolean("dispatchSupport", true));
                    this.localSkillMap.put(curSkill.optString("id"), curSkill);
                    org.json.JSONArray one_lexicons = curSkill.optJSONArray("lexicons");
                    if (one_lexicons != null && one_lexicons.length() > 0) {
                        for (int j = 0; j < one_lexicons.length(); ++j) {
                            JSONObject one_lexicon = one_lexicons.optJSONObject(j);
                            if (one_lexicon != null) {
                                String vocabId = one_lexicon.optString("name");
                                if (!TextUtils.isEmpty(vocabId) && this.lexicons.get(vocabId) == null) {
                                    BusLog.debugCost(TAG, "lexicon name", vocabId);
                                    this.lexicons.put(vocabId, true);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    AIJavaException.printException(e);
                }
            }
        }

    }

    /**
     * Expects a JSON array of objects with a name field. For example, [{"name":"x"},{}] yields the
     * list ["x"], since empty names are skipped. A parse failure leaves the list partly filled or
     * null.
     */
    private void loadCustomBadCases() {
        String customNgramBadCase = PlayerConfig.getInstance().getProperty("CUSTOM_NGRAM_BAD_CASE");
        BusLog.debugCost(TAG, "initCustomNgramBadCase", StringUtils.concat(customNgramBadCase, ""));
        if (!TextUtils.isEmpty(customNgramBadCase)) {
            try {
                org.json.JSONArray casesJson = new org.json.JSONArray(customNgramBadCase);
                if (casesJson.length() > 0) {
                    this.customBadCases = new ArrayList<String>();

                    for (int i = 0; i < casesJson.length(); ++i) {
                        String val = casesJson.getJSONObject(i).optString("name");
                        if (!TextUtils.isEmpty(val)) {
                            BusLog.verboseArgs(TAG, "initCustomNgramBadCase", "add", val);
                            this.customBadCases.add(val);
                        }
                    }
                }
            } catch (Exception e) {
                AIJavaException.printException(e);
            }

        }
    }

    /**
     * Finds the custom resource directory from the custom_home local key, then the CUSTOM_HOME
     * property, then the data path custom. It returns the version from its meta-data.info file, or
     * "" when the directory, the file or parsing is missing.
     */
    private String readCustomHome() {
        String customHome = LocalKeysUtil.getInstance().getString("/local_keys/custom_home");
        if (TextUtils.isEmpty(customHome)) {
            customHome = PlayerConfig.getInstance().getProperty("CUSTOM_HOME");
        }

        if (TextUtils.isEmpty(customHome)) {
            customHome = PlayerConfig.getInstance().getDataPath("custom");
        }

        if (FileUtils.isDir(customHome)) {
            try {
                String jsonStr = FileIOUtils.readFile2String(customHome + "/meta-data.info");
                if (!TextUtils.isEmpty(jsonStr)) {
                    CheckUpdateResultBean.ResultBean.MetaDataBean metaData = parseMetaData(jsonStr);
                    return metaData.getVersion();
                }
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }

        return "";
    }

    private CheckUpdateResultBean.ResultBean.MetaDataBean parseMetaData(String data) {
        return JsonHelper.getInstance().fromJson(data, CheckUpdateResultBean.ResultBean.MetaDataBean.class);
    }

    /**
     * For example, PRODUCT_ID p1 and custom version 2 give net_p1_2.bin. If either is empty, the
     * generic net.bin is used.
     */
    private void initNetBinName() {
        String productId = PlayerConfig.getInstance().getProperty("PRODUCT_ID");
        String version = this.readCustomHome();
        if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(version)) {
            this.netBinName = "net_" + productId + "_" + version + ".bin";
        } else {
            this.netBinName = "net.bin";
        }

        StringUtils.logAppended(new StringBuilder().append("productId : ").append(productId).append("   productVersion : ")
                .append(version).append("   mNetBinName : "), this.netBinName, TAG);
    }

    /**
     * Engines are released before the worker quits. HandlerThread.quit discards tasks still
     * queued, so buffered audio and requests are not processed.
     */
    @Override
    public void release() {
        BusLog.debug(TAG, "release");
        if (this.asrEngine != null) {
            this.asrEngine.release();
        }

        if (this.nluEngine != null) {
            this.nluEngine.release();
        }

        if (this.gramGenerator != null) {
            this.gramGenerator.release();
        }

        if (this.handlerHolder != null && this.handlerHolder.thread != null) {
            this.handlerHolder.thread.quit();
        }

    }

    /**
     * Empty when no NLU skill is set. It is sent as skillVersion with the dialog input.
     */
    private String getNluSkillVersion() {
        JSONObject skill = this.nluSkill;
        if (skill != null) {
            return skill.optString("version");
        }
        return "";
    }

    /**
     * Returns nluSkill's id, or "" without a skill. The empty value makes routeToLdm fall back to
     * the first cdm file found.
     */
    private String getSessionIdOrEmpty() {
        JSONObject skill = this.nluSkill;
        if (skill != null) {
            return skill.optString("id");
        }
        return "";
    }

    /**
     * Yields the same value as getSessionIdOrEmpty. It is used to pick the per-skill settings for
     * bundles.
     */
    private String getRecordIdOrSession() {
        if (this.nluSkill != null) {
            return this.getSessionIdOrEmpty();
        }
        return "";
    }

    /**
     * Runs at dialog end, so the next dialog's first input starts from fresh bundles rather than
     * those of the finished dialog.
     */
    private void clearPreBundles() {
        JSONObject preLdmRet = this.preLdmRet;
        if (preLdmRet != null && preLdmRet.optJSONObject("bundles") != null) {
            try {
                this.preLdmRet.remove("bundles");
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }
    }

    /**
     * Starts from the previous result's bundles object itself (org.json returns the stored
     * object), so the additions also land in preLdmRet. errorHandle is always set. context comes
     * from system settings, with skill.settings added when the given skill has its own key, and
     * otherwise from device info. For example, with only device_info stored, context is the device
     * JSON, and per-skill settings are attached only when system settings exist.
     */
    private JSONObject buildBundles(String skillId) {
        JSONObject bundles = this.preLdmRet == null ? null : this.preLdmRet.optJSONObject("bundles");
        if (bundles == null) {
            bundles = JsonUtil.newBuilder().build();
        }

        try {
            bundles.put("errorHandle", this.errorHandleConfig);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }

        JSONObject deviceJson = null;
        String deviceInfo = LocalKeysUtil.getInstance().getString("/local_keys/device_info");
        if (!TextUtils.isEmpty(deviceInfo)) {
            deviceJson = JsonUtil.parseObject(deviceInfo);
        }

        JSONObject sysJson = null;
        String sysSettings = LocalKeysUtil.getInstance().getString("/local_keys/system_settings");
        if (!TextUtils.isEmpty(sysSettings)) {
            sysJson = JsonUtil.parseObject(sysSettings);
        }

        if (!TextUtils.isEmpty(skillId)) {
            String skillSettings = LocalKeysUtil.getInstance().getString("/local_keys/" + skillId);
            if (!TextUtils.isEmpty(skillSettings)) {
                JSONObject skillJson = JsonUtil.parseObject(skillSettings);
                if (skillJson != null && sysJson != null) {
                    try {
                        sysJson.put("skill", JsonUtil.newBuilder().put("settings", skillJson).build());
                    } catch (Exception e) {
                        AIJavaException.printException(e);
                    }
                }
            }
        }

        if (sysJson != null) {
            deviceJson = sysJson;
        }

        if (deviceJson != null) {
            try {
                bundles.put("context", deviceJson);
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }

        return bundles;
    }

    private void updateLdmState(String newState) {
        this.ldmState = newState;
    }

    /**
     * Sends text through the navigation path. Its outcome is read afterwards from naviResult and
     * nluSkill.
     */
    private void navigateFeed(String inputText, boolean delayFlush) {
        BusLog.debugCost(TAG, "navi_feed", inputText);
        this.nluEngine.feedNavi(inputText, "", delayFlush);
    }

    /**
     * Navigation is tried first, and the regular feed follows only if navigation failed or
     * selected no skill.
     */
    private void feedNlu(String inputText, String pinyin, int nluMode, String skillId) {
        this.navigateFeed(inputText, false);
        if (this.naviResult != null || this.nluSkill == null) {
            this.feedNluByMode(inputText, pinyin, nluMode, skillId);
        }

    }

    /**
     * Mode 0 with a skill id feeds that skill. Mode 1 feeds the engine's current skill, logging
     * when there is none. Mode 2 feeds with an empty skill id. Mode 0 without a skill id matches
     * none of these branches, so nothing is fed.
     */
    private void feedNluByMode(String inputText, String pinyin, int nluMode, String skillId) {
        BusLog.debugCost(TAG, "nlu_feed skill_id =>", skillId, "nlu feed", "case", nluMode + "");
        if (!TextUtils.isEmpty(skillId) && nluMode == 0) {
            this.nluEngine.feedDui(inputText, pinyin, skillId);
        } else {
            String curSkillId = this.nluEngine.getSkillId();
            if (nluMode == 1) {
                if (!TextUtils.isEmpty(curSkillId)) {
                    this.nluEngine.feedDui(inputText, pinyin, curSkillId);
                } else {
                    BusLog.debug(TAG, "nlu_feed error: ", "invalid mCurSkillId");
                }
            } else if (nluMode == 2) {
                this.nluEngine.feedDui(inputText, pinyin, "");
            }
        }

    }

    /**
     * Uploads happen only when an ASR result exists. The ASR upload runs only if the result has no
     * recordId yet, in which case one is stamped, generated first if the session has none. NLU and
     * dialog uploads are stamped with the same recordId. The audio buffer is replaced on every
     * call, including when asrRet is null.
     */
    private void uploadResults(JSONObject asrRet, JSONObject nluRet, JSONObject dmRet, JSONObject nluInput, JSONObject dmInput) {
        if (asrRet != null) {
            if (TextUtils.isEmpty(asrRet.optString("recordId"))) {
                if (TextUtils.isEmpty(this.recordId)) {
                    this.recordId = UuidUtils.generate();
                }

                try {
                    asrRet.put("recordId", this.recordId);
                    String asrInfo = this.asrEngine.getConfigJson();
                    // The audio is sent only with a non-empty ASR config and at least one buffered
                    // chunk.
                    if (this.audioBuffers != null && this.audioBuffers.size() > 0 && !TextUtils.isEmpty(asrInfo)) {
                        // Chunks are concatenated in arrival order. For example, chunks of 320 and
                        // 160 bytes become one 480-byte array, with the second copied at offset
                        // 320.
                        int totalLen = 0;
                        for (byte[] chunk : this.audioBuffers) {
                            totalLen += chunk.length;
                        }

                        byte[] audioData = new byte[totalLen];
                        int curPos = 0;
                        for (byte[] chunk : this.audioBuffers) {
                            System.arraycopy(chunk, 0, audioData, curPos, chunk.length);
                            curPos += chunk.length;
                        }

                        LdmEvents.uploadAsr(this.busClient, asrInfo, asrRet.toString(), audioData);
                    }
                } catch (JSONException e) {
                    AIJavaException.printException(e);
                    BusLog.warn(TAG, "_handle_asr_upload asr failed by empty recordId");
                }
            }

            if (nluInput != null && nluRet != null) {
                try {
                    nluRet.put("recordId", this.recordId);
                    LdmEvents.uploadNlu(this.busClient, nluInput.toString(), nluRet.toString());
                } catch (JSONException e) {
                    AIJavaException.printException(e);
                    BusLog.warn(TAG, "_handle_asr_upload nlu failed by empty recordId");
                }
            }

            if (dmInput != null && dmRet != null) {
                try {
                    dmRet.put("recordId", this.recordId);
                    LdmEvents.uploadDm(this.busClient, dmInput.toString(), dmRet.toString());
                } catch (JSONException e) {
                    AIJavaException.printException(e);
                    BusLog.warn(TAG, "_handle_asr_upload dm failed by empty recordId");
                }
            }
        }

        this.audioBuffers = new ArrayList<byte[]>();
    }

    /**
     * Handles one ASR callback from start to finish. Errors go to handleError. A partial
     * speech_text is published with its wake word removed and ends processing. Otherwise the
     * grammar or ngram result is selected, published as text, checked for exit phrases, fed
     * through the NLU cascade and finally run through the dialog. Every exit path that has a
     * result to report uploads it.
     */
    private void handleAsrFeedback(JSONObject asrRet, JSONObject asrErr, JSONObject extra) {
        Integer notEof = 0;
        Integer eof = 1;
        // A null result still clears buffered audio. Processing continues only if extra carries
        // speech_text.
        if (asrRet == null) {
            BusLog.debugCost(TAG, "handleAsrFeedback", "asrret is null logic");
            this.uploadResults(asrRet, null, null, null, null);
            if (extra == null || TextUtils.isEmpty(extra.optString("speech_text"))) {
                return;
            }
        } else {
            BusLog.info(TAG, "asr result:", asrRet.toString());
            BusLog.debugCost(TAG, "asr grammar:", asrRet.optString("grammar", "grammar is null"));
            BusLog.debugCost(TAG, "asr ngram:", asrRet.optString("ngram", "ngram is null"));
            BusLog.debugCost(TAG, "asr err:", asrErr != null ? asrErr.toString() : "asrerr is null");
            LdmEvents.publishAsrResult(this.busClient, asrRet);
        }

        if (asrErr != null) {
            this.uploadResults(asrRet, null, this.handleError(asrErr, this.errorConfig.optJSONObject("TIPS").optJSONArray(asrErr.optString("errId"))), null, null);
            return;
        }

        // A speech_text payload is partial text: it is published with eof 0 only when it contains
        // the wake word, and the callback always ends here.
        if (extra != null) {
            JSONObject speechText = extra.optJSONObject("speech_text");
            if (speechText != null) {
                BusLog.debugCost(TAG, "handle speech_text", speechText.toString());
                String rec = speechText.optString("rec");
                if (!TextUtils.isEmpty(rec)) {
                    String text = rec.replace(" ", "");
                    if (!TextUtils.isEmpty(this.wakeupWord) && text.contains(this.wakeupWord)) {
                        String refText = text.replace(this.wakeupWord, "");
                        BusLog.debugCost(TAG, "speech_text", "reftext:", refText);
                        JSONObject textObj = JsonUtil.newBuilder().put("text", refText).put("eof", notEof).put("sessionId", this.sessionId)
                                .put("recordId", this.recordId).build();
                        BusLog.debugCost(TAG, "speech_text", speechText.toString());
                        LdmEvents.publishSpeechText(this.busClient, textObj);
                    }
                }
                return;
            }
        }

        if (asrRet == null) {
            BusLog.info(TAG, "asrret is null Never Happened!!!");
            return;
        }

        boolean naviSkill;
        if (this.nluEngine.hasBuiltinSkillPath()) {
            naviSkill = this.nluEngine.isNaviSkill();
        } else {
            naviSkill = false;
        }
        BusLog.debugCost(TAG, "is_builtin_skill", "end", "" + naviSkill);
        JSONObject ngramRet = asrRet.optJSONObject("ngram");
        JSONObject gramRet = JsonUtil.parseObject(asrRet.optString("grammar"));
        // When the active skill forbids dispatch and is not a navigation skill, the ngram result
        // is dropped, so recognition stays within the grammar of that skill.
        if (this.nluEngine.isReady() && !this.skillDispatch.get(this.nluEngine.getSkillId()).booleanValue() && !naviSkill) {
            BusLog.debug(TAG, "curskill not support dispatch, and not navi skill, so skip ret_ngram");
            ngramRet = null;
        }

        // the ngram result is used when no bad case matches the grammar result and it hits a skill
        boolean ngramNluValid = false;
        // A failed grammar result containing any configured bad-case text blocks the ngram result.
        // Otherwise the ngram text is tried through navigation with delayFlush set, and it counts
        // as valid only if that produced no error and selected a skill.
        if (ngramRet != null && this.nluEngine.hasBuiltinSkillPath()) {
            String gramRec = gramRet == null ? "" : gramRet.optString("rec");
            JSONObject gramErr = gramRet == null ? null : gramRet.optJSONObject("grammar_errorMsg");
            boolean badCase = false;
            if (!TextUtils.isEmpty(gramRec) && gramErr != null) {
                ArrayList<String> badCases = this.customBadCases;
                if (badCases != null && badCases.size() > 0) {
                    String gramText = gramRec.replace(" ", "");
                    for (String badCaseText : this.customBadCases) {
                        if (gramText.contains(badCaseText)) {
                            BusLog.debugCost(TAG, "useNgramBadCase", "true", "grammar_rec", gramText, "v", badCaseText);
                            badCase = true;
                            break;
                        }
                    }
                }
            }
            if (!badCase) {
                String ngramRec = ngramRet.optString("rec");
                if (!TextUtils.isEmpty(ngramRec)) {
                    this.navigateFeed(ngramRec.replace(" ", ""), true);
                    if (this.naviResult == null && this.nluSkill != null) {
                        BusLog.debug(TAG, "ngram nlu is valid, can use");
                        this.nluEngine.syncTask(this.nluSkill, "\u5730\u56fe");
                        ngramNluValid = true;
                    }
                }
            }
        }

        // Selection order: a valid ngram result, then a grammar result without error, then the
        // ngram result when there is no grammar result. A grammar result with an error ends the
        // turn through handleError.
        if (ngramNluValid) {
            BusLog.debugCost(TAG, "final_ret1", "ret_ngram");
            gramRet = ngramRet;
        } else if (gramRet != null) {
            JSONObject gramErr = gramRet.optJSONObject("grammar_errorMsg");
            if (gramErr != null) {
                String errId = gramErr.optString("errId");
                String ngramRec;
                if (ngramRet == null) {
                    ngramRec = "";
                } else {
                    ngramRec = ngramRet.optString("rec");
                }
                // For the 070802 error, the ngram text is still published so the user sees what
                // was heard, even though the turn fails.
                if (TextUtils.equals("070802", errId) && !TextUtils.isEmpty(ngramRec)) {
                    String errRefText = ngramRec.replace(" ", "");
                    BusLog.debugCost(TAG, "err_reftext", errRefText);
                    if (this.mixMode) {
                        LdmEvents.publishVar(this.busClient,
                                JsonUtil.newBuilder().put("var", errRefText).put("eof", notEof).put("sessionId", this.sessionId)
                                        .put("recordId", this.recordId).put("from", "ldm").build());
                    } else {
                        LdmEvents.publishSpeechText(this.busClient,
                                JsonUtil.newBuilder().put("text", errRefText).put("eof", eof).put("sessionId", this.sessionId)
                                        .put("recordId", this.recordId).build());
                        LdmEvents.publishAsrText(this.busClient,
                                JsonUtil.newBuilder().put("text", errRefText).put("eof", eof).put("sessionId", this.sessionId)
                                        .put("from", "ldm").build());
                    }
                }
                this.uploadResults(gramRet, null, this.handleError(gramErr, this.getTipsArrayFor(gramErr.optString("errId"))), null, null);
                return;
            }
            BusLog.debugCost(TAG, "final_ret2", "ret_gram");
        } else {
            BusLog.debugCost(TAG, "final_ret3", "ret_ngram");
            gramRet = ngramRet;
        }

        BusLog.debugCost(TAG, "---------", "final_ret selected ---------");
        String rec = gramRet.optString("rec");
        String pinyin = gramRet.optString("pinyin");
        JSONObject post = gramRet.optJSONObject("post");
        JSONObject sem;
        String skillId;
        if (post != null && (sem = post.optJSONObject("sem")) != null) {
            skillId = sem.optString("skill_id");
        } else {
            skillId = "";
        }
        // Spaces are removed before the wake word. For example, rec "ab c" with wake word "ab"
        // becomes "abc" and then "c".
        String refText = rec.replace(" ", "");
        if (!TextUtils.isEmpty(this.wakeupWord) && refText.contains(this.wakeupWord)) {
            refText = refText.replace(this.wakeupWord, "");
            BusLog.debugCost(TAG, "remove WakeupWord 2", refText);
        }
        JSONObject speechTextObj = JsonUtil.newBuilder().put("text", refText).put("eof", eof).put("sessionId", this.sessionId)
                .put("recordId", this.recordId).build();
        BusLog.debugCost(TAG, "final speech_text", speechTextObj.toString());
        if (this.mixMode) {
            LdmEvents.publishVar(this.busClient,
                    JsonUtil.newBuilder().put("var", refText).put("eof", notEof).put("sessionId", this.sessionId).put("recordId", this.recordId)
                            .put("from", "ldm").build());
        } else {
            LdmEvents.publishSpeechText(this.busClient, speechTextObj);
            LdmEvents.publishAsrText(this.busClient,
                    JsonUtil.newBuilder().put("text", refText).put("eof", eof).put("sessionId", this.sessionId).put("from", "ldm").build());
        }

        // In asr mode only the recognised text is published. NLU and the dialog are skipped.
        if (TextUtils.equals(this.mode, "asr")) {
            BusLog.error(TAG, "only asr, skip feed nlu and ldm, return");
            return;
        }

        if (this.isGlobalExit(refText)) {
            org.json.JSONArray globalExitButtons = this.globalExitConfig.optJSONArray("globalExitWords");
            String nl = globalExitButtons != null && globalExitButtons.length() > 0
                    ? globalExitButtons.optString(new Random().nextInt(globalExitButtons.length())) : "";
            this.preLdmRet = JsonUtil.newBuilder()
                    .put("sessionId", this.sessionId).put("recordId", this.recordId)
                    .put("dm", JsonUtil.newBuilder().put("shouldEndSession", Boolean.valueOf(true)).put("nlg", nl).build())
                    .put("error", StringUtils.jsonObjectOf("errId", "070805", "errInfo", "meet exiting command"))
                    .build();
            this.onMessage((JSONObject) null);
            return;
        }

        BusLog.debugCost(TAG, "will feed nlu", refText, pinyin, skillId);
        // Only runs when the ngram path did not already settle the skill. The cascade below
        // decides which skill receives the text and retries wider scopes while naviResult still
        // holds an error.
        if (!ngramNluValid) {
            BusLog.debug(TAG, "ngram_nlu_valid not valid, feed all logic");
            BusLog.debugCost(TAG, "curskill info", this.nluEngine.getCurrentSkill() == null ? "cur sill is null" : this.nluEngine.getCurrentSkill().toString());
            // A current skill without dispatch keeps the text inside that skill through navigation
            // or mode 1, whatever skill the grammar suggested.
            if (!TextUtils.isEmpty(this.nluEngine.getSkillId()) && !this.skillDispatch.get(this.nluEngine.getSkillId()).booleanValue()) {
                BusLog.debugCost(TAG, "Dispatch", this.skillDispatch.get(this.nluEngine.getSkillId()));
                BusLog.debug(TAG, "curskill not support dispatch");
                if (naviSkill) {
                    this.navigateFeed(refText, false);
                } else {
                    this.feedNluByMode(refText, pinyin, 1, "");
                }
            } else if (!TextUtils.isEmpty(skillId)) {
                this.feedNluByMode(refText, pinyin, 0, skillId);
                if (this.naviResult != null) {
                    BusLog.debugCost(TAG, "feed err", "playerconf.BUILTIN_SKILL_PATH",
                            PlayerConfig.getInstance().getProperty("BUILTIN_SKILL_PATH"));
                    if (this.nluEngine.hasBuiltinSkillPath()) {
                        if (naviSkill) {
                            BusLog.debug(TAG, "feed_all 0");
                            this.feedNlu(refText, pinyin, 2, skillId);
                        } else {
                            this.feedNluByMode(refText, pinyin, 1, skillId);
                            if (this.naviResult != null) {
                                BusLog.debug(TAG, "feed_all 1");
                                this.feedNlu(refText, pinyin, 2, skillId);
                            }
                        }
                    } else {
                        this.feedNluByMode(refText, pinyin, 1, skillId);
                        if (this.naviResult != null) {
                            this.feedNluByMode(refText, pinyin, 2, skillId);
                        }
                    }
                }
            } else if (naviSkill) {
                BusLog.debug(TAG, "feed_all 2");
                this.feedNlu(refText, pinyin, 2, skillId);
            } else if (this.nluEngine.isReady()) {
                this.feedNluByMode(refText, pinyin, 1, skillId);
                if (this.naviResult != null) {
                    BusLog.debug(TAG, "feed_all 3");
                    this.feedNlu(refText, pinyin, 2, skillId);
                }
            } else {
                BusLog.debug(TAG, "feed_all 4");
                this.feedNluByMode(refText, pinyin, 2, skillId);
                if (this.naviResult != null) {
                    this.navigateFeed(refText, false);
                }
            }
            this.builtinSkill = naviSkill;
            BusLog.debug(TAG, "nlu end");
            JSONObject naviErr = this.naviResult;
            // The NLU error still present after the cascade ends the turn with the prompts for its
            // errId.
            if (naviErr != null) {
                JSONObject dmRet = this.handleError(naviErr, this.getTipsArrayFor(naviErr.optString("errId")));
                this.uploadResults(asrRet, this.nluResult, dmRet, this.skillResult, null);
                return;
            }
            // No skill was active and none was selected, so the turn fails with the 070803
            // prompts.
            if (!this.nluEngine.isReady() && this.nluSkill == null) {
                BusLog.debug(TAG, "_handle_error with nil mskill in first dialog");
                JSONObject dmRet = this.handleError(this.naviResult, this.errorConfig.optJSONObject("TIPS").optJSONArray("070803"));
                this.uploadResults(asrRet, this.nluResult, dmRet, this.skillResult, null);
                return;
            }
        }

        // The NLU result is also published before the dialog runs, tagged with the current skill's
        // id and version.
        JSONObject ldmInput = JsonUtil.newBuilder().put("input", JsonUtil.newBuilder().put("nlu", this.nluResult).build())
                .put("bundles", this.buildBundles(this.getSessionIdOrEmpty())).put("skillId", this.getRecordIdOrSession())
                .put("skillVersion", this.getNluSkillVersion()).build();
        BusLog.info(TAG, "ldm nlu.output = ", ldmInput.toString());
        LdmEvents.publishNluOutput(this.busClient, ldmInput);
        BusLog.info(TAG, "feed input text ldm:", ldmInput.toString());
        this.routeToLdm(this.getSessionIdOrEmpty(), ldmInput);
        BusLog.info(TAG, "hanlde ldm result:", this.curLdmRet == null ? "mCurLdmRet is null" : this.curLdmRet.toString());
        this.syncCurLdmRet("handleAsrFeedback");
        // RETRYTIMES starts as an empty object, so this lookup gives -1 unless an entry for the
        // skill has been stored.
        int retryTimes = this.curLdmRet == null ? -1 : this.errorConfig.optJSONObject("RETRYTIMES").optInt(this.curLdmRet.optString("skillId"), -1);
        BusLog.debugCost(TAG, "ERROR.RETRYTIMES[ldmret.skillId]", "" + retryTimes);
        if (retryTimes == -1 && this.curLdmRet != null) {
            this.curLdmRet.optInt("RETRYTIMES", this.errorConfig.optInt("RETRY"));
        }
        this.onMessage((JSONObject) null);
        this.uploadResults(asrRet, this.nluResult, this.preLdmRet, this.skillResult, ldmInput);
        // Reaching the dialog resets the failure count, so RETRY limits consecutive failures only.
        this.retryCount = 0;
    }

    /**
     * Stamps the current session, record and skill ids onto the raw dialog result, moves its
     * output to dm and carries earlier bundles forward before it becomes preLdmRet. When curLdmRet
     * is null, preLdmRet is unchanged, so the onMessage(null) that callers issue next republishes
     * the previous result.
     */
    private void syncCurLdmRet(String from) {
        BusLog.debugCost(TAG, "mSessionId", this.sessionId, "mRecordId", this.recordId,
                this.curLdmRet == null ? "mCurLdmRet is null " : this.curLdmRet.toString());
        try {
            if (this.curLdmRet == null) {
                BusLog.debugCost(TAG, "syncCurLdmRet", "mCurLdmRet is null !!!");
                return;
            }
            this.curLdmRet.put("sessionId", this.sessionId);
            this.curLdmRet.put("recordId", this.recordId);
            this.curLdmRet.put("skillId", this.getSessionIdOrEmpty());
            this.curLdmRet.put("dm", this.curLdmRet.optJSONObject("output"));
            this.curLdmRet.remove("output");
            if (this.hasPreBundles(this.curLdmRet)) {
                BusLog.debug(TAG, "use pre dialog bundles");
                this.curLdmRet.put("bundles", this.preLdmRet.optJSONObject("bundles"));
            }
            this.preLdmRet = this.curLdmRet;
        } catch (Exception e) {
            BusLog.debug(TAG, from, " Exception");
        }
    }

    /**
     * A skill id selects <custom res>/cdm/<skillId>.json. Without one, the first file in that
     * directory whose name contains .json is used, in listing order, or null when there is none.
     */
    private void routeToLdm(String skillId, JSONObject input) {
        BusLog.info(TAG, "_init_ldm", skillId);
        BusLog.verboseArgs(TAG, "aiconf.customrespath:", PlayerConfig.getInstance().getCustomResPath(""));
        if (TextUtils.isEmpty(skillId)) {
            String cdmDir = PlayerConfig.getInstance().getCustomResPath("/cdm/");
            String resPath = null;
            for (File file : FileUtils.listFilesInDir(cdmDir)) {
                if (file.getName().contains(".json")) {
                    resPath = file.getAbsolutePath();
                    break;
                }
            }
            this.cdmSaver.execute(resPath, input);
            return;
        }
        this.cdmSaver.execute(PlayerConfig.getInstance().getCustomResPath("/cdm/") + skillId + ".json", input);
    }

    /**
     * Only errId "-1" is acted on. It closes the dialog by feeding an empty ASR result with error
     * 070801 through the normal callback, then resets the pending count and regenerates grammar.
     * Other errors are only logged.
     */
    private void handleAsrError(org.json.JSONObject errorMsg) {
        BusLog.debugCost(TAG, "handleAsrCallbackError", errorMsg == null ? "errorMsg is null" : errorMsg.toString());
        if (errorMsg != null && TextUtils.equals(errorMsg.optString("errId"), "-1")) {
            BusLog.debug(TAG, "retry close dialog");
            this.asrListener.onResult(new JSONObject(), StringUtils.jsonObjectOf("errId", "070801", "errInfo", "asr result is null"), null);
            BusLog.debug(TAG, "retry init gram&asr");
            // A fresh counter discards finish events still expected from earlier generations.
            this.gramGenerateCount = new AtomicInteger(0);
            this.startGenerate();
        }
    }

    /**
     * The first call only builds the generator and does not generate, so vocabChanged stays set.
     * Later calls count one pending generation, pass the current vocabulary path and wake words,
     * and clear vocabChanged.
     */
    private synchronized void startGenerate() {
        BusLog.info(TAG, "_generate_start func", this.vocabsPath, this.wakeupWords);
        if (this.gramGenerator == null) {
            BusLog.debug(TAG, "should init gram first");
            this.initGrammar();
        } else {
            this.gramGenerateCount.incrementAndGet();
            this.gramGenerator.generate(this.vocabsPath, this.wakeupWords, null);
            BusLog.debugCost(TAG, "_generate_start with count", "" + this.gramGenerateCount);
            this.vocabChanged = false;
        }
    }

    /**
     * Returns true only for an exact match with an entry of the dm.globalExit.globalExitUtterances
     * JSON array. For example, with ["exit"], "exit" passes and "exit now" fails. A missing or
     * malformed config yields false.
     */
    public boolean isGlobalExit(String inputText) {
        BusLog.debugCost(TAG, "isGlobalExit", inputText);
        String input_text = inputText.replace("", "");
        String result = "FAIL";
        String globalExitUtterances = AIConfig.getInstance().getConfig("dm", "globalExit", "globalExitUtterances");
        BusLog.debugCost(TAG, "globalExitUtterances", globalExitUtterances);

        try {
            org.json.JSONArray exitArray = new org.json.JSONArray(globalExitUtterances);

            for (int i = 0; i < exitArray.length(); ++i) {
                if (TextUtils.equals(input_text, exitArray.optString(i))) {
                    result = "PASS";
                }
            }
        } catch (Exception e) {
            StringUtils.logErrorConcat("wrong globalExitUtterances : ", globalExitUtterances, TAG);
        }

        BusLog.debugCost(TAG, "isGlobalExit", result);
        return result.equals("PASS");
    }

    /**
     * A null argument publishes preLdmRet, while non-null data is an error result from handleError
     * in mix mode. Outside mix mode the normalised result goes out as dialog output. In mix mode
     * only an empty mix-output event is sent, plus the error topic when data carries one.
     */
    @Override
    public void onMessage(JSONObject data) {
        BusLog.debugCost(TAG, "_publish_output", "run_mix", "" + this.mixMode, "ldmret", this.preLdmRet == null ? "mPreLdmRet is null" : this.preLdmRet.toString(), "errorret", data == null ? "errorret is null" : data.toString());
        if (data == null) {
            this.mixRunning = false;
        } else if (this.mixMode) {
            this.mixRunning = true;
        }

        if (data != null) {
            JSONObject dmErrObj = data.optJSONObject("error");
            if (dmErrObj != null && this.mixMode) {
                BusLog.error(TAG, "publish error topic in dm mix");
                LdmEvents.publishError(this.busClient, dmErrObj);
            }
        }

        // normalizeLdmResult edits the object passed in, so with null data the removal of rawNlu
        // and bundles applies to preLdmRet itself.
        org.json.JSONObject result = this.normalizeLdmResult(data == null ? this.preLdmRet : data);
        if (!this.mixMode && result != null) {
            AsrTopicUtil.publishDmOutput(this.busClient, result);
        }

        if (this.mixMode) {
            LdmEvents.publishMixOutput(this.busClient, JsonUtil.newBuilder().build());
        }

    }

    /**
     * Reshapes a result in place for publishing. For example,
     * {"nlu":{"rawNlu":…,"nlu":{…}},"bundles":{…}} becomes {"nlu":{…}}, with the inner nlu object
     * lifted and the bundles dropped.
     */
    private JSONObject normalizeLdmResult(JSONObject ret) {
        if (ret != null) {
            BusLog.info(TAG, "before norm ldm result:", ret.toString());
            if (ret.has("nlu")) {
                JSONObject nlu = ret.optJSONObject("nlu");
                if (nlu.has("rawNlu")) {
                    nlu.remove("rawNlu");
                }
                if (nlu.has("nlu")) {
                    JSONObject innerNlu = nlu.optJSONObject("nlu");
                    try {
                        ret.put("nlu", innerNlu);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (ret.has("bundles")) {
                ret.remove("bundles");
            }
        }
        return ret;
    }

    /**
     * Initialisation order matters. initLdm prepares paths, skills, errorConfig and netBinName,
     * initNlu needs the skill map, startGenerate then only creates the generator, and ASR needs
     * netBinName. Without local skills nothing is built.
     */
    private void initEngines() {
        BusLog.debug(TAG, "init");
        this.loadLocalSkills();
        if (!this.isReady()) {
            BusLog.debug(TAG, "do not support ldm");
        } else {
            this.initLdm();
            this.initNlu();
            this.startGenerate();
            this.initAsr();
            this.initCdm();
        }
    }

    /**
     * Ends the current session whatever the state argument is. Turn state is cleared, running ASR
     * and NLU are stopped, a network generated during the session is applied, pending vocabulary
     * changes are regenerated and mix mode is left. An idle engine is left untouched.
     */
    @Override
    public void onStateChange(int state) {
        BusLog.debug(LocalDmEngine.TAG, "stop");
        if (TextUtils.equals(ldmState, "idle")) {
            BusLog.debug(LocalDmEngine.TAG, "already stopped");
        } else {
            this.nluResult = null;
            this.nluSkill = null;
            this.naviResult = null;
            this.skillResult = null;
            this.sessionId = null;
            this.recordId = null;
            this.retryCount = 0;
            this.preLdmRet = null;
            this.mode = null;
            this.nluEngine.resetDialog();
            if (!TextUtils.equals(this.asrState, "idle")) {
                this.asrEngine.cancelRecognition();
                this.asrState = "idle";
            }

            // nluState starts as null, which counts as not idle, so the first stop also calls
            // stopDialog.
            if (!TextUtils.equals("idle", this.nluState)) {
                this.nluEngine.stopDialog();
                this.nluState = "idle";
            }

            this.ldmState = "idle";
            if (this.netBinChanged) {
                BusLog.debugCost(LocalDmEngine.TAG, "onstop", "self.isnetbinchange", "" + this.netBinChanged);
                this.copyGramRes();
                this.onNetBinChanged();
                this.netBinChanged = false;
                BusLog.debugCost(LocalDmEngine.TAG, "gram.generate.finish", "asr init success");
            }

            if (this.vocabChanged) {
                this.startGenerate();
            }

            this.onAvailableChange(false);
            this.mixRunning = false;

        }
    }

    /**
     * Only records the flag. onStateChange always turns it back off.
     */
    @Override
    public void onAvailableChange(boolean runMix) {
        BusLog.debugCost(TAG, "run_mix", "" + runMix);
        this.mixMode = runMix;
    }

    /**
     * Accepts the JSON shape getName returns. Only non-empty prompt arrays replace stored tips,
     * and retryTimes replaces RETRY whenever the key exists. A non-numeric value reads as 0
     * through optInt. For example, {"retryTimes":2,"exitWords":[]} sets RETRY to 2 and keeps the
     * old exit prompts. Malformed JSON changes nothing.
     */
    @Override
    public void setType(String config) {
        BusLog.debugCost(TAG, "setErrorConfig", config);
        try {
            JSONObject configObj = new JSONObject(config);
            JSONArray asrEmptyWords = configObj.optJSONArray("asrEmptyWords");
            if (asrEmptyWords != null && asrEmptyWords.length() > 0) {
                this.setTips("070801", asrEmptyWords);
            }
            JSONArray offlineWords = configObj.optJSONArray("offlineWords");
            if (offlineWords != null && offlineWords.length() > 0) {
                this.setTips("070802", offlineWords);
            }
            JSONArray nluEmptyWords = configObj.optJSONArray("nluEmptyWords");
            if (nluEmptyWords != null && nluEmptyWords.length() > 0) {
                this.setTips("070803", nluEmptyWords);
            }
            JSONArray exitWords = configObj.optJSONArray("exitWords");
            if (exitWords != null && exitWords.length() > 0) {
                this.setTips("070804", exitWords);
            }
            int retryTimes = configObj.optInt("retryTimes");
            if (configObj.has("retryTimes")) {
                this.errorConfig.put("RETRY", retryTimes);
            }
        } catch (Exception e) {
            BusLog.debugCost(TAG, "setErrorConfig failed", config);
        }
    }

    /**
     * Writes into the stored TIPS object, so getName and handleError see the change at once.
     */
    private void setTips(String errId, JSONArray tips) {
        try {
            this.errorConfig.optJSONObject("TIPS").put(errId, tips);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * An enableStatus of "enable" forces the oneshot word list on, and any other or missing value
     * leaves it to OneshotConfig. An unchanged list does nothing. A change regenerates at once
     * when idle, and otherwise marks vocabChanged for the end of the session.
     */
    private void handleWakeupUpdate(JSONObject msgObj) {
        String enableStatus = msgObj.optString("enableStatus");
        if (!TextUtils.isEmpty(enableStatus)) {
            this.updateWakeupWords(TextUtils.equals("enable", enableStatus));
        } else {
            this.updateWakeupWords(false);
        }
        if (TextUtils.equals(this.lastWakeupWords, this.wakeupWords)) {
            BusLog.info(TAG, "wkups not changed, skip");
            return;
        }
        this.lastWakeupWords = this.wakeupWords;
        if (TextUtils.equals("idle", this.ldmState)) {
            this.startGenerate();
        } else {
            this.vocabChanged = true;
        }

    }

    /**
     * Without oneshot the list is empty. Otherwise it gathers names from the main-word local key
     * or, when that key is empty, from the enabled far and near pickup configs, then adds the
     * minor word, keeping the first copy of each name. For example, main words A and B with minor
     * word B give [A|B]. When no name is found, the method returns early and keeps the previous
     * list.
     */
    private void updateWakeupWords(boolean oneshotEnabled) {
        BusLog.debug(TAG, "initWkups");
        ArrayList<String> words = new ArrayList<String>();
        Map<String, Boolean> added = new HashMap<String, Boolean>();
        if (!oneshotEnabled && !OneshotConfig.isSupported()) {
            this.wakeupWords = "";
        } else {
            BusLog.debugCost(TAG, "initWkups", "support oneshot");
            String mainWord = LocalKeysUtil.getInstance().getString("/local_keys/wakeup_mainword");
            BusLog.debugCost(TAG, "initWkups", "wakeup_mainword", StringUtils.concat(mainWord, ""));
            if (!TextUtils.isEmpty(mainWord)) {
                try {
                    JSONObject mainWordObj = new JSONObject(mainWord);
                    Iterator<String> keys = mainWordObj.keys();
                    while (keys.hasNext()) {
                        String name = mainWordObj.getJSONObject(keys.next()).optString("name");
                        if (!TextUtils.isEmpty(name) && (added.get(name) == null || !added.get(name))) {
                            words.add(name);
                            added.put(name, true);
                        }
                    }
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            } else {
                if (TextUtils.equals(AIConfig.getInstance().getConfig("pickup", "far", "enable"), "true")) {
                    String farWakeup = AIConfig.getInstance().getConfig("pickup", "far", "wakeup");
                    BusLog.debugCost(TAG, "initWkups", "pickup_far_enable", StringUtils.concat(farWakeup, ""));
                    if (!TextUtils.isEmpty(farWakeup)) {
                        try {
                            JSONArray majorWords = new JSONObject(farWakeup).optJSONArray("majorword");
                            if (majorWords != null && majorWords.length() > 0) {
                                for (int i = 0; i < majorWords.length(); i++) {
                                    String name = majorWords.getJSONObject(i).optString("name");
                                    if (!TextUtils.isEmpty(name) && (added.get(name) == null || !added.get(name))) {
                                        words.add(name);
                                        added.put(name, true);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            AIJavaException.printException(e);
                        }
                    }
                }
                if (TextUtils.equals(AIConfig.getInstance().getConfig("pickup", "near", "enable"), "true")) {
                    String nearWakeup = AIConfig.getInstance().getConfig("pickup", "near", "wakeup");
                    BusLog.debugCost(TAG, "initWkups", "pickup_near_enable", StringUtils.concat(nearWakeup, ""));
                    if (!TextUtils.isEmpty(nearWakeup)) {
                        try {
                            JSONArray majorWords = new JSONObject(nearWakeup).optJSONArray("majorword");
                            if (majorWords != null && majorWords.length() > 0) {
                                for (int i = 0; i < majorWords.length(); i++) {
                                    String name = majorWords.getJSONObject(i).optString("name");
                                    if (!TextUtils.isEmpty(name) && (added.get(name) == null || !added.get(name))) {
                                        words.add(name);
                                        added.put(name, true);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            AIJavaException.printException(e);
                        }
                    }
                }
            }
            String minorWord = LocalKeysUtil.getInstance().getString("/local_keys/wakeup_minorword");
            BusLog.debugCost(TAG, "initWkups", "minorword_json", StringUtils.concat(minorWord, ""));
            if (!TextUtils.isEmpty(minorWord)) {
                try {
                    String name = new JSONObject(minorWord).optString("name");
                    if (!TextUtils.isEmpty(name) && (added.get(name) == null || !added.get(name))) {
                        words.add(name);
                        added.put(name, true);
                    }
                } catch (Exception e) {
                    AIJavaException.printException(e);
                }
            }
            if (words.size() == 0) {
                return;
            }
            this.wakeupWords = StringUtils.appendToString(StringUtils.newStringBuilder("["), this.joinList(words, "|"), "]");
        }
        BusLog.debugCost(TAG, "initWkups", "mWkups", StringUtils.appendToString(new StringBuilder(), this.wakeupWords, ""));
    }

    /**
     * True only when local skills were loaded; see supportLdm.
     */
    @Override
    public boolean isReady() {
        return this.supportLdm;
    }

    /**
     * Runs only when some local skill declares the lexicon that addContactVocabs writes first.
     * Regeneration starts only if a list was saved and the engine is idle, so a busy engine
     * regenerates when the session ends.
     */
    private void handleLocalGram(JSONObject dataObj) {
        if (this.lexicons.get("sys.\u8054\u7cfb\u4eba") == null) {
            BusLog.info(TAG, "no sys.\u8054\u7cfb\u4eba vocab, skip");
            return;
        }
        this.addContactVocabs(dataObj);
        if (!this.vocabChanged) {
            BusLog.info(TAG, "vocab not changed, skip");
            return;
        }
        if (TextUtils.equals("idle", this.ldmState)) {
            this.startGenerate();
        }
    }

    /**
     * Each finish lowers the pending count, never below zero, but only the finish that reaches
     * zero applies the result. For example, two generate calls give a count of 2: the first finish
     * drops to 1 and is ignored, and the second applies. The new network is copied in at once when
     * ASR is idle, and otherwise it waits for onStateChange.
     */
    private void handleGramFinish(JSONObject dataObj) {
        BusLog.debugCost(TAG, "gram.generate.finish", "nlu init", "asr init", "" + this.gramGenerateCount);
        if (this.gramGenerateCount.get() > 0) {
            this.gramGenerateCount.decrementAndGet();
        }

        this.gramBackupPath = dataObj.optString("grambackuppath");
        BusLog.debugCost(TAG, "grambackuppath", this.gramBackupPath);
        if (this.gramGenerateCount.get() == 0) {
            BusLog.debugCost(TAG, "right logic", "" + this.gramGenerateCount);
            if (this.gramGenerator != null) {
                this.gramGenerator.release();
                this.gramGenerator = null;
            }

            if (!TextUtils.isEmpty(this.lastWakeupWords)) {
                LocalKeysUtil.getInstance().setValue("/local_keys/ldm_lastwkups", this.lastWakeupWords);
            }

            if ("idle".equals(this.asrState)) {
                this.copyGramRes();
                this.onNetBinChanged();
                this.netBinChanged = false;
                LocalKeysUtil.getInstance().setValue("/local_keys/asr/netBinName", this.netBinName, false);
                BusLog.debugCost(TAG, "gram.generate.finish", "asr init success");
            } else {
                this.netBinChanged = true;
                BusLog.debugCost(TAG, "gram.generate.finish", "self.isnetbinchange", "" + this.netBinChanged);
            }
        } else {
            BusLog.debugCost(TAG, "drop gram generate finish with gramGenerateCount", "" + this.gramGenerateCount);
        }

    }

    /**
     * Saves a vocabulary only if some local skill declares its name. Segmentation applies to the
     * same lexicon name as handleLocalGram's check unless USE_CONTACT_VOCAB_SEGMENT is "false", or
     * to any vocabulary whose payload sets needSegment. Each entry is normalised and split into
     * words, and entries that cannot be read as strings are skipped. The payload's vocabs array is
     * replaced before saving.
     */
    private boolean handleVocab(JSONObject dataObj) {
        BusLog.debugCost(TAG, "_handle_vocab", dataObj == null ? "vocab is null" : dataObj.toString());
        if (dataObj == null) {
            BusLog.debugCost(TAG, "_handle_vocab", "vocab is null !!!");
            return false;
        }
        String vocabName = dataObj.optString("vocabName", "");
        if (!TextUtils.isEmpty(vocabName) && this.lexicons.get(dataObj.optString("vocabName")) != null) {
            boolean needSegment = dataObj.optBoolean("needSegment");
            if ((!PlayerConfig.getInstance().getPropertyOrDefault("USE_CONTACT_VOCAB_SEGMENT", "true").equals("false")
                    && TextUtils.equals("sys.\u8054\u7cfb\u4eba", vocabName)) || needSegment) {
                BusLog.debugCost(TAG, "_handle_vocab", "handle special case");
                JSONArray vocabs = dataObj.optJSONArray("vocabs");
                if (vocabs != null && vocabs.length() > 0) {
                    JSONArray segmented = new JSONArray();
                    for (int i = 0; i < vocabs.length(); i++) {
                        String normalized;
                        try {
                            normalized = WordSegmenter.getInstance().normalize(vocabs.getString(i));
                        } catch (JSONException e) {
                            BusLog.debugCost(TAG, "_handle_vocab", "continue", Integer.valueOf(i));
                            continue;
                        }
                        for (String word : WordSegmenter.getInstance().segment(normalized)) {
                            segmented.put(word);
                        }
                    }
                    try {
                        dataObj.put("vocabs", segmented);
                    } catch (JSONException e) {
                        BusLog.debugCost(TAG, "_handle_vocab", "update vocabs err");
                    }
                }
            }
            return this.saveVocab(this.vocabsPath, dataObj);
        }
        BusLog.debug(TAG, "not offline vocab, skip", vocabName);
        return false;
    }

    /**
     * Joins without a trailing separator. For example, ["a","b"] with "|" gives "a|b", and an
     * empty list gives "".
     */
    private String joinList(ArrayList<String> list, String separator) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                builder.append(list.get(i));
            } else {
                builder.append(list.get(i));
                builder.append(separator);
            }
        }
        return builder.toString();
    }

    /**
     * Deletes every whitespace character, every non-breaking space and every character listed in
     * the class, then trims.
     */
    private String removePunctuation(String text) {
        return Pattern.compile("[\\u00A0\\s\"`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]")
                .matcher(text).replaceAll("").trim();
    }

    /**
     * For example, "abcd" gives ["abcd","bcd","cd","d"]. Text of two characters or fewer is
     * returned as its only element.
     */
    private JSONArray buildSuffixes(String text) {
        JSONArray suffixes = new JSONArray();
        int length = text.length();
        if (length <= 2) {
            return suffixes.put(text);
        }
        for (int i = 0; i < length; i++) {
            suffixes.put(text.substring(i));
        }
        return suffixes;
    }

    /**
     * Edits <vocab_path>/<vocabName>.txt. POST appends entries not already present as whole lines,
     * and DELETE removes matching lines. The file is rewritten only when something changed and
     * lines remain. Without any vocabs, DELETE removes the whole file and returns true only if it
     * existed and was deleted. The return value tells callers whether grammar must be regenerated.
     */
    private boolean saveVocab(String vocab_path, JSONObject vocab_json) {
        if (TextUtils.isEmpty(vocab_path)) {
            BusLog.info(TAG, "invalid vocabsPath to save vocab, skip");
            return false;
        }
        String filePath = StringUtils.concatBuilder(vocab_path, "/").append(vocab_json.optString("vocabName")).append(".txt").toString();
        BusLog.debugCost(TAG, "_save_vocab", filePath, vocab_json.toString());
        JSONArray vocabs = vocab_json.optJSONArray("vocabs");
        String method = vocab_json.optString("method");
        if (vocabs != null && vocabs.length() > 0) {
            ArrayList<String> lines = new ArrayList<String>();
            HashMap<String, Integer> lineIndex = new HashMap<String, Integer>();
            // A new file starts empty. An existing one is read line by line, and each line is
            // indexed to its last position for duplicate and delete checks.
            if (!FileUtils.isFileExists(filePath)) {
                if (!FileUtils.createOrExistsFile(filePath)) {
                    BusLog.debug(TAG, "open error!", vocab_path);
                    return false;
                }
            } else {
                lines = (ArrayList<String>) FileIOUtils.readFile2List(filePath);
                for (int i = 0; i < lines.size(); i++) {
                    lineIndex.put(lines.get(i), i);
                }
            }
            // "value:alias1,alias2" is stored as one "alias:value" line per alias
            ArrayList<String> entries = new ArrayList<String>();
            // For example, "val:a,b" expands to "a:val" and "b:val", while "c" is kept as written.
            for (int i = 0; i < vocabs.length(); i++) {
                String vocab = vocabs.optString(i);
                if (vocab.contains(":")) {
                    String[] parts = vocab.split(":");
                    String value = parts[0];
                    String[] aliases = parts[1].split(",");
                    int length = aliases.length;
                    for (int j = 0; j < length; j++) {
                        entries.add(aliases[j] + ":" + value);
                    }
                } else {
                    entries.add(vocab);
                }
            }
            boolean changed;
            // For example, with a file holding "a:val" and a POST of "val:a,b", only "b:val" is
            // appended.
            if (TextUtils.equals(method, "POST")) {
                changed = false;
                for (String entry : entries) {
                    if (lineIndex.get(entry) == null) {
                        lines.add(entry);
                        changed = true;
                    }
                }
            } else if (TextUtils.equals(method, "DELETE")) {
                // Maps each stored value to the positions and aliases of its alias:value lines, so
                // deleting a bare value also removes every alias that points to it.
                HashMap<String, JSONArray> valueIndex = new HashMap<String, JSONArray>();
                for (int i = 0; i < lines.size(); i++) {
                    String line = lines.get(i);
                    if (line.contains(":")) {
                        String[] parts = line.split(":");
                        String alias = parts[0];
                        String value = parts[1];
                        JSONArray indexes = valueIndex.get(value);
                        if (indexes == null) {
                            indexes = new JSONArray();
                        }
                        indexes.put(JsonUtil.newBuilder().put("idx", Integer.valueOf(i)).put("val", alias).build());
                        valueIndex.put(value, indexes);
                    }
                }
                // Matched lines are set to null first and removed together afterwards, so recorded
                // indexes stay valid during the loop. For example, deleting "val" from "x:val",
                // "y:val" and "z" leaves only "z".
                changed = false;
                for (String entry : entries) {
                    if (lineIndex.get(entry) != null) {
                        int index = lineIndex.get(entry);
                        if (index >= 0 && index < lines.size()) {
                            lines.set(index, null);
                            changed = true;
                        }
                    }
                    if (valueIndex.get(entry) != null) {
                        JSONArray indexes = valueIndex.get(entry);
                        for (int i = 0; i < indexes.length(); i++) {
                            int idx = indexes.optJSONObject(i).optInt("idx");
                            if (idx >= 0 && idx < lines.size()) {
                                lines.set(idx, null);
                                changed = true;
                            }
                        }
                    }
                }
                lines.removeAll(Collections.singleton((String) null));
            } else {
                changed = false;
            }
            if (changed && lines.size() > 0) {
                String content = this.joinList(lines, "\n");
                BusLog.debugCost(TAG, "_save_vocab write", content);
                FileIOUtils.writeFileFromString(filePath, content);
            }
            return changed;
        }
        return FileUtils.isFileExists(filePath) && TextUtils.equals(method, "DELETE") && FileUtils.deleteFile(filePath);
    }

    // Accessors used by the engine's task and listener classes.

    public static JSONObject getNluResult(LocalDmEngine engine) {
        // Static accessors give the task and callback objects read and write access to engine
        // fields. Setters return the value they store.
        return engine.nluResult;
    }

    public static JSONObject getNluSkill(LocalDmEngine engine) {
        return engine.nluSkill;
    }

    /**
     * Storing a non-null value marks the last feed as failed for the checks in handleAsrFeedback
     * and handleNluTextInput.
     */
    public static JSONObject setNaviResult(LocalDmEngine engine, JSONObject value) {
        engine.naviResult = value;
        return value;
    }

    public static JSONObject setSkillResult(LocalDmEngine engine, JSONObject value) {
        engine.skillResult = value;
        return value;
    }

    /**
     * Reaches handleAsrError, which acts only on errId "-1".
     */
    public static void callHandleAsrError(LocalDmEngine engine, JSONObject errorMsg) {
        engine.handleAsrError(errorMsg);
    }

    /**
     * Entry for running initEngines from outside the class, such as from a task posted to the
     * worker.
     */
    public static void callInitEngines(LocalDmEngine engine) {
        engine.initEngines();
    }

    public static String getRecordId(LocalDmEngine engine) {
        return engine.recordId;
    }

    public static String getWakeupWord(LocalDmEngine engine) {
        return engine.wakeupWord;
    }

    /**
     * handleGramFinish applies a new network at once only when this state is "idle".
     */
    public static String getAsrState(LocalDmEngine engine) {
        return engine.asrState;
    }

    public static LocalAsr getAsrEngine(LocalDmEngine engine) {
        return engine.asrEngine;
    }

    public static LocalNluManager getNluEngine(LocalDmEngine engine) {
        return engine.nluEngine;
    }

    public static void callOnNetBinChanged(LocalDmEngine engine) {
        engine.onNetBinChanged();
    }

    public static BusClient getBusClient(LocalDmEngine engine) {
        return engine.busClient;
    }

    public static BusClient getBusClientOf(LocalDmEngine engine) {
        return engine.busClient;
    }

    public static ArrayList<byte[]> getAudioBuffers(LocalDmEngine engine) {
        return engine.audioBuffers;
    }

    public static boolean isVocabChanged(LocalDmEngine engine) {
        return engine.vocabChanged;
    }

    public static String getNetBinName(LocalDmEngine engine) {
        return engine.netBinName;
    }

    /**
     * Subject to the same first-call rule as startGenerate: with no generator it only builds one.
     */
    public static void callStartGenerate(LocalDmEngine engine) {
        engine.startGenerate();
    }

    public static JSONObject setNluResult(LocalDmEngine engine, JSONObject value) {
        engine.nluResult = value;
        return value;
    }

    public static JSONObject setNluSkill(LocalDmEngine engine, JSONObject value) {
        engine.nluSkill = value;
        return value;
    }

    /**
     * Gives tasks the worker so they can post follow-up work onto the same thread.
     */
    public static LocalDmEngine.LdmWorker getHandlerHolder(LocalDmEngine engine) {
        return engine.handlerHolder;
    }

    /**
     * Compared with "idle" by the vocabulary and wake-word handlers and by onStateChange.
     */
    public static String getLdmState(LocalDmEngine engine) {
        return engine.ldmState;
    }

    public static String getSessionId(LocalDmEngine engine) {
        return engine.sessionId;
    }

    public static String setAsrState(LocalDmEngine engine, String value) {
        engine.asrState = value;
        return value;
    }

    public static String setNluState(LocalDmEngine engine, String value) {
        engine.nluState = value;
        return value;
    }

    public static byte[] getEmpty() {
        return EMPTY;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Runs the full ASR-to-dialog turn on the calling thread, so callers are expected to be on the
     * worker.
     */
    public static void callHandleAsrFeedback(LocalDmEngine engine, JSONObject asrRet, JSONObject asrErr, JSONObject extra) {
        engine.handleAsrFeedback(asrRet, asrErr, extra);
    }

    public static String setRecordId(LocalDmEngine engine, String value) {
        engine.recordId = value;
        return value;
    }

    public static String setWakeupWord(LocalDmEngine engine, String value) {
        engine.wakeupWord = value;
        return value;
    }

    /**
     * A value of "asr" makes handleAsrFeedback stop after publishing the recognised text.
     */
    public static String setMode(LocalDmEngine engine, String value) {
        engine.mode = value;
        return value;
    }

    /**
     * syncCurLdmRet reads whatever this last stored, so a result must be stored before the sync
     * that follows a routeToLdm call.
     */
    public static JSONObject setCurLdmRet(LocalDmEngine engine, JSONObject value) {
        engine.curLdmRet = value;
        return value;
    }

    public static String setSessionId(LocalDmEngine engine, String value) {
        engine.sessionId = value;
        return value;
    }

    public static boolean setStarted(LocalDmEngine engine, boolean value) {
        engine.started = value;
        return value;
    }

    /**
     * Replaces the counter object rather than resetting its value, which is the same approach
     * handleAsrError uses.
     */
    public static AtomicInteger setGramGenerateCount(LocalDmEngine engine, AtomicInteger value) {
        engine.gramGenerateCount = value;
        return value;
    }

    public static void callHandleTopic(LocalDmEngine engine, String type, JSONObject dataObj) {
        engine.handleTopic(type, dataObj);
    }

    /**
     * Setting anything other than "idle" defers vocabulary regeneration until onStateChange runs.
     */
    public static void setLdmState(LocalDmEngine engine, String value) {
        engine.ldmState = value;
    }
}
