/*
 * Runs local wakeup as a bus node: it builds a wakeup engine, a word manager and three
 * byte-bounded PCM caches, then reacts to bus topics. Word-update commands change the word
 * manager's lists and push the result to the engine. Recorder PCM is cached and fed to the engine,
 * and dialog, voiceprint, duplex and routing topics update the shared InnerConfig. A wakeup result
 * goes through onWakeupSuccess, which can wait until gender/age (asrpp) and voiceprint results
 * have also arrived, then through mergeVprintResult and handleWakeupResult, which publish it and
 * schedule a delayed upload. onJoin must build the components before subscribing, and onExit
 * releases them and nulls the fields, which makes isNotReady true so later handlers return early.
 */
package com.quavador.wakeup2;

import android.text.TextUtils;

import com.quavador.audio2.CompatibleUtil;
import com.quavador.bus2.BusLog;
import com.quavador.common.DuplexModes;
import com.quavador.common.LogTags;
import com.quavador.common.StateHolder;
import com.quavador.config.PlayerConfig;
import com.quavador.dds.libwakeup.bean.WakeupResult;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.json.ByteArrayUtils;
import com.quavador.json.JsonHelper;
import com.quavador.libbase.export.bean.VprintIntent;
import com.quavador.libbase.file.FileIOUtils;
import com.quavador.engine.WakeupListener;
import com.quavador.local.CostTimeTracker;
import com.quavador.local.LocalKeysUtil;
import com.quavador.local.NodeEnableChecker;
import com.quavador.bus.publish.WakeupTopicUtil;
import com.quavador.record.RecordidService;

import java.io.File;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bus node named "local_wakeup"; static methods further down take the node as an argument and
 * expose its private fields and helpers.
 */
public class LocalWakeupNode extends BaseNode {

    /**
     * Log tag shared by the node and its nested queue classes.
     */
    public static final String TAG = LogTags.wakeupTag("node");
    /**
     * Created in initComponents from the bus client; it holds the word lists, hwType, pickup and
     * isSupported, and is nulled in onExit.
     */
    public WakeupWordProxy wordManager;
    /**
     * Built in initComponents with the listener created in the constructor; released and nulled in
     * onExit.
     */
    public WakeupManager engine;
    /**
     * Tracks the "busy"/"idle" state, so repeated start or stop topics do not restart or re-stop
     * the engine.
     */
    public StateHolder stateTracker;
    /**
     * Assigned in onJoin before initComponents, because the word manager is constructed with it.
     */
    public BusClient busClient;
    public WakeupListener listener;
    /**
     * Mutable settings and runtime flags read by nearly every handler; it is replaced each time
     * initComponents runs.
     */
    public InnerConfig config;
    /**
     * Holds recent PCM for gender/age analysis; it is filled only under the conditions checked in
     * the recorder PCM branch.
     */
    public AsrppQueue asrppCache;
    /**
     * Collects processed audio in processAudio until it is marked active, then is drained into a
     * single upload.
     */
    public BeamformingQueue beamformingQueue;
    /**
     * Receives every recorder PCM frame while the node is ready.
     */
    public WakeupPcmQueue wakeupQueue;

    public String lastPickup;
    /**
     * The three locks are static, so they are shared by every node instance; each guards only the
     * queue class of the same name.
     */
    public static Object ASRPP_LOCK = new Object();
    public static Object BEAMFORMING_LOCK = new Object();
    public static Object WAKEUP_LOCK = new Object();
    /**
     * Number of auxiliary results (asrpp or voiceprint) received since the last wakeup that
     * reached its target in onWakeupSuccess; it is reset to 0 only when that target is met.
     */
    public int conditionCount = 0;
    /**
     * The wakeup that asrpp and voiceprint results are attached to; the asrpp and voiceprint
     * handlers pass it to onWakeupSuccess, and processAudio uploads it.
     */
    public WakeupResult lastResult;
    /**
     * Latest voiceprint payload; it is kept after a merge, so a later wakeup without a new
     * voiceprint reuses it.
     */
    public String vprintResult;
    /**
     * Refreshed from RecordidService on every handleWakeupResult and sent in the output JSON of
     * sendInputOutput.
     */
    public String recordId;

    /**
     * Subscribed in onJoin and unsubscribed in onExit; "local_recorder.pcm" is also subscribed and
     * unsubscribed on its own in onLocalWakeupStart and onLocalWakeupStop when hwType is 0.
     */
    public String[] subscribeEvents = {
            "command://sys.action.update_wakeupword",
            "command://DUI.Core.Wakeup.SetMinorWord",
            "command://sys.action.rename",
            "command://sys.action.update_mainword",
            "command://sys.action.update_cmdword",
            "command://sys.action.update_fixword",
            "command://sys.action.update_quickstart",
            "command://sys.action.setShadowWords",
            "command://sys.action.fdm.setMode",
            "command://sys.action.uca.setDoa",
            "command://sys.action.setWakeupWordStatus",
            "sys.action.fixwords",
            "pickup.switch",
            "local_asrpp.result",
            "asr.wakeup.ctrl",
            "command://vprint.start_intent",
            "command://vprint.stop",
            "sys.vprint.result",
            "catch.wakeup_result",
            "local_keys.vad.enable",
            "command://setWakeupSwitch",
            "local.dialog.state",
            "sys.network.type",
            "local_recorder.pcm",
            "sys.vprint.error",
            "sys.dialog.end",
            "command://setEnableNearWakeup",
            "sys.dialog.start",
            "sys.processor.setPolicy",
            "command://setNearWakeupParams",
            "update.wakeup.router",
            "local_wakeup.start",
            "local_wakeup.stop",
            "sys.dialog.endSkillDm",
    };
    /**
     * RPC paths answered by onCall; any other path gets an empty-string result.
     */
    public String[] subscribeCalls = {
            "/local_wakeup/getVersion",
            "/local_wakeup/getVprintInfo"
    };

    /**
     * Only the listener is made here; the engine that receives it is built later in
     * initComponents, once the bus client exists.
     */
    public LocalWakeupNode() {
        super();
        // Fully qualified, so this is the package's own listener class and not the imported engine
        // interface of the same simple name.
        this.listener = new com.quavador.wakeup2.WakeupListener(this);
    }

    /**
     * Must run after busClient is assigned, since the word manager is built from it, and before
     * subscribing, since handlers use engine and config at once.
     */
    private void initComponents() {
        stateTracker = new StateHolder();
        asrppCache = new AsrppQueue();
        wordManager = new WakeupWordProxy(busClient);
        // Each flag comes from a PlayerConfig property; a missing property leaves the flag as
        // isPropertyTrue reports it.
        config = new InnerConfig()
                .setWakeupEnable(wordManager.isSupported)
                .setVprintEnable(PlayerConfig.getInstance().isPropertyTrue("VPRINT_ENABLE"))
                .setGenderEnable(PlayerConfig.getInstance().isPropertyTrue("USE_GENDER"))
                .setAgeEnable(PlayerConfig.getInstance().isPropertyTrue("USE_AGE"))
                .setEmotionEnable(PlayerConfig.getInstance().isPropertyTrue("USE_EMOTION"))
                .setUseVprintInWakeup(PlayerConfig.getInstance().isPropertyTrue("USE_VPRINT_IN_WAKEUP"))
                .setEnableMaxVolume(PlayerConfig.getInstance().isPropertyTrue("HIGH_VOLUME_CHECK"))
                .setWakeupSpaceTime(PlayerConfig.getInstance().getProperty("WAUP_SPACE_TIME"));
        // A stored local key takes priority; the USE_NEAR_WAKEUP property is only the default used
        // when that key is absent.
        config.setUseNearWakeup(LocalKeysUtil.getInstance().getBoolean("/local_keys/near_wakeup/enable",
                PlayerConfig.getInstance().isPropertyTrue("USE_NEAR_WAKEUP")));

        String router = PlayerConfig.getInstance().getProperty("WAKEUP_ROUTER");
        // An empty property keeps the default router "dialog".
        if (!TextUtils.isEmpty(router)) {
            config.setRouter(router);
        }

        String asrppCacheLength = PlayerConfig.getInstance().getProperty("ASRPP_CACHE_PCM_LENGTH");
        // Integer.parseInt throws NumberFormatException on a non-numeric value, which leaves
        // onJoin before anything is subscribed.
        if (!TextUtils.isEmpty(asrppCacheLength)) {
            config.setAsrppCacheLength(Integer.parseInt(asrppCacheLength));
        }

        config.setAsrppDebug(PlayerConfig.getInstance().isPropertyTrue("ASRPP_DEBUG"));
        config.setWakeupDebug(PlayerConfig.getInstance().isPropertyTrue("WAKEUP_DEBUG"));

        String maxWkpCacheLength = PlayerConfig.getInstance().getProperty("UPLOAD_WAKEUP_TIME");
        if (!TextUtils.isEmpty(maxWkpCacheLength)) {
            config.setMaxWakeupCacheLength(Integer.parseInt(maxWkpCacheLength));
        }

        BusLog.debug(TAG, "wakeup innerConfig -> " + config.toString());
        // The engine configuration is derived from the inner config and from the word manager's
        // current words, hwType and pickup.
        WakeupConfig newConfig = new WakeupConfig();
        newConfig.setVprintEnabled(config.isUseVprintInWakeup());
        newConfig.setWakeWords(wordManager.getWakeupWords());
        newConfig.setWakeupMode(wordManager.hwType);
        newConfig.setWordText(wordManager.pickup);
        // Status is 1 when the high volume check is on and 0 otherwise.
        newConfig.setStatus(config.isEnableMaxVolume() ? 1 : 0);
        newConfig.setGenderEnabled(config.isNearWakeupEnable());
        newConfig.setNearWakeup(config.isUseNearWakeup());
        this.engine = new WakeupManager(newConfig, listener);
        // Empties the asrpp cache (reason 0 is only logged) so audio from before a rebuild is not
        // cut into a later result.
        AsrppQueue.clearQueueOf(asrppCache, 0);
        if (beamformingQueue != null) {
            beamformingQueue = null;
        }
        // The beamforming cache holds maxWakeupCacheLength bytes, 112000 by default.
        this.beamformingQueue = new BeamformingQueue(config.getMaxWakeupCacheLength());
        if (wakeupQueue != null) {
            wakeupQueue = null;
        }
        // The wakeup cache scales with the engine's drive mode: with the default 112000 and a
        // drive mode of 2 it holds 224000 bytes.
        this.wakeupQueue = new WakeupPcmQueue(config.getMaxWakeupCacheLength() * engine.getDriveMode());

        // Null means no override, so the VAD flag comes from the local key or its default of true.
        this.initVad(null);
    }

    @Override
    public String getName() {
        // This name is also the key checked by NodeEnableChecker in start.
        return "local_wakeup";
    }

    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean useInnerThread() {
        return true;
    }

    // 只有节点被启用时才启动
    @Override
    public synchronized boolean start() {
        if (NodeEnableChecker.isNodeEnabled(getName())) {
            return super.start();
        }
        return false;
    }

    @Override
    public void onExit() {
        super.onExit();
        if (wordManager != null) {
            wordManager.release();
            wordManager = null;
        }
        if (engine != null) {
            engine.release();
            engine = null;
        }
        if (busClient != null) {
            busClient.unsubscribe(subscribeEvents);
            busClient.unsubscribeCall(subscribeCalls);
            busClient = null;
        }
    }

    /**
     * The components are built before subscribing, so that sticky topics find them.
     */
    @Override
    public void onJoin() {
        super.onJoin();
        this.busClient = getBusClient();
        // the engine first: a sticky topic (sys.network.type) is delivered as soon as it is subscribed
        this.initComponents();
        busClient.subscribe(subscribeEvents);
        busClient.subscribeCall(subscribeCalls);
    }

    @Override
    public void onMessage(String topic, Object... extraData) throws Exception {
        if ("local_wakeup.start".equals(topic)) {
            onLocalWakeupStart();
        } else if ("local_wakeup.stop".equals(topic)) {
            onLocalWakeupStop();
        } else if ("command://setWakeupSwitch".equals(topic)) {
            // Accepted but only logged; the switch does not change any state.
            BusLog.debug(TAG, "ignore SetWakeupSwitch");
        } else if ("local.dialog.state".equals(topic)) {
            JSONObject json = (JSONObject) extraData[0];
            config.setDialogState(CompatibleUtil.getStringSafe(json, "state"));
        } else if ("command://sys.action.update_wakeupword".equals(topic)) {
            JSONObject json = (JSONObject) extraData[0];
            String data = CompatibleUtil.getStringSafe(json, "wakeupWordData");
            // Each word branch updates the word manager first and then calls resetWords, because
            // the engine only sees the lists that resetWords passes it.
            wordManager.updateIntents(data);
            resetWords();
        } else if ("command://sys.action.rename".equals(topic) || "command://DUI.Core.Wakeup.SetMinorWord".equals(topic)) {
            JSONObject json = (JSONObject) extraData[0];
            String data = CompatibleUtil.getStringSafe(json, "wakeupWordData");
            wordManager.changeWords("update", "MINOR", data);
            resetWords();
        } else if ("command://sys.action.update_mainword".equals(topic)) {
            JSONObject json = (JSONObject) extraData[0];
            String type = CompatibleUtil.getStringSafe(json, "type");
            String data = CompatibleUtil.getStringSafe(json, "wakeupWordData");
            this.wordManager.changeWords(type, "MAIN", data);
            this.resetWords();
        } else if ("command://sys.action.update_cmdword".equals(topic)) {
            JSONObject json = (JSONObject) extraData[0];
            String type = CompatibleUtil.getStringSafe(json, "type");
            String data = CompatibleUtil.getStringSafe(json, "wakeupWordData");
            this.wordManager.changeWords(type, "COMMAND", data);
            this.resetWords();
        } else if ("command://sys.action.update_fixword".equals(topic) || "sys.action.fixwords".equals(topic)) {
            JSONObject json = (JSONObject) extraData[0];
            String data = CompatibleUtil.getStringSafe(json, "wakeupWordData");
            String type = CompatibleUtil.getStringSafe(json, "type");
            this.wordManager.changeWords(type, "SHORTCUT", data);
            this.resetWords();
        } else if ("command://sys.action.update_quickstart".equals(topic)) {
            JSONObject json = (JSONObject) extraData[0];
            String data = CompatibleUtil.getStringSafe(json, "wakeupWordData");
            String type = CompatibleUtil.getStringSafe(json, "type");
            this.wordManager.changeWords(type, "QUICKSTART", data);
            this.resetWords();
        } else if ("command://sys.action.setShadowWords".equals(topic)) {
            if (!config.isWakeupEnable()) {
                BusLog.errorRaw(TAG, "Not enable wakeup, not support set WakeupWordStatus!");
                return;
            }

            // Shadow words arrive as a plain string payload, not as a JSON object.
            String data = CompatibleUtil.toStringOrNull(extraData[0]);
            wordManager.changeWords("update", "SHADOW", data);
            resetWords();
        } else if ("command://sys.action.fdm.setMode".equals(topic)) {
            JSONObject json = (JSONObject) extraData[0];
            // A missing "mode" reads as 0; config keeps 0 while the engine receives 3 for it, and
            // endDialog tests the config value.
            int mode = CompatibleUtil.getIntOrDefault(json, "mode", 0);
            config.setDriveMode(mode);
            // Stored as a string under the local key through publishValue.
            publishValue("/local_keys/fdm_mode", mode);
            BusLog.debug(TAG, "setMode : " +mode);
            if (mode == 0) {
                engine.sendDriveMode(3);
            } else {
                engine.sendDriveMode(mode);
            }
        } else if ("command://sys.action.uca.setDoa".equals(topic)) {
            if (!config.isWakeupEnable()) {
                BusLog.errorRaw(TAG, "Not enable wakeup, not support set doa!");
                return;
            }

            JSONObject json = (JSONObject) extraData[0];
            String doa = CompatibleUtil.getStringSafe(json, "value");
            BusLog.debug(TAG, "setdoa  :" + doa);

            // An empty or missing "value" is logged but not sent to the engine.
            if (!TextUtils.isEmpty(doa)) {
                engine.sendDoa(doa);
            }
        } else if ("pickup.switch".equals(topic)) {
            if (isNotReady()) {
                return;
            }

            JSONObject json = (JSONObject) extraData[0];
            String pickup = CompatibleUtil.getStringSafe(json, "pickup");
            // setPickup reports whether the pickup changed; only then are the engine words and the
            // VAD flag refreshed.
            boolean isChanged = wordManager.setPickup(pickup);

            if (isChanged) {
                resetWords();
                initVad(null);
            }
        } else if ("local_asrpp.result".equals(topic)) {
            try {
                // Accepts both shapes: {"gender":{"gender":"male"}} reads the nested object, while
                // {"gender":"male"} has no nested object, so the top-level string is read; age
                // works the same way.
                JSONObject json = (JSONObject) extraData[0];
                JSONObject genderJson = json.optJSONObject("gender");
                JSONObject normalGender = genderJson != null ? genderJson : json;
                String gender = normalGender.optString("gender");
                JSONObject ageJson = json.optJSONObject("age");
                JSONObject normalAge = ageJson != null ? ageJson : json;
                String age = normalAge.optString("age");
                lastResult.setGender(gender);
                lastResult.setAge(age);
            } catch (Exception e) {
                AIJavaException.printException(e);
            }

            // Counts as the asrpp condition in onWakeupSuccess, even when parsing failed.
            onWakeupSuccess(lastResult, null, true);
        } else if ("asr.wakeup.ctrl".equals(topic)) {
            JSONObject json = (JSONObject) extraData[0];
            // A missing "enable" reads as true, which turns on the suppression of wakeups while
            // the dialog is listening.
            boolean enable = CompatibleUtil.getBooleanOrDefault(json, "enable", true);
            config.setNoWakeupWhenAsr(enable);
        } else if ("command://sys.action.setWakeupWordStatus".equals(topic)) {
            JSONObject json = (JSONObject) extraData[0];
            String type = CompatibleUtil.getStringSafe(json, "wakeupWordType");
            String status = CompatibleUtil.getStringSafe(json, "status");
            wordManager.setWordStatus(type, status);
        } else if ("local_recorder.pcm".equals(topic)) {
            if (isNotReady()) {
                return;
            }

            byte[] rawPcm = (byte[]) extraData[0];
            // Every frame goes into the wakeup cache before any other use, including frames
            // arriving while the engine is idle.
            WakeupPcmQueue.enqueuePcm(wakeupQueue, rawPcm);
            // The volume state is read from a second payload only when the high volume check is on
            // and that payload is present.
            if (config.isEnableMaxVolume() && extraData.length >= 2) {
                JSONObject json = (JSONObject) extraData[1];
                String maxVolumeState = CompatibleUtil.getStringSafe(json, "maxVolumeState");
                engine.applyConfig(maxVolumeState);
            }

            // The asrpp cache is filled only when hwType is 0, gender detection is on and near
            // wakeup is off; cutAsrppPcm reads from this cache.
            if (this.wordManager.hwType == 0 && config.isGenderEnable() && !config.isNearWakeupEnable()) {
                AsrppQueue.enqueuePcm(asrppCache, rawPcm);
            }
            // The engine gets the raw frame after it has been cached.
            LocalWakeupNode.this.engine.feedAudio(rawPcm);
        } else if ("local_recorder.oggpcm".equals(topic) || "local_recorder.opuspcm".equals(topic)) {
            // 压缩音频不在此处理
        } else if ("command://vprint.start_intent".equals(topic)) {
            // The action is stored upper-cased by setVprintAction; an intent without an action
            // changes nothing.
            VprintIntent intent = CompatibleUtil.castTo(extraData[0], VprintIntent.class);
            if (intent != null && intent.getAction() != null) {
                config.setVprintAction(intent.getAction());
                endDialog();
            }
        } else if ("command://vprint.stop".equals(topic)) {
            // A null action clears vprintAction to "", so the TEST checks in onWakeupSuccess and
            // mergeVprintResult stop counting.
            config.setVprintAction((VprintIntent.Action) null);
            endDialog();
        } else if ("sys.vprint.result".equals(topic)) {
            String vprintStr = CompatibleUtil.toStringOrNull(extraData[0]);
            // An empty result is ignored; a non-empty one counts as the voiceprint condition and
            // is stored in vprintResult.
            if (!TextUtils.isEmpty(vprintStr)) {
                BusLog.info(TAG, "vprintResult: " + vprintStr);
                onWakeupSuccess(lastResult, vprintStr, false);
            }
        } else if ("sys.vprint.error".equals(topic)) {
            JSONObject vprintError = (JSONObject) extraData[0];
            String option = CompatibleUtil.getStringSafe(vprintError, "option");
            // Only errors from a TEST run are forwarded, with the whole error payload as the
            // voiceprint string, so waiting wakeups are not left pending.
            if (TextUtils.equals(option, "TEST")) {
                onWakeupSuccess(lastResult, CompatibleUtil.toStringOrNull(extraData[0]), false);
            }
        } else if ("sys.dialog.end".equals(topic)) {
            endDialog();
        } else if ("catch.wakeup_result".equals(topic)) {
            // 宿主应用可控制丢弃本地唤醒结果
            JSONObject json = (JSONObject) extraData[0];
            // When true, handleWakeupResult still publishes the general wakeup result but skips
            // the local wakeup result.
            boolean isCatchWkrt = CompatibleUtil.getBooleanOrDefault(json, "isCatchWkrt", false);
            config.setDropWakeupResult(isCatchWkrt);
        } else if ("local_keys.vad.enable".equals(topic)) {
            JSONObject json = (JSONObject) extraData[0];
            String customVadEnable = CompatibleUtil.getStringSafe(json, "enable");
            BusLog.info(TAG, "customVadEnable is " + customVadEnable);
            // A non-empty value overrides the stored local key; see initVad for how the string is
            // read.
            this.initVad(customVadEnable);
        } else if ("sys.processor.setPolicy".equals(topic)) {
            // 双工模式切换，需要重新初始化
            this.initVad(null);
        } else if ("sys.network.type".equals(topic)) {
            engine.notifyNetworkChange(CompatibleUtil.toStringOrNull(extraData[0]));
        } else if ("command://setEnableNearWakeup".equals(topic)) {
            // 近场唤醒开关
            JSONObject json = (JSONObject) extraData[0];
            // A missing "enable" reads as false; the engine and config are both updated so that
            // isNearWakeupBlocked follows the new switch.
            boolean enable = CompatibleUtil.getBooleanOrDefault(json, "enable", false);
            engine.setNearWakeup(enable);
            config.setUseNearWakeup(enable);
        }  else if ("command://setNearWakeupParams".equals(topic)) {
            // 近场唤醒参数配置
            String payload = CompatibleUtil.toStringOrNull(extraData[0]);
            // The payload is passed to the engine unchanged, possibly null.
            engine.sendMessage(payload);
        } else if ("sys.dialog.start".equals(topic)) {
            sendDialogStart();
        } else if ("update.wakeup.router".equals(topic)) {
            // 唤醒结果路由到dialog or partner
            JSONObject json = (JSONObject) extraData[0];
            // An empty "type" is ignored by setRouter, which keeps the current router.
            config.setRouter(CompatibleUtil.getStringSafe(json, "type"));
        } else if ("sys.dialog.endSkillDm".equals(topic)) {
            endDialog();
        }
    }

    /**
     * Only logs; dialog start changes no wakeup state.
     */
    private void sendDialogStart() {
        BusLog.debug(TAG, "sendDialogStart");
    }

    /**
     * Recorder PCM is subscribed whenever hwType is 0, even if wakeup is unsupported; the busy
     * check then stops a second start, and the state change is published before the engine starts.
     */
    private void onLocalWakeupStart() {
        if (isNotReady()) {
            return;
        }
        BusLog.debug(TAG, "onStart...");

        if (wordManager.hwType == 0) {
            this.busClient.subscribe("local_recorder.pcm");
        }

        if (!wordManager.isSupported) {
            return;
        }

        if (stateTracker.isBusy()) {
            return;
        }

        changeState("busy");
        if (this.engine != null) {
            this.engine.startWakeup();
        }
    }

    /**
     * Mirrors onLocalWakeupStart: the recorder topic is dropped first, and the idle check makes a
     * repeated stop a no-op.
     */
    private void onLocalWakeupStop() {
        if (isNotReady()) {
            return;
        }
        BusLog.debug(TAG, "onStop...");

        if (wordManager.hwType == 0) {
            this.busClient.unsubscribe("local_recorder.pcm");
        }

        if (!wordManager.isSupported) {
            return;
        }

        if (stateTracker.isIdle()) {
            return;
        }

        changeState("idle");
        if (this.engine != null) {
            this.engine.stopWakeup();
        }
    }

    /**
     * Prints the word lists and the engine state; the extra string is only logged.
     */
    @Override
    public void dump(PrintWriter pw, String extra) {
        pw.println(wordManager.printWords());
        pw.println(engine.toDebugString());
        if (!TextUtils.isEmpty(extra)) {
            BusLog.debug(TAG, "dump extra string: -> " + extra);
        }
    }

    /**
     * FIFO of PCM chunks bounded by a byte total; while the total is at or above maxBytes, each
     * enqueue first drops the oldest chunk. With 3200-byte chunks and a limit of 112000, the 36th
     * chunk evicts the first and the total stays at 112000.
     */
    public static class WakeupPcmQueue {
        /**
         * Replaced by the constructor argument.
         */
        public int maxBytes = 112000;
        public Queue<byte[]> pcmQueue = new LinkedList<>();
        public int queuedBytes = 0;
        /**
         * Reset to false by clearQueue; only the setter sets it to true.
         */
        public boolean active = false;

        public WakeupPcmQueue(int maxByteLength) {
            this.maxBytes = maxByteLength;
        }

        /**
         * The reason is only logged; the chunks, byte total and active flag are all reset under
         * the lock.
         */
        private void clearQueue(int reason) {
            synchronized (WAKEUP_LOCK) {
                BusLog.debug(TAG, "clear wkp queue " + String.valueOf(reason));
                this.pcmQueue.clear();
                this.queuedBytes = 0;
                this.active = false;
            }
        }

        /**
         * Read without the lock, so it can be stale while another thread is enqueuing.
         */
        private int queuedBytes() {
            return this.queuedBytes;
        }

        /**
         * The eviction runs only when the total is already at or above the limit, so after the add
         * the total can exceed maxBytes by up to the new chunk's length.
         */
        private boolean enqueueBytes(byte[] bytes) {
            synchronized (WAKEUP_LOCK) {
                if (this.queuedBytes >= this.maxBytes) {
                    byte[] cached = this.pcmQueue.remove();
                    this.queuedBytes -= cached.length;
                }
                this.queuedBytes += bytes.length;
                return this.pcmQueue.offer(bytes);
            }
        }

        /**
         * A new list taken under the lock; it holds the same array references, so the chunks
         * themselves are shared with the queue.
         */
        private List<byte[]> snapshot() {
            synchronized (WAKEUP_LOCK) {
                return new ArrayList<>(pcmQueue);
            }
        }

        /**
         * Static wrappers that let other code reach the private members.
         */
        public static int queuedBytesOf(WakeupPcmQueue receiver) {
            return receiver.queuedBytes();
        }

        public static List snapshotOf(WakeupPcmQueue receiver) {
            return receiver.snapshot();
        }

        public static boolean enqueuePcm(WakeupPcmQueue receiver, byte[] rawPcm) {
            return receiver.enqueueBytes(rawPcm);
        }

        public static void clearQueueOf(WakeupPcmQueue receiver, int reason) {
            receiver.clearQueue(reason);
        }

        public boolean isActive() {
            return this.active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }
    }

    /**
     * Same bounded FIFO as WakeupPcmQueue under its own lock; here clearing is logged at error
     * level and setActive returns the queue.
     */
    public static class BeamformingQueue {
        public int maxBytes = 112000;
        public Queue<byte[]> pcmQueue = new LinkedList<>();
        public int queuedBytes = 0;
        public boolean active = false;

        /**
         * The size comes from maxWakeupCacheLength in initComponents.
         */
        public BeamformingQueue(int maxByteLength) {
            this.maxBytes = maxByteLength;
        }

        private void clearQueue(int reason) {
            synchronized (BEAMFORMING_LOCK) {
                BusLog.errorRaw(TAG, "clear beamforming queue " + String.valueOf(reason));
                this.pcmQueue.clear();
                this.queuedBytes = 0;
                this.active = false;
            }
        }

        private int queuedBytes() {
            return this.queuedBytes;
        }

        /**
         * Called for every buffer that passes through processAudio.
         */
        private boolean enqueueBytes(byte[] bytes) {
            synchronized (BEAMFORMING_LOCK) {
                if (this.queuedBytes >= this.maxBytes) {
                    byte[] cached = this.pcmQueue.remove();
                    this.queuedBytes -= cached.length;
                }
                this.queuedBytes += bytes.length;
                return this.pcmQueue.offer(bytes);
            }
        }

        private List<byte[]> snapshot() {
            synchronized (BEAMFORMING_LOCK) {
                return new ArrayList<>(pcmQueue);
            }
        }

        public static int queuedBytesOf(BeamformingQueue receiver) {
            return receiver.queuedBytes();
        }

        public static List snapshotOf(BeamformingQueue receiver) {
            return receiver.snapshot();
        }

        public static boolean enqueuePcm(BeamformingQueue receiver, byte[] rawPcm) {
            return receiver.enqueueBytes(rawPcm);
        }

        public static void clearQueueOf(BeamformingQueue receiver, int reason) {
            receiver.clearQueue(reason);
        }

        public boolean isActive() {
            return this.active;
        }

        /**
         * When set to true, the next processAudio call drains the queue into one upload.
         */
        public BeamformingQueue setActive(boolean active) {
            this.active = active;
            return this;
        }
    }

    /**
     * Same bounded FIFO without an active flag; its limit is fixed at 64000 bytes and cannot be
     * changed through a constructor.
     */
    public static class AsrppQueue {
        public int maxBytes = 64000;
        public Queue<byte[]> pcmQueue = new LinkedList<>();
        public int queuedBytes = 0;

        private void clearQueue(int reason) {
            synchronized (ASRPP_LOCK) {
                BusLog.debug(TAG, "clear asrpp queue " + String.valueOf(reason));
                this.pcmQueue.clear();
                this.queuedBytes = 0;
            }
        }

        private int queuedBytes() {
            return this.queuedBytes;
        }

        /**
         * Filled from the recorder PCM branch; cutAsrppPcm reads it and then clears it.
         */
        private boolean enqueueBytes(byte[] bytes) {
            synchronized (ASRPP_LOCK) {
                if (this.queuedBytes >= this.maxBytes) {
                    byte[] cached = this.pcmQueue.remove();
                    this.queuedBytes -= cached.length;
                }
                this.queuedBytes += bytes.length;
                return this.pcmQueue.offer(bytes);
            }
        }

        private List<byte[]> snapshot() {
            synchronized (ASRPP_LOCK) {
                return new ArrayList<>(pcmQueue);
            }
        }

        public static int queuedBytesOf(AsrppQueue receiver) {
            return receiver.queuedBytes();
        }

        public static List snapshotOf(AsrppQueue receiver) {
            return receiver.snapshot();
        }

        public static boolean enqueuePcm(AsrppQueue receiver, byte[] rawPcm) {
            return receiver.enqueueBytes(rawPcm);
        }

        public static void clearQueueOf(AsrppQueue receiver, int reason) {
            receiver.clearQueue(reason);
        }
    }

    /**
     * True once onExit has nulled any of the three fields, or before onJoin has set them.
     */
    private boolean isNotReady() {
        return wordManager == null || engine == null
                || busClient == null;
    }

    /**
     * Passes the full current word collection to the engine, not only the changed part.
     */
    private void resetWords() {
        Collection wakeupWords = this.wordManager.getWakeupWords();

        BusLog.debug(TAG, "resetWord words = " + wakeupWords);
        engine.setWakeupWords(wakeupWords);
    }

    /**
     * The engine is reset only when hwType is 7 and the stored drive mode is 0; every other
     * combination leaves it running.
     */
    private void endDialog() {
        if (isNotReady()) {
            return;
        }
        if (wordManager.hwType == 7 && config.getDriveMode() == 0) {
            engine.reset();
        }
    }

    // 按唤醒词长度从asrpp缓存中截取音频
    private byte[] cutAsrppPcm(WakeupResult wakeupResult) {
        // Bytes to keep are the word's character count times 32 times asrppCacheLength, with 4
        // characters assumed for an empty word; a 4-character word at the default 280 gives
        // 4*32*280 = 35840 bytes.
        int wordLength = (TextUtils.isEmpty(wakeupResult.getWord()) ? 4 : wakeupResult.getWord().length()) * 32;
        int wordPcmLen = config.getAsrppCacheLength() * wordLength;
        BusLog.debug(TAG, "wordPcmLen is " + wordPcmLen);
        BusLog.debug(TAG, "asrpp cacheLen is " + asrppCache.queuedBytes);
        int cacheLen = asrppCache.queuedBytes;
        byte[] pcm;
        // With 64000 bytes cached, indexes 28160 to 63999 are taken, which is the newest audio;
        // when the cache is shorter than the word length the whole cache is used.
        if (wordPcmLen < cacheLen) {
            pcm = ByteArrayUtils.concatRangeAlt(AsrppQueue.snapshotOf(asrppCache), cacheLen, cacheLen - wordPcmLen, cacheLen - 1);
        } else {
            pcm = ByteArrayUtils.concatRangeAlt(AsrppQueue.snapshotOf(asrppCache), cacheLen, 0, cacheLen - 1);
        }
        BusLog.debug(TAG, "asrpp data size is " + pcm.length);
        // Cleared after the cut, so the next wakeup does not reuse this audio.
        AsrppQueue.clearQueueOf(asrppCache, 0);
        // With ASRPP_DEBUG on, the cut audio is also written to a cache file named after the word
        // and the current time.
        if (config.isAsrppDebug()) {
            String asrppPcmFilePath = new StringBuilder()
                    .append(PlayerConfig.getInstance().getCachePath("asrpp/debug"))
                    .append(File.separator).append("asrpp-").append(wakeupResult.getWord()).append("-")
                    .append(timestampNow()).append("-in.pcm").toString();
            if (FileIOUtils.writeFileFromBytesByStream(asrppPcmFilePath, pcm)) {
                BusLog.info(TAG, "asrpp pcm cache path is " + asrppPcmFilePath);
            }
        }
        return pcm;
    }

    /**
     * Each buffer is published as AEC PCM, then added to the beamforming cache; the buffer is
     * returned unchanged.
     */
    private byte[] processAudio(byte[] buf, int length) {
        sendPcm(buf);
        BeamformingQueue.enqueuePcm(beamformingQueue, buf);

        // Active is cleared before draining, so one activation produces exactly one upload of the
        // whole cache, which is marked with tag "-1".
        if (beamformingQueue.isActive()) {
            beamformingQueue.setActive(false);
            int size = BeamformingQueue.queuedBytesOf(beamformingQueue);
            byte[] bytes = ByteArrayUtils.concatRangeAlt(BeamformingQueue.snapshotOf(beamformingQueue), size, 0, size - 1);
            BeamformingQueue.clearQueueOf(beamformingQueue, 0);
            sendInputOutput(lastResult, bytes, false);
        }
        return buf;
    }

    @Override
    public BusClient.RPCResult onCall(String topic, Object... objects) {
        BusLog.debug(TAG, "onCall url = " + topic);
        switch (topic) {
            case "/local_wakeup/getVersion":
                return new BusClient.RPCResult(engine.getVersion());
            case "/local_wakeup/getVprintInfo":
                return new BusClient.RPCResult(engine.getEngineInfo());
            default:
                return new BusClient.RPCResult("");
        }
    }

    /**
     * Any failure while storing or publishing the state is only logged, so the caller goes on to
     * start or stop the engine.
     */
    private void changeState(String newState) {
        try {
            BusLog.debug(TAG, "state changed " + stateTracker.getState() + " -> " + newState);
            stateTracker.setState(newState);
            WakeupTopicUtil.publishWakeupState(busClient, newState);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * Only the bus client is checked; the value is written as a string through LocalKeysUtil, so a
     * null value throws on toString.
     */
    private void publishValue(String key, Object value) {
        if (busClient != null) {
            LocalKeysUtil.getInstance().setValue(key, value.toString());
        } else {
            BusLog.warn(TAG, "BusClient is null, ignore");
        }
    }

    /**
     * Empty buffers are not published.
     */
    private void sendPcm(byte[] rawPcm) {
        if (rawPcm.length == 0)
            return;
        else
            WakeupTopicUtil.publishAecPcm(busClient, rawPcm);
    }

    /**
     * Input carries tag "1" and a saved debug PCM file for a real wakeup, or tag "-1" otherwise;
     * output is the serialized result plus the current recordId.
     */
    private void sendInputOutput(WakeupResult lastResult, byte[] rawPcm, boolean waukeup) {
        try {
            JSONObject input = new JSONObject();
            String json = JsonHelper.getInstance().toJson(lastResult);
            JSONObject output = new JSONObject(json);
            input.put("tag", "1");
            if (waukeup) {
                saveWakeupPcm(rawPcm);
            } else {
                input.put("tag", "-1");
            }
            input.put("newcfg", engine.getNewConfig());
            input.put("startcfg", engine.getStartConfig());
            output.put("tag", "wakeup_input_output");
            output.put("recordId", recordId);
            BusLog.verbose(TAG, "input json " + input.toString());
            BusLog.verbose(TAG, "output json " + output.toString());
            WakeupTopicUtil.uploadWakeup(busClient, input.toString(), output.toString(), rawPcm);
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * Writes only with WAKEUP_DEBUG on; the file name holds the current timestamp.
     */
    private void saveWakeupPcm(byte[] rawPcm) {
        if (!config.isWakeupDebug()) {
            return;
        }
        String wakeupPcmFilePath = new StringBuilder()
                .append(PlayerConfig.getInstance().getCachePath("wakeup/iswakeuppcm"))
                .append(File.separator).append("wakeup-")
                .append(timestampNow()).append(".pcm").toString();
        if (FileIOUtils.writeFileFromBytesByStream(wakeupPcmFilePath, rawPcm)) {
            BusLog.info(TAG, "WAKEUP.WRITE_CACHE " + wakeupPcmFilePath);
        }
    }

    /**
     * Gates the result until the enabled auxiliary results have arrived. Example: a "major" wakeup
     * with gender on and a TEST voiceprint gives a target of 2; the engine's call adds 0 and
     * returns, the asrpp result makes 1 and returns, and the voiceprint result makes 2, resets the
     * count and goes on.
     */
    private void onWakeupSuccess(WakeupResult wakeupResult, String vprintStr, boolean haveAsrppResult) {
        BusLog.debug(TAG, "wakeupSuccess() vprintStr: " + vprintStr + " haveAsrppResult: " + haveAsrppResult);
        // The target is recomputed on every call from the current config, while conditionCount
        // persists between calls.
        int conditionTarget = 0;

        // 标记是否需要包含性别年龄信息
        if (haveAsrppResult) {
            conditionCount++;
        }

        // 是否带声纹识别信息，如果有就保存到vprintResult
        if (vprintStr != null) {
            conditionCount++;
            vprintResult = vprintStr;
        }

        // 唤醒是否识别性别年龄
        if (TextUtils.equals(wakeupResult.getType(), "major") && config.isGenderEnable()) {
            conditionTarget += 1;
            BusLog.debug(TAG, "wakeupSuccess() Gender condition +1");
        }
        // 在声纹验证(TEST)的情况下，参与运算
        if (config.isUseVprintInWakeup() && TextUtils.equals("TEST", config.getVprintAction())) {
            conditionTarget += 1;
            BusLog.debug(TAG, "wakeupSuccess() vprint condition +1");
        }

        // With neither gender nor a TEST voiceprint active the target is 0, so every call goes
        // through.
        if (conditionCount < conditionTarget) {
            BusLog.debug(TAG, "wakeupSuccess() asrpp or vprint 条件未达到");
            return;
        } else {
            conditionCount = 0;
        }
        BusLog.debug(TAG, "wakeupSuccess() asrpp or vprint 条件达成");
        // The stored vprintResult is used, which may come from an earlier call.
        final WakeupResult finalWakeupResult = mergeVprintResult(wakeupResult, vprintResult);
        if (finalWakeupResult == null) {
            return;
        }
        BusLog.debug(TAG, "wakeupSuccess() final wakeup result -> " + finalWakeupResult.toString());
        handleWakeupResult(finalWakeupResult);
    }

    /**
     * Changes the result only for a "major" wakeup during a TEST action with USE_VPRINT_IN_WAKEUP
     * on; a non-empty errMsg or a register value of "others" drops the wakeup by returning null,
     * and otherwise the voiceprint "result" JSON is attached.
     */
    private WakeupResult mergeVprintResult(final WakeupResult wakeupResult, String vprintStr) {
        BusLog.debug(TAG, "wakeup result -> " + wakeupResult.toString());
        BusLog.info(TAG, "vprint result -> " + vprintStr);
        BusLog.debug(TAG, "vprint action is : " + config.getVprintAction());
        BusLog.debug(TAG, "use vprint in wakeup " + config.isUseVprintInWakeup());

        if (TextUtils.equals(wakeupResult.getType(), "major")
                && TextUtils.equals("TEST", config.getVprintAction())
                && config.isUseVprintInWakeup()) {
            try {
                JSONObject vprintJson = new JSONObject(vprintStr);
                if (!TextUtils.isEmpty(vprintJson.optString("errMsg"))) {
                    BusLog.errorRaw(TAG, "drop wakeup and vprint result as vprint error occurred");
                    return null;
                }

                JSONObject vprintInfoJson = vprintJson.optJSONObject("result");
                if (TextUtils.equals("others", vprintInfoJson.optString("register"))) {
                    BusLog.errorRaw(TAG, "drop wakeup and vprint result as vprint not register");
                    return null;
                }
                wakeupResult.setVprint(vprintInfoJson.toString());
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
        }
        return wakeupResult;
    }

    /**
     * Publishes the result and may schedule an upload; the pre-wakeup and real-wakeup flags it
     * sets are read by the upload check of the next call.
     */
    private void handleWakeupResult(final WakeupResult wakeupResult) {
        if (isNotReady()) {
            return;
        }
        // The word manager may replace the result with a customized one; everything below uses
        // that version.
        final WakeupResult customWordResult = wordManager.customizeResult(wakeupResult);

        long systemTime = System.currentTimeMillis();
        // The last upload time is updated on every call, uploaded or not; it starts at 0, so the
        // first wakeup always counts as a gap over 500 ms.
        long offsetTime = systemTime - config.getLastUploadWakeupTime();
        config.setLastUploadWakeupTime(systemTime);
        recordId = RecordidService.Holder.INSTANCE.getRecordid();
        // Example: wakeups at 1000 ms and 1300 ms give a gap of 300, so the second is uploaded
        // only if a pre-wakeup was seen and realWakeup was already true from an earlier call.
        if ((offsetTime > 500) || (config.isHasPreWakeup() && config.isRealWakeup())) {
            config.setUploadWakeupResult(customWordResult);
            BusLog.debug(TAG, "upload enable, invoke upload timerTask");
            // The result is stored in config before scheduling, because the upload task runs 500
            // ms later.
            this.busClient.setTimer(new MicDataUploadTask(this), 500);
        } else {
            BusLog.warn(TAG, "new wakeup happens within 1000ms, ignore upload");
        }

        // Status 4 marks a pre-wakeup and clears realWakeup; statuses 1 and 2 publish; any other
        // status changes no flags and publishes nothing.
        if (customWordResult.getStatus() == 4) {
            config.setHasPreWakeup(true);
            config.setRealWakeup(false);
        } else if (customWordResult.getStatus() == 1
                || customWordResult.getStatus() == 2) {
            config.setRealWakeup(true);
            BusLog.debug(TAG, "wakeup result -> " + customWordResult.toString());
            BusLog.debug(TAG, "wakeup router -> " + config.getRouter());
            BusLog.debug(TAG, "wakeup DialogState -> " + config.getDialogState());
            // Suppressed only when noWakeupWhenAsr is on and the dialog state is exactly
            // "avatar.listening".
            if (!config.isNoWakeupWhenAsr()
                    || !TextUtils.equals(config.getDialogState(), "avatar.listening")) {
                String auxiliary = JsonHelper.getInstance().toJson(customWordResult);
                WakeupTopicUtil.publishWakeupResult(busClient, auxiliary);
                // The general result is always published here, but the local result is skipped for
                // a "major" wakeup when the router is "partner".
                if (!TextUtils.equals(config.getRouter(), "partner")
                        || !TextUtils.equals(customWordResult.getType(), "major")) {
                    if (!config.isDropWakeupResult()) {
                        BusLog.debug(TAG, "sendWakeup..., data = " + auxiliary);
                        WakeupTopicUtil.publishLocalWakeupResult(busClient, auxiliary);
                        CostTimeTracker.getInstance().wakeupTimer.onSendWakeupResult(auxiliary);
                    } else {
                        BusLog.warn(TAG, "drop output with self.isCatchWkrt " + config.isDropWakeupResult());
                    }
                }
            } else {
                BusLog.warn(TAG, "skip wkp when listening");
            }
            // Kept as lastResult only when the wakeup came within 500 ms of the previous one and a
            // pre-wakeup has been seen.
            if (!(offsetTime > 500) && config.isHasPreWakeup()) {
                lastResult = customWordResult;
            }
        }
    }

    /**
     * True only for a "major" wakeup with voiceprint enabled and an action of REGISTER, UPDATE or
     * APPEND.
     */
    private boolean isVprintRegisterWakeup(WakeupResult wakeupResult) {
        if (!TextUtils.equals(wakeupResult.getType(), "major")) {
            return false;
        }
        return config.isVprintEnable()
                && (TextUtils.equals(config.getVprintAction(), "REGISTER")
                || TextUtils.equals(config.getVprintAction(), "UPDATE")
                || TextUtils.equals(config.getVprintAction(), "APPEND"));
    }

    /**
     * Static accessors that give other code the node's private state.
     */
    public static InnerConfig getConfig(LocalWakeupNode node) {
        return node.config;
    }

    public static WakeupWordProxy getWordManager(LocalWakeupNode node) {
        return node.wordManager;
    }

    public static WakeupManager getEngine(LocalWakeupNode node) {
        return node.engine;
    }

    public static BusClient peekBusClient(LocalWakeupNode node) {
        return node.busClient;
    }

    public static WakeupPcmQueue getWakeupQueue(LocalWakeupNode node) {
        return node.wakeupQueue;
    }

    public static BeamformingQueue getBeamformingQueue(LocalWakeupNode node) {
        return node.beamformingQueue;
    }

    public static AsrppQueue getAsrppCache(LocalWakeupNode node) {
        return node.asrppCache;
    }

    public static String getLastPickup(LocalWakeupNode node) {
        return node.lastPickup;
    }

    public static void setLastPickup(LocalWakeupNode node, String lastPickup) {
        node.lastPickup = lastPickup;
    }

    public static WakeupResult getLastResult(LocalWakeupNode node) {
        return node.lastResult;
    }

    public static void setLastResult(LocalWakeupNode node, WakeupResult lastResult) {
        node.lastResult = lastResult;
    }

    public static boolean isNearWakeupBlockedOf(LocalWakeupNode node, String extra) {
        return node.isNearWakeupBlocked(extra);
    }

    public static boolean isVprintRegisterWakeupOf(LocalWakeupNode node, WakeupResult result) {
        return node.isVprintRegisterWakeup(result);
    }

    public static byte[] cutAsrppPcmOf(LocalWakeupNode node, WakeupResult result) {
        return node.cutAsrppPcm(result);
    }

    public static void notifyWakeupSuccessOf(LocalWakeupNode node, WakeupResult result, String vprintStr, boolean haveAsrppResult) {
        node.onWakeupSuccess(result, vprintStr, haveAsrppResult);
    }

    public static byte[] processAudioOf(LocalWakeupNode node, byte[] buf, int length) {
        return node.processAudio(buf, length);
    }

    public static void endDialogOf(LocalWakeupNode node) {
        node.endDialog();
    }

    public static void sendInputOutputOf(LocalWakeupNode node, WakeupResult lastResult, byte[] rawPcm, boolean wakeup) {
        node.sendInputOutput(lastResult, rawPcm, wakeup);
    }

    /**
     * Builds a new formatter per call, so no formatter instance is shared between threads; the
     * pattern is year-month-day-hour-minute-second-millisecond joined by dashes.
     */
    public static String timestampNow() {
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.CHINA).format(new Date());
    }

    /**
     * Returns false when near wakeup is off, the extra is empty, it has no nwtkType or it fails to
     * parse; when nwtkType is present, the extra is published and only the type "neglected" blocks
     * the wakeup.
     */
    private boolean isNearWakeupBlocked(String extra) {
        if (!config.isUseNearWakeup())
            return false;

        if (TextUtils.isEmpty(extra))
            return false;

        boolean breakWakeup;

        try {
            JSONObject jsonObject = new JSONObject(extra);
            String type = jsonObject.optString("nwtkType");
            if (!TextUtils.isEmpty(type)) {
                WakeupTopicUtil.publishNearWakeupResult(busClient, extra);
                breakWakeup = "neglected".equals(type);
                if (breakWakeup) {
                    BusLog.errorRaw(TAG, "now is near_wakeup, bug this device is not be selected...");
                }
            } else {
                breakWakeup = false;
            }
        } catch (JSONException e) {
            AIJavaException.printException(e);
            breakWakeup = false;
        }
        BusLog.errorRawArgs(TAG, "break_wakeup = ", breakWakeup);
        return breakWakeup;
    }
    /**
     * Falls back to the default's string form when there is no bus client or the stored value is
     * empty.
     */
    private String getConfigValue(String key, Object defaultValue) {
        if (busClient == null) {
            return defaultValue.toString();
        }
        String value = LocalKeysUtil.getInstance().getString(key);
        BusLog.debug(TAG, key + " get value is " + value);
        return TextUtils.isEmpty(value) ? defaultValue.toString() : value;
    }
    /**
     * A local policy key overrides the DUPLEX_MODE property (default "HALF_DUPLEX"); full duplex
     * without USE_VAD_IN_FULLDUPLEX turns VAD off whatever the custom value.
     */
    private void initVad(String customVadEnable) {
        String globalDuplexMode = PlayerConfig.getInstance().getPropertyOrDefault("DUPLEX_MODE", "HALF_DUPLEX");
        String localDuplexMode = getConfigValue("/local_keys/processor/policy", "");
        String duplexMode = TextUtils.isEmpty(localDuplexMode) ? globalDuplexMode : localDuplexMode;
        config.setDuplexMode(duplexMode);
        // 是否在全双工模式下使用vad
        boolean useVadInFullDuplex = PlayerConfig.getInstance().isPropertyTrue("USE_VAD_IN_FULLDUPLEX");
        config.setUseVadInFullDuplex(useVadInFullDuplex);

        if (DuplexModes.isFullDuplex(config.getDuplexMode()) && !config.isUseVadInFullDuplex()) {
            config.setVadEnable(false);
            BusLog.debug(TAG, "disable vad, ignore");
            return;
        }

        // A custom value enables VAD only when it is exactly "true"; without one, the stored key
        // is read with Boolean.parseBoolean, so a missing key gives true.
        boolean vadEnable = !TextUtils.isEmpty(customVadEnable)
                ? TextUtils.equals("true", customVadEnable)
                : Boolean.parseBoolean(getConfigValue("/local_keys/vad/enable", true));

        config.setVadEnable(vadEnable);
        BusLog.debug(TAG, "vad enable -> " + config.isVadEnable());
    }

    /**
     * Mutable settings and runtime flags with no locking; the setters in the initComponents chain
     * return this, while a few setters return void.
     */
    public static class InnerConfig {

        public boolean ageEnable = false;
        public boolean emotionEnable = false;
        public boolean dropWakeupResult = false;
        public boolean hasPreWakeup = false;
        public boolean nearWakeupEnable = false;
        public boolean noWakeupWhenAsr = false;
        /**
         * VAD starts enabled; initVad can turn it off.
         */
        public boolean vadEnable = true;
        public boolean useVadInFullDuplex = false;
        public boolean realWakeup = false;
        public boolean genderEnable = false;
        public boolean wakeupEnable;
        public boolean vprintEnable = false;
        public boolean useVprintInWakeup = false;
        public boolean enableMaxVolume = false;
        public boolean asrppDebug = false;
        public boolean wakeupDebug = false;
        public boolean useLocalPcmServer = false;
        public boolean useWakeupIncrement;
        public boolean useNearWakeup;
        public int lastWakeupStatus = 0;
        /**
         * Multiplier in cutAsrppPcm: the bytes kept per word character are 32 times this value.
         */
        public int asrppCacheLength = 280;
        /**
         * Byte limit of the beamforming cache, and the base size of the wakeup cache before the
         * drive-mode factor.
         */
        public int maxWakeupCacheLength = 112000;
        public int wakeupSpaceTime = 2000;
        public long lastWakeupTime = 0;
        /**
         * Starts at 0, which makes the first gap in handleWakeupResult large enough to upload.
         */
        public long lastUploadWakeupTime;
        /**
         * Set from the fdm.setMode topic; endDialog resets the engine only when this is 0.
         */
        public int driveMode;
        /**
         * Read by the upload task that handleWakeupResult schedules.
         */
        public WakeupResult uploadWakeupResult;
        /**
         * Null until a local.dialog.state topic arrives; TextUtils.equals treats null as unequal
         * to "avatar.listening".
         */
        public String dialogState;
        public String duplexMode = "HALF_DUPLEX";
        /**
         * "dialog" by default; "partner" stops the local result for "major" wakeups.
         */
        public String router = "dialog";
        /**
         * An empty string means no voiceprint action is running.
         */
        public String vprintAction = "";
        /**
         * Capture and upload state of the wakeup audio, and whether wakeup audio also goes up as
         * ogg (off unless set).
         */
        public boolean recording = false;
        public boolean uploading = false;
        public boolean oggUploadEnabled = false;

        public void setRecording(boolean recording) {
            this.recording = recording;
        }

        public void setUploading(boolean uploading) {
            this.uploading = uploading;
        }

        public boolean isOggUploadEnabled() {
            return oggUploadEnabled;
        }

        public int getDriveMode() {
            return driveMode;
        }

        public long getLastWakeupTime() {
            return lastWakeupTime;
        }

        public int getLastWakeupStatus() {
            return lastWakeupStatus;
        }

        public WakeupResult getUploadWakeupResult() {
            return uploadWakeupResult;
        }

        public long getLastUploadWakeupTime() {
            return lastUploadWakeupTime;
        }

        public String getDialogState() {
            return dialogState;
        }

        public boolean isUseVprintInWakeup() {
            return this.useVprintInWakeup;
        }

        public boolean isHasPreWakeup() {
            return this.hasPreWakeup;
        }

        public boolean isNoWakeupWhenAsr() {
            return this.noWakeupWhenAsr;
        }

        public boolean isDropWakeupResult() {
            return this.dropWakeupResult;
        }

        public boolean isRealWakeup() {
            return realWakeup;
        }

        public boolean isNearWakeupEnable() {
            return this.nearWakeupEnable;
        }

        public boolean isUseNearWakeup() {
            return useNearWakeup;
        }

        public boolean isEmotionEnable() {
            return this.emotionEnable;
        }

        public boolean isEnableMaxVolume() {
            return this.enableMaxVolume;
        }

        public boolean isWakeupDebug() {
            return this.wakeupDebug;
        }


        public boolean isAsrppDebug() {
            return this.asrppDebug;
        }

        public int getMaxWakeupCacheLength() {
            return this.maxWakeupCacheLength;
        }

        public boolean isUseLocalPcmServer() {
            return this.useLocalPcmServer;
        }

        public boolean isWakeupEnable() {
            return this.wakeupEnable;
        }

        public boolean isUseWakeupIncrement() {
            return useWakeupIncrement;
        }

        public boolean isUseVadInFullDuplex() {
            return useVadInFullDuplex;
        }

        public String getRouter() {
            return router;
        }

        public String getDuplexMode() {
            return duplexMode;
        }

        public String getVprintAction() {
            return vprintAction;
        }

        public int getAsrppCacheLength() {
            return this.asrppCacheLength;
        }

        public int getWakeupSpaceTime() {
            return wakeupSpaceTime;
        }

        public boolean isAgeEnable() {
            return this.ageEnable;
        }

        public boolean isGenderEnable() {
            return this.genderEnable;
        }

        public boolean isVadEnable() {
            return this.vadEnable;
        }

        public boolean isVprintEnable() {
            return this.vprintEnable;
        }

        public InnerConfig setDialogState(String dialogState) {
            this.dialogState = dialogState;
            return this;
        }

        public InnerConfig setVprintEnable(boolean vprintEnable) {
            this.vprintEnable = vprintEnable;
            return this;
        }

        public InnerConfig setUseVprintInWakeup(boolean useVprintInWakeup) {
            this.useVprintInWakeup = useVprintInWakeup;
            return this;
        }

        public InnerConfig setAsrppCacheLength(int asrppCacheLength) {
            this.asrppCacheLength = asrppCacheLength;
            return this;
        }

        public InnerConfig setDropWakeupResult(boolean dropWakeupResult) {
            this.dropWakeupResult = dropWakeupResult;
            return this;
        }

        public InnerConfig setLastUploadWakeupTime(long lastUploadWakeupTime) {
            this.lastUploadWakeupTime = lastUploadWakeupTime;
            return this;
        }


        public InnerConfig setLastWakeupStatus(int lastWakeupStatus) {
            this.lastWakeupStatus = lastWakeupStatus;
            return this;
        }

        public InnerConfig setHasPreWakeup(boolean hasPreWakeup) {
            this.hasPreWakeup = hasPreWakeup;
            return this;
        }


        public InnerConfig setRealWakeup(boolean realWakeup) {
            this.realWakeup = realWakeup;
            return this;
        }

        public InnerConfig setNoWakeupWhenAsr(boolean noWakeupWhenASR) {
            BusLog.debugArgs(TAG, "setNoWakeupWhenASR", noWakeupWhenASR);
            this.noWakeupWhenAsr = noWakeupWhenASR;
            return this;
        }

        public InnerConfig setLastWakeupTime(long lastWakeupTime) {
            this.lastWakeupTime = lastWakeupTime;
            return this;
        }

        public InnerConfig setGenderEnable(boolean genderEnable) {
            this.genderEnable = genderEnable;
            return this;
        }


        public InnerConfig setEmotionEnable(boolean emotionEnable) {
            this.emotionEnable = emotionEnable;
            return this;
        }


        public InnerConfig setAgeEnable(boolean ageEnable) {
            this.ageEnable = ageEnable;
            return this;
        }

        public InnerConfig setNearWakeupEnable(boolean nearWakeupEnable) {
            this.nearWakeupEnable = nearWakeupEnable;
            return this;
        }

        public InnerConfig setVadEnable(boolean vadEnable) {
            this.vadEnable = vadEnable;
            return this;
        }


        public InnerConfig setDuplexMode(String duplexMode) {
            this.duplexMode = duplexMode;
            return this;
        }

        public InnerConfig setUseVadInFullDuplex(boolean useVadInFullDuplex) {
            this.useVadInFullDuplex = useVadInFullDuplex;
            return this;
        }

        public InnerConfig setDriveMode(int mode) {
            this.driveMode = mode;
            return this;
        }

        /**
         * Stores the enum name upper-cased, or "" for null, so comparisons use "TEST", "REGISTER"
         * and so on.
         */
        public InnerConfig setVprintAction(VprintIntent.Action action) {
            if (action == null) {
                this.vprintAction = "";
            } else {
                this.vprintAction = action.name().toUpperCase();
            }
            return this;
        }

        /**
         * An empty router is ignored, so the current value stays.
         */
        public void setRouter(String router) {
            if (!TextUtils.isEmpty(router)) {
                this.router = router;
            }
        }

        public InnerConfig setAsrppDebug(boolean cached) {
            this.asrppDebug = cached;
            return this;
        }

        public void setWakeupDebug(boolean cache) {
            this.wakeupDebug = cache;
        }

        public InnerConfig setEnableMaxVolume(boolean enableMaxVolume) {
            this.enableMaxVolume = enableMaxVolume;
            return this;
        }

        public void setUseLocalPcmServer(boolean useLocalPcmServer) {
            this.useLocalPcmServer = useLocalPcmServer;
        }

        public void setUseWakeupIncrement(boolean useWakeupIncrement) {
            this.useWakeupIncrement = useWakeupIncrement;
        }

        public void setUseNearWakeup(boolean useNearWakeup) {
            this.useNearWakeup = useNearWakeup;
        }

        public InnerConfig setMaxWakeupCacheLength(int length) {
            this.maxWakeupCacheLength = length;
            return this;
        }

        public InnerConfig setWakeupEnable(boolean enable) {
            this.wakeupEnable = enable;
            return this;
        }

        public InnerConfig setUploadWakeupResult(WakeupResult uploadWakeupResult) {
            this.uploadWakeupResult = uploadWakeupResult;
            return this;
        }

        /**
         * An empty string keeps 2000; a non-numeric one throws NumberFormatException.
         */
        public InnerConfig setWakeupSpaceTime(String space) {
            if (!TextUtils.isEmpty(space)) {
                this.wakeupSpaceTime = Integer.parseInt(space);
            }
            return this;
        }

        @Override
        public String toString() {
            // Labels are abbreviated for log lines and differ from the field names.
            return "InnerConfig{" +
                    "nrEnable=" + nearWakeupEnable +
                    ", genderEnable=" + genderEnable +
                    ", ageEnable=" + ageEnable +
                    ", emotionEnable=" + emotionEnable +
                    ", asrppCacheLenth=" + asrppCacheLength +
                    ", asrppDebug=" + asrppDebug +
                    ", vadEnable=" + vadEnable +
                    ", duplexMode='" + duplexMode + '\'' +
                    ", useVadInFullDuplexMode=" + useVadInFullDuplex +
                    ", dialogState='" + dialogState + '\'' +
                    ", router='" + router + '\'' +
                    ", lastWkpTime=" + lastWakeupTime +
                    ", lastWkpStatus=" + lastWakeupStatus +
                    ", hasPreWkp=" + hasPreWakeup +
                    ", isRealWKp=" + realWakeup +
                    ", driveMode=" + driveMode +
                    ", wakeupEnable=" + wakeupEnable +
                    ", noWakeupWhenASR=" + noWakeupWhenAsr +
                    ", dropWkpResult=" + dropWakeupResult +
                    ", enableMaxVolume=" + enableMaxVolume +
                    ", wakeupDebug=" + wakeupDebug +
                    ", vprintEnable=" + vprintEnable +
                    ", vprintAction='" + vprintAction + '\'' +
                    ", useVprintInWakeup=" + useVprintInWakeup +
                    ", lastUploadWkpTime=" + lastUploadWakeupTime +
                    ", uploadWakeupResult=" + uploadWakeupResult +
                    ", maxWkpCacheLen=" + maxWakeupCacheLength +
                    ", useLocalPcmServer=" + useLocalPcmServer +
                    ", wakeupSpaceTime=" + wakeupSpaceTime +
                    ", useWakeupIncrement=" + useWakeupIncrement +
                    ", useNearWakeup=" + useNearWakeup +
                    '}';
        }
    }
}
