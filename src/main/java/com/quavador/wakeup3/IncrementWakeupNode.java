/*
 * Runs an incremental wakeup engine for command and shortcut words as a bus node. onJoin
 * subscribes to control topics and builds the word proxy, InnerConfig, WakeupManager and a bounded
 * PCM queue, so it must run before any message is handled. Start and stop messages toggle the PCM
 * subscription and the engine's busy or idle state, and word updates push the current word
 * collection to the engine. PCM frames go both into the rolling queue and into the engine. Wakeup
 * results go through handleWakeup and dispatchWakeup, which publish them, apply voiceprint
 * filtering and schedule upload or result tasks on the bus timer.
 */
package com.quavador.wakeup3;

import android.text.TextUtils;

import com.quavador.bus.publish.WakeupTopicUtil;
import com.quavador.bus2.BusLog;
import com.quavador.common.DuplexModes;
import com.quavador.common.JsonUtil;
import com.quavador.common.LogTags;
import com.quavador.common.StateHolder;
import com.quavador.config.PlayerConfig;
import com.quavador.dds.libwakeup.bean.WakeupResult;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.engine.EngineFactory;
import com.quavador.json.JsonHelper;
import com.quavador.libbase.file.FileIOUtils;
import com.quavador.local.CostTimeTracker;
import com.quavador.local.LocalKeysUtil;
import com.quavador.local.NodeEnableChecker;
import com.quavador.audio2.CompatibleUtil;
import com.quavador.logutil.ConcatLog;
import com.quavador.wakeup2.WakeupConfig;
import com.quavador.wakeup2.WakeupManager;
import com.quavador.wakeup2.WakeupWordProxy;
import com.quavador.wakeup2.LocalWakeupNode.InnerConfig;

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
 * wakeup增强node
 */

public class IncrementWakeupNode extends BaseNode {


    public static final String TAG = LogTags.incrementWakeupTag("node");

    /**
     * Static, so every WakeupAudioQueue of every node instance synchronizes on this one monitor.
     */
    public static Object LOCK = new Object();

    public WakeupWordProxy wordManager;
    public BusClient busClient;
    public InnerConfig config;

    /**
     * Subscribed in onJoin and unsubscribed in onExit; the PCM topics are not in this list because
     * they are subscribed separately through activePcmTopic only while wakeup is running.
     */
    public String[] subscribedTopics = new String[]{
            "local.dialog.state",
            "pickup.switch",
            "asr.wakeup.ctrl",
            "command://sys.action.update_wakeupword_increment_wakeup",
            "command://sys.action.update_cmdword_increment_wakeup",
            "command://sys.action.update_fixword_increment_wakeup",
            "command://sys.action.update_quickstart_increment_wakeup",
            "command://sys.action.setWakeupWordStatus_increment_wakeup",
            "command://sys.action.clear_word_increment_wakeup",
            "/increment_wakeup/start",
            "/increment_wakeup/stop",
            "increment_wakeup.priority.enable",
    };
    /**
     * The only RPC url answered by onCall; onExit unsubscribes it.
     */
    public String[] callUrls = new String[]{"input/is_hotword"};
    /**
     * onJoin picks index 0 when the word proxy's hwType is 0 and index 1 for any other value.
     */
    public String[] pcmNames = new String[]{
            "local_recorder.pcm",  // use for real recorder
            "local_aec.pcm",  // use for aec recorder
    };
    /**
     * The same value must be used to subscribe and unsubscribe, so reassigning it while subscribed
     * would leave the previous topic subscribed.
     */
    public String activePcmTopic = pcmNames[0];

    /**
     * Taken from the engine factory on each handleWakeup and attached to the output JSON in
     * uploadRecord, so an upload carries the id of the latest wakeup, not necessarily of the
     * result it uploads.
     */
    public String recordId;

    public WakeupManager wakeupEngine;

    /**
     * Holds "busy" or "idle"; handleStart and handleStop read it so the engine is started or
     * stopped only on a real transition.
     */
    public StateHolder wakeupState = new StateHolder();

    /**
     * Remembers the last start or stop command so updateWakeupWords can decide whether PCM should
     * flow after the word list changes.
     */
    public boolean started = false;

    public WakeupAudioQueue audioQueue;

    /**
     * Set in handleWakeup only when a real wakeup arrives within 500 ms of the previous callback
     * after a pre-wakeup flag was raised.
     */
    public WakeupResult lastResult;

    /**
     * Built with this node and handed to the WakeupManager in initWakeup.
     */
    public com.quavador.engine.WakeupListener listener = new WakeupListener(this);

    public static String getTag() {
        return TAG;
    }

    public static Object getLock() {
        return LOCK;
    }

    /**
     * These static helpers let code outside the instance reach its fields and private handlers,
     * taking the node as an explicit argument.
     */
    public static WakeupResult getLastResult(IncrementWakeupNode node) {
        return node.lastResult;
    }

    public static WakeupAudioQueue getAudioQueue(IncrementWakeupNode node) {
        return node.audioQueue;
    }

    public static void uploadRecord(IncrementWakeupNode node, WakeupResult result, byte[] pcm, boolean uploadPcm) {
        node.uploadRecord(result, pcm, uploadPcm);
    }

    public static WakeupWordProxy getWordManager(IncrementWakeupNode node) {
        return node.wordManager;
    }

    public static InnerConfig getConfig(IncrementWakeupNode node) {
        return node.config;
    }

    public static void handleWakeup(IncrementWakeupNode node, WakeupResult result) {
        node.handleWakeup(result);
    }

    /**
     * Returns the value it stored, so a caller can assign and use it in one expression.
     */
    public static WakeupResult setLastResult(IncrementWakeupNode node, WakeupResult lastResult) {
        node.lastResult = lastResult;
        return lastResult;
    }

    public static void dispatchWakeup(IncrementWakeupNode node, WakeupResult result, String vprintResult) {
        node.dispatchWakeup(result, vprintResult);
    }

    @Override
    public String getName() {
        return "increment_wakeup";
    }

    @Override
    public boolean useInnerThread() {
        return true;
    }

    @Override
    public void onJoin() {
        super.onJoin();
        // busClient must be set before initWakeup, because the word proxy receives it and
        // getConfigValue returns defaults while it is null.
        busClient = getBusClient();
        busClient.subscribe(subscribedTopics);
        busClient.subscribeCall(callUrls);
        initWakeup();
        // Must follow initWakeup, which creates wordManager; hwType 0 selects the raw recorder
        // stream and any other value the AEC stream.
        activePcmTopic = wordManager.hwType == 0 ? pcmNames[0] : pcmNames[1];
        // config exists only after initWakeup, so this local PCM server flag is applied after the
        // InnerConfig is created.
        boolean useLocalPcmServer = PlayerConfig.getInstance().isPropertyTrue("USE_LOCAL_PCM_SERVER");
        config.setUseLocalPcmServer(useLocalPcmServer);
        BusLog.debug(TAG, "useLocalPcmServer -> " + config.isUseLocalPcmServer());
    }

    @Override
    public void onMessage(String topic, Object... args) throws Exception {
        // Most branches read args[0] as a JSONObject payload; only the clear-word branch checks
        // that args is present.
        BusLog.verbose(TAG, "onMessage topic = " + topic);
        if ("local.dialog.state".equals(topic)) {
            config.setDialogState(CompatibleUtil.getStringSafe((JSONObject) args[0], "state"));
        } else if ("pickup.switch".equals(topic)) {
            String pickup = CompatibleUtil.getStringSafe((JSONObject) args[0], "pickup");
            // Only when setPickup returns true are the words pushed to the engine again and VAD
            // recomputed from the configured defaults.
            if (wordManager.setPickup(pickup)) {
                resetWords();
                configureVad(null);
            }
        } else if ("asr.wakeup.ctrl".equals(topic)) {
            // Defaults to true when "enable" is absent; handleWakeup reads it to suppress results
            // while the dialog state is avatar.listening.
            boolean noWakeupWhenAsr = CompatibleUtil.getBooleanOrDefault((JSONObject) args[0], "enable", true);
            config.setNoWakeupWhenAsr(noWakeupWhenAsr);
        } else if ("command://sys.action.update_wakeupword_increment_wakeup".equals(topic)) {
            // Wakeup-word and quick-start updates are only logged here; neither changes the word
            // lists.
            ConcatLog.logMessage("NO HAPPENED: should not send topic\uff1a", topic, TAG);
        } else if ("command://sys.action.update_cmdword_increment_wakeup".equals(topic)) {
            String wakeupType = CompatibleUtil.getStringSafe((JSONObject) args[0], "type");
            String words = CompatibleUtil.getStringSafe((JSONObject) args[0], "wakeupWordData");
            // Only the COMMAND set changes, as directed by the payload's type; updateWakeupWords
            // then pushes the list to the engine and re-evaluates the PCM subscription.
            wordManager.changeWords(wakeupType, "COMMAND", words);
            updateWakeupWords();
        } else if ("command://sys.action.update_fixword_increment_wakeup".equals(topic)) {
            String words = CompatibleUtil.getStringSafe((JSONObject) args[0], "wakeupWordData");
            String wakeupType = CompatibleUtil.getStringSafe((JSONObject) args[0], "type");
            wordManager.changeWords(wakeupType, "SHORTCUT", words);
            updateWakeupWords();
        } else if ("command://sys.action.update_quickstart_increment_wakeup".equals(topic)) {
            ConcatLog.logMessage("NO HAPPENED: should not send topic\uff1a", topic, TAG);
        } else if ("command://sys.action.clear_word_increment_wakeup".equals(topic)) {
            String clearType = null;
            if (args != null && args.length > 0) {
                clearType = CompatibleUtil.getStringSafe((JSONObject) args[0], "type");
            }
            // "command" clears only COMMAND words and "interrupt" only SHORTCUT words; any other
            // type, including null when no payload was sent, clears both.
            if ("command".equals(clearType)) {
                wordManager.changeWords("clear", "COMMAND", null);
            } else if ("interrupt".equals(clearType)) {
                wordManager.changeWords("clear", "SHORTCUT", null);
            } else {
                wordManager.changeWords("clear", "COMMAND", null);
                wordManager.changeWords("clear", "SHORTCUT", null);
            }
            updateWakeupWords();
        } else if ("local_recorder.pcm".equals(topic) || "local_aec.pcm".equals(topic)) {
            byte[] pcm = (byte[]) args[0];
            // The frame is queued before it is fed, so the buffer already holds the frame the
            // engine is analysing when a wakeup fires.
            audioQueue.enqueue(pcm);
            if (config.isEnableMaxVolume()) {
                // args[1] is read only when max volume is enabled; otherwise a single-argument PCM
                // message is enough.
                String info = CompatibleUtil.toStringOrNull(args[1]);
                wakeupEngine.applyConfig(info);
            }
            wakeupEngine.feedAudio(pcm);
        } else if ("command://sys.action.setWakeupWordStatus_increment_wakeup".equals(topic)) {
            String typeW = CompatibleUtil.getStringSafe((JSONObject) args[0], "wakeupWordType");
            String type = CompatibleUtil.getStringSafe((JSONObject) args[0], "status");
            // Only the status is changed; unlike the word updates, the engine's word list is not
            // pushed again here.
            wordManager.setWordStatus(typeW, type);
        } else if ("/increment_wakeup/start".equals(topic)) {
            // started is set before handleStart, so a later word update can subscribe PCM even if
            // handleStart returned early for lack of words.
            started = true;
            handleStart();
        } else if ("/increment_wakeup/stop".equals(topic)) {
            started = false;
            handleStop();
        } else if ("increment_wakeup.priority.enable".equals(topic)) {
            wordManager.updatePriority((JSONObject) args[0]);
            updateWakeupWords();
        }
    }

    @Override
    public BusClient.RPCResult onCall(String url, Object... args) {
        // Stays empty for unknown urls, missing arguments, a released word proxy or input that is
        // not a hotword.
        String response = "";
        BusLog.debug(TAG, "onCall url = " + url);
        switch (url) {
            case "input/is_hotword":
                if (args.length > 0) {
                    // args[0] is stringified and parsed as JSON, and the text to check is its
                    // dmOutInput field.
                    String input = JsonUtil.parseObject(args[0].toString()).optString("dmOutInput");
                    BusLog.debugArgs(TAG, "CallInputIsHotWord input", input);
                    if (wordManager != null) {
                        WakeupResult result = wordManager.getWakeupResult(input);
                        if (result != null) {
                            String res = JsonHelper.getInstance().toJson(result);
                            JSONObject json = JsonUtil.parseObject(res);
                            // is_hotword is added as the string "true", not a boolean.
                            json = JsonUtil.putValue(json, "is_hotword", "true");
                            response = json.toString();
                            BusLog.debugArgs(TAG, "onCall", "CallInputIsHotWord", "is hot word");
                        }
                    }
                }
                break;
        }
        return new BusClient.RPCResult(response);
    }

    @Override
    public void onExit() {
        // After these fields are nulled isReleased returns true, so handleStart, handleStop and
        // updateWakeupWords become no-ops.
        super.onExit();
        if (wordManager != null) {
            wordManager.release();
            wordManager = null;
        }
        if (wakeupEngine != null) {
            wakeupEngine.release();
            wakeupEngine = null;
        }
        if (busClient != null) {
            busClient.unsubscribe(subscribedTopics);
            // Unsubscribes the PCM topic whether or not it was subscribed.
            busClient.unsubscribe(activePcmTopic);
            busClient.unsubscribeCall(callUrls);
            busClient = null;
        }
    }

    @Override
    synchronized public boolean start() {
        // The node starts only when NodeEnableChecker allows "increment_wakeup"; otherwise it
        // returns false without calling the base start.
        if (NodeEnableChecker.isNodeEnabled(getName())) {
            return super.start();
        } else {
            return false;
        }
    }

    @Override
    public void dump(PrintWriter pw, String string) {
        // Expects to be called between onJoin and onExit, while wordManager and wakeupEngine are
        // set.
        pw.println(wordManager.printWords());
        pw.println(wakeupEngine.toDebugString());
        if (!TextUtils.isEmpty(string)) {
            ConcatLog.logDetail("dump extra string: -> ", string, TAG);
        }
    }

    private boolean isReleased() {
        // True before onJoin and after onExit, since any one of the three being null counts.
        return wordManager == null || wakeupEngine == null || busClient == null;
    }

    private void handleStart() {
        if (isReleased()) {
            return;
        }
        BusLog.debug(TAG, "onStart...");
        // An unsupported engine or an empty word list returns before subscribing, so no PCM is
        // delivered and the state stays as it was.
        if (!wordManager.isSupported) {
            return;
        }
        if (!hasWords()) {
            return;
        }
        // Subscribing comes before the busy check, so a repeated start keeps PCM flowing but does
        // not restart the engine.
        busClient.subscribe(activePcmTopic);
        if (wakeupState.isBusy()) {
            return;
        }
        changeState("busy");
        wakeupEngine.startWakeup();
    }

    private void handleStop() {
        if (isReleased()) {
            return;
        }
        BusLog.debug(TAG, "onStop...");
        // Unsubscribes before the support check, so PCM stops even when wakeup is unsupported; the
        // engine is stopped only on a busy to idle transition.
        busClient.unsubscribe(activePcmTopic);
        if (!wordManager.isSupported) {
            return;
        }
        if (wakeupState.isIdle()) {
            return;
        }
        changeState("idle");
        wakeupEngine.stopWakeup();
    }

    /**
     * 初始化本地唤醒
     */
    private void initWakeup() {
        this.wordManager = new WakeupWordProxy(busClient, true);

        config = new InnerConfig();
        config.setWakeupEnable(wordManager.isSupported);
        // Passed as the raw property string; InnerConfig does any parsing.
        String spaceTimeString = PlayerConfig.getInstance().getProperty("WAUP_SPACE_TIME");
        config.setWakeupSpaceTime(spaceTimeString);
        config.setUseWakeupIncrement(true);

        // 设置wakeup类型
        String router = PlayerConfig.getInstance().getProperty("WAKEUP_ROUTER");
        if (!TextUtils.isEmpty(router)) {
            config.setRouter(router);
        }
        // wakeup打印log日志
        boolean wakeupDebug = PlayerConfig.getInstance().isPropertyTrue("WAKEUP_DEBUG");
        config.setWakeupDebug(wakeupDebug);

        // 上传录音缓存
        String maxCache = PlayerConfig.getInstance().getProperty("UPLOAD_WAKEUP_TIME");
        if (!TextUtils.isEmpty(maxCache)) {
            // A non-numeric value makes Integer.parseInt throw NumberFormatException, which aborts
            // initWakeup and with it onJoin.
            config.setMaxWakeupCacheLength(Integer.parseInt(maxCache));
        }

        BusLog.debug(TAG, "wakeup innerConfig -> " + config.toString());

        WakeupConfig wuc = new WakeupConfig();
        wuc.setVprintEnabled(config.isUseVprintInWakeup());
        wuc.setWakeWords(wordManager.getWakeupWords());
        wuc.setWakeupMode(wordManager.hwType);
        wuc.setWordText(wordManager.pickup);
        // config.isEnableMaxVolume has not been set earlier in initWakeup, so this reflects
        // InnerConfig's own default.
        wuc.setStatus(config.isEnableMaxVolume() ? 1 : 0);
        wuc.setGenderEnabled(config.isGenderEnable());
        wuc.setNearWakeup(config.isUseNearWakeup());
        wuc.setAgeEnabled(true);
        this.wakeupEngine = new WakeupManager(wuc, listener);
        if (audioQueue != null) {
            audioQueue = null;
        }
        // Capacity is in bytes, the cache length times the drive mode; for example 3500 times 32
        // gives 112000, the same as the queue's field default.
        int bufferCapacity = config.getMaxWakeupCacheLength() * wakeupEngine.getDriveMode();
        this.audioQueue = new WakeupAudioQueue(bufferCapacity);

        // Passing null makes configureVad read the VAD switch from local keys.
        configureVad(null);
    }

    private boolean hasWords() {
        // False when the proxy is gone or its word collection is empty.
        return wordManager != null && !wordManager.getWakeupWords().isEmpty();
    }

    private void updateWakeupWords() {
        if (isReleased()) {
            return;
        }
        // Words are always pushed to the engine; PCM stays subscribed only when started and words
        // remain, so clearing every word while started stops the audio feed but leaves the engine
        // and state unchanged.
        resetWords();
        if (started && hasWords()) {
            busClient.subscribe(activePcmTopic);
        } else {
            busClient.unsubscribe(activePcmTopic);
        }
    }

    private void resetWords() {
        Collection words = wordManager.getWakeupWords();
        BusLog.debug(TAG, "resetWord words = " + words);
        wakeupEngine.setWakeupWords(words);
    }

    private void clearWords() {
        if (wordManager != null) {
            wordManager.changeWords("clear", "COMMAND", null);
            wordManager.changeWords("clear", "SHORTCUT", null);
        }
    }

    /**
     * The local state is set before publishing; an exception from either step is caught and
     * printed, and if setState throws the publish is skipped.
     */
    private void changeState(String newState) {
        try {
            BusLog.debug(TAG, "state changed " + wakeupState.getState() + " -> " + newState);
            wakeupState.setState(newState);
            WakeupTopicUtil.publishWakeupState(busClient, newState);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    private void handleWakeup(WakeupResult wakeupResult) {
        boolean realWakeup;
        boolean hasPreWakeup;

        WakeupResult result = wordManager.customizeResult(wakeupResult);
        long now = System.currentTimeMillis();
        // The last-upload time is updated on every callback, uploaded or not. For example,
        // callbacks at 1000 ms and 1300 ms give an interval of 300, so the second one is not
        // uploaded unless the pre-wakeup and real flags are both set.
        long interval = now - config.getLastUploadWakeupTime();
        config.setLastUploadWakeupTime(now);
        recordId = EngineFactory.Holder.instance.getRecordid();
        // The flags are read before this result's status updates them, so they describe the
        // previous callback.
        if ((interval > 500) || (config.isHasPreWakeup() && config.isRealWakeup())) {
            config.setUploadWakeupResult(result);
            BusLog.debug(TAG, "upload enable, invoke upload timerTask");
            // The result is stored in config before the task is scheduled 500 ms later on the bus
            // timer.
            busClient.setTimer(new OggUploadTask(this), 500);
        } else {
            BusLog.warn(TAG, "new wakeup happens within 1000ms, ignore upload");
        }
        // Status 4 raises hasPreWakeup and clears realWakeup without publishing; statuses 1 and 2
        // publish; any other status affects only the upload decision above.
        if (result.getStatus() == 4) {
            hasPreWakeup = true;
            realWakeup = false;
            config.setHasPreWakeup(hasPreWakeup);
            config.setRealWakeup(realWakeup);
        } else if (result.getStatus() == 1 || result.getStatus() == 2) {
            realWakeup = true;
            config.setRealWakeup(realWakeup);
            BusLog.debug(TAG, "wakeup result -> " + result.toString());
            BusLog.debug(TAG, "wakeup router -> " + config.getRouter());
            // Suppresses both publications while noWakeupWhenAsr is on and the dialog is
            // avatar.listening; realWakeup is still set above.
            if (config.isNoWakeupWhenAsr() && TextUtils.equals(config.getDialogState(), "avatar.listening")) {
                BusLog.warn(TAG, "skip wkp when listening");
            } else {
                String wakupResult = JsonHelper.getInstance().toJson(result);
                WakeupTopicUtil.publishWakeupResult(busClient, wakupResult);
                // The local result is skipped only when the router is "partner" and the type is
                // "major" together; for example router "partner" with type "minor" still publishes
                // locally unless the drop flag is set.
                if (!TextUtils.equals(config.getRouter(), "partner") || !TextUtils.equals(result.getType(), "major")) {
                    if (!config.isDropWakeupResult()) {
                        CostTimeTracker.getInstance().wakeupTimer.onSendWakeupResult(wakupResult);
                        WakeupTopicUtil.publishLocalWakeupResult(busClient, wakupResult);
                    } else {
                        BusLog.warn(TAG, "drop output with self.isCatchWkrt " + config.isDropWakeupResult());
                    }
                }

            }
            // Checked after publishing, so a suppressed result can still become lastResult.
            if ((interval <= 500) && config.isHasPreWakeup()) {
                lastResult = result;
            }
        }
    }

    /**
     * Voiceprint filtering can drop the result; a surviving result is posted as a WakeupResultTask
     * with zero delay on the bus timer rather than handled on the caller's thread.
     */
    private void dispatchWakeup(WakeupResult wakeupResult, String vprintResult) {
        WakeupResult finalResult = applyVprint(wakeupResult, vprintResult);
        if (finalResult == null) {
            return;
        }
        BusLog.debug(TAG, "final wakeup result -> " + finalResult.toString());
        busClient.setTimer(new WakeupResultTask(this, finalResult), 0L);
    }

    private WakeupResult applyVprint(WakeupResult wakeupResult, String vprintResult) {
        BusLog.debug(TAG, "wakeup result -> " + wakeupResult.toString());
        ConcatLog.logMessage("vprint result -> ", vprintResult, TAG);
        BusLog.debug(TAG, "vprint action is : " + config.getVprintAction());
        BusLog.debug(TAG, "use vprint in wakeup " + config.isUseVprintInWakeup());
        // Filtering applies only to "major" results when the vprint action is "TEST" and vprint is
        // used in wakeup; every other result is returned unchanged.
        if (TextUtils.equals(wakeupResult.getType(), "major")) {
            if (TextUtils.equals("TEST", config.getVprintAction())) {
                if (config.isUseVprintInWakeup()) {
                    try {
                        JSONObject vpirntReObj = new JSONObject(vprintResult);
                        // A non-empty errMsg drops the result by returning null, as does a
                        // register value of "others" below.
                        if (!TextUtils.isEmpty(vpirntReObj.optString("errMsg"))) {
                            BusLog.errorRaw(TAG, "drop wakeup and vprint result as vprint error occurred");
                            return null;
                        }

                        JSONObject vprintJson = vpirntReObj.optJSONObject("result");
                        if (TextUtils.equals("others", vprintJson.optString("register"))) {
                            BusLog.errorRaw(TAG, "drop wakeup and vprint result as vprint not register");
                            return null;
                        }
                        wakeupResult.setVprint(vprintJson.toString());
                    } catch (JSONException jx) {
                        // On malformed vprint JSON the exception is printed and the result is
                        // returned without a voiceprint attached.
                        AIJavaException.printException(jx);
                    }
                }
            }
        }
        return wakeupResult;
    }

    private void configureVad(String param) {
        String duplexString = PlayerConfig.getInstance().getPropertyOrDefault("DUPLEX_MODE", "HALF_DUPLEX");
        // The processor policy local key wins; an empty value falls back to the DUPLEX_MODE
        // property, which defaults to HALF_DUPLEX.
        String duplexMode = getConfigValue("/local_keys/processor/policy", "");
        if (TextUtils.isEmpty(duplexMode)) {
            duplexMode = duplexString;
        }
        config.setDuplexMode(duplexMode);
        config.setUseVadInFullDuplex(PlayerConfig.getInstance().isPropertyTrue("USE_VAD_IN_FULLDUPLEX"));
        // In full duplex VAD is disabled unless USE_VAD_IN_FULLDUPLEX is set, and the param is
        // ignored.
        if (DuplexModes.isFullDuplex(config.getDuplexMode()) && !config.isUseVadInFullDuplex()) {
            config.setVadEnable(false);
            BusLog.debug(TAG, "disable vad, ignore");
            return;
        }
        boolean vadMode = true;
        // A non-empty param gives true only for exactly "true", so "false" or "yes" both disable
        // VAD; with no param the local key is read, defaulting to "true" when unset.
        if (!TextUtils.isEmpty(param)) {
            vadMode = TextUtils.equals("true", param);
        } else {
            String vadModeString = getConfigValue("/local_keys/vad/enable", true);
            vadMode = Boolean.parseBoolean(vadModeString);
        }
        config.setVadEnable(vadMode);
        BusLog.debug(TAG, "vad enable -> " + config.isVadEnable());
    }

    private String getConfigValue(String key, Object defauleValue) {
        // Local keys are read only while busClient is set; otherwise, or when the key is empty,
        // the default's toString is returned, so true becomes "true".
        if (busClient != null) {
            String value = LocalKeysUtil.getInstance().getString(key);
            BusLog.errorRaw(TAG, key + " get value is " + value);
            return TextUtils.isEmpty(value) ? defauleValue.toString() : value;
        } else {
            return defauleValue.toString();
        }
    }

    public static String getTimestamp() {
        // A new formatter is built per call with a fixed Locale.CHINA, giving names such as
        // 2000-01-31-09-05-07-042.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.CHINA);
        return format.format(new Date());
    }

    private void saveWakeupPcm(byte[] wdata) {
        // PCM is written only when WAKEUP_DEBUG was true at init, into the wakeup/iswakeuppcm
        // cache directory under a timestamped name.
        if (!config.isWakeupDebug()) {
            return;
        }
        StringBuilder pcmPath = new StringBuilder();
        pcmPath.append(PlayerConfig.getInstance().getCachePath("wakeup/iswakeuppcm"));
        pcmPath.append(File.separator);
        pcmPath.append("wakeup-").append(getTimestamp()).append(".pcm");
        boolean saveSuccess = FileIOUtils.writeFileFromBytesByStream(pcmPath.toString(), wdata);
        if (saveSuccess) {
            ConcatLog.logMessage("WAKEUP.WRITE_CACHE ", pcmPath.toString(), TAG);
        }
    }

    private void uploadRecord(WakeupResult result, byte[] pcm, boolean uploadPcm) {
        String mv;
        try {
            JSONObject in = new JSONObject();
            String resultString = JsonHelper.getInstance().toJson(result);
            JSONObject out = new JSONObject(resultString);
            // The input tag is "1" when PCM should be uploaded, when the PCM is also saved locally
            // in debug mode, and "-1" otherwise; the pcm bytes are handed to uploadWakeup in both
            // cases.
            in.put("tag", "1");
            if (uploadPcm) {
                saveWakeupPcm(pcm);
            } else {
                in.put("tag", "-1");
            }
            in.put("newcfg", wakeupEngine.getNewConfig());
            mv = wakeupEngine.getStartConfig();
            in.put("startcfg", mv);
            // The output is the serialized result plus a fixed tag and the node's latest recordId.
            out.put("tag", "wakeup_input_output");
            out.put("recordId", recordId);

            BusLog.verbose(TAG, "input json " + in.toString());
            BusLog.verbose(TAG, "output json " + out.toString());
            WakeupTopicUtil.uploadWakeup(busClient, in.toString(), out.toString(), pcm);
        } catch (JSONException jx) {
            AIJavaException.printException(jx);
        }
    }

    private void sendBusMessage(String topic, Object msg) {
        if (busClient != null) {
            LocalKeysUtil.getInstance().setValue(topic, (Object) msg.toString());
        } else {
            BusLog.warn(TAG, "BusClient is null, ignore");
        }
    }

    private void resetEngineIfNeeded(String cause) {
        if (wordManager.hwType == 7 && config.getDriveMode() == 0) {
            wakeupEngine.reset();
        }
    }


    /**
     * A FIFO of PCM frames bounded by their total byte count, with every mutation and snapshot
     * guarded by the shared static LOCK.
     */
    public static class WakeupAudioQueue {

        /**
         * Only a default; the constructor always replaces it.
         */
        public int capacity = 112000;

        public Queue<byte[]> queue = new LinkedList<byte[]>();

        /**
         * Sum of the lengths of the frames in the queue; enqueue and clearQueue keep it in step
         * with the queue.
         */
        public int queuedBytes = 0;

        /**
         * Set only through setReady and cleared by clearQueue.
         */
        public boolean ready = false;

        public WakeupAudioQueue(int capacity) {
            this.capacity = capacity;
        }

        public static List snapshot(WakeupAudioQueue audioQueue) {
            return audioQueue.snapshot();
        }

        public static boolean enqueue(WakeupAudioQueue audioQueue, byte[] pcm) {
            return audioQueue.enqueue(pcm);
        }

        public static void clearQueue(WakeupAudioQueue audioQueue, int cause) {
            audioQueue.clearQueue(cause);
        }

        public static int getQueuedBytes(WakeupAudioQueue audioQueue) {
            return audioQueue.queuedBytes;
        }

        /**
         * Copies the list under the lock so the caller can iterate while enqueue continues; the
         * byte arrays themselves are shared, not copied.
         */
        private List<byte[]> snapshot() {
            synchronized (LOCK) {
                return new ArrayList<byte[]>(queue);
            }
        }

        private int getQueuedBytes() {
            return queuedBytes;
        }

        private boolean enqueue(byte[] pcm) {
            synchronized (LOCK) {
                // At most one frame is evicted per call and the check comes before adding, so the
                // total can pass capacity. For example, with capacity 112000 and 111000 queued, a
                // 3200-byte frame is added without eviction, giving 114200; the next frame then
                // evicts one frame.
                if (queuedBytes >= capacity) {
                    byte[] removed = queue.remove();
                    queuedBytes -= removed.length;
                }
                queuedBytes += pcm.length;
                // LinkedList.offer always returns true, so callers always receive true.
                return queue.offer(pcm);
            }
        }

        private void clearQueue(int cause) {
            synchronized (LOCK) {
                // The cause is only logged; the queue, byte count and ready flag are all reset
                // together under the lock.
                BusLog.errorRaw(TAG, "clear wkp queue " + cause);
                queue.clear();
                queuedBytes = 0;
                ready = false;
            }
        }

        public boolean isReady() {
            return ready;
        }

        public void setReady(boolean ready) {
            this.ready = ready;
        }

    }
}
