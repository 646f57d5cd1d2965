/*
 * Runs a dialog session with the DMS service over the bus. onEvent adds the dialog id (sent as
 * sessionId) and a record id (sent as recordId) to the start request, subscribes to the dm output,
 * timeout and speech text topics, and publishes a "start" control. setActive unsubscribes, clears
 * the ids and publishes "stop", while onStart publishes "pause". handleEvent passes each incoming
 * event to the handler registered for it in the constructor, then adds error tips and display text
 * to the reply.
 */
package com.quavador.dialog2;

import android.text.TextUtils;

import com.quavador.coprocessor.ProcessorConfig;
import com.quavador.coprocessor.TipsManager;
import com.quavador.core.DialogManager;
import com.quavador.core.EventHandler;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.bus2.BusLog;
import com.quavador.bus.publish.AsrTopicUtil;
import com.quavador.json.UuidUtils;
import com.quavador.common.LogTags;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * DMS 对话管理类
 */
public class DmsDialogManager extends DialogManager {

    public String logTag;
    public String[] subscribedEvents;

    public DmsDialogManager(BusClient busClient) {
        super(busClient);
        logTag = LogTags.dialogTag("dialog_dms");
        subscribedEvents = new String[]{"dm.output", "dm.timeout", "asr.speech.text"};

        // Keys are the event names handleEvent looks up; an event with no entry gets the fallback
        // nlg reply.
        handlers.put("event.dm", new DmOutputEvent());
        handlers.put("event.wakeup", new WakeupHandler());
        handlers.put("event.asr", new AsrHandler());
        handlers.put("event.network", new NetworkHandler());
        handlers.put("event.auth.invalid", new AuthInvalidHandler());
        handlers.put("event.exceed.usage", new ExceedUsageHandler());
        handlers.put("event.dm.timeout", new DmTimeoutEvent());
        handlers.put("event.tts.timeout", new TtsTimeoutHandler());
        handlers.put("event.audio.timeout", new AudioTimeoutHandler());
        handlers.put("event.oneshot", new OneshotHandler());
        attachHandlers();
    }

    @Override
    public void onEvent(JSONObject params) {
        try {
            BusLog.debug(logTag, "startDm in = " + params.toString());
            // start dm时加入sessionId与recordId
            if (TextUtils.isEmpty(dialogId)) {
                params.put("firstDialog", true);
            } else {
                params.put("firstDialog", started);
            }
            // The dialog id is created once and reused until setActive(false) clears it.
            dialogId = TextUtils.isEmpty(dialogId) ? UuidUtils.generate() : dialogId;
            params.put("sessionId", this.dialogId);
            String requestType = params.optString("requestType");

            // Each non-sync request gets a fresh record id held in the sessionId field; a sync
            // request keeps the record id already held, if any.
            if (!TextUtils.equals("sync", requestType)) {
                sessionId = UuidUtils.generate();
                params.put("recordId", sessionId);
            }

            BusLog.debug(logTag, "sessionId = " + dialogId +
                    ", recordId = " + sessionId);

            if (ProcessorConfig.asrRouterPartner && TextUtils.equals("speech", requestType)) {
                params.put("aiType", "asr");
            }

            if (TextUtils.equals("text", requestType)) {
                String text = params.optString("data");
                if (!TextUtils.isEmpty(text)) {
                    // Removes every backslash, e.g. a\b becomes ab.
                    params.put("data", text.replace("\\", ""));
                }
            }

            if (busClient != null) {
                busClient.subscribe(subscribedEvents);
            }

            String eventContent = params.toString();
            BusLog.debug(logTag, "startDm..., data = " + eventContent);
            AsrTopicUtil.publishDmsCtrl(busClient, "start", params);

            started = false;
            if (recording) {
                recording = false;
            }
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }


    @Override
    public void onStart() {
        BusLog.debug(logTag, "pauseDm... ");
        AsrTopicUtil.publishDmsCtrl(busClient, "pause", null);
    }

    @Override
    public void onStop() {
        // After this, handleEvent finds no handler and returns only the fallback reply.
        handlers.clear();
    }

    @Override
    public void onReady() {
        BusLog.debug(logTag, "stopByAsrOnly...");
        paused = true;
    }

    private void resolveErrorText(JSONObject result) throws JSONException {
        // If the error's errId has a local tip, the tip replaces nlg and speakUrl is removed;
        // otherwise the result is unchanged.
        JSONObject error = result.optJSONObject("error");
        if (error != null) {
            String errId = error.optString("errId");
            if (!TextUtils.isEmpty(errId)) {
                String nlg = TipsManager.lookupTip(errId);
                if (!TextUtils.isEmpty(nlg)) {
                    result.put("nlg", nlg);
                    result.remove("speakUrl");
                }
            }
        }
    }


    private void addDisplayText(JSONObject result) throws JSONException {
        // Prefers audioText over nlg; since this runs after resolveErrorText, an error tip can
        // become the display text.
        String display = result.optString("audioText");
        if (TextUtils.isEmpty(display))
            display = result.optString("nlg");
        if (!TextUtils.isEmpty(display)) {
            result.put("display", display);
        }
        if (!TextUtils.isEmpty(sessionId) && TextUtils.isEmpty(result.optString("recordId"))) {
            result.put("recordId", sessionId);
        }

        // nlg is removed only after display has been taken from it, so the text still shows as
        // display.
        if (ProcessorConfig.asrRouterPartner) {
            result.remove("nlg");
            BusLog.debug(logTag, "ASRONLY, drop nlg");
        }

    }


    @Override
    public void setActive(boolean notClearSession) {
        BusLog.debug(logTag, "stopDm notClearSession = " + notClearSession);
        // true keeps the dialog id so the next onEvent continues the same dialog; the record id is
        // cleared either way.
        if (!notClearSession) {
            dialogId = null;
        }
        sessionId = null;

        if (busClient != null) {
            busClient.unsubscribe(subscribedEvents);
        }
        AsrTopicUtil.publishDmsCtrl(busClient, "stop", null);
    }

    @Override
    public JSONObject handleEvent(String event, JSONObject param) {
        BusLog.debug(logTag, "feed event = " + event +
                ", data = " + (param != null ? param.toString() : "null"));
        JSONObject result = new JSONObject();
        try {
            EventHandler handler = handlers.get(event);
            if (handler != null) {
                handler.dispatch(result, param);
            } else {
                result.put("nlg", "我好像不明白");
            }

            // Both steps also run for the fallback reply; if anything throws, it is logged and the
            // partly built result is still returned.
            resolveErrorText(result);
            addDisplayText(result);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
        return result;
    }
}
