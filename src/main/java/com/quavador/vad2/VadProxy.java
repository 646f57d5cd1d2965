/*
 * Runs a local voice-activity engine for a voice pipeline. It takes recorder PCM through feed(),
 * passes it through a cloud-oneshot cache, a wake-word (oneshot) cache and a VadCache, and then
 * into the engine. The engine's callbacks publish PCM, speech begin and speech end onto the bus,
 * and start or kill the timeout timers. Two string states are shared: state is the published run
 * state (idle, busy, wait), and actionState tracks engine initialisation, so that a start or stop
 * requested before the engine's onInit is held back and replayed then. Settings come from
 * PlayerConfig properties and persisted local keys, and are rebuilt into a new config object by
 * every initVad.
 */
package com.quavador.vad2;

import android.text.TextUtils;

import com.quavador.bus.publish.SysTopicUtil;
import com.quavador.bus.publish.VadPublisher;
import com.quavador.bus2.BusLog;
import com.quavador.common.DuplexModes;
import com.quavador.common.LogTags;
import com.quavador.config.AIConfig;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.json.ByteArrayUtils;
import com.quavador.libbase.export.bean.GlobalConfig;
import com.quavador.libcomm.abslite.IVadEngine;
import com.quavador.libcomm.bean.vad.VadConfig;
import com.quavador.local.CostTimeTracker;
import com.quavador.local.LocalKeysConfigUtil;
import com.quavador.local.LocalKeysUtil;
import com.quavador.strings.StringUtils;
import com.quavador.vad.LocalVadEngine;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VadProxy {

    public static final String TAG = LogTags.vadTag("Proxy");

    public static final String STATE_INITIALIZING = "initializing";
    /**
     * Initialisation states. INITIALIZING is set by initVad. The THEN_START and THEN_STOP values
     * record a startVad or stopVad that arrived before onInit, which replays it once init is done.
     */
    public static final String STATE_INITIALIZED = "initializied";
    public static final String STATE_INITIALIZED_THEN_START = "initializied_then_start";
    public static final String STATE_INITIALIZED_THEN_STOP = "initializied_then_stop";
    /**
     * vad start，engine running
     */
    public static final String STATE_BUSY = "busy";
    /**
     * vad stop，engine not running
     */
    public static final String STATE_IDLE = "idle";
    /**
     * vad start，engine not running
     */
    public static final String STATE_WAIT = "wait";
    /**
     * Only updateState writes this, and each change is also published on the bus. Feeding the
     * engine requires it not to be IDLE, and live audio reaches the engine only when it is BUSY.
     */
    public String state = STATE_IDLE;
    /**
     * Separate from state: startVad and stopVad act only when this equals STATE_INITIALIZED, and
     * defer otherwise.
     */
    public String actionState = STATE_IDLE;
    /**
     * Each configureVad call replaces the held VadConfig2, so values set on the old object, such
     * as setOneshotRunning, are not carried into the new one.
     */
    public VadConfigurer configHolder;
    public BusClient bus;
    public LocalVadEngine vadCore;
    public VadEventListener vadListener;
    /**
     * Audio released by VadCache returns through FeedListener into feedVadCore. This is created
     * after initVad in the constructor, which is why every use checks it for null.
     */
    public VadCache processor;
    public OneshotCache oneshotCache;
    /**
     * Set by killVadTimeout in full duplex, and consumed by the next feedVadCore, which then kills
     * vadTimeoutTimer when full-duplex VAD use is configured.
     */
    public volatile boolean vadTimeoutKilled;
    /**
     * Ids returned by bus.setTimer. The no-speech timeout is armed in startRecognition and killed
     * at speech begin, stopVad or disableVad.
     */
    public long vadTimeoutTimer;
    /**
     * Maximum-speech timer, armed at speech begin when getMaxTimeout() is above zero and killed at
     * speech end or stop.
     */
    public long vadEndTimer;
    /**
     * True only once startVad actually starts recognition, and false again after stopVad.
     * feedDuplex uses it to decide whether cached wake audio is flushed.
     */
    public volatile boolean vadRunning;
    public long oneshotTimer;
    /**
     * Written at the end of handleVadBegin and read at its start. After start or stopVad (which
     * resets it to false), the first speech begin can still feed the oneshot cache, but later
     * begins in a full-duplex session cannot.
     */
    public volatile boolean duplexMode = false;
    /**
     * Set after cached wake audio is published directly, so the engine's next onBuffer is dropped
     * once and the flag cleared.
     */
    public volatile boolean skipNextBuffer = false;
    /**
     * Retry timer used by startVad for hw types 2 and 3 while oneshot is still running.
     */
    public long startVadTimer;
    /**
     * Receives every non-null buffer in feed(). Its polled main and oneshot lists are fed to the
     * engine ahead of the live buffer.
     */
    public CloudOneshot audioCache;

    /**
     * The caches and configHolder must exist before initVad reads settings and builds the engine,
     * and bus must be set before updateState publishes. The processor is created last, so it is
     * still null during this first initVad.
     */
    public VadProxy(BusClient bus) {
        this.oneshotCache = new OneshotCache();
        this.configHolder = new VadConfigurer();
        this.audioCache = new CloudOneshot();
        this.bus = bus;
        initVad();
        updateState(STATE_IDLE);
        this.processor = new VadCache(new FeedListener());
    }

    /**
     * Static bridges that take the instance as an argument and read or call the private member
     * directly, with no checks.
     */
    public static String getActionState(VadProxy proxy) {
        return proxy.actionState;
    }

    public static void runVadBegin(VadProxy proxy) {
        proxy.handleVadBegin();
    }

    public static boolean isSkipNextBuffer(VadProxy proxy) {
        return proxy.skipNextBuffer;
    }

    public static VadCache getProcessor(VadProxy proxy) {
        return proxy.processor;
    }

    public static LocalVadEngine getVadCore(VadProxy proxy) {
        return proxy.vadCore;
    }

    public static VadEventListener getVadListener(VadProxy proxy) {
        return proxy.vadListener;
    }

    public static BusClient getBus(VadProxy proxy) {
        return proxy.bus;
    }

    public static OneshotCache getOneshotCache(VadProxy proxy) {
        return proxy.oneshotCache;
    }

    public static void runVadEnd(VadProxy proxy) {
        proxy.handleVadEnd();
    }

    public static void runStart(VadProxy proxy) {
        proxy.startRecognition();
    }

    /**
     * Does nothing when VAD is disabled. In auto mode (both oneshot times -1) it reads the
     * persisted second-round flag; when that flag is set, it empties the oneshot queue and enables
     * queue replay, so feed() pushes second-round audio into the engine. An engine that is already
     * busy is stopped with stopVad(false), which keeps oneshot state, and is then restarted.
     */
    private void startRecognition() {
        if (!getConfig().isVadEnable()) {
            BusLog.debug(TAG, "not support, ignore");
            return;
        }
        oneshotCache.setWakeupHit(false);
        boolean secondRound = false;
        if (getConfig().getOneshotMidTime() == -1 && getConfig().getOneshotEndTime() == -1) {
            String round = readSetting("/local_keys/asr/secondround", false);
            secondRound = Boolean.parseBoolean(round);
        }
        BusLog.errorRaw(TAG, "second round " + secondRound);
        oneshotCache.setIgnoreCached(secondRound);
        if (oneshotCache.isIgnoreCached()) {
            oneshotCache.clearOneshot(1);
            oneshotCache.setQueueEnabled(true);
        }
        if (processor != null) {
            processor.clearCache();
            processor.resetCacheLength();
        }
        // Relies on stopVad getting past its actionState check; startVad reaches this point only
        // after that check, but runStart does not check it.
        if (state.equals(STATE_BUSY)) {
            BusLog.debug(TAG, "vad is already running, stop first");
            stopVad(false);
        }
        BusLog.debug(TAG, "onStart");
        // Subscribes to the configured input topic and both recorder topics. Only disableVad and
        // onProcessorResult unsubscribe; stopVad does not.
        bus.subscribe(getConfig().getInput(), "local_recorder.oggpcm", "local_recorder.opuspcm");
        vadCore.start();
        updateState(STATE_BUSY);
        vadTimeoutKilled = false;
        // If no speech begin kills this timer within getTimeout() ms, TimeoutTask is run with this
        // proxy.
        vadTimeoutTimer = bus.setTimer(new TimeoutTask(this), getConfig().getTimeout());
        oneshotCache.setOneshotActive(true);
        if (getConfig().isOneshotEnable() && getConfig().isOneshotRunning()) {
            if (oneshotCache.mainBytes() > 0) {
                // A mid time of 0 or -1 gives a 500 ms wait, and a mid time of 800 gives 800 ms.
                // The timer is armed only when wake audio is already cached.
                long timeToWaiting = getConfig().getOneshotMidTime() <= 0 ? 500 : getConfig().getOneshotMidTime();
                oneshotTimer = bus.setTimer(new OneshotIgnoreTask(this), timeToWaiting);
            }
        }
        int cacheSize = 3200;
        if (PlayerConfig.getInstance().getProperty("ONESHOT_CACHE_TIME") != null) {
            cacheSize = Integer.parseInt(PlayerConfig.getInstance().getProperty("ONESHOT_CACHE_TIME")) * 32;
        }
        BusLog.debug(TAG, "oneshot cache time is : " + cacheSize + "bytes");
    }

    /**
     * Publishes speech begin with a flag saying whether wake audio precedes it. The flag is true
     * only when local oneshot is enabled, active and running, cloud oneshot is off, and this is
     * not a repeat begin in full duplex. Speech has arrived, so the no-speech and oneshot timers
     * are killed, and the maximum-speech timer is armed when a maximum is configured.
     */
    private void handleVadBegin() {
        BusLog.errorStamped(TAG, StringUtils.builder("[VAD.BEGIN], ")
                .append(getConfig().isOneshotEnable()).append(" ").append(getConfig().isOneshotRunning()).toString());
        CostTimeTracker.getInstance().asrTimer.onVadBegin();
        boolean needWakeup = getConfig().isOneshotEnable() && oneshotCache.isOneshotActive()
                && getConfig().isOneshotRunning() && !LocalKeysConfigUtil.isCloudOneshotEnable() && !duplexMode;
        BusLog.debug(TAG, "_vadBegin needOneshot = " + needWakeup);
        SysTopicUtil.publishVadBegin(bus, "", needWakeup);
        int timeout = getConfig().getMaxTimeout();
        if (timeout > 0) {
            vadEndTimer = bus.setTimer(new MaxTimerTask(this), timeout);
        }
        bus.killTimer(vadTimeoutTimer);
        bus.killTimer(oneshotTimer);
        // The cached wake audio is published directly as VAD PCM ahead of the engine output, and
        // one engine buffer is dropped in its place.
        if (needWakeup) {
            feedOneshotCache();
            skipNextBuffer = true;
        }
        duplexMode = DuplexModes.isFullDuplex(getConfig().getDuplexMode());
    }

    /**
     * In half duplex, recognition ends with each utterance. If under 64000 bytes have been counted
     * (2000 ms at 32 bytes per ms, from 3200 bytes per 100 ms), the router is not "partner" and
     * signal is enabled, the processor starts caching the audio that follows; feeding is switched
     * off and stopVad(true) clears oneshot state. In full duplex the engine keeps running.
     */
    private void handleVadEnd() {
        bus.killTimer(vadEndTimer);
        BusLog.errorStamped(TAG, "[VAD.END]");
        CostTimeTracker.getInstance().asrTimer.onVadEnd();
        SysTopicUtil.publishVadEnd(bus, "");
        if (DuplexModes.isHalfDuplex(getConfig().getDuplexMode())) {
            if (processor != null) {
                if (processor.getCacheLength() < 64000
                        && !"partner".equals(PlayerConfig.getInstance().getProperty("DM_ROUTER"))
                        && !getConfig().isDisableSignal()) {
                    processor.setNeedCache(true);
                }
                processor.setNeedFeed(false);
                processor.resetCacheLength();
            }
            stopVad(true);
        }
        // In auto mode, a wakeup hit is marked unless cached audio is being ignored, so feed()
        // queues audio into the oneshot cache until the next start.
        if (getConfig().getOneshotMidTime() == -1 && getConfig().getOneshotEndTime() == -1) {
            oneshotCache.setWakeupHit(!oneshotCache.isIgnoreCached());
        }
    }

    /**
     * Each polled buffer goes through feedVadCore, so the IDLE and timeout rules apply. Returning
     * true makes feed() stop before passing the current live buffer to the engine.
     */
    private boolean feedCloudFirstCache() {
        List<byte[]> cloudData = audioCache.pollMainData();
        if (cloudData != null && cloudData.size() > 0) {
            for (byte[] bytes : cloudData) {
                feedVadCore(bytes);
                StringUtils.logAppended(StringUtils.builder("feedFirstCloudOneshot = "), bytes.length, TAG);
            }
            return true;
        }
        return false;
    }

    /**
     * Same as the first-round feed, but drains the oneshot list of the cloud cache, and is tried
     * only when the main list was empty.
     */
    private boolean feedCloudSecondCache() {
        List<byte[]> data = audioCache.pollOneshotData();
        if (data != null && data.size() > 0) {
            for (byte[] bytes : data) {
                feedVadCore(bytes);
                StringUtils.logAppended(StringUtils.builder("feedSecondCloudOneshot = "), bytes.length, TAG);
            }
            return true;
        }
        return false;
    }

    /**
     * The threshold is ONESHOT_CACHE_TIME ms times 32 bytes, so a property of 200 gives 6400
     * bytes. Wake audio is published only when the main cache holds more than that. Oneshot
     * running is cleared and the cache emptied in every case, which also ends the retry loop in
     * startVad.
     */
    private void feedOneshotCache() {
        BusLog.debug(TAG, StringUtils.builder("start to feed cache oneshot data  ").append(oneshotCache.mainBytes()).toString());
        int timeLong = 3200; // 100ms
        if (PlayerConfig.getInstance().getProperty("ONESHOT_CACHE_TIME") != null) {
            timeLong = Integer.parseInt(PlayerConfig.getInstance().getProperty("ONESHOT_CACHE_TIME")) * 32;
        }
        BusLog.debug(TAG, "vad begin, oneshot cache time is : " + timeLong + "bytes");
        if (oneshotCache.mainBytes() > timeLong) {
            byte[] wkpData = oneshotCache.getOffsetChunks();
            sendPcm(wkpData);
            if (processor != null) {
                processor.incrementCacheLength(wkpData.length);
            }
            StringUtils.logAppended(StringUtils.builder("publish wkpData "), wkpData.length, TAG);
        }
        getConfig().setOneshotRunning(false);
        this.oneshotCache.clearOneshot(3);
    }

    /**
     * Only records the request; the timer itself is killed on the next feedVadCore when
     * full-duplex VAD use is configured.
     */
    public void killVadTimeout() {
        if (DuplexModes.isFullDuplex(getConfig().getDuplexMode())) {
            BusLog.verbose(TAG, "killVadTimeout...");
            vadTimeoutKilled = true;
        }
    }

    /**
     * Releases the engine but keeps the reference, unlike disableVad, which also nulls it.
     */
    public void releaseCore() {
        if (null != vadCore) {
            vadCore.release();
        }
    }

    /**
     * Deferred until initialisation completes, and replayed by onInit. For hw types 2 and 3 with
     * oneshot running, it reschedules CallbackRunnable every 100 ms instead of starting; any
     * pending retry is cancelled first so that only one is armed.
     */
    public void startVad() {
        BusLog.debug(TAG, "startVad...");
        if (!TextUtils.equals(actionState, STATE_INITIALIZED)) {
            BusLog.debug(TAG, "will start vad after vad initializied");
            updateActionState(STATE_INITIALIZED_THEN_START);
            return;
        }
        bus.killTimer(startVadTimer);
        if (getConfig().getHw() == 2 || getConfig().getHw() == 3) {
            if (getConfig().isOneshotEnable() && getConfig().isOneshotRunning()) {
                startVadTimer = bus.setTimer(new CallbackRunnable(this), 100);
                return;
            }
        }
        vadRunning = true;
        startRecognition();
    }

    public static void setActionState(VadProxy proxy, String actionState) {
        proxy.updateActionState(actionState);
    }

    /**
     * Like startVad, this is deferred until initialisation completes. It is a no-op when VAD is
     * disabled or already idle. Passing true also ends oneshot running and clears the oneshot
     * cache; false keeps them for a restart.
     */
    public void stopVad(boolean etOneShotRunning) {
        BusLog.debugArgs(TAG, "stopVad...", etOneShotRunning);
        if (!TextUtils.equals(actionState, STATE_INITIALIZED)) {
            BusLog.debug(TAG, "will stop vad after vad initializied");
            updateActionState(STATE_INITIALIZED_THEN_STOP);
            return;
        }
        bus.killTimer(startVadTimer);
        if (!getConfig().isVadEnable()) {
            BusLog.debug(TAG, "not support, ignore");
            return;
        }
        if (STATE_IDLE.equals(state)) {
            BusLog.debug(TAG, "vad is already stopped");
            return;
        }
        updateState(STATE_IDLE);
        if (etOneShotRunning) {
            BusLog.debug(TAG, "reset oneshot.running to false");
            getConfig().setOneshotRunning(false);
            oneshotCache.clearOneshot(4);
        }
        vadCore.stop();
        vadRunning = false;
        duplexMode = false;
        bus.killTimer(vadTimeoutTimer);
        bus.killTimer(vadEndTimer);
        bus.killTimer(oneshotTimer);
    }

    public void prepareOneshot() {
        oneshotCache.clearOneshot(2);
    }

    public void resetOneshot() {
        oneshotCache.reset();
    }

    /**
     * Persists and publishes the disabled flag first, then releases and drops the engine, kills
     * timers, publishes IDLE and unsubscribes from audio. A second call only logs.
     */
    public void disableVad() {
        if (getConfig().isVadEnable()) {
            saveSetting("/local_keys/vad/enable", false);
            VadPublisher.publishKeysVadEnable(bus, "false");
        } else {
            BusLog.debug(TAG, "already disable vad, ignore set enable");
            return;
        }
        getConfig().setVadEnable(false);

        if (vadCore != null) {
            vadCore.release();
            vadCore = null;
        }
        bus.killTimer(vadTimeoutTimer);
        bus.killTimer(oneshotTimer);
        updateState(STATE_IDLE);
        bus.unsubscribe(getConfig().getInput(), "local_recorder.oggpcm", "local_recorder.opuspcm");
    }

    /**
     * Refused in full duplex unless VAD use there is configured. The enabled flag is persisted
     * before initVad, because initVad rebuilds the config from settings and would otherwise read
     * the old value.
     */
    public void enableVad() {
        if (DuplexModes.isFullDuplex(getConfig().getDuplexMode()) && !getConfig().isUseVadInFullDuplexMode()) {
            BusLog.warn(TAG, "full duplex disable vad, ignore when enable");
            return;
        }
        if (getConfig().isVadEnable()) {
            BusLog.debug(TAG, "already enable vad, ignore set enable");
            return;
        } else {
            saveSetting("/local_keys/vad/enable", true);
            VadPublisher.publishKeysVadEnable(bus, "true");
        }
        getConfig().setVadEnable(true);
        updateState(STATE_WAIT);
        initVad();
    }

    public int getPauseTime() {
        return getConfig().getPauseTime();
    }

    public int getTimeout() {
        return getConfig().getTimeout();
    }

    public VadConfig2 getConfig() {
        return configHolder.config;
    }

    /**
     * Replaces the config, and creates a new engine only when the rebuilt config has VAD enabled;
     * actionState stays INITIALIZING until that engine calls onInit.
     */
    public void initVad() {
        configHolder.configureVad();
        if (getConfig().isVadEnable()) {
            updateActionState(STATE_INITIALIZING);
            configHolder.createVadCore();
        }
    }

    /**
     * Returns the value it stores.
     */
    public static boolean setSkipNextBuffer(VadProxy proxy, boolean skipNextBuffer) {
        proxy.skipNextBuffer = skipNextBuffer;
        return skipNextBuffer;
    }

    /**
     * Empty input publishes nothing. Buffers over 3200 bytes are split by
     * ByteArrayUtils.splitChunks at that size, and each non-empty piece is published separately.
     */
    private void sendPcm(byte[] data) {
        if (data.length == 0) {
            return;
        }
        if (data.length > 3200) {
            List<byte[]> tmpQueue = ByteArrayUtils.splitChunks(data, 3200);
            for (byte[] d : tmpQueue) {
                if (d.length > 0) {
                    VadPublisher.publishVadPcm(bus, d);
                }
            }
        } else {
            VadPublisher.publishVadPcm(bus, data);
        }
    }

    private void feedAudio(byte[] data) {
        feedVadCore(data);
    }

    /**
     * The deferred timeout kill from killVadTimeout runs even when the state is IDLE; only the
     * engine feed is skipped then.
     */
    private void feedVadCore(byte[] data) {
        if (vadTimeoutKilled && getConfig().isUseVadInFullDuplexMode()) {
            bus.killTimer(vadTimeoutTimer);
            vadTimeoutKilled = false;
        }
        if (state.equals(STATE_IDLE)) {
            BusLog.warn(TAG, "vad is already stopped, should not feed data");
            return;
        }
        vadCore.feed(data, data.length);
    }

    /**
     * Path for simulated oneshot in full duplex, which bypasses the engine. Audio arriving kills
     * the no-speech timer. While oneshot is running and VAD was started, cached wake audio is
     * published instead of this buffer; otherwise the buffer itself is published as VAD PCM.
     */
    private void feedDuplex(byte[] data) {
        if (state.equals(STATE_IDLE)) {
            BusLog.warn(TAG, "vad is already stopped, should not feed data");
            return;
        }
        bus.killTimer(vadTimeoutTimer);
        BusLog.debug(TAG, StringUtils.builder("_feedDuplex: ").append(data.length).toString());
        if (getConfig().isOneshotEnable() && getConfig().isOneshotRunning() && vadRunning) {
            feedOneshotCache();
        } else {
            sendPcm(data);
        }
    }

    public static void sendAudio(VadProxy proxy, byte[] data) {
        proxy.sendPcm(data);
    }

    public static void feedVad(VadProxy proxy, byte[] bytes) {
        proxy.feedVadCore(bytes);
    }

    public static String getSetting(VadProxy proxy, String key, Object defaultValue) {
        return proxy.readSetting(key, defaultValue);
    }

    public static LocalVadEngine setVadCore(VadProxy proxy, LocalVadEngine vadCore) {
        proxy.vadCore = vadCore;
        return vadCore;
    }

    public static VadEventListener setVadListener(VadProxy proxy, VadEventListener listener) {
        proxy.vadListener = listener;
        return listener;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Sends buffers released by VadCache through feedVadCore, so they pass the same IDLE check as
     * live audio.
     */
    private class FeedListener implements VadCache.ByteCallback {

        @Override
        public void accept(byte[] bytes) {
            feedVad(VadProxy.this, bytes);
        }
    }

    /**
     * Passes the result to the processor's signal-error handling. Recorder audio stays subscribed
     * only when oneshot is enabled, so wake audio can still be cached.
     */
    public void onProcessorResult(JSONObject object) {
        if (processor != null) {
            processor.onSignalError(object);
        }
        if (!configHolder.config.isOneshotEnable()) {
            bus.unsubscribe(getConfig().getInput(), "local_recorder.oggpcm", "local_recorder.opuspcm");
        }
    }

    /**
     * Main audio entry. When the engine exists but is not running, the buffer is ignored; when the
     * engine is null, this carries on and later checks stop it. The order matters: the cloud cache
     * takes the buffer first, then the oneshot caches, then the processor, which may claim it.
     * Only in BUSY state are queued cloud buffers drained, and otherwise the live buffer goes to
     * the duplex or engine path.
     */
    public void feed(byte[] data) {
        if (data == null) {
            BusLog.verbose(TAG, "null data, ignore");
            return;
        }
        if (!isCoreReady("feed")) {
            if (vadCore != null && !vadCore.isRunning()) {
                return;
            }
        }
        audioCache.feed(data);
        if (getConfig().isOneshotEnable()) {
            // The main oneshot cache keeps collecting only while the cache reports itself fresh.
            if (oneshotCache.isFresh()) {
                oneshotCache.addMain(data);
            }

            boolean auto = getConfig().getOneshotMidTime() == -1
                    && getConfig().getOneshotEndTime() == -1;
            // if auto, cache data
            if (auto) {
                // After an auto-mode wakeup hit, audio that arrives while recognition is not busy
                // is queued for the second round.
                if (oneshotCache.isWakeupHit() && !state.equals(VadProxy.STATE_BUSY)) {
                    oneshotCache.addOneshot(data);
                }
                // The queue is replayed only when startRecognition enabled it. It is then reset,
                // so each queued buffer is fed once.
                if (oneshotCache.isQueueEnabled() && oneshotCache.oneshotBytes() > 0) {
                    BusLog.debug(TAG, StringUtils.builder("feed secondRound cache size ").append(oneshotCache.oneshotBytes()).toString());
                    List<byte[]> list = oneshotCache.copyOneshotQueue();
                    for (byte[] dataCache : list) {
                        feedVadCore(dataCache);
                    }
                    oneshotCache.reset();
                }
            }
        }
        if (processor != null) {
            // A true result means the processor kept the buffer, so it goes no further here.
            if (processor.cacheAudio(data)) return;
        }
        if (!state.equals(VadProxy.STATE_BUSY)) {
            return;
        }
        // 如果有一轮的缓冲数据则不走这里
        if (feedCloudFirstCache()) return;
        if (feedCloudSecondCache()) return;
        // simulate ONESHOT, when duplexMode is FULL_DUPLEX, it's possible to bypass VAD.
        if (getConfig().isSimulateOneshot() && DuplexModes.isFullDuplex(getConfig().getDuplexMode())) {
            feedDuplex(data);
        } else {
            feedVadCore(data);
        }
    }

    /**
     * Does nothing without an engine. A changed value goes to the config, the engine and persisted
     * settings. Afterwards the published state becomes WAIT when enabled and IDLE otherwise,
     * whether or not the value changed.
     */
    public void setPauseTime(int pausetime) {
        if (isCoreReady("setPauseTime")) {
            int oldPauseTime = getConfig().getPauseTime();
            if (oldPauseTime != pausetime) {
                BusLog.debug(TAG, "setPauseTime " + oldPauseTime + " ->  " + pausetime);
                getConfig().setPauseTime(pausetime);
                vadCore.setPauseTime(pausetime);
                saveSetting("/local_keys/vad/pausetime", pausetime);
            }
            if (getConfig().isVadEnable()) {
                updateState(STATE_WAIT);
            } else {
                updateState(STATE_IDLE);
            }
        }
    }

    /**
     * Returns an empty string with no engine. It adds three fixed fields to the engine's JSON, and
     * if that JSON fails to parse, the engine string is returned as it was.
     */
    public String getCoreInfo() {
        if (vadCore == null) {
            return "";
        }
        String json = vadCore.toJson();
        try {
            JSONObject jo = new JSONObject(json);
            jo.put("libVersion", "v1.23.0");
            jo.put("resVadVersion", "vad_aicar_v0.14.bin");
            jo.put("resVadFarVersion", "vad_aihome_v0.10b.bin");
            json = jo.toString();
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
        return json;
    }

    /**
     * Sets only the cache offset; the config's mid time is unchanged, so the auto-mode checks are
     * unaffected.
     */
    public void setOneshotMidTime(int offset) {
        if (null != oneshotCache) {
            oneshotCache.setOffset(offset);
        }
    }

    /**
     * Persists and stores the value; an already armed timeout keeps its old length, and the new
     * one applies from the next startRecognition.
     */
    public void setTimeout(int timeout) {
        int oldTimeout = getConfig().getTimeout();
        if (oldTimeout != timeout) {
            BusLog.debug(TAG, "setTimeout " + oldTimeout + " -> " + timeout);
            saveSetting("/local_keys/vad/timeout", timeout);
            getConfig().setTimeout(timeout);
        }
    }

    /**
     * A new instance is made for each engine by createVadCore. Exceptions inside the callbacks are
     * posted rather than thrown back into the engine.
     */
    private class VadEventListener implements IVadEngine.VadListener {

        @Override
        public void onInit(int status) {
            // The status is only logged. actionState is set to INITIALIZED before replaying
            // startVad or stopVad, so their checks pass.
            BusLog.debugArgs(TAG, "onInit", status, "mVadActionState", actionState);
            if (TextUtils.equals(STATE_INITIALIZED_THEN_START, actionState)) {
                updateActionState(STATE_INITIALIZED);
                startVad();
            } else if (TextUtils.equals(STATE_INITIALIZED_THEN_STOP, actionState)) {
                updateActionState(STATE_INITIALIZED);
                stopVad(true);
            } else {
                updateActionState(STATE_INITIALIZED);
            }
        }

        @Override
        public void onBuffer(byte[] buffer) {
            try {
                // Drops the one engine buffer that the directly published wake audio stands in
                // for.
                if (skipNextBuffer) {
                    skipNextBuffer = false;
                    return;
                }
                // Publishes a copy of the engine buffer, and adds its length to the processor's
                // count, which handleVadEnd compares with 64000.
                byte[] data = new byte[buffer.length];
                System.arraycopy(buffer, 0, data, 0, buffer.length);

                BusLog.verbose(TAG, "bin callback: data.length: " + data.length);
                sendAudio(VadProxy.this, data);
                if (processor != null) {
                    processor.incrementCacheLength(buffer.length);
                }
            } catch (Exception e) {
                AIJavaException.postException(e);
            }
        }

        @Override
        public void onVadBegin() {
            try {
                handleVadBegin();
            } catch (Exception e) {
                AIJavaException.postException(e);
            }
        }

        @Override
        public void onVadEnd() {
            try {
                // The cloud cache is told speech ended before the end handling may stop the
                // engine.
                audioCache.onSpeechEnd();
                handleVadEnd();
            } catch (Exception e) {
                AIJavaException.postException(e);
            }
        }

        @Override
        public void onRms(float rmsdb) {
        }

        @Override
        public void onError(String type, String error) {
            BusLog.debugArgs(TAG, "onError", type, error);
        }
    }

    /**
     * Builds the config from several sources in order: PlayerConfig properties, then persisted
     * local keys, which override timeout, pause time, enable flag and duplex policy.
     */
    private class VadConfigurer {
        public VadConfig2 config;

        private void configureVad() {
            config = new VadConfig2();
            final String timeout = PlayerConfig.getInstance().getProperty("VAD_TIMEOUT");
            if (!TextUtils.isEmpty(timeout)) {
                config.setTimeout(Integer.parseInt(timeout));
            }
            final String maxTimeout = PlayerConfig.getInstance().getProperty("VAD_MAX_TIMEOUT");
            if (!TextUtils.isEmpty(maxTimeout)) {
                config.setMaxTimeout(Integer.parseInt(maxTimeout));
            }
            final String disbaleSignal = PlayerConfig.getInstance().getProperty("VAD_DISABLE_SIGNAL");
            if (!TextUtils.isEmpty(disbaleSignal)) {
                config.setDisableSignal(Boolean.parseBoolean(disbaleSignal));
            }
            final String useVadInFullDuplex = PlayerConfig.getInstance().getProperty("USE_VAD_IN_FULLDUPLEX");
            if (!TextUtils.isEmpty(useVadInFullDuplex)) {
                config.setUseVadInFullDuplexMode(Boolean.parseBoolean(useVadInFullDuplex));
            }
            // The mode defaults to HALF_DUPLEX and is replaced by a persisted processor policy
            // when one exists.
            String mode = PlayerConfig.getInstance().getPropertyOrDefault("DUPLEX_MODE", "HALF_DUPLEX");
            String policy = readSetting("/local_keys/processor/policy", "");
            if (!TextUtils.isEmpty(policy)) {
                mode = policy;
            }
            config.setDuplexMode(mode);

            StringUtils.logPair("duplex mode -> ", mode, TAG);
            StringUtils.logPair("useVadInFullDuplex -> ", useVadInFullDuplex, TAG);
            // This early return leaves pickup, input, oneshot and resource path unset, and no
            // engine is created, because VAD is disabled.
            if (DuplexModes.isFullDuplex(config.getDuplexMode()) && !config.isUseVadInFullDuplexMode()) {
                config.setVadEnable(false);
                BusLog.warn(TAG, "vad is disable in duplex mode");
                return;
            }
            applyPickupConfig();
            applyEnvConfig();
            applyOneshotConfig();
            BusLog.debug(TAG, StringUtils.builder("vad is support: ").append(config.isVadEnable()).toString());
            String binName = "vad.bin";
            if ("far".equals(config.getPickup())) {
                binName = "vad_far.bin";
            }
            // A VAD_BIN property gives the full resource path; otherwise vad.bin or vad_far.bin,
            // chosen by pickup, is looked up under the vad resource directory.
            final String ddsprop = PlayerConfig.getInstance().getProperty("VAD_BIN");
            String resBinPath = null;
            if (TextUtils.isEmpty(ddsprop)) {
                resBinPath = PlayerConfig.getInstance().getDuiResPath("/" + "vad" + "/" + binName);
            } else {
                resBinPath = ddsprop;
            }
            config.setResBinPath(resBinPath);
            BusLog.debug(TAG, StringUtils.builder("_init_config: ").append(config.getResBinPath()).append(" ").append(config.getPauseTime()).toString());
            BusLog.debug(TAG, StringUtils.builder("_vad_config: ").append(config.toString()).toString());
        }

        /**
         * Does nothing when VAD is disabled. A MIC_TYPE property overrides the hw type taken from
         * pickup. Any non-zero hw reads from the echo-cancelled topic local_aec.pcm instead of the
         * raw recorder topic.
         */
        private void applyEnvConfig() {
            if (!config.isVadEnable()) {
                BusLog.debug(TAG, "VAD disabled");
                return;
            }
            final String hw = PlayerConfig.getInstance().getProperty("MIC_TYPE");
            if (!TextUtils.isEmpty(hw)) {
                config.setHw(Integer.parseInt(hw));
            }
            PlayerConfig.getInstance().getProperty("NR_ENABLE");
            if (config.getHw() != 0) {
                config.setInput("local_aec.pcm");
            } else {
                config.setInput("local_recorder.pcm");
            }
            final String midTime = PlayerConfig.getInstance().getProperty("ONESHOT_MIDTIME");
            if (!TextUtils.isEmpty(midTime)) {
                config.setOneshotMidTime(Integer.parseInt(midTime));
            }
            final String endTime = PlayerConfig.getInstance().getProperty("ONESHOT_ENDTIME");
            if (!TextUtils.isEmpty(endTime)) {
                config.setOneshotEndTime(Integer.parseInt(endTime));
            }
            BusLog.debug(TAG, StringUtils.builder("input is : ").append(config.getInput()).toString());
        }

        /**
         * Oneshot enable comes from local keys, and simulate-oneshot from the ASR_SIMULATE_ONESHOT
         * property.
         */
        private void applyOneshotConfig() {
            boolean oneshot = LocalKeysConfigUtil.getLocalOneshotEnable();
            config.setOneshotEnable(oneshot);
            BusLog.info(TAG, StringUtils.builder("oneshot : ").append(config.isOneshotEnable()).toString());
            boolean simulate = PlayerConfig.getInstance().isPropertyTrue("ASR_SIMULATE_ONESHOT");
            config.setSimulateOneshot(simulate);
        }

        /**
         * Near field is used only when it alone is enabled; both or only far give far pickup. The
         * hw type comes from the chosen module.
         */
        private void applyPickupConfig() {
            applyVadSettings();
            GlobalConfig.PickupBean pickup = AIConfig.getInstance().getGlobalConfig().getPickup();
            boolean enableNearField = pickup.getNear().isEnable();
            boolean enableFarField = pickup.getFar().isEnable();
            if (enableNearField && enableFarField) {
                // ignore PICKUP. near and far both field.
                config.setPickup("far");
                config.setHw(pickup.getFar().getModule().getType());
            } else if (enableNearField) {
                config.setPickup("near");
                config.setHw(pickup.getNear().getModule().getType());
            } else if (enableFarField) {
                config.setPickup("far");
                config.setHw(pickup.getFar().getModule().getType());
            } else {
                BusLog.errorRaw(TAG, StringUtils.builder("Never Happened! PICKUP Invalid. ").append(pickup.toString()).toString());
                config.setPickup("near");
                config.setHw(pickup.getNear().getModule().getType());
            }
        }

        /**
         * -1 marks an unset value: with nothing stored, readSetting returns "-1" and the config
         * value is left alone, while a stored "800" sets an 800 ms pause. The enable flag defaults
         * to true.
         */
        private void applyVadSettings() {
            Integer defaultValue = -1;
            int pauseTime = Integer.parseInt(getSetting(VadProxy.this, "/local_keys/vad/pausetime", defaultValue));
            int timeout = Integer.parseInt(getSetting(VadProxy.this, "/local_keys/vad/timeout", defaultValue));
            boolean vadEnable = Boolean.parseBoolean(getSetting(VadProxy.this, "/local_keys/vad/enable", true));
            String policy = getSetting(VadProxy.this, "/local_keys/processor/policy", "");
            if (pauseTime != -1) {
                config.setPauseTime(pauseTime);
            }
            if (timeout != -1) {
                config.setTimeout(timeout);
            }
            BusLog.errorRaw(TAG, "www vadEnable " + vadEnable);
            config.setVadEnable(vadEnable);
            if (!TextUtils.isEmpty(policy)) {
                config.setDuplexMode(policy);
            }
        }

        /**
         * The engine config is taken from the current config, so configureVad must run first. Any
         * previous engine is released before the new one is created, and the new listener ensures
         * callbacks reach this instance.
         */
        private boolean createVadCore() {
            VadConfig vadConfig = new VadConfig.Builder()
                    .setPauseTime(config.getPauseTime())
                    .setResBinPath(config.getResBinPath())
                    .setUseFullMode(DuplexModes.isFullDuplex(config.getDuplexMode()))
                    .setHw(config.getHw())
                    .create();
            if (vadCore != null) {
                vadCore.release();
                vadCore = null;
            }
            vadCore = new LocalVadEngine();
            if (vadListener != null) {
                vadListener = null;
            }
            vadListener = new VadEventListener();
            return vadCore.init(vadConfig, vadListener);
        }
    }

    /**
     * Only checks for a null engine, logging the action name; it does not check whether the engine
     * is running.
     */
    private boolean isCoreReady(String action) {
        boolean res;
        if (vadCore == null) {
            StringUtils.logMessage("VadProxy.core is null when call ", action, TAG);
            res = false;
        } else {
            res = true;
        }
        return res;
    }

    /**
     * The state field is assigned before publishing, so a publish failure is logged but still
     * leaves the new state in place.
     */
    private void updateState(String newState) {
        try {
            BusLog.info(TAG, "state update " + state + " -> " + newState);
            state = newState;
            JSONObject jo = new JSONObject();
            jo.put("state", newState);
            VadPublisher.publishVadState(bus, jo.toString());
        } catch (Exception e) {
            BusLog.errorRaw(TAG, "updateState crash error -> " + e.getMessage());
        }
    }

    private void updateActionState(String newState) {
        BusLog.info(TAG, StringUtils.builder("VadActionState update ").append(actionState).append(" -> ").append(newState).toString());
        actionState = newState;
    }

    /**
     * Uses the default's toString both as the lookup default and when the stored value is empty,
     * so the result is never empty unless the default's text is.
     */
    private String readSetting(String key, Object defaultVal) {
        String value = LocalKeysUtil.getInstance().getString(key, defaultVal.toString());
        BusLog.debug(TAG, key + " get value is " + value);
        if (TextUtils.isEmpty(value)) {
            value = defaultVal.toString();
        }
        return value;
    }

    private void saveSetting(String key, Object value) {
        LocalKeysUtil.getInstance().setValue(key, value);
    }
}
