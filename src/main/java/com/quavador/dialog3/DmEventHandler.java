/*
 * Turns an event.dm payload into the dialog message that later handling reads from msg. handle
 * drops the event in four cases: when ProcessorConfig.asrRouterPartner is set, when the data is
 * null, when the data is marked ignore (which closes the dialog while letting speech finish), or
 * when its recordId does not equal the manager's sessionId. Otherwise four steps run in order.
 * copyBaseFields sets from and the ids, and processDm flattens the dm block into speech, native
 * API, widget, custom and command entries. processError then maps the error code and may drop the
 * command, and finishSession decides listen and the end reason from what the earlier steps wrote.
 */
package com.quavador.dialog3;

import android.text.TextUtils;

import com.quavador.bus.publish.DialogPublisher;
import com.quavador.bus2.BusLog;
import com.quavador.common.JsonUtil;
import com.quavador.common.LogTags;
import com.quavador.core.ErrorCodes;
import com.quavador.core.EventHandler;
import com.quavador.coprocessor.ProcessorConfig;
import com.quavador.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 处理event.dm事件。
 */
public class DmEventHandler extends EventHandler {
    public static final String EVENT_DM_TAG = LogTags.processorTag("qsg_EventDm");

    /**
     * Set by copyBaseFields and read later by processDm. Because it is an instance field, it keeps
     * the latest event's value between calls on the same handler.
     */
    public String from;

    @Override
    public void handle(JSONObject msg, JSONObject dataObj) throws Exception {
        // When this flag is set, the event is dropped before anything is written to msg.
        if (ProcessorConfig.asrRouterPartner) {
            BusLog.errorRaw(EVENT_DM_TAG, "ASRONLY, drop event.dm");
            return;
        }
        if (dataObj == null) {
            // Only this branch writes a fallback nlg. msg gets that reply and nothing else.
            msg.put("nlg", "我好像不明白了");
            BusLog.errorRaw(EVENT_DM_TAG, "Never Happened. dataObj is null, return...");
            return;
        }
        // Runs before validateSession, so an ignored event closes the dialog even if its recordId
        // would not match.
        if (!shouldProcess(msg, dataObj)) {
            return;
        }
        if (!validateSession(msg, dataObj)) {
            return;
        }
        // processDm reads the from field that copyBaseFields sets, processError may remove the
        // command that processDm adds, and finishSession reads shouldEndSession, nativeapi and
        // error written by the two before it, so this order must stay.
        copyBaseFields(msg, dataObj);
        processDm(msg, dataObj);
        processError(msg, dataObj);
        finishSession(msg, dataObj);
    }

    public void processDm(JSONObject msg, JSONObject dataObj) throws Exception {
        // Without a dm object nothing from dm is copied. Unless msg already holds shouldEndSession
        // or nativeapi, finishSession then turns listening on.
        JSONObject dm = dataObj.optJSONObject("dm");
        if (dm != null) {
            // opt getters return false or an empty string for missing keys, so these five fields
            // are written whenever dm exists.
            msg.put("shouldEndSession", dm.optBoolean("shouldEndSession"));
            msg.put("intentName", dm.optString("intentName"));
            msg.put("task", dm.optString("task"));
            msg.put("endSkillDm", dm.optBoolean("endSkillDm"));
            msg.put("simulateHalfDuplex", dm.optBoolean("simulateHalfDuplex"));
            JSONObject speak = dm.optJSONObject("speak");
            if (speak != null) {
                String type = speak.optString("type");
                // Set from the speak type first. In the list case it is overwritten with the first
                // item's type.
                msg.put("speakType", type);

                // For a list, only the first item's text, URL and ssml are used, while the whole
                // list is kept as speakList.
                if (TextUtils.equals("list", type)) {
                    JSONArray speakList = speak.optJSONArray("list");
                    msg.put("speakList", speakList);

                    // An empty list leaves only speakType and speakList set.
                    if (speakList.length() > 0) {
                        JSONObject speakItem = speakList.optJSONObject(0);
                        if (speakItem != null) {
                            String speakItemType = speakItem.optString("type");
                            msg.put("speakType", speakItemType);
                            // Text from an audio item goes to audioText and text of any other type
                            // goes to nlg, so only one of the two is written.
                            if (TextUtils.equals("audio", speakItemType)) {
                                msg.put("audioText", speakItem.optString("text"));
                            } else {
                                msg.put("nlg", speakItem.optString("text"));
                            }
                            msg.put("audioUrl", StringUtils.copyField(speakItem, "speakUrl",
                                    msg, "speakUrl", "audioUrl"));
                            msg.put("ssml", speakItem.optString("ssml"));
                        }
                    }
                } else {
                    if (TextUtils.equals("audio", type)) {
                        msg.put("audioText", speak.optString("text"));
                    } else {
                        msg.put("nlg", speak.optString("text"));
                    }
                    msg.put("audioUrl", StringUtils.copyField(speak, "speakUrl",
                            msg, "speakUrl", "audioUrl"));
                    msg.put("ssml", speak.optString("ssml"));
                }
            } else {
                msg.put("ssml", StringUtils.copyField(dm, "nlg", msg, "nlg", "ssml"));
                // Without speak, speakUrl is taken from the top-level data, not from dm.
                msg.put("speakUrl", dataObj.optString("speakUrl"));
            }

            // Only a dataFrom of native builds a nativeapi entry. Its presence later stops
            // finishSession from setting listen on.
            if (TextUtils.equals("native", dm.optString("dataFrom"))) {
                JSONObject nativeApi = new JSONObject();
                nativeApi.put("api", StringUtils.startText("native://")
                        .append(dm.optString("api")).toString());
                JSONObject param = dm.optJSONObject("param");
                // A missing param is replaced with a fresh object so skillId, taskName and nlu can
                // still be attached. An existing param from dm is modified in place.
                if (param == null) {
                    param = new JSONObject();
                }

                param.put("skillId", StringUtils.copyField(msg, "intentName",
                        param, "intentName", "skillId"));
                param.put("taskName", StringUtils.copyField(msg, "skillName",
                        param, "skillName", "task"));
                // nlu is attached with whatever type the data holds. The command branch below
                // takes it only when it is an object.
                param.put("nlu", dataObj.opt("nlu"));

                nativeApi.put("param", param);
                msg.put("nativeapi", nativeApi);
            }

            // The widget object from dm is annotated and placed into msg directly, so dm and msg
            // share the same instance.
            JSONObject widget = dm.optJSONObject("widget");
            if (widget != null) {
                widget.put("skillId", StringUtils.copyField(msg, "intentName",
                        widget, "intentName", "skillId"));
                widget.put("taskName", StringUtils.copyField(msg, "skillName",
                        widget, "skillName", "task"));
                msg.put("widget", widget);
            }

            JSONObject custom = dm.optJSONObject("custom");
            if (custom != null) {
                // custom is wrapped under value rather than annotated directly, which keeps its
                // own keys apart from skillId and taskName.
                JSONObject customMsg = new JSONObject();
                customMsg.put("value", custom);
                customMsg.put("skillId", StringUtils.copyField(msg, "intentName",
                        customMsg, "intentName", "skillId"));
                customMsg.put("taskName", StringUtils.copyField(msg, "skillName",
                        customMsg, "skillName", "task"));
                msg.put("custom", customMsg);
            }

            JSONObject command = dm.optJSONObject("command");
            if (command != null) {
                // A command with an empty or missing api is ignored entirely, and runSequence is
                // not copied either.
                if (!TextUtils.isEmpty(command.optString("api"))) {
                    JSONObject commandMsg = new JSONObject();
                    commandMsg.put("api", StringUtils.startText("command://")
                            .append(command.optString("api")).toString());
                    commandMsg.put("param", command.optJSONObject("param"));
                    commandMsg.put("nlu", dataObj.optJSONObject("nlu"));
                    commandMsg.put("skillId", StringUtils.copyField(msg, "intentName",
                            commandMsg, "intentName", "skillId"));
                    commandMsg.put("taskName", StringUtils.copyField(msg, "skillName",
                            commandMsg, "skillName", "task"));
                    if (TextUtils.equals(from, "rt.output")) {
                        commandMsg.put("rtapi", command.optString("api"));
                    }
                    msg.put("command", commandMsg);
                    msg.put("runSequence", dm.optString("runSequence"));
                }
            }
            // dmInput is added only for dm.output events, using the from value copyBaseFields
            // stored in the same handle call.
            if (TextUtils.equals("dm.output", from)) {
                msg.put("dmInput", dm.optString("input"));
            }
        }
    }

    public void finishSession(JSONObject msg, JSONObject dataObj) throws Exception {
        boolean shouldEndSession = msg.optBoolean("shouldEndSession");
        // Listening is switched on only when no native API call is pending and the session does
        // not end. For example, shouldEndSession false with no nativeapi gives listen on.
        if (msg.optJSONObject("nativeapi") == null && !shouldEndSession) {
            msg.put("listen", "on");
        }
        if (shouldEndSession) {
            JSONObject endSessionReason = new JSONObject();
            JSONObject error = msg.optJSONObject("error");
            // An error that processError removed, because it mapped to errId 0, is reported here
            // as a normal end.
            endSessionReason.put("reason", error == null ? "normal" : "error");
            endSessionReason.put("errId", error != null ? error.optString("errId") : "");
            endSessionReason.put("errMsg", error != null ? error.optString("errMsg") : "");
            endSessionReason.put("taskId", StringUtils.copyField(msg, "skillId",
                    endSessionReason, "skillId", "taskId"));
            msg.put("endSessionReason", endSessionReason);
        }
    }

    public void processError(JSONObject msg, JSONObject dataObj) throws Exception {
        // 如果有error，把error放进msg里；errId不是010505时移除command
        JSONObject error = dataObj.optJSONObject("error");
        // error is written even when it is null. JSONObject.put with a null value removes the key,
        // so no stale error stays in msg.
        msg.put("error", error);
        if (error != null) {
            String errId = error.optString("errId");
            // Error 010505 keeps the command. Any other errId is logged and removes the command
            // that processDm added.
            if (!TextUtils.equals(errId, "010505")) {
                BusLog.errorRaw(EVENT_DM_TAG, StringUtils.startText("cdm error: errId = ").append(error.optString("errId"))
                        .append(", errMsg = ").append(error.optString("errMsg"))
                        .toString());
                msg.remove("command");
            }

            // 转换errorcode
            JSONObject errorJson = ErrorCodes.getInstance().mapErrorCode(errId);
            // With no mapping, the original error object, which msg already holds, is rewritten in
            // place to 071300, and the original id is appended to its message. A mapping with
            // errId 0 clears the error, and any other mapping replaces it.
            if (errorJson == null) {
                error.put("errId", "071300");
                error.put("errMsg", ErrorCodes.getInstance().getErrorMessage("071300") + ":" + errId);
            } else if (TextUtils.equals(errorJson.optString("errId"), "0")) {
                msg.remove("error");
            } else {
                msg.put("error", errorJson);
            }
        }
    }

    public boolean shouldProcess(JSONObject msg, JSONObject dataObj) {
        String ignore = dataObj.optString("ignore");
        // The data is processed unless ignore is true, either as a boolean or as the string true.
        if (!dataObj.optBoolean("ignore") && !TextUtils.equals(ignore, "true")) {
            return true;
        } else {
            BusLog.errorRaw(EVENT_DM_TAG, "need to ignore dm.output, force to stop dialog");
            // Closes the dialog with remainSpeaking true. The caller's msg is left without any dm
            // fields.
            DialogPublisher.publishDialogCtrl(manager.busClient, "close",
                    JsonUtil.newBuilder()
                            .put("remainSpeaking", true)
                            .build());
            return false;
        }
    }

    /**
     * The manager's sessionId is the current record id: the data's recordId must match it. A
     * missing recordId reads as empty, so it never matches a null current sessionId, and the data
     * is dropped.
     */
    public boolean validateSession(JSONObject msg, JSONObject dataObj) {
        String sessionId = dataObj.optString("recordId");
        StringUtils.logSession(StringUtils.joinText("sessionId = ", sessionId, ", currentSessionId")
                , manager.sessionId, EVENT_DM_TAG);
        if (!TextUtils.equals(sessionId, manager.sessionId)) {
            BusLog.errorRaw(EVENT_DM_TAG, StringUtils.joinText("invalid sessionId, drop dm, data.sessionId = "
                    , sessionId, ", current sessionId = ") + manager.sessionId);
            return false;
        }
        return true;
    }

    public void copyBaseFields(JSONObject msg, JSONObject dataObj) throws Exception {
        // Stored on the instance because processDm reads it later in the same handle call.
        from = dataObj.optString("from");
        msg.put("from", from);
        msg.put("recordId", StringUtils.copyField(dataObj, "sessionId", msg, "sessionId", "recordId"));
        msg.put("skillName", StringUtils.copyField(dataObj, "skillId", msg, "skillId", "skill"));
        msg.put("taskId", dataObj.optString("taskId"));
        msg.put("nlu", dataObj.opt("nlu"));
        // sessionId, nlu and id are copied with opt, so they keep their original types, and
        // missing keys stay absent from msg.
        msg.put("sessionId", dataObj.opt("sessionId"));
        msg.put("id", dataObj.opt("id"));
        JSONObject recordList = dataObj.optJSONObject("recordList");
        // Timing fields are copied only when recordList is a JSON object.
        if (recordList != null) {
            msg.put("beginTime", recordList.opt("beginTime"));
            msg.put("endTime", recordList.opt("endTime"));
            msg.put("expireTime", recordList.opt("expireTime"));
        }
    }

}
