/*
 * Builds strings, StringBuilders and JSON objects, writes log lines, and finds the bus client of
 * the Agent node. Most methods delegate: the one-string builder starters wrap their string, the
 * three-part builders go through buildString, the four-argument JSON forms go through map() and
 * then mapOf(), and the log forms pass to log(), logInfo(), logWarn() or logError(). Every log
 * line is the prefix directly followed by the value, joined by text() with no separator.
 */
package com.quavador.util;

import com.quavador.bus2.BusLog;
import com.quavador.bus2.BusManager;
import com.quavador.bus2.BusNode;
import com.quavador.common.JsonUtil;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * String building, JSON building and logging helpers shared by the SDK's nodes. The log helpers
 * write prefix + value under the given tag.
 */
public class StringUtils {

    /**
     * The name the Agent node joins the bus under.
     */
    public static final String AGENT_NODE = "Agent";

    /**
     * The bus client of the running Agent node, or null while it is not on the bus.
     */
    public static BusClient getBusClient() {
        // Looks the node up by name in the bus manager's registry; a node under "Agent" that is
        // not a BaseNode also gives null.
        BusNode node = BusManager.nodes.get(AGENT_NODE);
        return node instanceof BaseNode ? ((BaseNode) node).getBusClient() : null;
    }

    // ---- builders

    public static StringBuilder newBuilder(String first) {
        // new StringBuilder(null) throws NullPointerException, so first must not be null; the same
        // holds for each one-string starter in this group.
        return new StringBuilder(first);
    }

    public static StringBuilder newBuilder(String first, String second) {
        // A null second is appended as "null".
        return new StringBuilder(first).append(second);
    }

    public static StringBuilder builder(String first) {
        return new StringBuilder(first);
    }

    public static StringBuilder startBuilder(String first) {
        return new StringBuilder(first);
    }

    public static StringBuilder startMessage(String first) {
        return new StringBuilder(first);
    }

    public static StringBuilder startText(String first) {
        return new StringBuilder(first);
    }

    public static StringBuilder newLogBuilder(String first) {
        return new StringBuilder(first);
    }

    public static StringBuilder newStringBuilder(String first) {
        return new StringBuilder(first);
    }

    public static StringBuilder logBuilder(String first) {
        return new StringBuilder(first);
    }

    public static StringBuilder buildString(String first) {
        return new StringBuilder(first);
    }

    public static StringBuilder buildString(Object first, Object second, Object third) {
        // Starts empty, so any of the three may be null; (null, 1, "x") gives "null1x".
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static StringBuilder concatBuilder(Object first, Object second, Object third) {
        // Same result as buildString with three parts, as is joinToBuilder below.
        return buildString(first, second, third);
    }

    public static StringBuilder joinToBuilder(Object first, Object second, Object third) {
        return buildString(first, second, third);
    }

    public static StringBuilder appendText(StringBuilder builder, Object text) {
        // Returns the same builder, so calls can be chained.
        return builder.append(text);
    }

    /**
     * Appends the value, then the separator.
     */
    public static StringBuilder joinValues(StringBuilder builder, Object value, String separator) {
        // The separator trails every value: two calls with 1 and "," leave "1,1,".
        return builder.append(value).append(separator);
    }

    // ---- strings

    public static String concat(Object... parts) {
        // No separator is added and null parts show as "null": concat("a", null, 2) gives
        // "anull2"; no parts gives "".
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String concat3(String first, String second, String third) {
        // A null part shows as "null".
        return first + second + third;
    }

    public static String concatInt(String text, long value) {
        // concatInt("n=", 5) gives "n=5".
        return text + value;
    }

    public static String joinText(Object first, Object second, Object third) {
        return concat(first, second, third);
    }

    public static String join(String first, String second) {
        return first + second;
    }

    /**
     * Appends first and second to the builder and returns the whole text.
     */
    public static String join(StringBuilder builder, String first, String second) {
        // The builder keeps first and second after the call.
        return builder.append(first).append(second).toString();
    }

    public static String joinPath(String base, String relative) {
        // No separator is inserted: joinPath("/a", "b") gives "/ab", so base must already end with
        // one.
        return base + relative;
    }

    public static String appendSuffix(String text, String suffix) {
        return text + suffix;
    }

    public static String indexed(String prefix, int index) {
        // indexed("item", 3) gives "item3".
        return prefix + index;
    }

    public static String defaultString(String text, String fallback) {
        // Only null falls back; an empty text is returned as it is.
        return text != null ? text : fallback;
    }

    // ---- JSON

    public static JSONObject singleValue(String key, Object value) {
        return JsonUtil.newBuilder().put(key, value).build();
    }

    public static JSONObject map(String key, Object value) {
        return singleValue(key, value);
    }

    public static JsonUtil.JsonBuilder map(String key1, Object value1, String key2, Object value2) {
        // Returns the unbuilt builder so more fields can be put before build(); pairs, jsonBuilder
        // and newJsonBuilder return the same.
        return JsonUtil.newBuilder().put(key1, value1).put(key2, value2);
    }

    public static JsonUtil.JsonBuilder pairs(String key1, Object value1, String key2, Object value2) {
        return map(key1, value1, key2, value2);
    }

    public static JsonUtil.JsonBuilder jsonBuilder(String key1, Object value1, String key2, Object value2) {
        return map(key1, value1, key2, value2);
    }

    public static JsonUtil.JsonBuilder newJsonBuilder(String key1, Object value1, String key2, Object value2) {
        return map(key1, value1, key2, value2);
    }

    public static JSONObject mapOf(String key1, Object value1, String key2, Object value2) {
        // Builds the two-field object; objectOf, buildJson, buildRequest and buildResponse all
        // return this.
        return map(key1, value1, key2, value2).build();
    }

    public static JSONObject objectOf(String key1, Object value1, String key2, Object value2) {
        return mapOf(key1, value1, key2, value2);
    }

    public static JSONObject buildJson(String key1, Object value1, String key2, Object value2) {
        return mapOf(key1, value1, key2, value2);
    }

    public static JSONObject buildRequest(String key1, Object value1, String key2, Object value2) {
        return mapOf(key1, value1, key2, value2);
    }

    public static JSONObject buildResponse(String key1, Object value1, String key2, Object value2) {
        return mapOf(key1, value1, key2, value2);
    }

    /**
     * A one-field JSON object as text.
     */
    public static String jsonOf(String key, Object value) {
        return singleValue(key, value).toString();
    }

    /**
     * Copies src[srcKey] into dst[dstKey] and returns src[returnKey].
     */
    public static String copyField(JSONObject src, String srcKey, JSONObject dst, String dstKey, String returnKey) {
        try {
            // optString gives "" for an absent srcKey, so dst still gets dstKey, holding "".
            dst.put(dstKey, src.optString(srcKey));
        } catch (JSONException e) {
            // Rethrown unchecked, so callers need no catch.
            throw new IllegalArgumentException(e);
        }
        // An absent returnKey gives "".
        return src.optString(returnKey);
    }

    /**
     * Logs the builder with the object appended, then returns object[key].
     */
    public static String logAndOptString(JSONObject object, StringBuilder builder, String tag, String key) {
        // A null object is appended as "null" and the line is still logged before "" is returned.
        BusLog.debug(tag, builder.append(object).toString());
        return object != null ? object.optString(key) : "";
    }

    public static String appendJsonValue(JSONObject object, StringBuilder builder, String tag, String key) {
        // Same as logAndOptString, as is optStringLogged.
        return logAndOptString(object, builder, tag, key);
    }

    public static String optStringLogged(JSONObject object, StringBuilder builder, String tag, String key) {
        return logAndOptString(object, builder, tag, key);
    }

    // ---- logging: (prefix, value, tag)

    private static String text(Object prefix, Object value) {
        // String.valueOf makes the + a string concatenation, which two Object operands alone would
        // not allow; a null prefix shows as "null", so text(null, 1) gives "null1".
        return String.valueOf(prefix) + value;
    }

    public static void log(Object prefix, Object value, String tag) {
        // Debug level; the log forms in this group end here, apart from those named info, warn or
        // error.
        BusLog.debug(tag, text(prefix, value));
    }

    public static void logValue(Object prefix, Object value, String tag) {
        log(prefix, value, tag);
    }

    public static void logConcat(Object prefix, Object value, String tag) {
        log(prefix, value, tag);
    }

    public static void logString(Object prefix, Object value, String tag) {
        log(prefix, value, tag);
    }

    public static void logText(Object prefix, Object value, String tag) {
        log(prefix, value, tag);
    }

    public static void logMessage(Object prefix, Object value, String tag) {
        log(prefix, value, tag);
    }

    public static void logPath(Object prefix, Object value, String tag) {
        log(prefix, value, tag);
    }

    public static void logPair(Object prefix, Object value, String tag) {
        log(prefix, value, tag);
    }

    public static void logJoined(Object prefix, Object value, String tag) {
        log(prefix, value, tag);
    }

    public static void logResponse(Object prefix, Object value, String tag) {
        log(prefix, value, tag);
    }

    public static void logSession(Object prefix, Object value, String tag) {
        log(prefix, value, tag);
    }

    public static void logWithTag(Object prefix, Object value, String tag) {
        log(prefix, value, tag);
    }

    public static void logMissing(Object prefix, Object value, String tag) {
        log(prefix, value, tag);
    }

    public static void printLog(Object prefix, Object value, String tag) {
        log(prefix, value, tag);
    }

    public static void appendQuoted(Object prefix, Object value, String tag) {
        log(prefix, value, tag);
    }

    public static void logDebug(Object prefix, Object value, String tag) {
        log(prefix, value, tag);
    }

    public static void logDebugValue(Object prefix, Object value, String tag) {
        log(prefix, value, tag);
    }

    public static void debugConcat(Object prefix, Object value, String tag) {
        log(prefix, value, tag);
    }

    public static void logPrefixed(Object prefix, Object value, String tag) {
        log(prefix, value, tag);
    }

    public static void logSuffixed(Object value, Object suffix, String tag) {
        // The value is passed as the prefix, so the line is value then suffix.
        log(value, suffix, tag);
    }

    public static void logAppend(Object prefix, Object value, String tag) {
        log(prefix, value, tag);
    }

    public static void logAppended(Object prefix, Object value, String tag) {
        log(prefix, value, tag);
    }

    public static void appendAndLog(Object prefix, Object value, String tag) {
        log(prefix, value, tag);
    }

    public static void appendValue(Object prefix, Object value, String tag) {
        log(prefix, value, tag);
    }

    public static void logBuilder(Object prefix, Object value, String tag) {
        log(prefix, value, tag);
    }

    public static void logBuilderInt(Object prefix, long value, String tag) {
        // The long is boxed to Long; logBuilderInt("n=", 7, tag) logs "n=7".
        log(prefix, value, tag);
    }

    public static void logInt(Object prefix, long value, String tag) {
        log(prefix, value, tag);
    }

    public static void logLength(Object prefix, long value, String tag) {
        log(prefix, value, tag);
    }

    public static void logBytes(Object prefix, long value, String tag) {
        log(prefix, value, tag);
    }

    public static void logBool(Object prefix, boolean value, String tag) {
        // Logs "true" or "false" after the prefix.
        log(prefix, value, tag);
    }

    public static void logFlag(Object prefix, boolean value, String tag) {
        log(prefix, value, tag);
    }

    /**
     * The value comes first here; it is logged after the builder's text.
     */
    public static void logJson(Object value, Object prefix, String tag) {
        // Swaps the arguments back: logJson(v, "p", tag) logs "p" followed by v; appendJson does
        // the same.
        log(prefix, value, tag);
    }

    public static void appendJson(Object value, Object prefix, String tag) {
        log(prefix, value, tag);
    }

    public static void logInfo(Object prefix, Object value, String tag) {
        // Info level; logInfoValue and infoConcat call this.
        BusLog.info(tag, text(prefix, value));
    }

    public static void logInfoValue(Object prefix, Object value, String tag) {
        logInfo(prefix, value, tag);
    }

    public static void infoConcat(Object prefix, Object value, String tag) {
        logInfo(prefix, value, tag);
    }

    public static void logWarn(Object prefix, Object value, String tag) {
        // Warning level; logWarning and warnConcat call this.
        BusLog.warn(tag, text(prefix, value));
    }

    public static void logWarning(Object prefix, Object value, String tag) {
        logWarn(prefix, value, tag);
    }

    public static void warnConcat(Object prefix, Object value, String tag) {
        logWarn(prefix, value, tag);
    }

    public static void logError(Object prefix, Object value, String tag) {
        // Error level through BusLog.errorRaw, with the same prefix and value text.
        BusLog.errorRaw(tag, text(prefix, value));
    }

    // ---- dms node forms

    public static StringBuilder logMessage(String first) {
        // Only starts a builder and logs nothing; it overloads the three-argument logMessage.
        return new StringBuilder(first);
    }

    public static void logLine(StringBuilder prefix, Object value, String tag) {
        // The builder's current text becomes the prefix; the builder itself is not changed.
        log(prefix, value, tag);
    }

    public static void logState(Object prefix, Object value, String tag) {
        log(prefix, value, tag);
    }
}
