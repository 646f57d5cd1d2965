/*
 * Builds the JSON payloads the co-processor sends over the bus. The methods that end in toString
 * return text, and the others return a JSONObject. Each method fills a fixed set of keys from its
 * arguments, with no validation.
 */
package com.quavador.coprocessor;

import com.quavador.common.JsonUtil;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageJson {

    /**
     * Produces {"text": text, "type": key} as a string.
     */
    public static String buildTextMessage(String text, String key) {
        return JsonUtil.newBuilder().put("text", text).put("type", key).build().toString();
    }

    /**
     * Nests a single slot holding pageCode inside an "async" object with the task and intent,
     * under the given skillId.
     */
    public static JSONObject buildPageSelect(String task, String skillId, String pageCode) {
        JSONArray slots = new JSONArray();
        slots.put(StringUtils.toJsonPair("value", pageCode, "name", "sys.页码"));
        return StringUtils.toJsonPair("skillId", skillId, "async", JsonUtil.newBuilder().put("slots", slots).put("task", task).put("intent", "sys.用户选择").build());
    }

    public static String buildGreeting(String text, String key) {
        // text becomes the "type" field and key becomes "greeting", with custom passed as null.
        return buildGreetingWithCustom(text, key, null);
    }

    public static String buildCommandMessage(String text) {
        return JsonUtil.newBuilder().put("command", text).build().toString();
    }

    public static String buildVarEvent(String text, int eof, String key, String value) {
        // eof is boxed so that the builder stores it as a number.
        return JsonUtil.newBuilder().put("var", text).put("eof", Integer.valueOf(eof)).put("type", key).put("recordId", value).build().toString();
    }

    public static String buildTextEvent(String text, int eof, String key, String value) {
        return JsonUtil.newBuilder().put("text", text).put("eof", Integer.valueOf(eof)).put("type", key).put("recordId", value).build().toString();
    }

    public static JSONObject buildEofEvent(String text, String key) {
        // eof is fixed at 1, marking this event as the final one.
        return JsonUtil.newBuilder().put("eof", 1).put("text", text).put("type", key).build();
    }

    public static JSONObject buildTts(String type) {
        // setDuplexMode uses this with "close" to stop the current dialog before switching
        // processors.
        return buildTtsCtrl(type, null);
    }

    public static JSONObject buildTtsCtrl(String type, String ctrl) {
        // ctrl is passed through as given, including the null that buildTts supplies.
        return StringUtils.toJsonPair("type", type, "ttsCtrl", ctrl);
    }

    public static JSONObject buildReason(String reason) {
        JSONObject result = new JSONObject();
        // A failed put is logged and the object is returned without the key, never null.
        try {
            result.put("reason", reason);
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
        return result;
    }

    public static JSONObject buildFrom(String from) {
        JSONObject result = new JSONObject();
        try {
            result.put("from", from);
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
        return result;
    }

    public static JSONObject buildPinyin(String pinyin) {
        return StringUtils.toJson("pinyin", pinyin);
    }

    public static String buildNluRequest(String input, String skillId, String slotKey, String slotValue, String intent, String task, String expectSpeech) {
        // The parameters are mapped by position: slotKey goes under "skillName", slotValue under
        // "taskName", intent under "intentName", task under "input" and expectSpeech under "type".
        return StringUtils.jsonBuilder("text", input, "skillId", skillId).put("skillName", slotKey).put("taskName", slotValue).put("intentName", intent).put("input", task).put("type", expectSpeech).build().toString();
    }

    public static String buildGreetingWithCustom(String type, String greeting, JSONObject custom) {
        return StringUtils.jsonBuilder("type", type, "greeting", greeting).put("custom", custom).build().toString();
    }
}
