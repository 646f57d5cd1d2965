/*
 * Runs the local TTS service as a bus node. It subscribes to speak, control, settings and auth
 * topics, answers calls that read the current voice settings, and publishes its state on the bus.
 * On join it builds a TtsProxy around the PCM callback, a TextProxy on top of that proxy, and a
 * ConfigSyncManager, and only then subscribes; on exit it unsubscribes and releases both proxies.
 * Speech requests go to the TextProxy and voice settings to the TtsProxy, while cloud config syncs
 * go through ConfigSyncManager with the sync callback. changeState both stores a new state in the
 * StateHolder and publishes it.
 */
package com.quavador.tts;

import android.text.TextUtils;

import com.quavador.R.TtsCore;
import com.quavador.bus.publish.TtsStateHelper;
import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.common.StateHolder;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.local.LocalKeysUtil;
import com.quavador.local.NodeEnableChecker;

import java.io.PrintWriter;

import org.json.JSONArray;
import org.json.JSONObject;

public class TtsNode extends BaseNode {
    public static final String TAG = LogTags.ttsTag("node");
    /**
     * Each topic here is dispatched in onMessage; a subscribed topic without a matching case there
     * is ignored.
     */
    public String[] subscribeTopics = {
            "speak",
            "shutup",
            "tts.ctrl",
            "command://sys.tts.setspeaker",
            "command://sys.tts.setspeed",
            "command://sys.tts.setmode",
            "command://sys.tts.setCustomAudio",
            "command://sys.tts.setvolume",
            "command://sys.tts.setstyle",
            "command://sys.tts.setserver",
            "command://sys.tts.sync_cloudtts",
            "local_auth.finish",
            "change.auth.type",
            "sys.kernel.ready",
    };

    /**
     * Each name here must match a case in onCall; otherwise the call answers with an empty string.
     */
    public String[] callTopics = {
            "/local_tts/getspeaker",
            "/local_tts/getspeed",
            "/local_tts/getvolume",
            "/local_tts/getCustomAudio",
            "/local_tts/getStyle",
    };

    public BusClient busClient;
    public TextProxy ttsEngine;
    public TtsProxy ttsProxy;
    public ConfigSyncManager configSyncer;
    public StateHolder state;

    /**
     * These three listeners are built from this node during construction, before onJoin sets
     * busClient and the proxies.
     */
    public TtsCore.PcmCallback engineListener = new TtsCallbackForwarder(this);

    public StateListener stateListener = new UpdateStateListener(this);

    public SyncConfigCallback syncCallback = new SyncConfigListener(this);


    public interface SyncConfigCallback {

        void onCallback(String Event, String tts_conf_json);

        void onNotFound();
    }

    public interface StateListener {
        void onUpdateState(String type, String state);
    }

    /**
     * These static accessors let code that holds a node reach its fields and its private methods
     * isProxyReady and changeState.
     */
    public static TextProxy getTtsEngine(TtsNode node) {
        return node.ttsEngine;
    }

    /**
     * Returns false and logs the given method name while the proxy is still null, that is, before
     * onJoin has run init.
     */
    public static boolean checkProxyReady(TtsNode node, String errorCallMethod) {
        return node.isProxyReady(errorCallMethod);
    }

    public static StateHolder getState(TtsNode node) {
        return node.state;
    }

    public static void setStateOf(TtsNode node, String newState) {
        node.changeState(newState);
    }

    public static TtsProxy getTtsProxy(TtsNode node) {
        return node.ttsProxy;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Only the enable check decides whether super.start() runs; a disabled node returns false.
     */
    @Override
    public synchronized boolean start() {
        if (NodeEnableChecker.isNodeEnabled(getName())) {
            return super.start();
        }
        return false;
    }

    @Override
    public void onJoin() {
        super.onJoin();
        // The client must be set before init, which passes it into every proxy and publishes the
        // first state.
        busClient = getBusClient();
        // the proxies first: a sticky topic (local_auth.finish) is delivered as soon as it is subscribed
        init();
        busClient.subscribe(subscribeTopics);
        // register the call to interact with TtsNode
        busClient.subscribeCall(callTopics);
    }

    @Override
    public void onExit() {
        super.onExit();
        // busClient is null if the node never joined; destroy still runs and does its own null
        // checks.
        if (busClient != null) {
            busClient.unsubscribe(subscribeTopics);
            busClient.unsubscribeCall(callTopics);
        }
        destroy();
    }


    @Override
    public void onMessage(String topic, Object... params) throws Exception {
        // Each payload is cast from params[0], so a topic carrying another type throws
        // ClassCastException out of this method.
        switch (topic) {
            case "speak":
                handleSpeak((JSONObject) params[0]);
                break;

            case "tts.ctrl":
                handleTtsCtrl((JSONObject) params[0]);
                break;

            case "shutup":
                shutup((JSONObject) params[0]);
                break;

            case "command://sys.tts.sync_cloudtts":
                // The sync_cloudtts and auth-change paths pass null, while kernel-ready passes its
                // own event constant.
                syncCloudTts(null);
                break;

            case "command://sys.tts.setspeaker":
                setSpeaker((JSONObject) params[0]);
                break;

            case "command://sys.tts.setvolume":
                setVolume((JSONObject) params[0]);
                break;

            case "command://sys.tts.setspeed":
                setSpeed((JSONObject) params[0]);
                break;

            case "command://sys.tts.setCustomAudio":
                setCustomAudio((JSONArray) params[0]);
                break;

            case "command://sys.tts.setmode":
                setMode((JSONObject) params[0]);
                break;

            case "command://sys.tts.setstyle":
                applyStyle((JSONObject) params[0]);
                break;

            case "command://sys.tts.setserver":
                setServer((JSONObject) params[0]);
                break;

            case "local_auth.finish":
                handleAuthFinish();
                break;

            case "change.auth.type":
                handleChangeAuthType();
                syncCloudTts(null);
                break;

            case "sys.kernel.ready":
                onKernelReady();
                break;
        }
    }

    @Override
    public BusClient.RPCResult onCall(String functionName, Object... params) {
        // An unknown function name yields an RPC result holding the empty string.
        String onCallResult = "";
        switch (functionName) {
            case "/local_tts/getvolume":
                onCallResult = getVolume();
                break;

            case "/local_tts/getCustomAudio":
                onCallResult = getCustomAudio();
                break;

            case "/local_tts/getStyle":
                onCallResult = getStyle();
                break;

            case "/local_tts/getspeaker":
                onCallResult = getVoice();
                break;

            case "/local_tts/getspeed":
                onCallResult = getSpeed();
                break;

        }
        BusLog.debug(TAG, functionName + " onCallResult = " + onCallResult);
        return new BusClient.RPCResult(onCallResult);
    }

    @Override
    public String getName() {
        return "local_tts";
    }

    @Override
    public void dump(PrintWriter pw, String argStr) {
        // Only the proxy's dump is printed; the extra argument string is just logged.
        String tts = ttsProxy != null ? ttsProxy.dumpResult() : "is null";
        pw.println("ttsProxy:\t" + tts);

        if (!TextUtils.isEmpty(argStr)) {
            BusLog.debug(TAG, "dump extra string: -> " + argStr);
        }
    }

    /**
     * handle the msg of "speak"
     */
    private void handleSpeak(JSONObject request) {
        // Speak messages are tagged with the source "speak", while tts.ctrl starts use "dialog".
        String dialog_id = "speak";
        startTts(request.toString(), dialog_id);
    }

    /**
     * start speaking the request, from the given source
     */
    public void startTts(String req, String dialog_id) {
        BusLog.debug(TAG, "startTts req = " + req
                + ", from = " + dialog_id);
        ttsEngine.speak(req, dialog_id);
    }

    public void stopTts() {
        BusLog.debug(TAG, "stopTts...");
        // The idle state is published before the proxy and the engine are stopped.
        changeState("idle");
        ttsProxy.stop();
        ttsEngine.stop();
    }

    /**
     * handle the msg of "tts.ctrl"
     */
    private void handleTtsCtrl(JSONObject request) {
        String ctrl = request.optString("ctrl");
        BusLog.debug(TAG, "ttsCtrl = " + request.optString("ctrl"));

        String json = request.toString();
        // Ctrl values other than start and stop are logged and ignored.
        if (TextUtils.equals(ctrl, "start")) {
            startTts(json, "dialog");
        } else if (TextUtils.equals(ctrl, "stop")) {
            stopTts();
        }
    }

    public void shutup(JSONObject request) {
        String ttsId = request.optString("ttsId");
        BusLog.debug(TAG, "shutup = " + ttsId);
        // Every branch publishes the shutup notice with the requested id, so the requester gets an
        // answer even when nothing was stopped.
        if (ttsEngine.current == null) {
            BusLog.errorRaw(TAG, "shutup, no target");
            TtsStateHelper.publishShutupFromTts(busClient, ttsId);
        } else if (TextUtils.isEmpty(ttsId) || ttsId.equals("0") || ttsId.equals(ttsEngine.current.ttsId)) {
            stopTts();
            TtsStateHelper.publishShutupFromTts(busClient, ttsId);
        } else {
            BusLog.errorRaw(TAG, "shutup, invalid target");
            TtsStateHelper.publishShutupFromTts(busClient, ttsId);
        }
    }

    public void setSpeaker(JSONObject params) {
        BusLog.debug(TAG, "setSpeaker = " + params.toString());
        ttsProxy.setSpeaker(params);
    }

    public void setVolume(JSONObject params) {
        BusLog.debug(TAG, "setVolume = " + params.toString());
        ttsProxy.setVolume(params);
    }

    private void applyStyle(JSONObject params) {
        BusLog.debug(TAG, "setStyle = " + params.toString());
        ttsProxy.setStyle(params);
    }

    public void setSpeed(JSONObject params) {
        BusLog.debug(TAG, "setSpeed = " + params.toString());
        ttsProxy.setSpeed(params);
    }

    public void setMode(JSONObject params) {
        BusLog.debug(TAG, "setMode = " + params.toString());
        // The node's current state is handed to the proxy together with the new mode.
        ttsProxy.setModeAndSync(params, state.getState());
    }

    public void setServer(JSONObject params) {
        BusLog.debug(TAG, "setServer = " + params.toString());
        ttsProxy.setServer(params);
    }

    public void setCustomAudio(JSONArray params) {
        BusLog.debug(TAG, "setCustomAudio = " + params.toString());
        // Custom audio goes to the text engine rather than the TTS proxy, and the array is passed
        // as JSON text.
        ttsEngine.setCustomText(params.toString());
    }

    private boolean isProxyReady(String errorCallMethod) {
        if (ttsProxy == null) {
            BusLog.debug(TAG, "proxy is nil" + " when call " + errorCallMethod);
            return false;
        }
        return true;
    }

    private void init() {
        BusLog.debug(TAG, "init...");
        // A fresh StateHolder is set to idle, and that state is published before any topic is
        // subscribed.
        state = new StateHolder();
        changeState("idle");

        // The TtsProxy is created first because the TextProxy is built on top of it.
        this.ttsProxy = new TtsProxy(busClient, engineListener);
        this.ttsEngine = new TextProxy(ttsProxy, busClient, stateListener);

        this.configSyncer = new ConfigSyncManager(busClient);
    }

    /**
     * Releases the two proxies in creation order, each only if it exists; the fields keep their
     * references afterwards.
     */
    private synchronized void destroy() {
        BusLog.debug(TAG, "destory...");
        if (ttsProxy != null) {
            ttsProxy.release();
        }
        if (ttsEngine != null) {
            ttsEngine.release();
        }
    }

    /**
     * 同步cloud的tts配置
     */
    private void syncCloudTts(String ttsConf) {
        BusLog.debug(TAG, "syncCloudTts...");
        // The proxy is marked as synced before the sync request is issued.
        ttsProxy.setConfSynced(true);
        configSyncer.syncTtsConfig(ttsConf, syncCallback);
    }

    private void onKernelReady(){
        syncCloudTts(ConfigSyncManager.KERNEL_READY_EVENT);
    }

    private void handleAuthFinish() {
        BusLog.debug(TAG, "authFinish...");
        // A sync is requested only when the product id stored under the sync_config key differs
        // from the configured PRODUCT_ID. Equal values, including both being null, skip the sync.
        String oldProductId = LocalKeysUtil.getInstance().getString("/local_keys/sync_config");
        String newProductId = PlayerConfig.getInstance().getProperty("PRODUCT_ID");
        if (!TextUtils.equals(oldProductId, newProductId)) {
            syncCloudTts(null);
        }
    }

    private void handleChangeAuthType() {
        BusLog.debug(TAG, "changeAuthType...");
        // The proxy picks up the new auth type before the config is synced again.
        ttsProxy.updateAuthType();
        syncCloudTts(null);
    }

    private void changeState(String newState) {
        // Logs the old and new state, stores the new one, then publishes it. The holder must
        // already exist, so this works only after init.
        BusLog.info(TAG, "state update "
                + state.getState() +
                " -> " + newState);
        state.setState(newState);
        TtsStateHelper.publishState(busClient, newState);
    }

    // Call Method
    public String getVolume() {
        // Example: a volume of 80 returns "80"; getSpeed returns the float as text, so 1.0f gives
        // "1.0".
        int volume = ttsProxy.getConfig().getVolume();
        return String.valueOf(volume);
    }

    public String getStyle() {
        return ttsProxy.getConfig().getStyle();
    }

    public String getCustomAudio() {
        // Returns the text engine's dump string rather than a list kept by this node.
        return ttsEngine.getDump();
    }

    public String getVoice() {
        return ttsProxy.getConfig().getVoice();
    }

    public String getSpeed() {
        float speed = ttsProxy.getConfig().getSpeed();
        return String.valueOf(speed);
    }
}
