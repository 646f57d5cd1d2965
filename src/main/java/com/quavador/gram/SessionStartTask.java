/*
 * Applies one session-start request to a LocalDmEngine and branches on requestType. A speech
 * request stores the session, record, wakeup word and mode, asks for the net bin to be rebuilt if
 * recognition has no engine, starts recognition and marks NLU busy. Text, event, intent, data and
 * sync requests each build a smaller JSON object and pass it to callHandleTopic under the matching
 * local_dm.input topic, while cinfo publishes a settings result. All state is read and written
 * through LocalDmEngine's static accessors.
 */
package com.quavador.gram;

import static com.quavador.gram.LocalDmEngine.TAG;
import static com.quavador.gram.LocalDmEngine.callOnNetBinChanged;
import static com.quavador.gram.LocalDmEngine.getAsrEngine;
import static com.quavador.gram.LocalDmEngine.getAsrState;
import static com.quavador.gram.LocalDmEngine.getBusClientOf;
import static com.quavador.gram.LocalDmEngine.getBusClient;
import static com.quavador.gram.LocalDmEngine.getNluEngine;
import static com.quavador.gram.LocalDmEngine.getRecordId;
import static com.quavador.gram.LocalDmEngine.getSessionId;
import static com.quavador.gram.LocalDmEngine.getWakeupWord;
import static com.quavador.gram.LocalDmEngine.callHandleTopic;
import static com.quavador.gram.LocalDmEngine.setAsrState;
import static com.quavador.gram.LocalDmEngine.setGramGenerateCount;
import static com.quavador.gram.LocalDmEngine.setLdmState;
import static com.quavador.gram.LocalDmEngine.setMode;
import static com.quavador.gram.LocalDmEngine.setNluState;
import static com.quavador.gram.LocalDmEngine.setRecordId;
import static com.quavador.gram.LocalDmEngine.setSessionId;
import static com.quavador.gram.LocalDmEngine.setWakeupWord;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.common.JsonUtil;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.bus.publish.AsrTopicUtil;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * params is read only when run executes, not in the constructor.
 */
public class SessionStartTask implements Runnable {
    public final JSONObject params;
    public final LocalDmEngine controller;

    public SessionStartTask(LocalDmEngine controller, JSONObject params) {
        this.controller = controller;
        this.params = params;
    }

    @Override
    public void run() {
        // With null params nothing is changed; the engine is not marked busy.
        if (params == null) {
            BusLog.errorRawArgs(TAG, "start failed", "startObj is null");
            return;
        }
        BusLog.debugArgs(TAG, "start", params.toString());
        // Fires only when both ids are non-empty and differ, e.g. current "s1" and incoming "s2"
        // calls onStateChange(0); a missing incoming id or "s1" again skips it.
        if (!TextUtils.isEmpty(getSessionId(controller))
                && !TextUtils.isEmpty(params.optString("sessionId"))
                && !TextUtils.equals(getSessionId(controller), params.optString("sessionId"))) {
            BusLog.debugArgs(TAG, "stop before start", "self.sessionId", getSessionId(controller), "param.sessionId", "" + params.optString("sessionId"));
            controller.onStateChange(0);
        }
        // Busy is set before requestType is checked, so an unknown type or an early return still
        // leaves it busy.
        setLdmState(controller, "busy");
        LocalDmEngine.setStarted(controller, params.optBoolean("firstDialog", false));
        final String requestType = params.optString("requestType");
        if (TextUtils.equals("speech", requestType)) {
            BusLog.debug(TAG, "handle speech");
            // The current values serve as fallbacks, so a request without these keys keeps the
            // previous session, record and wakeup word.
            setSessionId(controller, params.optString("sessionId", getSessionId(controller)));
            setRecordId(controller, params.optString("recordId", getRecordId(controller)));
            setWakeupWord(controller, params.optString("wakeupWord", getWakeupWord(controller)));
            // A missing aiType sets the mode to "".
            setMode(controller, params.optString("aiType"));
            if (TextUtils.equals("busy", getAsrState(controller))) {
                BusLog.debug(TAG, "already running");
            }

            if (getAsrEngine(controller) == null || getNluEngine(controller) == null) {
                BusLog.warn(TAG, "ldm start failed");
                return;
            }
            // With no engine, the grammar count is reset to 0 and a net bin change is signalled;
            // start() is still called right after.
            if (!getAsrEngine(controller).checkEngine("ldm_start")) {
                BusLog.warn(TAG, "ldm start must init asr first");
                setGramGenerateCount(controller, new AtomicInteger(0));
                callOnNetBinChanged(controller);
            }
            // 开始识别
            getAsrEngine(controller).start();

            // 准备回调nlu
            getNluEngine(controller).markBusy();

            setAsrState(controller, "busy");
        } else if (TextUtils.equals("text", requestType)) {
            // Text requests need non-empty data; without it the method returns after the engine
            // has already been marked busy.
            final String refText = params.optString("data");
            if (TextUtils.isEmpty(refText)) {
                BusLog.debug(TAG, "request refText need.");
                return;
            }
            setNluState(controller, "busy");
            getNluEngine(controller).markBusy();
            // Missing keys become "" through optString; the pinyin is taken from refText_pinyin
            // and cdm_asrret is passed through unchanged.
            JSONObject paramsJson = JsonUtil.newBuilder().put("recordId", params.optString("recordId")).
                    put("sessionId", params.optString("sessionId")).
                    put("refText", refText).
                    put("pinyin", params.optString("refText_pinyin")).
                    put("recordId", params.optString("recordId")).
                    put("cdm_asrret", params.optString("cdm_asrret")).
                    build();
            callHandleTopic(controller, "local_dm.input.text", paramsJson);

        } else if (TextUtils.equals("event", requestType)) {
            // The check uses optString, so any non-empty value passes, while widget is read with
            // optJSONObject and holds an object only when data is a JSON object.
            if (TextUtils.isEmpty(params.optString("data"))) {
                BusLog.debug(TAG, "request refText need.");
                return;
            }
            JSONObject paramsJson = JsonUtil.newBuilder().put("recordId", params.optString("recordId")).
                    put("sessionId", params.optString("sessionId")).
                    put("eventId", params.optString("eventId")).
                    put("id", params.optString("id")).
                    put("widget", params.optJSONObject("data")).
                    build();
            callHandleTopic(controller, "local_dm.input.event", paramsJson);

        } else if (TextUtils.equals("intent", requestType)) {
            if (TextUtils.isEmpty(params.optString("data"))) {
                BusLog.debug(TAG, "request refText need.");
                return;
            }
            // Intent and data requests build the same shape and differ only in the topic passed to
            // callHandleTopic.
            JSONObject paramsJson = JsonUtil.newBuilder().put("recordId", params.optString("recordId")).
                    put("sessionId", params.optString("sessionId")).
                    put("data", params.optJSONObject("data")).build();
            callHandleTopic(controller, "local_dm.input.intent", paramsJson);

        } else if (TextUtils.equals("data", requestType)) {
            if (TextUtils.isEmpty(params.optString("data"))) {
                BusLog.debug(TAG, "request refText need.");
                return;
            }
            JSONObject paramsJson = JsonUtil.newBuilder().put("recordId", params.optString("recordId")).
                    put("sessionId", params.optString("sessionId")).
                    put("data", params.optJSONObject("data")).build();
            callHandleTopic(controller, "local_dm.input.data", paramsJson);

        } else if (TextUtils.equals("cinfo", requestType)) {
            JSONObject cinfoData = params.optJSONObject("data");
            if (cinfoData == null) {
                BusLog.debug(TAG, "request data need.");
                return;
            }
            // recordId here is read from inside data, not from the top level; a topic other than
            // the two settings topics publishes nothing.
            JSONObject paramsJson = JsonUtil.newBuilder().put("recordId", cinfoData.optString("recordId")).build();
            if (TextUtils.equals("system.settings", params.optString("topic"))) {
                AsrTopicUtil.publishSystemSettingsResult(getBusClient(controller), paramsJson);
            } else if (TextUtils.equals("skill.settings", params.optString("topic"))) {
                AsrTopicUtil.publishSkillSettingsResult(getBusClientOf(controller), paramsJson);
            }

        } else if (TextUtils.equals("sync", requestType)) {
            if (TextUtils.isEmpty(params.optString("data"))) {
                BusLog.debug(TAG, "request refText need.");
                return;
            }
            // Copies skillId into the async object, e.g. data {"skillId":"k","async":{"a":1}}
            // sends {"a":1,"skillId":"k"}; if put fails the error is logged and async is sent
            // without it.
            JSONObject data = params.optJSONObject("data");
            JSONObject asyncJson = null;
            if (data != null) {
                asyncJson = data.optJSONObject("async");
                if (asyncJson != null) {
                    try {
                        asyncJson.put("skillId", data.optString("skillId"));
                    } catch (Exception e) {
                        AIJavaException.printException(e);
                    }
                }
            }
            JSONObject paramsJson = JsonUtil.newBuilder().put("recordId", params.optString("recordId")).put("sessionId", params.optString("sessionId"))
                    .put("data", asyncJson).build();
            callHandleTopic(controller, "local_dm.input.sync", paramsJson);

        }
    }
}
