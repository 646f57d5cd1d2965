/*
 * Runs the dialog-manager node on the message bus. It subscribes to system, VAD, settings and
 * control topics and to RPC paths, routes each one to a handler, and drives a cloud engine or a
 * local engine through the inner DmSelector. A shared StateHolder records whether the dialog is
 * idle, busy or waiting, and onCallState is the only method that changes it and publishes the
 * change; audio is accepted only while the state is busy. InputState works out which audio topic
 * to listen on from the duplex mode, pickup, VAD and recorder settings. DmMix can run the local
 * engine alongside the cloud one in half duplex. initDms must run before any subscription, because
 * the handlers dereference the objects it creates.
 */
package com.quavador.dm;

import static com.quavador.util.StringUtils.logLine;
import static com.quavador.util.StringUtils.logMessage;
import static com.quavador.util.StringUtils.logPair;
import static com.quavador.util.StringUtils.logState;
import static com.quavador.util.StringUtils.logValue;

import android.text.TextUtils;

import com.quavador.bridge.CloudDm;
import com.quavador.common.DuplexModes;
import com.quavador.common.JsonUtil;
import com.quavador.common.LogTags;
import com.quavador.common.StateHolder;
import com.quavador.config.AIConfig;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.dui.manager.AIScheduleExecutor;
import com.quavador.gram.LocalDmEngine;
import com.quavador.libbase.export.bean.GlobalConfig;
import com.quavador.local.LocalKeysUtil;
import com.quavador.bus2.BusLog;
import com.quavador.bus.publish.AsrTopicUtil;
import com.quavador.bus.publish.LdmEvents;
import com.quavador.bus.publish.SysTopicUtil;
import com.quavador.util.StringUtils;

import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bus node registered as "dms". useInnerThread returns true, and start builds nothing unless the
 * DISABLE_DMS_NODE property is false.
 */
public class DmsNode extends BaseNode {


    /**
     * Log tag used by every log call in this node and in its inner classes.
     */
    public final String nodeName = LogTags.dmsTag("node");

    /**
     * Created in initDms, so it stays null until onJoin; onExit checks for null before it releases
     * resources.
     */
    public DmMix mix;

    /**
     * Set only through onCallState. onPcm, onVadEnd and the settings-result handlers read it to
     * decide whether to act.
     */
    public StateHolder dialogState;                // 对话状态
    public InputState inputState;
    /**
     * Built in initDms after inputState, because the DmSelector constructor can write
     * inputState.networkType.
     */
    public DmSelector dmSelector;
    public ContextManager requestBuilder;         // 请求json 生成器

    /**
     * Static accessors that read a field of the given node; each dereferences its argument, so a
     * null node throws NullPointerException.
     */
    public static String getNodeName(DmsNode node) {
        return node.nodeName;
    }

    public static DmSelector getDmSelector(DmsNode node) {
        return node.dmSelector;
    }

    public static BusClient getBusClient(DmsNode node) {
        return node.bc;
    }

    /**
     * Subscribed in onJoin and dropped in onExit. The PCM topics and the six mix topics handled in
     * onMessage are absent here: InputState subscribes the single PCM topic for each dialog, and
     * DmMix.enableMix subscribes the mix topics.
     */
    public String[] subscribedEvents = {                                                   // 订阅事件
            "sys.call.state",
            "sys.dialog.start",
            "sys.dialog.end",
            "ui.avatar.click",
            "sys.vad.begin",
            "sys.vad.end",
            "sys.vad.timeout",
            "pickup.switch",
            "system.settings",
            "skill.settings",
            "dms.ctrl",
            "dm.context.sync",
            "ui.avatar.click_qsg",
            "gram.generate.error",
            "gram.generate.finish",
            "local_update.gram",
            "upload.vocab",
            "upload.vocabs",
            "sys.network.type",
            "local_keys.vad.enable",
            "change.auth.type",
            "update.recorder.audio.mode",
            "command://dui.asr.resource.set",
            "command://DUI.Core.ASR.SetResource",
            "dms.asrModel.update",
            "system.settings.result",
            "skill.settings.result",
            "upload.phrasehints",
            "duplex.simulate",
            "sys.processor.setPolicy",
            "update.vocab",
            "asr.enablePunctuation.update",
            "update.dms.policy",
            "update.ldm.wkup_words",
            "oneshot.ctrl",
            "dms.set.asr_params",
    };

    /**
     * RPC paths answered by onCall; each path maps to a private method that returns a string
     * result.
     */
    public String[] callUrls = {                                                           // 订阅RPC method
            "/dms/getAsrModel",
            "/ldm/setErrorConfig",
            "/ldm/getErrorConfig",
    };

    @Override
    public String getName() {
        return "dms";
    }

    @Override
    public boolean useInnerThread() {
        return true;
    }

    /**
     * Reads the property on every call, so a value changed before start takes effect at start.
     */
    public boolean isDmsEnabled() {
        if (PlayerConfig.getInstance().isPropertyTrue("DISABLE_DMS_NODE")) {
            BusLog.info(nodeName, "dms is disable, do not create node and engine...");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public synchronized boolean start() {
        if (isDmsEnabled()) {
            return super.start();
        }
        return false;
    }

    @Override
    public void onJoin() {
        super.onJoin();
        // the state first: a sticky topic (e.g. sys.network.type) is delivered as soon as it is subscribed
        initDms();
        bc.subscribe(subscribedEvents);
        bc.subscribeCall(callUrls);
    }

    @Override
    public void onExit() {
        super.onExit();
        if (bc != null) {
            bc.unsubscribe(subscribedEvents);
            bc.unsubscribeCall(callUrls);
        }
        if (dmSelector != null) {
            dmSelector.releaseDms();
        }
        if (mix != null) {
            mix.releaseResources();
        }
    }

    @Override
    public void dump(PrintWriter writer, String extraStr) {
        if (!TextUtils.isEmpty(extraStr)) {
            logPair("dump extra string: -> ", extraStr, nodeName);
        }

    }

    @Override
    public BusClient.RPCResult onCall(String method, Object... args) throws Exception {
        BusLog.debug(nodeName, "onCall url = " + method);
        String res = "";
        switch (method) {
            case "/dms/getAsrModel":
                res = getAsrModel();
                break;
            case "/ldm/setErrorConfig":
                res = setErrorConfig(String.valueOf(args[0]));
                break;
            case "/ldm/getErrorConfig":
                res = getErrorConfig();
                break;
        }
        return new BusClient.RPCResult(res);
    }

    @Override
    public void onMessage(String topic, Object... event) throws Exception {

        switch (topic) {

            // region onPcm
            case "local_recorder.pcm":
            // Raw PCM is passed with a null type. Only the topic currently named by
            // InputState.subscribedInput is subscribed, so one of these three arrives at a time.
            case "local_aec.pcm":
            case "local_vad.pcm": {
                onPcm((byte[]) event[0], null);
                break;
            }
            // Encoded recorder output carries its codec name as the type, so the engines receive
            // it together with the bytes.
            case "local_recorder.opus": {
                onPcm((byte[]) event[0], "opus");
                break;
            }
            case "local_recorder.sbc": {
                onPcm((byte[]) event[0], "sbc");
                break;
            }
            // endregion

            // region sys
            case "sys.vad.begin":
                onVadBegin();
                break;
            case "sys.vad.end":
                onVadEnd();
                break;
            case "ui.avatar.click":
                onUiAvatarClick();
                break;
            case "sys.vad.timeout":
                onVadTimeout();
                break;
            // endregion

            // region qsg
            case "ui.avatar.click_qsg":
                onClickQsg((JSONObject) event[0]);
                break;
            // endregion

            // region gram
            case "gram.generate.error":
                onGramGenerateError();
                break;
            case "update.ldm.wkup_words":
            case "upload.vocab":
            case "local_update.gram":
            // These go only to the local engine, and they are dropped while it is not ready.
            case "oneshot.ctrl": {
                if (dmSelector.localReady()) {
                    dmSelector.localDm.onEventData(topic, (JSONObject) event[0]);
                }
                break;
            }
            // DmSelector.dispatchEvent performs the same local readiness check itself.
            case "upload.vocabs":
                dmSelector.dispatchEvent(topic, (JSONObject) event[0]);
                break;
            // endregion

            case "sys.processor.setPolicy": {
                onSetProcessorPolicy((JSONObject) event[0]);
                break;
            }
            case "update.recorder.audio.mode": {
                setRecorderMode((JSONObject) event[0]);
                break;
            }
            case "dms.asrModel.update": {
                onAsrModelUpdate((JSONObject) event[0]);
                break;
            }
            case "upload.phrasehints": {
                uploadPhrasehints((JSONObject) event[0]);
                break;
            }
            case "duplex.simulate": {
                onSimulateDuplex((JSONObject) event[0]);
                break;
            }

            case "system.settings": {
                onSystemSettings((JSONObject) event[0]);
                break;
            }
            case "skill.settings": {
                onSkillSettings((JSONObject) event[0]);
                break;
            }
            case "dm.context.sync": {
                onContextSync((JSONObject) event[0]);
                break;
            }
            case "dms.ctrl": {
                onDmsCtrl((JSONObject) event[0]);
                break;
            }
            case "local_keys.vad.enable": {
                updateVadEnable((JSONObject) event[0]);
                break;
            }
            case "change.auth.type": {
                onAuthTypeChange();
                break;
            }
            case "command://dui.asr.resource.set":
            case "command://DUI.Core.ASR.SetResource": {
                onAsrResourceSet((JSONObject) event[0]);
                break;
            }
            case "sys.dialog.start": {
                onDialogStart();
                break;
            }
            case "sys.dialog.end": {
                onDialogEnd((JSONObject) event[0]);
                break;
            }
            case "sys.call.state": {
                onRingingState((JSONObject) event[0]);
                break;
            }
            case "pickup.switch": {
                onPickupSwitch((JSONObject) event[0]);
                break;
            }
            case "sys.network.type": {
                onNetworkTypeChange((JSONObject) event[0]);
                break;
            }
            case "system.settings.result": {
                onSystemSettingsResult(String.valueOf(event[0]));
                break;
            }
            case "skill.settings.result": {
                onSkillSettingsResult(String.valueOf(event[0]));
                break;
            }
            case "update.vocab": {
                onUpdateVocab();
                break;
            }
            case "asr.enablePunctuation.update": {
                updateAsrEnablePunctuation((JSONObject) event[0]);
                break;
            }
            case "update.dms.policy": {
                updateDmsPolicy((JSONObject) event[0]);
                break;
            }
            // These two payloads are reparsed from toString through JsonUtil.parseObject, while
            // the four below are cast directly. All six are subscribed only while mixing is
            // enabled.
            case "dm.output":
            case "asr.speech.result": {
                mix.dispatchEvent(topic, JsonUtil.parseObject(event[0].toString()));
                break;
            }
            case "sys.ldm.error":
            case "asr.speech.ldm_result":
            case "dmmix.ldm_feed.finish":
            case "dmmix.ldm_text.error": {
                mix.dispatchEvent(topic, (JSONObject) event[0]);
                break;
            }
            case "dms.set.asr_params":{
                applyAsrParams((JSONObject) event[0]);
                break;
            }

        }
    }



    /**
     * 设置云端 asr 参数
     * @param param 参数
     */
    private void applyAsrParams(JSONObject param) {
        BusLog.errorRaw(nodeName, "set asr params ", param.toString());
        if (dmSelector != null) {
            dmSelector.setAsrParams(param);
        }
    }

    /**
     * The order matters. InputState and DmMix must exist before DmSelector, whose constructor can
     * set inputState.networkType, and initInputState runs last because it calls into both
     * dmSelector and mix.
     */
    private void initDms() {
        inputState = new InputState();
        mix = new DmMix();
        dialogState = new StateHolder();
        requestBuilder = new ContextManager(bc);
        dmSelector = new DmSelector();
        inputState.initInputState();
    }

    // region on recoder like event
    private void onUpdateVocab() {
        if (dialogState.isIdle()) {
            stopDms(0);
        } else {
            inputState.shouldStopPromptly = true;
        }
    }

    /**
     * Acts only while the cloud engine is current. As in onUpdateVocab, an active dialog is not
     * cut off; its later stop just loses its delay.
     */
    private void onAuthTypeChange() {
        BusLog.debug(nodeName, logMessage("authTypeChange currentIsCdm = ").append(dmSelector.isCurrentCloud()).toString());
        if (dmSelector.isCurrentCloud()) {
            BusLog.debug(nodeName, logMessage("authTypeChange state = ").append(dialogState.getState()).toString());
            if (dialogState.isIdle()) {
                stopDms(0);
            } else {
                inputState.authTypeChanged = true;
            }
        }
    }

    /**
     * A missing "model" key gives an empty string, which is still stored and pushed to the cloud
     * engine.
     */
    private void onAsrModelUpdate(JSONObject event) {
        String model = event.optString("model");
        updateAsrModel(model);
    }

    /**
     * Only stores the text under a local key; no engine is told here.
     */
    private void uploadPhrasehints(JSONObject event) {
        BusLog.debug(nodeName, "uploadPhrasehints = " + event);
        String data = event.optString("data");
        LocalKeysUtil.getInstance().setValue("/local_keys/dms/phrasehints", data);
    }

    /**
     * Passes the raw string on. initInput treats only "true" as enabled, and an empty value falls
     * back to the stored VAD key.
     */
    private void updateVadEnable(JSONObject event) {
        BusLog.debug(nodeName, "vadEnable = " + event);
        String enable = event.optString("enable");
        inputState.initInput(enable);
    }

    /**
     * Returns early when the mode is unchanged. Otherwise it stores the mode and derives the input
     * topic again. If a dialog is active and the cloud engine is ready, it stops the dialog
     * immediately and calls the cloud engine's onStart, then hands the mode to the cloud engine.
     */
    private void setRecorderMode(JSONObject event) {
        BusLog.debug(nodeName, "setRecorderMode = " + event);
        String mode = event.optString("mode");
        if (TextUtils.equals(inputState.recorderMode, mode)) {
            logPair("recorderMode is not changed, current = ", mode, nodeName);
            return;
        }
        inputState.applyRecorderMode(mode);

        BusLog.debug(nodeName, logMessage("setRecorderMode state = ").append(dialogState.getState()).toString());
        if (!dialogState.isIdle()) {
            if (dmSelector.cloudReady()) {
                stopDms(0);
                dmSelector.cloudDm.onStart();
            }
        }
        inputState.initInput(null);
        dmSelector.setRecorderMode(mode);
    }

    /**
     * optBoolean gives false when "enable" is missing, so an empty event turns punctuation off.
     */
    private void updateAsrEnablePunctuation(JSONObject event) {
        BusLog.debug(nodeName, "updateAsrEnablePunctuation = " + event);
        boolean enable = event.optBoolean("enable");
        if (dmSelector.cloudReady()) {
            BusLog.debug(nodeName, "startDms cdm.enablePunctuation = " + enable);
            dmSelector.cloudDm.onEnabledChange(enable);
        }
    }

    /**
     * Policy 3 turns mixing on and leaves the selection policy as it is. Any other value,
     * including 0 when "policy" is missing, turns mixing off, stores the value for chooseDm and
     * sets dmChanged so the next resetDm chooses again. Example: {"policy":1} makes chooseDm
     * return the local engine if it is ready.
     */
    private void updateDmsPolicy(JSONObject event) {
        BusLog.debug(nodeName, "updateDmsPolicy = " + event);
        int newPolicy = event.optInt("policy");
        if (newPolicy == 3) {
            mix.enableMix();
        } else {
            mix.disableMix();
            dmSelector.policy = newPolicy;
            dmSelector.dmChanged = true;
        }
    }

    // endregion


    // region qsg event
    private void onClickQsg(JSONObject event) {
        logLine(new StringBuilder().append("clickQsg = ").append(event).append(", DuplexMode = "), inputState.duplexMode, nodeName);
        if (DuplexModes.isFullDuplex(inputState.duplexMode)) {
            String action = event.optString("action");
            BusLog.debug(nodeName, "click_qsg -> action = " + action);
            if (TextUtils.equals(action, "press")) {
                dmSelector.releaseCurrent();
            } else if (TextUtils.equals(action, "release")) {
                feedEmptyAudio();
            }
        }
    }


    /**
     * hungry is true from a speech start until the first audio chunk, so a click made before any
     * audio arrives is ignored; otherwise the click acts as the end of speech.
     */
    private void onUiAvatarClick() {
        logLine(logMessage("uiAvatarClick IsHungry = "), inputState.hungry, nodeName);
        if (!inputState.hungry) {
            onVadEnd();
        }
    }

    /**
     * In full duplex a timeout only moves the state to wait and keeps the dialog open; in half
     * duplex it ends speech like sys.vad.end.
     */
    private void onVadTimeout() {
        logLine(logMessage("vadTimeOut DuplexMode = "), inputState.duplexMode, nodeName);
        if (DuplexModes.isFullDuplex(inputState.duplexMode)) {
            onCallState("wait");
        } else {
            onVadEnd();
        }
    }

    // endregion

    // region gram
    private void onGramGenerateError() {
        dmSelector.forceCloudDm();
    }

    /**
     * Returns "OK" after passing the text to the local engine's setType, or an empty string when
     * the local engine is not ready.
     */
    private String setErrorConfig(String event) {
        if (!dmSelector.localReady()) {
            BusLog.errorRaw(nodeName, "setErrorConfig ldm is null, return...");
            return "";
        }
        dmSelector.localDm.setType(event);
        return "OK";
    }

    /**
     * Returns the local engine's getName, or an empty string when the local engine is not ready.
     */
    private String getErrorConfig() {
        if (!dmSelector.localReady()) {
            BusLog.errorRaw(nodeName, "getErrorConfig ldm is null, return...");
            return "";
        }
        return dmSelector.localDm.getName();
    }

    // endregion

    // region dm proxy handler

    private void onSetProcessorPolicy(JSONObject event) {
        String newPolicy = event.optString("policy");
        if (!TextUtils.equals(inputState.duplexMode, newPolicy)) {
            inputState.initInputState();
        }
    }

    /**
     * "stop" uses a delay of 60 in half duplex. In full duplex it first feeds a zero-length chunk
     * and uses 2. stopDms can still cut either delay to 0. Unknown actions are ignored.
     */
    private void onDmsCtrl(JSONObject event) {
        BusLog.debug(nodeName, "dmsCtrl = " + event);
        String ctrlAction = event.optString("action");
        JSONObject ctrlJson = event.optJSONObject("data");
        if (TextUtils.equals(ctrlAction, "start")) {
            startDms(ctrlJson);
        } else if (TextUtils.equals(ctrlAction, "stop")) {
            logLine(logMessage("dmsCtrl DuplexMode = "), inputState.duplexMode, nodeName);
            int delay = 60;
            if (DuplexModes.isFullDuplex(inputState.duplexMode)) {
                feedEmptyAudio();
                delay = 2;
            }
            stopDms(delay);
        } else if (TextUtils.equals(ctrlAction, "pause")) {
            onPause();
        }
    }

    /**
     * Wraps the event as {"requestType":"sync","data":event}. startDms then takes recordId from
     * data and skips the speech and wait handling.
     */
    private void onContextSync(JSONObject event) {
        BusLog.debug(nodeName, "contextSync = " + event);
        JSONObject request = new JSONObject();
        try {
            request.put("requestType", "sync");
            request.put("data", event);
            startDms(request);
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * Only the exact text "ringing" sets the flag; any other state clears it. chooseDm prefers the
     * local engine while the flag is set.
     */
    private void onRingingState(JSONObject event) {
        String state = event.optString("state");
        if (TextUtils.equals("ringing", state)) {
            inputState.ringing = true;
        } else {
            inputState.ringing = false;
        }
    }

    /**
     * An unchanged value returns early. initInput picks the near config block only for "near", and
     * any other value selects the far block.
     */
    private void onPickupSwitch(JSONObject event) {
        BusLog.debug(nodeName, "pickupSwitch = " + event + ", currentPickup = " + inputState.near);
        String oldPickup = inputState.near;
        String currentPickup = event.optString("pickup");
        if (TextUtils.equals(oldPickup, currentPickup)) {
            logValue("pickup not changed, skip -> ", currentPickup, nodeName);
            return;
        }
        inputState.near = currentPickup;
        logValue("pickupSwitch currentPickup = ", currentPickup, nodeName);
        inputState.initInput(null);
    }

    /**
     * With ENABLE_LOCAL_DDS the event is ignored entirely, leaving the networkType the selector
     * set at construction. A "none" type stops the cloud engine at once if it is current. Every
     * other path sets dmChanged, so the next resetDm chooses the engine again from the new type.
     */
    private void onNetworkTypeChange(JSONObject event) {
        BusLog.debug(nodeName, "networkTypeChange = " + event);
        boolean enableLocalDds = PlayerConfig.getInstance().isPropertyTrue("ENABLE_LOCAL_DDS");
        BusLog.debug(nodeName, "networkTypeChange enableLocalDds = " + enableLocalDds);
        if (enableLocalDds) {
            logLine(logMessage("ENABLE_LOCAL_DDS mCurrentNetworkType = "), inputState.networkType, nodeName);
            return;
        }
        String newNetwork = event.optString("type");
        inputState.networkType = newNetwork;
        logLine(logMessage("current network type "), inputState.networkType, nodeName);
        if (TextUtils.equals("none", inputState.networkType)) {
            if(dmSelector.isCurrentCloud()){
                dmSelector.stopWithDelay(0);
            }
        }
        dmSelector.dmChanged = true;
    }

    /**
     * While true in full duplex, onPcm drops audio after its hungry handling.
     */
    private void onSimulateDuplex(JSONObject event) {
        boolean enable = event.optBoolean("state");
        inputState.simulateHalfDuplex = enable;
    }

    /**
     * Subscribes the current input even while idle, and calls resetDm(true) so the engine is
     * chosen again whether or not dmChanged is set.
     */
    private void onDialogStart() {
        BusLog.debug(nodeName, "dialogStart...");
        inputState.subscribeCurrentInput();
        dmSelector.resetDm(true);
    }

    /**
     * "interrupt" stops with a delay of 1. "error" stops at once only for the two error ids logged
     * below, and other reasons leave the dialog running. In every case the event is then offered
     * to the local engine.
     */
    private void onDialogEnd(JSONObject event) {
        BusLog.debug(nodeName, "dialogEnd data = " + event);
        String reason = event.optString("reason");
        String errId = event.optString("errId");
        BusLog.debug(nodeName, "dialogEnd reason = " + reason + ", errId = " + errId);
        if (TextUtils.equals(reason, "interrupt")) {
            stopDms(1);
        } else if (TextUtils.equals(reason, "error")) {
            if (TextUtils.equals(errId, "071302")) {
                BusLog.debug(nodeName, "DM.TIMEOUT");
                stopDms(0);
            } else if (TextUtils.equals(errId, "071303")) {
                BusLog.debug(nodeName, "DM.UNREACHABLE");
                stopDms(0);
            }
        }
        dmSelector.dispatchEvent("sys.dialog.end", event);
    }

    /**
     * An empty resource is ignored. Only type "forever" stores the model for later sessions, while
     * any type passes the resource to the cloud engine through setCustomMode.
     */
    private void onAsrResourceSet(JSONObject event) {
        String type = event.optString("type");
        String mTmpModType = event.optString("resource");

        if (!TextUtils.isEmpty(mTmpModType)) {
            if (TextUtils.equals(type, "forever")) {
                updateAsrModel(mTmpModType);
            }
            dmSelector.setCustomMode(mTmpModType);
        }
    }

    /**
     * The string payload is parsed, and a parse failure is caught and logged. The result goes to
     * the cloud engine when it is current. Unless the dialog is busy or waiting, the engine is
     * stopped with a delay of 60; unlike stopDms, this leaves dialogState and the input
     * subscription unchanged.
     */
    private void onSkillSettingsResult(String event) {

        try {
            JSONObject event1 = new JSONObject(event);
            BusLog.debug(nodeName, "skillSettingResult state = " + dialogState.getState() + ", data = " + event1);
            if (dmSelector.isCurrentCloud()) {
                dmSelector.cloudDm.onResponse(event1);
            }
            if (dialogState.isBusy() || dialogState.isWait()) return;
            dmSelector.stopWithDelay(60);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }

    }


    /**
     * Same flow as onSkillSettingsResult, but with a stop delay of 1.
     */
    private void onSystemSettingsResult(String event) {
        try {
            JSONObject dialogEnd = new JSONObject(event);
            BusLog.debug(nodeName, "systemSettingResult state = " + dialogState.getState() + ", data = " + dialogEnd);
            if (dmSelector.isCurrentCloud()) {
                dmSelector.cloudDm.onResponse(dialogEnd);
            }
            if (dialogState.isBusy() || dialogState.isWait()) return;
            dmSelector.stopWithDelay(1);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * Follows stopDms up to the engine call, but then calls the current engine's onStop instead of
     * stopWithDelay. It does not reset the mix and leaves the stop flags set.
     */
    private void onPause() {
        logLine(logMessage("onpause input = "), inputState.subscribedInput, nodeName);
        onCallState("idle");
        dmSelector.setCustomMode(null);
        inputState.unsubscribeCurrentInput();
        inputState.hungry = false;
        dmSelector.releaseCurrent();
    }

    /**
     * The event must be non-null. requestType selects the preparation: "speech" sets busy,
     * subscribes the input and sets hungry; "sync" does nothing; "cinfo" sends the result through
     * ContextManager and may return early; any other value moves to wait in half duplex. Then the
     * engine is chosen again if needed, asrOnly is applied and the request is fed.
     */
    private void startDms(JSONObject event) {
        BusLog.debug(nodeName, "startDms data = " + event + ", input = " + inputState.subscribedInput);
        // Falls back to data.recordId. Example: the sync wrapper
        // {"requestType":"sync","data":{"recordId":"r1"}} yields "r1".
        String recordId = event.optString("recordId");
        if (TextUtils.isEmpty(recordId)) {
            JSONObject data = event.optJSONObject("data");
            if (data != null) {
                recordId = data.optString("recordId");
            }
        }
        // 记录ID
        BusLog.debug(nodeName, "startDms recordId = " + recordId);

        String requestType = event.optString("requestType");
        BusLog.debug(nodeName, "startDms requestType = " + requestType);
        if (TextUtils.equals(requestType, "speech")) {
            onCallState("busy");
            inputState.subscribeCurrentInput();
            inputState.hungry = true;
        } else if (TextUtils.equals(requestType, "sync")) {
            // sync 请求不需要处理

        } else if (TextUtils.equals(requestType, "cinfo")) {
            requestBuilder.sendResult(recordId);

            // Starts as true, so without a ready cloud engine the flow continues. It returns only
            // when the cloud engine rejects the record and is also the current engine.
            boolean isBridgeRunning = true;

            if (dmSelector.cloudReady()) {
                isBridgeRunning = dmSelector.cloudDm.onIntercept(recordId, event);
            }
            BusLog.debug(nodeName, "isBridgeRunning = " + isBridgeRunning + ", currentIsCdm = " + dmSelector.isCurrentCloud());
            if (!isBridgeRunning && dmSelector.isCurrentCloud()) {
                return;
            }
        } else {
            if (DuplexModes.isHalfDuplex(inputState.duplexMode)) {
                onCallState("wait");
            }
        }

        // Passing false keeps the current engine unless none has been chosen yet or dmChanged is
        // set.
        dmSelector.resetDm(false);
        boolean asrOnly = event.optBoolean("asrOnly");
        dmSelector.setAsrOnly(asrOnly);
        // A full-duplex start while the local engine is current publishes a cloud error and
        // returns before anything is fed.
        if (DuplexModes.isFullDuplex(inputState.duplexMode) && dmSelector.isCurrentLocal()) {
            BusLog.errorRaw(nodeName, "qsg and cdm is nil, error...");
            AsrTopicUtil.publishCdmError(bc, null, null);
            return;
        }

        if (!TextUtils.isEmpty(requestType)) {
            LocalKeysUtil.getInstance().setValue("/local_keys/upload/cdmrequestType", requestType);
        }

        // Stores the current engine's type, or an empty string when no engine is current.
        LocalKeysUtil.getInstance().setValue("/local_keys/upload/dmmode", dmSelector.getModuleName());

        // 处理 mix 方案同步启动后的数据
        mix.startMix(event);

        // isRunInMix is true whenever mixing is inactive, so this is the normal path. It is false
        // only when a local result has already been published for this session.
        if (mix.isRunInMix()) {
            BusLog.debug(nodeName, "startDms json = " + event);
            dmSelector.feedRequest(event);
        }

        // 全双工下以 speech 请求启动
        if (DuplexModes.isFullDuplex(inputState.duplexMode) && !dialogState.isBusy() && !TextUtils.equals(requestType, "cinfo") && !TextUtils.equals(requestType, "sync")) {
            // A start that found the state not busy then opens a speech request with the same
            // sessionId. A "speech" start already set busy above, so it skips this.
            onCallState("busy");
            JSONObject json = StringUtils.buildJson("requestType", "speech", "sessionId", event.optString("sessionId"));
            BusLog.debug(nodeName, "startDms FullDuplex json = " + json);
            dmSelector.feedRequest(json);
        }
    }

    /**
     * ContextManager turns the settings payload into a start request, which then goes through the
     * full startDms flow.
     */
    private void onSystemSettings(JSONObject event) {

        BusLog.debug(nodeName, "systemSetting = " + event);
        JSONObject startReq = requestBuilder.buildProductRequestFromJson(event);
        BusLog.debug(nodeName, "systemSetting startReq = " + startReq);
        startDms(startReq);
    }

    private void onSkillSettings(JSONObject event) {
        BusLog.debug(nodeName, "skillSetting = " + event);
        JSONObject startReq = requestBuilder.buildSkillRequestFromJson(event);
        BusLog.debug(nodeName, "skillSetting startReq = " + startReq);
        startDms(startReq);
    }

    // endregion

    // region vad

    private void onVadBegin() {

        BusLog.debug(nodeName, "vadBegin...");
        dmSelector.startModule();
    }

    /**
     * Ignored unless busy. In half duplex the state moves to wait, and a zero-length chunk is fed
     * when mixing allows; in full duplex the state stays busy. Then asrOnly is cleared, stopModule
     * calls the engine's onResume, and the mix feed is finished.
     */
    private void onVadEnd() {
        BusLog.debug(nodeName, "vadEnd...");
        // 过滤异常流
        if (!dialogState.isBusy()) {
            BusLog.errorRaw(nodeName, "drop vad.end when idle");
            return;
        }

        SysTopicUtil.publishAsrEnd(bc);

        if (DuplexModes.isHalfDuplex(inputState.duplexMode)) {
            BusLog.debug(nodeName, "asr begin...");

            if (mix.isRunInMix()) {
                feedEmptyAudio();
            }

            onCallState("wait");
        }
        dmSelector.setAsrOnly(false);
        dmSelector.stopModule();
        mix.finishMixFeed();
    }

    // endregion

    // ==================== dms methods

    private void feedEmptyAudio() {
        byte[] emptyPcm = new byte[0];
        dmSelector.feedAudio(emptyPcm, null);
    }



    /**
     * Goes idle first, so onPcm drops any later audio. It then clears the custom mode,
     * unsubscribes the input and clears hungry. The two one-shot flags force the delay to 0 and
     * are reset here. Example: onUpdateVocab during a busy dialog, then a "stop" control in half
     * duplex, stops with delay 0 instead of 60. stopWithDelay also resets the mix.
     */
    private void stopDms(int delay) {

        logLine(new StringBuilder().append("stopDms delay = ").append(delay).append(", input = ").
                append(inputState.subscribedInput).append(", ShouldStopPromptly = ").
                append(inputState.shouldStopPromptly).append(", IsAuthTypeChange = "), inputState.authTypeChanged, nodeName);
        onCallState("idle");

        dmSelector.setCustomMode(null);

        inputState.unsubscribeCurrentInput();
        inputState.hungry = false;

        if (inputState.shouldStopPromptly) {
            inputState.shouldStopPromptly = false;
            delay = 0;
        }
        if (inputState.authTypeChanged) {
            delay = 0;
            inputState.authTypeChanged = false;
        }

        BusLog.debug(nodeName, "stopDms delay = " + delay);
        dmSelector.stopWithDelay(delay);
    }

    /**
     * Stored before it is pushed, so later calls to initAsrModel and getAsrModel return it even
     * when the cloud engine is not ready now.
     */
    private void updateAsrModel(String asrModel) {

            BusLog.debug(nodeName, "update asr model to " + asrModel);
            LocalKeysUtil.getInstance().setValue("/local_keys/dms/asrModel", asrModel);
            if (dmSelector.cloudReady()) {
                dmSelector.cloudDm.onTopic(asrModel);
            }

    }

    /**
     * initAsrModel rereads the stored key and also pushes it to the cloud engine. When the key is
     * empty, the asr.cloud.type config value is returned without being stored.
     */
    private String getAsrModel() {
        String initModel = inputState.initAsrModel();
        BusLog.debug(nodeName, "init.asrModel = " + initModel);
        if (TextUtils.isEmpty(initModel)) {
            initModel = AIConfig.getInstance().getConfig("asr", "cloud", "type");
            logState("config.asrModel = ", initModel, nodeName);
        }
        logValue("getAsrModel = ", initModel, nodeName);
        return initModel;
    }

    /**
     * Returns without publishing when the state is already the same, so subscribers see each
     * change once.
     */
    private void onCallState(String state) {
        if (dialogState.matchesState(state)) {
            logState("state is not changed, current = ", state, nodeName);
            return;
        }
        BusLog.debug(nodeName, logMessage("state update from ").append(dialogState.getState()).append(" to ").append(state).toString());
        dialogState.setState(state);
        AsrTopicUtil.publishDmsState(bc, state);
    }

    /**
     * Drops audio unless busy. The first chunk after a speech start publishes the ASR start and
     * clears hungry, before the simulated half-duplex drop. Without mixing, audio goes to the
     * current engine. With mixing, it goes to the local engine and also to the current engine,
     * unless this session's local result is pending.
     */
    private void onPcm(byte[] pcm, String type) {

        if (!dialogState.isBusy()) {
            BusLog.errorRaw(nodeName, "drop pcm when idle");
            return;
        }

        if (inputState.hungry) {
            BusLog.debug(nodeName, "hungry to full");
            AsrTopicUtil.startAsr(bc);
            inputState.hungry = false;
        }


        if (DuplexModes.isFullDuplex(inputState.duplexMode) && inputState.simulateHalfDuplex) {
            BusLog.debug(nodeName, "now is simulateHalfDuplex, drop pcm...");
            return;
        }

        if (dmSelector != null) {
            if (mix.isRunInMix()) {
                dmSelector.feedAudio(pcm, type);
            }
            if (mix.isMixActive()) {
                dmSelector.localDm.onAudioData(pcm, type);
            }
        } else {
            BusLog.errorRaw(nodeName, "cdmProxy is null, return...");
        }
    }

    // end dms methods

    // region dm handler

    public class DmSelector {

        public BusEventHandler cloudDm;
        public BusEventHandler localDm;
        /**
         * Null until the first resetDm; most methods skip their call when it is null.
         */
        public BusEventHandler currentDm;
        /**
         * Set at construction when the local engine is not ready, or when ENABLE_LOCAL_DDS is set
         * and it is ready; forceCloudDm also sets it.
         */
        public BusEventHandler forcedDm;
        /**
         * Set by network and policy changes, and cleared by every resetDm.
         */
        public boolean dmChanged;
        /**
         * Defaults to 0. Policy 1 prefers the local engine, 2 prefers cloud, and other values use
         * the automatic rules; 3 is never stored here.
         */
        public int policy;

        public boolean asrOnly;

        /**
         * Reads and writes inputState, so inputState must exist first. Readiness is checked right
         * after the engines are built, and a local engine that is not ready then makes cloud the
         * forced engine.
         */
        public DmSelector() {
            this.dmChanged = false;
            this.asrOnly = false;

            cloudDm = new CloudDm(bc);
            localDm = new LocalDmEngine(bc);

            if (!localReady()) {
                forcedDm = cloudDm;
            }

            boolean enableLocalDds = PlayerConfig.getInstance().isPropertyTrue("ENABLE_LOCAL_DDS");
            BusLog.debug(nodeName, "enableLocalDds = " + enableLocalDds);
            if (enableLocalDds) {
                if (localReady()) {
                    forcedDm = localDm;
                    // Pins the network type to "none", and onNetworkTypeChange leaves it that way
                    // while ENABLE_LOCAL_DDS is set.
                    inputState.networkType = "none";
                } else {
                    BusLog.warn(nodeName, "Never happening, ENABLE_LOCAL_DDS is true, ldm is nil");
                }
            }
        }

        /**
         * Also requires readiness, so it turns false once the cloud engine stops being ready, even
         * if it is still current.
         */
        public boolean isCurrentCloud() {
            return currentDm != null && cloudReady() && currentDm == cloudDm;
        }

        public boolean isCurrentLocal() {
            return currentDm != null && localReady() && currentDm == localDm;
        }

        public String getModuleName() {
            String currentName = "";
            if (currentDm != null) {
                currentName = currentDm.getType();
            }
            logValue("getModuleName result = ", currentName, nodeName);
            return currentName;
        }

        /**
         * stopDms and onPause pass null here. The name goes to the cloud engine's onCancel only
         * when it is ready, otherwise it is dropped.
         */
        public void setCustomMode(String name) {

            if (cloudReady()) {

                cloudDm.onCancel(name);
            }
        }

        /**
         * Forwards to the cloud engine's onTextInput only when it is ready; nothing is queued
         * otherwise.
         */
        public void setRecorderMode(String mode) {

            if (cloudReady()) {

                logValue("cdm setCustomRecorderMode = ", mode, nodeName);
                cloudDm.onTextInput(mode);
            }
        }

        /**
         * Called from initDuplexMode; the mode reaches the cloud engine's setName only if it is
         * ready at that moment.
         */
        public void setDuplexMode(String mode) {
            if (cloudReady()) {
                logValue("cdm setDuplexMode = ", mode, nodeName);
                cloudDm.setName(mode);
            }
        }

        public void setAsrModel(String asrModel) {

            if (cloudReady()) {
                logValue("cdm setAsrModel = ", asrModel, nodeName);
                cloudDm.onTopic(asrModel);
            }
        }

        /**
         * The flag is stored even when no engine is current; only the engine call is skipped.
         */
        public void setAsrOnly(boolean isAsrOnly) {
            BusLog.debug(nodeName, "setAsrOnly = " + isAsrOnly);
            this.asrOnly = isAsrOnly;
            if (currentDm != null) {
                currentDm.onActiveChange(isAsrOnly);
            }
        }

        /**
         * Calls the current engine's onPause; onVadBegin uses it.
         */
        public void startModule() {
            if (currentDm != null) {
                currentDm.onPause();
            }
        }

        /**
         * Calls the current engine's onResume; onVadEnd uses it.
         */
        public void stopModule() {
            if (currentDm != null) {
                currentDm.onResume();
            }
        }

        /**
         * Calls the current engine's onStop without changing which engine is current.
         */
        public void releaseCurrent() {
            if (currentDm != null) {
                currentDm.onStop();
            }
        }

        /**
         * 释放所有 dm 资源
         */
        private void releaseDms() {
            if (localDm != null) {
                localDm.release();
                localDm = null;
            }

            if (cloudDm != null) {
                cloudDm.release();
                cloudDm = null;
            }

            currentDm = null;
            forcedDm = null;
        }

        /**
         * The lock keeps a request from interleaving with stopWithDelay or feedAudio on the same
         * selector.
         */
        public void feedRequest(JSONObject request) {
            synchronized (DmSelector.this) {
                if (currentDm != null) {
                    currentDm.onRequest(request);
                }
            }
        }

        /**
         * Passes the delay to the current engine's onStateChange, then resets the mix session
         * state even when no engine is current.
         */
        public void stopWithDelay(int delay) {
            synchronized (DmSelector.this) {

                if (currentDm != null) {
                    currentDm.onStateChange(delay);
                }
                mix.resetMix();
            }

        }

        public void feedAudio(byte[] data, String type) {
            synchronized (DmSelector.this) {
                if (currentDm != null) {
                    currentDm.onAudioData(data, type);
                }
            }

        }

        /**
         * Needs a ready cloud engine and non-null params, otherwise it only logs.
         */
        private void setAsrParams(JSONObject params) {
            if (cloudReady() && params != null) {
                cloudDm.onData(params);
            } else {
                BusLog.debug(nodeName, "updateAsrParams failed");
            }
        }

        /**
         * The flag is cleared on every call. Example: after a network change sets dmChanged,
         * resetDm(false) chooses again, and a second resetDm(false) keeps that engine.
         */
        public void resetDm(boolean needReset) {
            logLine(new StringBuilder().append("resetDm needReset = ").append(needReset).append(", mDmChange = "), dmChanged, nodeName);

            if (currentDm == null || dmChanged || needReset) {
                currentDm = chooseDm();
            }
            dmChanged = false;
            BusLog.debug(nodeName, logMessage("resetDm currentDm = ").append(getModuleName()).toString());
        }

        /**
         * Events go only to the local engine and are dropped when it is not ready.
         */
        public void dispatchEvent(String type, JSONObject data) {

            if (localReady()) {
                localDm.onEventData(type, data);
            }
        }

        /**
         * 选择合适的处理引擎
         */
        private BusEventHandler chooseDm() {
            logLine(logMessage("getDm Policy = ").append(policy)
                    .append(", CurrentNetworkType = ").append(inputState.networkType)
                    .append(", PoolNetword = "), inputState.ringing, nodeName);

            // Every choice first turns the local engine's availability off; startMix and
            // finishMixFeed turn it back on when mixing is active.
            if (localReady()) {
                localDm.onAvailableChange(false);
            }

            if (policy == 1 && localReady()) {
                return localDm;
            }

            if (policy == 2 && cloudReady()) {
                return cloudDm;
            }

            // 强制使用指定dm
            if (forcedDm != null) {
                return forcedDm;
            }

            if (!inputState.hasNetwork() && localReady()) {
                return localDm;
            }

            if (inputState.ringing) {
                return localDm;
            }

            if (cloudDm != null && cloudDm.isEnabled()) {
                return cloudDm;
            } else {
                // 最后备用方案
                return localDm;
            }
        }

        /**
         * With localDm null, every localReady check fails from now on, and chooseDm returns cloud
         * unless policy 2 finds cloud not ready.
         */
        private void forceCloudDm() {
            localDm = null;
            forcedDm = cloudDm;
            BusLog.debug(nodeName, "gramGenerateError, forceDm = cdm");
        }

        public static boolean isCloudReady(DmSelector selector) {
            return selector.cloudReady();
        }

        private boolean cloudReady() {
            return cloudDm != null && cloudDm.isReady();
        }

        private boolean localReady() {
            return localDm != null && localDm.isReady();
        }

    }

    /**
     * Session state for running the local engine beside the cloud one. sessionId is the current
     * request's session. pendingSessionId marks a session whose local result has been published,
     * and while it matches, isRunInMix stops feeding the current engine. timerId holds the latest
     * scheduled task.
     */
    class DmMix {
        public final DmsNode dmsNode = DmsNode.this;

        /**
         * Read from DM_MIX in initMix, and changed by policy updates through enableMix and
         * disableMix.
         */
        public boolean mixEnabled;
        /**
         * Cleared by local error events, which turns isMixActive off until resetMix restores it.
         */
        public boolean available;
        /**
         * Parsed from DM_MIX_TIMEOUT with a default of "3000"; a non-numeric value throws
         * NumberFormatException in initMix.
         */
        public int mixTimeoutMs;
        public Long timerId;
        public String sessionId;
        public String pendingSessionId;
        public AIScheduleExecutor scheduler;
        /**
         * Latest local result. onAsrResult clears it when a result from another source arrives.
         */
        public JSONObject ldmResult;

        public DmMix() {
            this.scheduler = AIScheduleExecutor.getInstance();
            this.available = true;
        }

        private void releaseResources() {

        }

        /**
         * 关闭多端融合
         */
        public void disableMix() {
            if (dmSelector.cloudReady()) {
                dmSelector.cloudDm.onAvailableChange(false);
            }
            mixEnabled = false;
            if (bc != null) {
                bc.unsubscribe("dm.output",
                        "asr.speech.result",
                        "sys.ldm.error",
                        "asr.speech.ldm_result",
                        "dmmix.ldm_feed.finish",
                        "dmmix.ldm_text.error");
            }
        }

        /**
         * 开启多端融合
         */
        public void enableMix() {
            if (dmSelector.cloudReady()) {
                dmSelector.cloudDm.onAvailableChange(true);
            }
            mixEnabled = true;
            if (bc != null) {
                bc.subscribe("dm.output",
                        "asr.speech.result",
                        "sys.ldm.error",
                        "asr.speech.ldm_result",
                        "dmmix.ldm_feed.finish",
                        "dmmix.ldm_text.error");
            }
        }

        /**
         * 初始化多端融合，获取配置项
         */
        public void initMix() {
            mixEnabled = PlayerConfig.getInstance().isPropertyTrue("DM_MIX");
            mixTimeoutMs = Integer.valueOf(PlayerConfig.getInstance().getPropertyOrDefault("DM_MIX_TIMEOUT", "3000"));
            BusLog.debugArgs(nodeName, "initDmMix", mixEnabled + "", mixTimeoutMs + "");
            if (mixEnabled) {
                enableMix();
            }
        }

        /**
         * 重置多端融合状态
         */
        public void resetMix() {
            if (isMixActive()) {
                dmSelector.localDm.onStateChange(0);
            }
            available = true;
            sessionId = null;
            pendingSessionId = null;
        }

        /**
         * vad 结束时通知本地 dm
         */
        public void finishMixFeed() {
            if (isMixActive()) {
                dmSelector.localDm.onAvailableChange(true);
                dmSelector.localDm.onAudioData(new byte[0], null);
                BusLog.info(nodeName, "dm mix svadEnd");
            } else {
                if (dmSelector.localReady()) {
                    dmSelector.localDm.onAvailableChange(false);
                }
            }
        }

        /**
         * When active, records the session, turns the local engine on and sends it the same
         * request. For request types other than speech, cinfo and sync, a timer is started only if
         * this session's local result is pending. Example: pending "s1" with a new sessionId "s1"
         * schedules the task after mixTimeoutMs; a new sessionId "s2" schedules nothing.
         */
        public void startMix(JSONObject event) {
            if (isMixActive()) {
                BusLog.debug(nodeName, "dm mix start with mix enable");
                sessionId = event.optString("sessionId");

                String requestType = event.optString("requestType");
                logValue("startDms requestType = ", requestType, nodeName);



                dmSelector.localDm.onAvailableChange(true);
                dmSelector.localDm.onRequest(event);
                if (!TextUtils.equals(requestType, "speech") && !TextUtils.equals(requestType, "cinfo") && !TextUtils.equals(requestType, "sync")) {
                    int timeout = mixTimeoutMs;
                    if (!TextUtils.isEmpty(pendingSessionId) && TextUtils.equals(pendingSessionId, sessionId)) {
                        BusLog.errorRaw(nodeName, "onstart", "will publish ldm output -- ", event, " -- to ldm after", timeout);
                        timerId = scheduler.schedule(new MixTimerTask(this), timeout);
                    }
                }
            } else if (dmSelector.localReady()) {
                dmSelector.localDm.onAvailableChange(false);
            }

        }

        /**
         * All five conditions must hold: half duplex, mixEnabled, cloud current and ready, no
         * forced engine, and available. A non-half-duplex mode therefore always gives false.
         */
        public boolean isMixActive() {
            BusLog.verboseArgs(nodeName, "_mix_enable", "DM_MIX", mixEnabled, "ldm is enable", dmSelector.localReady(),
                    "forcedm", dmSelector.forcedDm == null ? "mForceDm is null " : dmSelector.forcedDm.getType(),
                    "current_dialog_ldm_support_mix", available,
                    "isHalfDuplex", DuplexModes.isHalfDuplex(inputState.duplexMode));
            return DuplexModes.isHalfDuplex(inputState.duplexMode) && mixEnabled && dmSelector.isCurrentCloud() && dmSelector.forcedDm == null && available;
        }

        /**
         * True when mixing is inactive. When active, it is false only if a non-empty
         * pendingSessionId equals sessionId. Otherwise the pending id is cleared, so pending "s1"
         * with session "s2" returns true and leaves pending null.
         */
        public boolean isRunInMix() {
            boolean runInMix = true;
            if (isMixActive()) {
                BusLog.verboseArgs(nodeName, "isRunInMix session id check", sessionId, mix.pendingSessionId);
                if (!TextUtils.isEmpty(pendingSessionId) && TextUtils.equals(pendingSessionId, sessionId)) {
                    runInMix = false;
                }

                if (runInMix) {
                    pendingSessionId = null;
                }
            }
            return runInMix;
        }

        /**
         * Receives the six mix topics from onMessage; any other type is ignored.
         */
        public void dispatchEvent(String type, JSONObject data) {
            switch (type) {
                case "asr.speech.result":
                    onAsrResult(data);
                    break;
                case "sys.ldm.error":
                    onLdmError();
                    break;
                case "asr.speech.ldm_result":
                    onLdmResult(data);
                    break;
                case "dm.output":
                    killMixTimer();
                    break;
                case "dmmix.ldm_feed.finish":
                    publishAfterFeed();
                    break;
                case "dmmix.ldm_text.error":
                    onLdmTextError(data);
                    break;
            }

        }

        /**
         * The delay is mixTimeoutMs, or 0 when this session's local result is already pending.
         */
        private void publishAfterFeed() {
            long timeout = mixTimeoutMs;

            if (!TextUtils.isEmpty(pendingSessionId) && TextUtils.equals(pendingSessionId, sessionId)) {
                timeout = 0L;

            }
            BusLog.errorRaw(nodeName, "dmmix.ldm_feed.finish", "will publish ldm output after", timeout);
            timerId = scheduler.schedule(new MixFeedFinishTask(this), timeout);
        }

        private void onLdmError() {
            available = false;
            BusLog.errorRaw(nodeName, "sys.ldm.error", available);
        }

        /**
         * Only code "-1" counts; it clears available and cancels the pending timer. Other codes
         * are only logged.
         */
        private void onLdmTextError(JSONObject data) {
            BusLog.debugArgs(nodeName, "ret from ldm", data);
            if (TextUtils.equals("-1", data.optString("code"))) {
                available = false;

                if (timerId != null) {
                    // 尝试删除计时器
                    scheduler.killTimerById(timerId);
                }
                timerId = null;


            }
        }

        /**
         * Always stores the result, but acts only when cloud is not ready or not supported. If the
         * local engine is busy, the raw result is published. Otherwise the timer is killed, the
         * session is marked pending, and the result is rewritten in place before publishing.
         * Example: {"var":"hi"} becomes {"eof":1,"text":"hi"}.
         */
        private void onLdmResult(JSONObject object) {
            BusLog.debugArgs(nodeName, "ldm_result", String.valueOf(object));
            ldmResult = object;

            if (!dmSelector.cloudReady() || !dmSelector.cloudDm.isSupported()) {

                if (!dmSelector.localReady()) {
                    BusLog.info(nodeName, "Never happening", "ldm_result ldm is nil return");
                    return;
                }

                // 有错误则强制使用ldm output
                if (dmSelector.localDm.isBusy()) {

                    BusLog.debug(nodeName, "publish ldm_result with cdm not connect and ldm output error");
                    LdmEvents.publishLdmResult(bc, object);

                } else {
                    BusLog.debug(nodeName, "publish ldm_result & ldm.output with cdm not connect and ldm output right");

                    if (timerId != null) {
                        BusLog.debug(nodeName, "kill DM_MIX_timer with cdm not connect and ldm output right");
                        scheduler.killTimerById(timerId);
                        timerId = null;
                    }
                    if(dmSelector.cloudReady()){
                        dmSelector.cloudDm.onStart();
                    }
                    // While mixing stays active, isRunInMix is now false for this session, so
                    // startDms and onPcm stop feeding the current engine.
                    pendingSessionId = sessionId;
                    dmSelector.localDm.onAvailableChange(false);
                    try {
                        object.put("eof", 1);
                        object.put("text", object.optString("var"));
                        object.remove("var");
                        LdmEvents.publishLdmResult(bc, object);
                    } catch (JSONException e) {
                        AIJavaException.printException(e);
                    }
                    dmSelector.localDm.onMessage(null);
                }
            }
        }

        /**
         * Works only while mixing is active and not idle. Results marked from "ldm" are ignored.
         * Any other result clears ldmResult and, if the local engine is busy, is rewritten in
         * place into a text request. Example: {"text":"hi"} becomes requestType "text", data "hi",
         * cdm_asrret "true", and is sent to the local engine instead of continuing.
         */
        private void onAsrResult(JSONObject object) {
            if (isMixActive()) {
                if (dialogState.isIdle()) {
                    BusLog.debug(nodeName, "throw asr ret with idle");
                    return;
                }

                BusLog.debugArgs(nodeName, object, "ldm wait_cdm_asr", dmSelector.localDm.isBusy());
                if (!TextUtils.equals("ldm", object.optString("from"))) {

                    BusLog.debugArgs(nodeName, "reset self.ldm_ret", ldmResult);

                    ldmResult = null;

                    if (dmSelector.localDm.isBusy()) {

                        try {
                            object.put("requestType", "text");
                            object.put("data", object.optString("text"));
                            object.put("cdm_asrret", "true");
                            BusLog.debugArgs(nodeName, "will feed text to ldm", object);
                            dmSelector.localDm.onRequest(object);
                            return;
                        } catch (JSONException e) {
                            AIJavaException.printException(e);
                        }
                    }
                }

            }

        }

        /**
         * Safe to call with no timer; timerId ends null either way.
         */
        private void killMixTimer() {
            BusLog.debugArgs(nodeName, "kill DM_MIX_timer timer.", timerId);
            if (timerId != null) {
                scheduler.killTimerById(timerId);
            }
            timerId = null;
        }
    }

    // end region

    // region input handler

    private class InputState {

        /**
         * The single audio topic used during a dialog. It stays null until initInput finds a
         * usable pickup config.
         */
        public String subscribedInput;
        /**
         * Defaults to "HALF_DUPLEX", and a stored processor policy overrides it.
         */
        public String duplexMode;

        public String networkType;                                           // 网络类型
        public String micType;                                               // 采样设备
        public boolean vadEnabled;                                           // 是否使用vad
        /**
         * Only "SBC" and "OPUS" change the topic, and only when RECORDER_MODE is "external".
         */
        public String recorderMode = "PCM";
        /**
         * "near" selects the near pickup block in initInput; any other value selects the far
         * block.
         */
        public String near = "near";
        public String asrModel;
        public boolean simulateHalfDuplex = false;
        public boolean ringing = false;
        /**
         * One-shot flag read and cleared by stopDms to force a zero delay; set by onUpdateVocab.
         */
        public boolean shouldStopPromptly = false;
        /**
         * True between a speech start and the first audio chunk; onPcm publishes the ASR start
         * when it clears it.
         */
        public boolean hungry = false;
        /**
         * One-shot flag with the same effect, set by onAuthTypeChange.
         */
        public boolean authTypeChanged = false;


        /**
         * Empty, "none" and "null" all count as offline; any other text counts as a network.
         */
        private boolean hasNetwork() {
            return !TextUtils.isEmpty(networkType)
                    && !TextUtils.equals(networkType, "none")
                    && !TextUtils.equals(networkType, "null");
        }

        /**
         * Uses the current topic as it is. Switching topics means unsubscribing the old name
         * before assigning the new one, as initInput does.
         */
        private void subscribeCurrentInput() {
            logLine(logMessage("subscribeInput = "), subscribedInput, nodeName);
            bc.subscribe(subscribedInput);
        }

        private void unsubscribeCurrentInput() {
            logLine(logMessage("unSubscribeInput = "), subscribedInput, nodeName);
            bc.unsubscribe(subscribedInput);
        }

        private void initMix() {
            mix.initMix();
        }

        /**
         * The topic is derived again at once, and initInput resubscribes only while a dialog is
         * running.
         */
        private void applyRecorderMode(String mode) {
            this.recorderMode = mode;
            initInput(null);
        }

        /**
         * A non-empty stored processor policy wins over the DUPLEX_MODE property. The result is
         * pushed to the cloud engine if it is ready.
         */
        private void initDuplexMode() {

            BusLog.debug(nodeName, "initDuplexMode...");

            duplexMode = PlayerConfig.getInstance().getPropertyOrDefault("DUPLEX_MODE", "HALF_DUPLEX");

            BusLog.debug(nodeName, logMessage("initDuplexMode PlayerConfig.duplexMode = ").append(duplexMode).toString());

            String localPolicy = LocalKeysUtil.getInstance().getString("/local_keys/processor/policy");

            BusLog.debug(nodeName, "initDuplexMode localPolicy = " + localPolicy);
            if (!TextUtils.isEmpty(localPolicy)) {
                duplexMode = localPolicy;
            }
            dmSelector.setDuplexMode(duplexMode);
            logLine(logMessage("initDuplexMode : mDuplexMode = "), duplexMode, nodeName);
        }

        /**
         * Far wins whenever it is enabled. Example: both enabled gives "far", only near gives
         * "near", and neither gives "near".
         */
        private void initPickup() {
            // 初始化拾音模式
            BusLog.debug(nodeName, "initPickup...");
            boolean isNearEnable = false;
            boolean isFarEnable = false;
            GlobalConfig globalConfig = AIConfig.getInstance().getGlobalConfig();
            GlobalConfig.PickupBean pickupBean = null;
            if (globalConfig != null) {
                pickupBean = globalConfig.getPickup();
            }
            if (pickupBean != null && pickupBean.getNear() != null) {               // 判断近场是否有效
                isNearEnable = pickupBean.getNear().isEnable();
            }
            if (pickupBean != null && pickupBean.getFar() != null) {
                isFarEnable = pickupBean.getFar().isEnable();
            }
            BusLog.debug(nodeName, "initPickup nearEnable = " + isNearEnable + ", farEnable = " + isFarEnable);

            if (isNearEnable && isFarEnable) {              // 远近场都有效，默认远场
                near = "far";
            } else if (isFarEnable) {
                near = "far";
            } else {
                // 避免 json 里面什么都不配置的异常情况
                near = "near";
            }
            logLine(logMessage("initPickup : pickup = "), near, nodeName);
        }

        /**
         * Duplex mode comes first because initInput reads it for the VAD choice, and pickup comes
         * before initInput because the topic depends on the near or far block.
         */
        private void initInputState() {
            BusLog.debug(nodeName, "init start ...");
            initDuplexMode();
            initPickup();
            initInput(null);
            initAsrModel();
            initMix();
            BusLog.debug(nodeName, "init end ...");
        }

        /**
         * A missing key gives an empty string, which getAsrModel then replaces with the config
         * value.
         */
        private String initAsrModel() {
            asrModel = LocalKeysUtil.getInstance().getString("/local_keys/dms/asrModel", "");
            dmSelector.setAsrModel(asrModel);
            BusLog.info(nodeName, logMessage("initAsrModel = ").append(asrModel).toString());
            return asrModel;
        }

        /**
         * Chooses VAD from the argument, else the stored key, else config, and full duplex turns
         * it off unless USE_VAD_IN_FULLDUPLEX is set. Then it maps to a topic: VAD on gives
         * local_vad.pcm, mic type "0" gives local_recorder.pcm, otherwise local_aec.pcm. Example:
         * VAD off with module type 0 gives local_recorder.pcm, and an external recorder in OPUS
         * mode gives local_recorder.opus.
         */
        private void initInput(String customVadEnable) {
            BusLog.debug(nodeName, "initInput customVadEnable = " + customVadEnable);
            GlobalConfig globalConfig = AIConfig.getInstance().getGlobalConfig();
            GlobalConfig.PickupBean.FarNearBean pickNode = null;
            if (globalConfig.getPickup() != null) {
                pickNode = near.equals("near") ? globalConfig.getPickup().getNear() : globalConfig.getPickup().getFar();
            }

            if (pickNode != null && pickNode.getVad() != null && pickNode.getModule() != null) {

                micType = PlayerConfig.getInstance().getProperty("MIC_TYPE");
                logLine(logMessage("PlayerConfig set MIC_TYPE = "), micType, nodeName);

                if (TextUtils.isEmpty(micType)) {
                    // A MIC_TYPE property takes precedence; otherwise the module type is turned
                    // into its string form.
                    micType = pickNode.getModule().getType() + "";
                }
                BusLog.debug(nodeName, logMessage("initInput : hw = ").append(micType).toString());

                vadEnabled = pickNode.getVad().isEnable();

                BusLog.debug(nodeName, logMessage("GlobalConfig.vadEnable = ").append(vadEnabled).toString());


                if (TextUtils.isEmpty(customVadEnable)) {
                    customVadEnable = LocalKeysUtil.getInstance().getString("/local_keys/vad/enable");
                    logValue("LocalKeysUtil.customVadEnable = ", customVadEnable, nodeName);
                }
                if (!TextUtils.isEmpty(customVadEnable)) {
                    // Any non-empty value other than "true", such as "false" or "1", disables VAD.
                    vadEnabled = TextUtils.equals(customVadEnable, "true");
                }
                logLine(logMessage("mIsVadEnable = "), vadEnabled, nodeName);


                // 是否使用 vad
                if (DuplexModes.isFullDuplex(duplexMode)) {
                    boolean useVadInFullduplex = PlayerConfig.getInstance().isPropertyTrue("USE_VAD_IN_FULLDUPLEX");
                    if (!useVadInFullduplex) {
                        BusLog.info(nodeName, "isFullDuplex and not use vad...");
                        vadEnabled = false;
                    }
                }
                logLine(logMessage("initInput : mIsVadEnable = "), vadEnabled, nodeName);

                String newInput;
                if (vadEnabled) {
                    newInput = "local_vad.pcm";
                } else if (TextUtils.equals(micType, "0")) {
                    newInput = "local_recorder.pcm";
                } else {
                    newInput = "local_aec.pcm";
                }

                BusLog.debug(nodeName, "pcmName = " + newInput);
                String mode = PlayerConfig.getInstance().getProperty("RECORDER_MODE");

                BusLog.debug(nodeName, "recorderMode = " + mode);
                if (!TextUtils.isEmpty(mode) && TextUtils.equals(mode, "external")) {
                    if (TextUtils.equals(recorderMode, "SBC")) {
                        newInput = "local_recorder.sbc";
                    } else if (TextUtils.equals(recorderMode, "OPUS")) {
                        newInput = "local_recorder.opus";
                    }
                }

                logValue("initInput : input = ", newInput, nodeName);
                // An unchanged topic returns here, before any resubscription.
                if (TextUtils.equals(newInput, subscribedInput)) {
                    BusLog.info(nodeName, "input not changed, return...");
                    return;
                }

                BusLog.debug(nodeName, logMessage("state = ").append(dialogState.getState()).toString());
                // While a dialog is busy or waiting, the old topic is swapped for the new one.
                // When idle, only the name is stored, and onDialogStart or a speech start
                // subscribes it later.
                if (dialogState.isBusy() || dialogState.isWait()) {
                    BusLog.debug(nodeName, logMessage("dms busy, resubscribe from ").append(subscribedInput).append(" to ").append(newInput).toString());
                    unsubscribeCurrentInput();
                    this.subscribedInput = newInput;
                    subscribeCurrentInput();
                } else {
                    this.subscribedInput = newInput;
                }
            } else {
                BusLog.errorRaw(nodeName, "Never Happened, Invalid Config..");
            }

        }

    }

    // end region
}
