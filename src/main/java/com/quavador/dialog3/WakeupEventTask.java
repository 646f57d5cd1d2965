/*
 * Turns a wake-up event into a reply by its type: command, interrupt, major, ui.avatar.click or
 * partner. Any other type gets only the speech field. handle first adds an end-of-speech event for
 * a non-empty wake word, then rebuilds wakeupObj with the current dialogId. onAvatarClick, onMajor
 * and onPartner extend wakeupObj and upload it over the bus; onCommand and onInterrupt upload
 * nothing.
 */
package com.quavador.dialog3;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.common.JsonUtil;
import com.quavador.common.LogTags;
import com.quavador.coprocessor.MessageJson;
import com.quavador.coprocessor.ProcessorConfig;
import com.quavador.core.EventHandler;
import com.quavador.bus.publish.WakeupTopicUtil;

import org.json.JSONObject;

public class WakeupEventTask extends EventHandler {

    public static final String EVENT_NAME = LogTags.processorTag("qsg_EventWakeup");
    /**
     * Null until the first handle call, so onAvatarClick, onMajor and onPartner throw
     * NullPointerException if called before it.
     */
    public JSONObject wakeupObj;

    @Override
    public void handle(JSONObject output, JSONObject wkupObj) throws Exception {
        BusLog.debug(EVENT_NAME, "wkupObj = " + wkupObj);
        String wkupType = wkupObj.optString("type");
        String wkupWord = wkupObj.optString("word");

        if (!TextUtils.isEmpty(wkupWord)) {
            output.put("speech", MessageJson.buildEofEvent(wkupWord, wkupType));
        }

        wakeupObj = new JSONObject();
        // Rebuilt per event so fields added for an earlier upload never carry over.
        wakeupObj.put("sessionId", manager.dialogId);
        if (TextUtils.equals(wkupType, "command")) {
            onCommand(output, wkupObj);
        } else if (TextUtils.equals(wkupType, "interrupt")) {
            onInterrupt(output, wkupObj);
        } else if (TextUtils.equals(wkupType, "major")) {
            onMajor(output, wkupObj);
        } else if (TextUtils.equals(wkupType, "ui.avatar.click")) {
            onAvatarClick(output, wkupObj);
        } else if (TextUtils.equals(wkupType, "partner")) {
            onPartner(output, wkupObj);
        }
    }

    public void onAvatarClick(JSONObject output, JSONObject data) throws Exception {
        String avatarClickGreeting = data.optString("greeting");
        // Always sets started, unlike onPartner, which ties it to whether a dialog is open.
        manager.started = true;
        output.put("sessionId", manager.dialogId);
        output.put("listen", "on");

        // Without a greeting the reply asks for the notice tip instead of speaking.
        if (TextUtils.isEmpty(avatarClickGreeting)){
            output.put("tips","notice");
        } else {
            output.put("nlg", avatarClickGreeting);
        }

        // The tag goes into the input object as a character; onPartner sends a different one.
        JSONObject input = JsonUtil.newBuilder()
                .put("tag", Character.valueOf('0'))
                .build();
        wakeupObj.put("input", input);
        WakeupTopicUtil.uploadWakeup(manager.busClient, wakeupObj.toString(), null, null);
    }

    public void onCommand(JSONObject output, JSONObject wkupObj) throws Exception {
        JSONObject command = new JSONObject();
        // optBoolean gives false when the key is missing, so the session-end check below runs.
        boolean isDelayListening = wkupObj.optBoolean("isDelayListening");
        command.put("api", "command://" + wkupObj.optString("action"));
        command.put("param", MessageJson.buildPinyin(wkupObj.optString("pinyin")));
        output.put("command", command);
        output.put("nlg", wkupObj.optString("greeting"));
        BusLog.debug(EVENT_NAME, "isDelayListening = " + isDelayListening);

        if (isDelayListening) {
            output.put("listen", "on");
        } else {
            // The session ends normally unless should_wkup is exactly "true" and dialog_state is
            // not "avatar.silence". For example, should_wkup "true" with "avatar.silence" still
            // ends it.
            if(!TextUtils.equals(wkupObj.optString("should_wkup"), "true") ||
                    TextUtils.equals(wkupObj.optString("dialog_state"), "avatar.silence")) {
                output.put("shouldEndSession", true);
                output.put("endSessionReason", JsonUtil.newBuilder()
                        .put("reason", "normal")
                        .build());
            }
        }
    }

    public void onInterrupt(JSONObject output, JSONObject wkupObj) throws Exception {
        // Only refText and sessionId are written; nothing ends the session or is uploaded.
        output.put("refText", wkupObj.optString("word"));
        output.put("sessionId", manager.dialogId);
    }

    public void onMajor(JSONObject output, JSONObject wkupObj) throws Exception {
        String greeting = wkupObj.optString("greeting");
        // With wakeupRedialog set, the wake-up marks the dialog started; otherwise recording is
        // set and started is cleared.
        if(ProcessorConfig.wakeupRedialog) {
            manager.started = true;
        } else {
            manager.recording = true;
            manager.started = false;
        }

        output.put("sessionId", manager.dialogId);
        output.put("listen", "on");
        output.put("from", "wakeup.major");

        if(TextUtils.isEmpty(greeting)) {
            output.put("tips", "notice");
        } else {
            output.put("nlg", greeting);
        }

        // This upload sets set_session_id instead of the input tag used by the avatar click and
        // partner paths.
        wakeupObj.put("set_session_id", true);
        WakeupTopicUtil.uploadWakeup(manager.busClient, wakeupObj.toString(), null, null);
    }

    public void onPartner(JSONObject output,  JSONObject wkupObj) throws Exception {
        String greeting = wkupObj.optString("greeting");
        // started is true only when no dialog is open; a null dialogId also leaves sessionId out
        // of the reply.
        manager.started = TextUtils.isEmpty(manager.dialogId);
        output.put("sessionId", manager.dialogId);
        output.put("listen", "on");

        if (!TextUtils.isEmpty(greeting)) {
            output.put("nlg", greeting);
        } else {
            output.put("tips","notice");
        }

        JSONObject input = JsonUtil.newBuilder()
                .put("tag", Character.valueOf('2'))
                .build();
        wakeupObj.put("input", input);
        WakeupTopicUtil.uploadWakeup(manager.busClient, wakeupObj.toString(), null, null);
    }
}
