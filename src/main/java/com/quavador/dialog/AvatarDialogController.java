package com.quavador.dialog;

import android.text.TextUtils;

import com.quavador.bus.publish.DialogPublisher;
import com.quavador.bus.publish.SysTopicUtil;
import com.quavador.bus.publish.TopicPublisher;
import com.quavador.bus2.BusLog;
import com.quavador.common.JsonUtil;
import com.quavador.common.LogTags;
import com.quavador.coprocessor.MessageJson;
import com.quavador.coprocessor.ProcessorConfig;
import com.quavador.dialog3.DialogManager;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.oneshot.OneShotHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 半双工对话的核心类：一问一答。
 * <p>
 * A turn listens (VAD and the dms node), understands (the dm answers dm.output), speaks the answer
 * and then, unless the dm ends the session, listens again. dialog.ctrl, avatar clicks, text and
 * intent input start, stop, freeze and resume it.
 */
public class AvatarDialogController extends DialogProcessor {
    // 注册的事件列表
    public String[] eventNames = {
            "dialog.ctrl",
            "ui.avatar.click",
            "input.text",
            "input.intent",
            "input.dm.data",
            "input.dm.error",
            "local_wakeup.result",
            "sys.vad.begin",
            "sys.vad.end",
            "sys.vad.timeout",
            "asr.speech.text",
            "dm.output",
            "dm.timeout",
            "cdm.error",
            "local_player.state",
            "kernel.ready",
            "sys.network.type",
            "sys.tts.mode",
            "oneshot.ctrl",
            "dms.wait.operation",
    };

    /**
     * The ttsId of the answer being spoken, and whether the session ends when it has been said.
     */
    public String speakingTtsId;
    public boolean endAfterSpeak;
    public JSONObject pendingCommand;

    public AvatarDialogController(BusClient bus) {
        super(bus);
        logTag = LogTags.processorTag("avatar");
        session = new DialogManager(bus);
        inputController = new DialogController(bus, session);
        dmTask = new DmResultProcessor();
        dmClient = new OneShotHandler(bus, new OneshotEventHandler(this));
        bus.subscribe(eventNames);
    }

    @Override
    public void report(String key, Object... args) {
        try {
            switch (key) {
                case "dialog.ctrl":
                    onDialogCtrl((JSONObject) args[0]);
                    break;
                case "ui.avatar.click":
                    onAvatarClick((JSONObject) args[0]);
                    break;
                case "input.text":
                    onInput(makeRequest("text", ((JSONObject) args[0]).optString("text")), "api.sendText");
                    break;
                case "input.intent":
                    onInput(JsonUtil.newBuilder().put("requestType", "intent").put("data", args[0]).build(), "api.triggerIntent");
                    break;
                case "input.dm.data":
                case "input.dm.error":
                    onNativeApiResult(key, (JSONObject) args[0]);
                    break;
                case "local_wakeup.result":
                    if (ProcessorConfig.getInstance().isWkupOperationEnabled()) {
                        wkupWatcher.onWkupResult(args[0].toString());
                    } else {
                        onVoiceEvent(args[0].toString());
                    }
                    break;
                case "sys.vad.begin":
                    dispatchEvent("avatar.listening");
                    break;
                case "sys.vad.end":
                    inputController.stopListening();
                    dispatchEvent("avatar.understanding");
                    stateTimerId = bus.setTimer(new ShutdownTask(this), ProcessorConfig.timeoutDm);
                    break;
                case "sys.vad.timeout":
                    endDialog("vad.timeout");
                    break;
                case "asr.speech.text":
                    sendTaskEvent("event.asr", new JSONObject(args[0].toString()));
                    break;
                case "dm.output":
                    killStateTimer();
                    JSONObject output = new JSONObject(args[0].toString());
                    output.put("from", "dm.output");
                    sendTaskEvent("event.dm", output);
                    break;
                case "dm.timeout":
                    sendTaskEvent("event.dm.timeout", new JSONObject());
                    break;
                case "cdm.error":
                    killStateTimer();
                    SysTopicUtil.publishDialogError(bus, (JSONObject) args[0], null);
                    endDialog("cdm.error");
                    break;
                case "local_player.state":
                    onPlayerState((JSONObject) args[0]);
                    break;
                case "kernel.ready":
                    inputController.onKernelReady();
                    break;
                case "agent.settings":
                    inputController.onSettingChanged((JSONObject) args[0]);
                    break;
                case "sys.network.type":
                    state.networkType = ((JSONObject) args[0]).optString("type");
                    break;
                case "sys.tts.mode":
                    handleTtsMode((JSONObject) args[0]);
                    break;
                case "oneshot.ctrl":
                    handleOneshotCtrl((JSONObject) args[0]);
                    break;
                case "dms.wait.operation":
                    handleDmsWaitOperation((JSONObject) args[0]);
                    break;
                default:
                    super.report(key, args);
                    break;
            }
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    private void onDialogCtrl(JSONObject ctrl) {
        String type = ctrl.optString("type");
        BusLog.debug(logTag, "dialog.ctrl type = " + type);
        if (TextUtils.equals(type, "start")) {
            startDialog(ctrl, "api.startDialog");
        } else if (TextUtils.equals(type, "close")) {
            endDialog("api.stopDialog");
        } else if (TextUtils.equals(type, "freeze")) {
            session.frozen = true;
            stopSpeaking();
            inputController.freezeDialog();
        } else if (TextUtils.equals(type, "resume")) {
            session.frozen = false;
            dispatchEvent("avatar.listening");
            inputController.resumeDialog();
        }
    }

    /**
     * tap starts a dialog when silent and ends it otherwise; press starts listening and release
     * ends the speech, as a push-to-talk button does.
     */
    private void onAvatarClick(JSONObject click) {
        String action = click.optString("action");
        if (TextUtils.equals(action, "press")) {
            state.isPress = true;
            startDialog(null, "avatar.press");
        } else if (TextUtils.equals(action, "release")) {
            if (state.isPress) {
                state.isPress = false;
                inputController.stopListening();
                dispatchEvent("avatar.understanding");
            }
        } else if (dialogState.isSilence()) {
            startDialog(null, "avatar.click");
        } else {
            endDialog("avatar.click");
        }
    }

    private void startDialog(JSONObject sessionInfo, String reason) {
        stopSpeaking();
        clearSpeakList();
        pendingCommand = null;
        session.frozen = false;
        session.reset();
        notifyDialogStart(MessageJson.buildReason(reason));
        JSONObject info = new JSONObject();
        if (sessionInfo != null && sessionInfo.optString("wakeupWord").length() > 0) {
            JsonUtil.putValue(info, "wakeupWord", sessionInfo.optString("wakeupWord"));
        }
        // a notice tone before listening, unless tips are closed (tip.ctrl)
        if (ProcessorConfig.asrBeforeTips && !ProcessorConfig.getInstance().isCloseTips()) {
            playTips("notice");
        }
        inputController.startListening(info);
    }

    /**
     * A main-word wakeup (local_wakeup.result, or the app's wkup.operation answer to it) starts the
     * dialog; with oneshot the request names the word, so what is said right after it is this turn.
     */
    @Override
    public void onVoiceEvent(String event) {
        JSONObject wakeup = JsonUtil.parseObject(event);
        if (wakeup != null && TextUtils.equals(wakeup.optString("type"), "major")) {
            JsonUtil.putValue(wakeup, "wakeupWord", state.supportOneshot ? wakeup.optString("word") : "");
            startDialog(wakeup, "wakeup.major");
        }
    }

    private void onInput(JSONObject request, String reason) {
        stopSpeaking();
        if (dialogState.isSilence()) {
            session.reset();
            notifyDialogStart(MessageJson.buildReason(reason));
        }
        inputController.stopListening();
        dispatchEvent("avatar.understanding");
        try {
            session.onEvent(request);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
        stateTimerId = bus.setTimer(new ShutdownTask(this), ProcessorConfig.timeoutDm);
    }

    /**
     * The answer of a native api the dm asked for (Agent.feedbackNativeApiResult) goes back to the
     * dm, which answers the turn. Answers for an api nobody waits for are dropped.
     */
    private void onNativeApiResult(String topic, JSONObject result) {
        String nativeApi = result.optString("nativeApi");
        Long timerId = nativeApiTimers.remove(nativeApi);
        if (timerId == null) {
            BusLog.errorRaw(logTag, "Not care about this nativeapi result, ignore return data.");
            return;
        }
        bus.killTimer(timerId);
        bus.removeSticky(topic);
        dispatchEvent("avatar.understanding");
        // an error goes under "error", an answer under "data"
        String requestType = TextUtils.equals(topic, "input.dm.error") ? "error" : "data";
        try {
            session.onEvent(JsonUtil.newBuilder().put("requestType", requestType).put(requestType, result).build());
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    private void onPlayerState(JSONObject playerState) {
        String ttsId = playerState.optString("ttsId");
        if (!TextUtils.equals(playerState.optString("state"), "wait") || speakingTtsId == null
                || !TextUtils.equals(ttsId, speakingTtsId)) {
            return;
        }
        speakingTtsId = null;
        state.isSpeaking = false;
        inputController.onTtsEnd();
        afterAnswer();
    }

    /**
     * After the answer: a deferred command goes out, then the session ends or listens again.
     */
    private void afterAnswer() {
        if (pendingCommand != null) {
            publishCommand(pendingCommand);
            pendingCommand = null;
        }
        if (endAfterSpeak) {
            endDialog("dm.shouldEndSession");
        } else {
            dispatchEvent("avatar.listening");
            inputController.startListening(JsonUtil.newBuilder().put("sessionId", session.sessionId).build());
        }
    }

    private void publishCommand(JSONObject command) {
        JSONObject param = command.optJSONObject("param");
        TopicPublisher.publishRaw(bus, command.optString("api"), param == null ? "{}" : param.toString());
    }

    private void stopSpeaking() {
        if (speakingTtsId != null) {
            inputController.stopSpeaking(speakingTtsId);
            speakingTtsId = null;
            state.isSpeaking = false;
        }
    }

    private void endDialog(String reason) {
        killStateTimer();
        stopSpeaking();
        pendingCommand = null;
        inputController.stopListening();
        inputController.stopProcessing(false);
        notifyDialogEnd(JsonUtil.newBuilder().put("reason", reason).build());
        inputController.onDialogEnd();
    }

    public void notifyDialogStart(JSONObject reason) {
        BusLog.debug(logTag, "notifyDialogStart reason = " + reason);
        state.isInDialog = true;
        dispatchEvent("avatar.listening");
        SysTopicUtil.publishDialogStart(bus, reason);
    }

    public void notifyDialogEnd(JSONObject reason) {
        BusLog.debug(logTag, "notifyDialogEnd reason = " + reason);
        clearNativeApiTimer();
        state.isInDialog = false;
        dispatchEvent("avatar.silence");
        SysTopicUtil.publishDialogEnd(bus, reason);
    }

    /**
     * Hands an event to the dialog manager and processes the task it gives back.
     */
    public void sendTaskEvent(String event, JSONObject json) {
        JsonUtil.putValue(json, "dialog_state", dialogState.getState());
        JSONObject result = session.handleEvent(event, json);
        if (result == null || result.length() == 0) {
            BusLog.debug(logTag, "no task for " + event);
            return;
        }
        if (TextUtils.equals(event, "event.asr")) {
            // recognition only updates what is shown
            String display = result.optString("display");
            if (!TextUtils.isEmpty(display)) {
                DialogPublisher.publishOutputText(bus, MessageJson.buildTextMessage(display, "asr"));
            }
            return;
        }
        processDmTask(result);
    }

    public JSONObject makeRequest(String requestType, String text) {
        return JsonUtil.newBuilder().put("requestType", requestType).put("data", text).build();
    }

    @Override
    public void onVoiceEventData(String event, JSONObject data) {
        if (!dialogState.isState(event)) {
            BusLog.info(logTag, "state update " + dialogState.getState() + " -> " + event);
            dialogState.setState(event);
            SysTopicUtil.publishDialogState(bus, event);
            SysTopicUtil.publishLocalDialogState(bus, event, data);
        }
    }

    @Override
    public void clear() {
        killStateTimer();
        stopSpeaking();
        bus.unsubscribe(eventNames);
        bus.unsubscribe(subscribedEvents);
        inputController.release();
    }

    /**
     * 处理dm返回的任务：展示文本、控件、本地api、指令和播报。
     */
    public class DmResultProcessor extends DmTask {
        public final WidgetContextMapper widgetMapper = new WidgetContextMapper(this);

        @Override
        public void onDmTaskEvent(JSONObject task) {
            if (!parseDmTask(task)) {
                return;
            }
            // While frozen (see the "freeze" dialog.ctrl), results are dropped.
            if (session.frozen) {
                BusLog.info(logTag, "current is freeze, return...");
                return;
            }
            String display = task.optString("display");
            if (!TextUtils.isEmpty(display)) {
                DialogPublisher.publishOutputText(bus, MessageJson.buildTextMessage(display, "output"));
            }
            JSONObject widget = task.optJSONObject("widget");
            if (widget != null) {
                String context = widgetMapper.toWidgetContext(widget.optString("type"));
                if (!TextUtils.isEmpty(context)) {
                    TopicPublisher.publishRaw(bus, context, widget.toString());
                }
            }
            JSONObject nativeApi = task.optJSONObject("nativeapi");
            if (nativeApi != null && !TextUtils.isEmpty(nativeApi.optString("api"))) {
                JSONObject param = nativeApi.optJSONObject("param");
                TopicPublisher.publishRaw(bus, nativeApi.optString("api"), param == null ? "{}" : param.toString());
                watchNativeApiResult(nativeApi.optString("api"));
            }
            endAfterSpeak = task.optBoolean("shouldEndSession", true) && nativeApi == null;
            JSONObject command = task.optJSONObject("command");

            String nlg = task.optString("nlg");
            String audioUrl = task.optString("audioUrl");
            if (ProcessorConfig.noTts || state.isAsrOnly) {
                nlg = "";
                audioUrl = "";
            }
            if (TextUtils.isEmpty(nlg) && TextUtils.isEmpty(audioUrl)) {
                if (command != null) {
                    publishCommand(command);
                }
                // an answer still being said is finished first (onPlayerState)
                if (nativeApi == null && speakingTtsId == null) {
                    afterAnswer();
                }
                return;
            }
            // the command waits for the answer unless it asks to go first
            if (command != null && TextUtils.equals(task.optString("runSequence"), "commandFirst")) {
                publishCommand(command);
            } else {
                pendingCommand = command;
            }
            stopSpeaking();
            speakingTtsId = newTtsId();
            state.isSpeaking = true;
            dispatchEvent("avatar.speaking");
            if (!TextUtils.isEmpty(nlg)) {
                inputController.startSpeaking(nlg, task.optString("ssml"), task.optString("speakUrl"), speakingTtsId);
            } else {
                inputController.playAudio(audioUrl, speakingTtsId);
            }
        }
    }
}
