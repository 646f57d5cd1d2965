/*
 * Routes bus events for a dialog to per-event handlers and drives the dialog service through
 * "start", "pause" and "stop" control messages. onEvent stamps each outgoing request with a dialog
 * id and a record id, subscribes to output, timeout and speech-text events, then publishes
 * "start". setActive clears the ids, unsubscribes and publishes "stop". handleEvent passes a fresh
 * result object to the handler registered for the event name, then applies error tips and fills
 * display text and record id. The dialogId and sessionId fields are shared with handlers, which
 * may read or clear them.
 */
package com.quavador.dialog3;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.coprocessor.ProcessorConfig;
import com.quavador.coprocessor.TipsManager;
import com.quavador.core.EventHandler;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.json.UuidUtils;
import com.quavador.bus.publish.AsrTopicUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogManager extends com.quavador.core.DialogManager{
    public String LOG_TAG = LogTags.processorTag("qsg_dms");

    /**
     * The same array is passed to subscribe in onEvent and to unsubscribe in setActive, so the two
     * stay paired.
     */
    public String[] SUBSCRIBED_EVENTS = new String[]{
            "dm.output",
            "dm.timeout",
            "asr.speech.text"
    };

    public DialogManager(BusClient client) {
        super(client);
        // One instance serves both "event.rt" and "event.dm", so any state it holds is shared
        // between those two event names.
        DmEventHandler dmEventHandler = new DmEventHandler();
        handlers.put("event.rt", dmEventHandler);
        handlers.put("event.dm", dmEventHandler);

        handlers.put("event.wakeup", new WakeupEventTask());
        handlers.put("event.asr", new AsrEventTask());
        handlers.put("event.network", new NetworkEventTask());
        handlers.put("event.auth.invalid", new AuthInvalidTask());
        handlers.put("event.exceed.usage", new QuotaExceededHandler());
        handlers.put("event.dm.timeout", new DmTimeoutEventHandler());
        handlers.put("event.tts.timeout", new TtsTimeoutTask());
        handlers.put("event.audio.timeout", new AudioTimeoutTask());
        handlers.put("event.oneshot", new OneShotEventTask());

        // Called only after every handler is in the map.
        attachHandlers();
    }

    @Override
    public void onEvent(JSONObject data) {
        try {
            BusLog.debug(LOG_TAG, "startDm in = " + data.toString());
            // With no dialog yet, firstDialog is true. Inside a dialog it copies the started flag,
            // which this method resets to false after each start.
            if (TextUtils.isEmpty(dialogId)) {
                data.put("firstDialog", true);
            } else {
                data.put("firstDialog", started);
            }
            // A dialog id is generated only once and is reused until setActive(false) or a handler
            // sets it to null.
            dialogId = TextUtils.isEmpty(dialogId) ? UuidUtils.generate() : dialogId;
            data.put("sessionId", dialogId);
            String requestType = data.optString("requestType");
            // A "sync" request keeps the current record id and does not add recordId to the
            // request. Any other type, including a missing one, gets a fresh record id and clears
            // wakeupOn.
            if (!TextUtils.equals("sync", requestType)) {
                wakeupOn = false;
                sessionId = UuidUtils.generate();
                data.put("recordId", sessionId);
            }
            BusLog.debug(LOG_TAG, "sessionId = " + dialogId + ", recordId = " + sessionId);
            if (ProcessorConfig.asrRouterPartner) {
                if (TextUtils.equals("speech", requestType)) {
                    data.put("aiType", "asr");
                }
            }
            // Removes every backslash from text input. For example, say \"hi\" becomes say "hi".
            if (TextUtils.equals("text", requestType)) {
                String origData = data.optString("data");

                if (!TextUtils.isEmpty(origData)) {
                    data.put("data", origData.replace("\\", ""));
                }
            }
            busClient.subscribe(SUBSCRIBED_EVENTS);
            String requestString = data.toString();
            BusLog.debug(LOG_TAG, "startDm out = " + requestString);
            AsrTopicUtil.publishDmsCtrl(busClient, "start", data);
            started = false;
            if(recording) {
                recording = false;
            }
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    @Override
    public void onStart() {
        BusLog.debug(LOG_TAG, "pauseDm... ");
        AsrTopicUtil.publishDmsCtrl(busClient, "pause", null);
    }

    @Override
    public void onStop() {
        // After this, handleEvent finds no handler for any event and returns only the fallback
        // reply.
        handlers.clear();
    }

    @Override
    public void onReady() {
        BusLog.debug(LOG_TAG, "stopByAsrOnly...");
        // Only sets the paused flag and publishes nothing.
        paused = true;
    }

    /**
     * 错误码有对应提示语时替换 nlg
     */
    private void applyErrorNlg(JSONObject result) throws JSONException {
        JSONObject error = result.optJSONObject("error");
        if (error != null) {
            String errId = error.optString("errId");
            if (!TextUtils.isEmpty(errId)) {
                String errorNlg = TipsManager.lookupTip(errId);
                if (!TextUtils.isEmpty(errorNlg)) {
                    result.put("nlg", errorNlg);
                    result.remove("speakUrl");
                }
            }
        }
    }

    /**
     * Derives display text from audioText, or from nlg when audioText is empty. The record id is
     * filled in only if the handler left it empty.
     */
    private void finalizeOutput(JSONObject result) throws JSONException {
        String displayText = result.optString("audioText");
        if (TextUtils.isEmpty(displayText)) {
            displayText = result.optString("nlg");
        }
        if (!TextUtils.isEmpty(displayText)) {
            result.put("display", displayText);
        }
        if (!TextUtils.isEmpty(sessionId) && TextUtils.isEmpty(result.optString("recordId"))) {
            result.put("recordId", sessionId);
        }
        // This runs after display has been set, so in partner mode the reply text survives in
        // display even though nlg is dropped.
        if (ProcessorConfig.asrRouterPartner) {
            result.remove("nlg");
            BusLog.debug(LOG_TAG, "ASRONLY, drop nlg");
        }
    }

    @Override
    public void setActive(boolean notClearSession) {
        BusLog.debug(LOG_TAG, "stopDm notClearSession = " + notClearSession);
        // Passing true keeps the dialog id, so the next onEvent continues the same dialog. The
        // record id is cleared in every case.
        if (!notClearSession) {
            dialogId = null;
        }
        sessionId = null;
        busClient.unsubscribe(SUBSCRIBED_EVENTS);

        AsrTopicUtil.publishDmsCtrl(busClient, "stop", null);
    }

    /**
     * 所有事件在此汇集，可以通过继承EventHandler来分别处理各个事件
     */
    @Override
    public JSONObject handleEvent(String eventName, JSONObject eventData) {
        BusLog.debug(LOG_TAG, "feed event = " + eventName + ", data = " + eventData);
        JSONObject result = new JSONObject();
        // A null payload returns an empty object without running a handler or any post-processing.
        if (eventData == null) {
            BusLog.info(LOG_TAG, "data is null, return...");
            return result;
        }
        try {
            EventHandler eventHandler = handlers.get(eventName);
            if (eventHandler != null) {
                eventHandler.dispatch(result, eventData);
            } else {
                // An unregistered event name yields a fixed fallback reply.
                result.put("nlg", "我好像不明白");
            }
            // The error tip is applied before finalizeOutput, so when there is no audioText the
            // display text picks up the substituted tip.
            applyErrorNlg(result);
            finalizeOutput(result);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
        return result;
    }
}
