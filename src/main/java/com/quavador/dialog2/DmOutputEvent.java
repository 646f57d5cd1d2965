/*
 * Turns a dialog-manager output payload (dataObj) into the outgoing event by writing fields into
 * the caller's jsonObject in place. handle drops the payload when ASR-router partner mode is on,
 * when the payload is flagged ignore, or when its recordId or sessionId does not match
 * DialogState. Otherwise it runs fillBaseFields, handleDm, handleError and handleEndSession in
 * that order. The order matters: handleError reads the shouldEndSession and removes the command
 * that handleDm wrote, and handleEndSession reads the error that handleError left on the event.
 * DialogState is static state that this class reads but does not write.
 */
package com.quavador.dialog2;

import android.text.TextUtils;

import com.quavador.bus.publish.DialogPublisher;
import com.quavador.bus2.BusLog;
import com.quavador.common.JsonUtil;
import com.quavador.common.LogTags;
import com.quavador.coprocessor.ProcessorConfig;
import com.quavador.core.ErrorCodes;
import com.quavador.core.EventHandler;
import com.quavador.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class DmOutputEvent extends EventHandler {

    public static final String TAG = LogTags.processorTag("dialog_EventDm");

    @Override
    public void handle(JSONObject jsonObject, JSONObject dataObj) throws Exception {
        // Checked before anything else, so in this mode the event is returned untouched.
        if (ProcessorConfig.asrRouterPartner) {
            BusLog.errorRaw(TAG, "ASRONLY, drop event.dm");
            return;
        }

        JSONObject event = jsonObject;

        // A null payload leaves only a fixed fallback nlg on the event, and none of the later
        // steps run.
        if (dataObj == null) {
            event.put("nlg", "我好像不明白了");
            BusLog.errorRaw(TAG, "Never Happened. dataObj is null, return...");
            return;
        }


        // The three checks stop at the first failure. An ignored payload also closes the dialog,
        // while a stale recordId or sessionId is only logged and dropped.
        if (!checkNotIgnored(jsonObject, dataObj)) {
            return;
        }

        if (!checkRecordId(jsonObject, dataObj)) {
            return;
        }

        if (!checkSessionId(jsonObject, dataObj)) {
            return;
        }

        // Must run before handleDm. It sets from to dm.output, which gates dmInput, and it sets
        // skillName, which the taskName copies in handleDm read.
        fillBaseFields(jsonObject, dataObj);

        handleDm(jsonObject, dataObj);

        handleError(jsonObject, dataObj);

        handleEndSession(jsonObject, dataObj);
    }

    /**
     * Copies fields from dataObj's dm object onto the event, and leaves the event unchanged when
     * there is no dm. Each optional block (speak, native, widget, custom, command, inspire) is
     * added only when dm contains it.
     */
    public void handleDm(JSONObject event, JSONObject dataObj) throws Exception {
        // dm
        JSONObject dm = dataObj.optJSONObject("dm");
        if (dm != null) {
            // dm.shouldEndSession
            event.put("shouldEndSession", dm.optBoolean("shouldEndSession"));

            // dm.intentName
            event.put("intentName", dm.optString("intentName"));

            // dm.task
            event.put("task", dm.optString("task"));

            // dm.speak
            JSONObject speak = dm.optJSONObject("speak");
            if (speak != null) {
                // optString gives an empty string when type is missing, and that falls into the
                // non-list, non-audio branch, so text is written as nlg.
                String speakType = speak.optString("type");

                event.put("speakType", speakType);

                // For a list, the whole array goes out as speakList and the first entry's type
                // replaces speakType. For example, type list whose first entry is {type: audio,
                // text: hi} ends with speakType audio and audioText hi, and no nlg is set.
                if (TextUtils.equals("list", speakType)) {
                    JSONArray list = speak.optJSONArray("list");
                    event.put("speakList", list);

                    // the first entry of the list decides what is spoken
                    if (list.length() > 0) {
                        // A first element that is not a JSON object is skipped, so speakType stays
                        // list and no text fields are written.
                        JSONObject one = list.optJSONObject(0);
                        if (one != null) {
                            String speakTypeInList = one.optString("type");
                            event.put("speakType", speakTypeInList);
                            if (TextUtils.equals("audio", speakTypeInList)) {
                                event.put("audioText", one.optString("text"));
                            } else {
                                event.put("nlg", one.optString("text"));
                            }

                            event.put("audioUrl", StringUtils.copyField(one, "speakUrl", event, "speakUrl", "audioUrl"));
                            event.put("ssml", one.optString("ssml"));
                        }
                    }
                } else {
                    // Text of type audio goes to audioText; every other type, including an empty
                    // one, goes to nlg.
                    if (TextUtils.equals("audio", speakType)) {
                        event.put("audioText", speak.optString("text"));
                    } else {
                        event.put("nlg", speak.optString("text"));
                    }
                    event.put("audioUrl", StringUtils.copyField(speak, "speakUrl", event, "speakUrl", "audioUrl"));
                    event.put("ssml", speak.optString("ssml"));
                }
            } else {
                // Without a speak block, ssml is filled through copyField from dm's nlg, and
                // speakUrl is read from the top-level dataObj rather than from dm.
                event.put("ssml", StringUtils.copyField(dm, "nlg", event, "nlg", "ssml"));
                event.put("speakUrl", dataObj.optString("speakUrl"));
            }

            // dm.native
            if (TextUtils.equals("native", dm.optString("dataFrom"))) {
                JSONObject nativeapi = new JSONObject();

                nativeapi.put("api", StringUtils.startBuilder("native://")
                        .append(dm.optString("api")).toString());

                JSONObject param = dm.optJSONObject("param");
                // A missing param becomes a new empty object. A present param is dm's own object,
                // and it is modified in place.
                if (param == null) {
                    param = new JSONObject();
                }
                param.put("skillId", StringUtils.copyField(event, "intentName", param, "intentName", "skillId"));
                param.put("taskName", StringUtils.copyField(event, "skillName", param, "skillName", "task"));
                // nlu is attached as it is from dataObj, null included.
                param.put("nlu", dataObj.opt("nlu"));
                nativeapi.put("param", param);
                event.put("nativeapi", nativeapi);
            }

            // dm.widget
            JSONObject widget = dm.optJSONObject("widget");

            // widget and custom are tagged with the same skillId and taskName derived from
            // intentName and skillName. custom is wrapped under value instead of being changed
            // itself.
            if (widget != null) {
                widget.put("skillId", StringUtils.copyField(event, "intentName", widget, "intentName", "skillId"));
                widget.put("taskName", StringUtils.copyField(event, "skillName", widget, "skillName", "task"));
                event.put("widget", widget);
            }
            JSONObject custom = dm.optJSONObject("custom");
            if (custom != null) {
                JSONObject object = new JSONObject();
                object.put("value", custom);

                object.put("skillId", StringUtils.copyField(event, "intentName", object, "intentName", "skillId"));
                object.put("taskName", StringUtils.copyField(event, "skillName", object, "skillName", "task"));
                event.put("custom", object);
            }

            // dm.command
            JSONObject command = dm.optJSONObject("command");

            // A command whose api is empty or missing is ignored entirely, along with its
            // runSequence.
            if (command != null && !TextUtils.isEmpty(command.optString("api"))) {
                JSONObject appJsonCommand = new JSONObject();
                appJsonCommand.put("api", StringUtils.startBuilder("command://")
                        .append(command.optString("api")).toString());
                appJsonCommand.put("param", command.optJSONObject("param"));
                appJsonCommand.put("nlu", dataObj.optJSONObject("nlu"));

                appJsonCommand.put("skillId", StringUtils.copyField(event, "intentName", appJsonCommand, "intentName", "skillId"));
                appJsonCommand.put("taskName", StringUtils.copyField(event, "skillName", appJsonCommand, "skillName", "task"));

                event.put("command", appJsonCommand);
                event.put("runSequence", dm.optString("runSequence"));
            }

            JSONObject inspire = dm.optJSONObject("inspire");
            if (inspire != null) {
                event.put("inspire", inspire);
            }

            // dmInput: only come from dm.output
            String from = event.optString("from");
            // fillBaseFields sets from to dm.output, so this holds for every call made through
            // handle. A direct call without that field skips dmInput.
            if (TextUtils.equals("dm.output", from)) {
                event.put("dmInput", dm.optString("input"));
            }

        }
    }

    /**
     * Derives listen and endSessionReason from fields already on the event, so it must run after
     * handleDm and handleError. A missing shouldEndSession reads as false.
     */
    public void handleEndSession(JSONObject event, JSONObject dataObj) throws Exception {
        // shouldEndSession
        // listen
        // endSessionReason

        // shouldEndSession 赋值依赖 dm
        boolean shouldEndSession = event.optBoolean("shouldEndSession");

        // listen is on if there is no nativeapi and shouldEndSession == false
        if (event.optJSONObject("nativeapi") == null && !shouldEndSession) {
            // A nativeapi suppresses listen even when the session continues.
            event.put("listen", "on");
        }

        // endSessionReason is necessary when shouldEndSession == true
        if (shouldEndSession) {
            JSONObject endSessionReason = new JSONObject();
            // This is whatever handleError left. It is absent when dataObj had no error or the
            // error mapped to 0, which gives reason normal with empty errId and errMsg.
            JSONObject error = event.optJSONObject("error");
            endSessionReason.put("reason", error == null ? "normal" : "error");
            endSessionReason.put("errId", error == null ? "" : error.optString("errId"));
            endSessionReason.put("errMsg", error == null ? "" : error.optString("errMsg"));
            endSessionReason.put("taskId", StringUtils.copyField(event, "skillId", endSessionReason, "skillId", "taskId"));
            event.put("endSessionReason", endSessionReason);
        }
    }

    /**
     * Puts dataObj's error on the event, then normalizes it through ErrorCodes. With no error, the
     * key is put as null, which org.json treats as a removal.
     */
    public void handleError(JSONObject event, JSONObject dataObj) throws Exception {
        // error
        JSONObject error = dataObj.optJSONObject("error");
        event.put("error", error);

        if (error != null) {
            String oldErrId = error.optString("errId");

            // Every errId except 010505 is logged and cancels the command that handleDm attached;
            // 010505 keeps the command.
            if (!TextUtils.equals(oldErrId, "010505")) {
                BusLog.errorRaw(TAG, StringUtils.startBuilder("cdm error: errId = ")
                    .append(error.optString("errId")).append(", errMsg = ")
                    .append(error.optString("errMsg")).toString());
                event.remove("command");
            }

            JSONObject newError = ErrorCodes.getInstance().mapErrorCode(oldErrId);

            // A mapped errId of 0 clears the error from the event, and any other mapping replaces
            // it. With no mapping, the original object, which is the same one already on the
            // event, is rewritten in place: old errId 123 becomes 071300 with an errMsg ending in
            // :123.
            if (newError != null) {
                String newErrId = newError.optString("errId");
                if (TextUtils.equals(newErrId, "0")) {
                    event.remove("error");
                } else {
                    event.put("error", newError);
                }
            } else {
                error.put("errId", "071300");
                error.put("errMsg", ErrorCodes.getInstance().getErrorMessage("071300") + ":" + oldErrId);
            }

            // errReason is read from dataObj's error, not the mapped one, so the flag follows the
            // raw reason even when the event's error was cleared.
            String errReason = error.optString("errReason");
            if (TextUtils.equals(errReason, "SPEECH_TRUNCATED") && !event.optBoolean("shouldEndSession") && !ProcessorConfig.vadDisableSignal) {
                event.put("vadSignalError", true);
            }

        }
    }


    /**
     * return true: need to handle dm.output,
     * return false: just return
     */
    public boolean checkNotIgnored(JSONObject event, JSONObject dataObj) {
        // Either a boolean true or the string true marks the payload ignored. The dialog is then
        // closed with remainSpeaking true, and nothing is written to the event.
        if (dataObj.optBoolean("ignore") || TextUtils.equals(dataObj.optString("ignore"), "true")) {
            BusLog.errorRaw(TAG, "need to ignore dm.output, force to stop dialog");
            DialogPublisher.publishDialogCtrl(DialogState.ctrlTarget, "close", JsonUtil.newBuilder().put("remainSpeaking", true).build());
            return false;
        }
        return true;
    }

    /**
     * Accepts the payload only when both recordIds are non-empty and the incoming id contains the
     * current one as a substring. For example, current r1 passes for r1 or r1-2 but fails for r2,
     * and a missing id on either side drops the payload.
     */
    public boolean checkRecordId(JSONObject event, JSONObject dataObj) {
        String currentRecordId = DialogState.recordId;
        String dataObjRecordId = dataObj.optString("recordId");

        BusLog.debug(TAG, StringUtils.joinToBuilder("recordId = ", dataObjRecordId, ", currentRecordId = ").append(currentRecordId).toString());

        if (!TextUtils.isEmpty(dataObjRecordId) && !TextUtils.isEmpty(currentRecordId)) {
            if (!dataObjRecordId.contains(currentRecordId)) {
                BusLog.errorRaw(TAG, StringUtils.joinToBuilder("invalid recordId, data.recordId = ", dataObjRecordId, ", current recordId = ").append(currentRecordId).toString());
                return false;
            }
        } else {
            BusLog.errorRaw(TAG, "self.recordId or cdm.recordId is nil, drop");
            return false;
        }
        return true;
    }

    /**
     * Requires an exact match with DialogState.sessionId. optString never returns null, so once
     * DmTimeoutEvent sets the current id to null, every payload is dropped.
     */
    public boolean checkSessionId(JSONObject event, JSONObject dataObj) {
        String currentSessionId = DialogState.sessionId;
        String dataObjSessionId = dataObj.optString("sessionId");

        StringUtils.logWithTag(StringUtils.joinToBuilder("sessionId = ", dataObjSessionId, ", currentSessionId"), currentSessionId, TAG);

        if (!TextUtils.equals(dataObjSessionId, currentSessionId)) {
            BusLog.errorRaw(TAG, StringUtils.joinToBuilder("sessionId changed., data.sessionId = ", dataObjSessionId, ", current sessionId = ").append(currentSessionId).toString());
            return false;
        }

        return true;
    }

    /**
     * nlu, sessionId and id are copied with opt, so values missing from dataObj are put as null
     * and therefore stay absent from the event.
     */
    public void fillBaseFields(JSONObject event, JSONObject dataObj) throws Exception {
        event.put("from", "dm.output");

        event.put("recordId", StringUtils.copyField(dataObj, "sessionId", event, "sessionId", "recordId"));

        event.put("skillName", StringUtils.copyField(dataObj, "skillId", event, "skillId", "skill"));

        event.put("taskId", dataObj.optString("taskId"));

        event.put("nlu", dataObj.opt("nlu"));

        event.put("sessionId", dataObj.opt("sessionId"));

        event.put("id", dataObj.opt("id"));
    }
}
