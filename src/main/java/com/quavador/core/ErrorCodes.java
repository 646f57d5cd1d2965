/*
 * Defines the internal error codes and, through a lazily created singleton, maps each one to
 * prebuilt JSON text holding "errId" and, for all but ERR_NONE, "errMsg". getErrorJson and
 * getErrorMessage parse that text on every call. mapErrorCode first folds outside codes onto
 * internal ones, then builds the same JSON. release() empties the map and drops the singleton, so
 * the next getInstance call builds a fresh, full one.
 */
package com.quavador.core;

import android.text.TextUtils;

import com.quavador.dui.manager.AIJavaException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 错误码封装，所有内部错误码、交互消息都在这里定义
 *
 */
public class ErrorCodes {

    // 枚举所有的内部错误码
    public static final String ERR_NONE = "0";              // 空错误
    /**
     * Codes are strings so leading zeros survive; every constant here has an entry in
     * loadMessages, and a new constant needs one too or getErrorJson returns null for it.
     */
    public static final String ERR_ASR_NULL = "071304";
    public static final String ERR_BA_SKILL = "071318";
    public static final String ERR_CHAT_SKILL = "071308";
    public static final String ERR_DIALOGUE_TIMEOUT = "071323";
    public static final String ERR_DM_TIMEOUT = "071302";
    public static final String ERR_DM_UNREACHABLE = "071303";
    public static final String ERR_FALLBACK_SKILL = "071317";
    public static final String ERR_LOCAL_ASR_BOUNDARY = "071312";
    public static final String ERR_MEET_EXITING = "071310";
    public static final String ERR_NATIVEAPI_NO_SUBSCRIBER = "071311";
    public static final String ERR_NATIVEAPI_TIMEOUT= "071307";
    public static final String ERR_NLU_NULL = "071305";
    public static final String ERR_PATTERN_UNSUPPORTED = "071316";
    public static final String ERR_PROXY_SKILL_EMPTY = "071315";
    public static final String ERR_PROXY_SKILL_INTERNAL = "071314";
    public static final String ERR_PROXY_SKILL_TIMEOUT = "071313";
    public static final String ERR_EXCEED_USAGE = "071324";    // 超出用量

    public static final String ERR_RETRY_MAX = "071309";     // 超过最大重试次数
    public static final String ERR_TTS_TIMEOUT = "071301";      // tts超时
    public static final String ERR_WEBAPI = "071306";        // webapi出错
    public static final String ERR_AUTH_FAILED = "071322";          // 授权失败
    public static final String ERR_NOT_AUTHED = "071319";          // 未授权
    public static final String ERR_INVALID_TOKEN = "071320";          // 无效的token
    public static final String ERR_AUDIO_TIMEOUT = "071321";      // audio超时
    public static final String ERR_INTERNAL = "071300";

    /**
     * volatile is required by the double-checked locking in getInstance; without it another thread
     * could see the reference before the constructor has filled the map.
     */
    public volatile static ErrorCodes INSTANCE;

    /**
     * Values are JSON text rather than parsed objects, so each lookup builds a new JSONObject and
     * callers never share one.
     */
    public Map<String, String> messages;

    public ErrorCodes() {
        // The map is filled at once, so an instance is complete before getInstance publishes it.
        this.messages = new HashMap<>();
        loadMessages();
    }

    public static ErrorCodes getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (null == INSTANCE) {
            synchronized (ErrorCodes.class) {
                if (null == INSTANCE) {
                    INSTANCE = new ErrorCodes();
                }
            }
        }

        return INSTANCE;
    }

    private void loadMessages() {
        // ERR_NONE alone has no "errMsg", so getErrorMessage returns an empty string for it
        // through optString.
        this.messages.put(ERR_NONE, "{\"errId\":\"0\"}");
        // Each entry concatenates the constant into the text, so errId always equals the map key;
        // a quote or backslash added to a message would need escaping to keep the text parseable.
        this.messages.put(ERR_TTS_TIMEOUT, "{\"errId\":\"" + ERR_TTS_TIMEOUT + "\",\"errMsg\":\"tts timeout\"}");
        this.messages.put(ERR_DM_TIMEOUT, "{\"errId\":\"" + ERR_DM_TIMEOUT + "\",\"errMsg\":\"dm timeout\"}");
        this.messages.put(ERR_DM_UNREACHABLE, "{\"errId\":\"" + ERR_DM_UNREACHABLE + "\",\"errMsg\":\"dm unreachable\"}");
        this.messages.put(ERR_ASR_NULL, "{\"errId\":\"" + ERR_ASR_NULL + "\",\"errMsg\":\"asr null\"}");
        this.messages.put(ERR_NLU_NULL, "{\"errId\":\"" + ERR_NLU_NULL + "\",\"errMsg\":\"nlu null\"}");
        this.messages.put(ERR_WEBAPI, "{\"errId\":\"" + ERR_WEBAPI + "\",\"errMsg\":\"webapi error\"}");
        this.messages.put(ERR_NATIVEAPI_TIMEOUT, "{\"errId\":\"" + ERR_NATIVEAPI_TIMEOUT + "\",\"errMsg\":\"nativeapi timeout\"}");
        this.messages.put(ERR_CHAT_SKILL, "{\"errId\":\"" + ERR_CHAT_SKILL + "\",\"errMsg\":\"CHAT Skill\"}");
        this.messages.put(ERR_RETRY_MAX, "{\"errId\":\"" + ERR_RETRY_MAX + "\",\"errMsg\":\"error retry max\"}");
        this.messages.put(ERR_MEET_EXITING, "{\"errId\":\"" + ERR_MEET_EXITING + "\",\"errMsg\":\"meet exiting command\"}");

        this.messages.put(ERR_NATIVEAPI_NO_SUBSCRIBER, "{\"errId\":\"" + ERR_NATIVEAPI_NO_SUBSCRIBER + "\",\"errMsg\":\"nativeapi no subscribers\"}");
        this.messages.put(ERR_LOCAL_ASR_BOUNDARY, "{\"errId\":\"" + ERR_LOCAL_ASR_BOUNDARY + "\",\"errMsg\":\"local asr out of confidence boundary\"}");
        this.messages.put(ERR_PROXY_SKILL_TIMEOUT, "{\"errId\":\"" + ERR_PROXY_SKILL_TIMEOUT + "\",\"errMsg\":\"proxy skill timeout\"}");
        this.messages.put(ERR_PROXY_SKILL_INTERNAL, "{\"errId\":\"" + ERR_PROXY_SKILL_INTERNAL + "\",\"errMsg\":\"proxy skill internal error\"}");
        this.messages.put(ERR_PROXY_SKILL_EMPTY, "{\"errId\":\"" + ERR_PROXY_SKILL_EMPTY + "\",\"errMsg\":\"proxy skill return empty\"}");
        this.messages.put(ERR_PATTERN_UNSUPPORTED, "{\"errId\":\"" + ERR_PATTERN_UNSUPPORTED + "\",\"errMsg\":\"Do not support this pattern false\"}");
        this.messages.put(ERR_FALLBACK_SKILL, "{\"errId\":\"" + ERR_FALLBACK_SKILL + "\",\"errMsg\":\"Fallback Skill\"}");
        this.messages.put(ERR_BA_SKILL, "{\"errId\":\"" + ERR_BA_SKILL + "\",\"errMsg\":\"BA Skill\"}");
        this.messages.put(ERR_NOT_AUTHED, "{\"errId\":\"" + ERR_NOT_AUTHED + "\",\"errMsg\":\"not authed, please do auth first\"}");
        this.messages.put(ERR_INVALID_TOKEN, "{\"errId\":\"" + ERR_INVALID_TOKEN + "\",\"errMsg\":\"invalid access token, please refresh token\"}");
        this.messages.put(ERR_AUDIO_TIMEOUT, "{\"errId\":\"" + ERR_AUDIO_TIMEOUT + "\",\"errMsg\":\"audio timeout\"}");
        this.messages.put(ERR_AUTH_FAILED, "{\"errId\":\"" + ERR_AUTH_FAILED + "\",\"errMsg\":\"auth failed\"}");

        this.messages.put(ERR_INTERNAL, "{\"errId\":\"" + ERR_INTERNAL + "\",\"errMsg\":\"dui internal error\"}");
        this.messages.put(ERR_DIALOGUE_TIMEOUT, "{\"errId\":\"" + ERR_DIALOGUE_TIMEOUT + "\",\"errMsg\":\"dialogue timeout.\"}");
        this.messages.put(ERR_EXCEED_USAGE, "{\"errId\":\"" + ERR_EXCEED_USAGE + "\",\"errMsg\":\"exceed usage\"}");
    }

    /**
     * Clears this instance's map and nulls the singleton; anyone still holding the old instance
     * then gets null from getErrorJson and mapErrorCode and an empty string from getErrorMessage.
     */
    public void release() {
        this.messages.clear();
        INSTANCE = null;
    }


    /**
     * 根据错误码返回相应的错误描述
     * @param errorCode 错误码
     * @return 错误码对应的错误JSON
     */
    public JSONObject getErrorJson(String errorCode) {
        // An unknown, null or released code yields a null message, which skips parsing; a parse
        // failure is logged; both paths return null. Example: ERR_TTS_TIMEOUT gives
        // {"errId":"071301","errMsg":"tts timeout"}.
        String message = this.messages.get(errorCode);
        if (!TextUtils.isEmpty(message)) {
            try {
                return new JSONObject(message);
            } catch (JSONException e) {
                AIJavaException.printException(e);
                return null;
            }
        }

        return null;
    }

    /**
     * 根据错误码返回相应的错误描述
     * @param errorCode 错误码
     * @return 错误码对应的消息描述
     */
    public String getErrorMessage(String errorCode) {
        // Same lookup as getErrorJson but returns only "errMsg", e.g. "tts timeout" for
        // ERR_TTS_TIMEOUT; unknown codes and parse failures give "" instead of null.
        String message = this.messages.get(errorCode);
        if (!TextUtils.isEmpty(message)) {
            try {
                return new JSONObject(message).optString("errMsg");
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
        }

        return "";
    }

    /**
     * 将错误码转换为内部错误码
     * @param errorCode 原错误码
     * @return 转换后的错误JSON
     */
    public JSONObject mapErrorCode(String errorCode) {
        // A switch on a String calls hashCode first, so a null errorCode throws
        // NullPointerException instead of reaching default.
        String message;

        switch (errorCode) {
            // Several outside codes fall through to one internal code: "010400", "070803" and
            // "080004" all yield {"errId":"071305","errMsg":"nlu null"}.
            case "010400":      // NLU出错
            case "070803":
            case "080004":
                message = this.messages.get(ERR_NLU_NULL);
                break;

            case "070802":      // 本地识别超出置信度边界
                message = this.messages.get(ERR_LOCAL_ASR_BOUNDARY);
                break;

            case "070801":      // ASR为空
            case "010305":
            case "080008":
                message = this.messages.get(ERR_ASR_NULL);
                break;

            // Likewise "010504", "070804" and "080014" all yield the ERR_RETRY_MAX JSON with
            // errMsg "error retry max".
            case "010504":
            case "070804":
            case "080014":
                message = this.messages.get(ERR_RETRY_MAX);
                break;

            case "010403":      // 退出
            case "070805":
                message = this.messages.get(ERR_MEET_EXITING);
                break;

            case "010507":      // BA
                message = this.messages.get(ERR_BA_SKILL);
                break;

            case "010505":      // Fallback
                message = this.messages.get(ERR_FALLBACK_SKILL);
                break;

            case "010703":      // CHAT Skill
                message = this.messages.get(ERR_CHAT_SKILL);
                break;
            // Labels match exactly, so a code with extra spaces or a different length goes to
            // default.
            case "010416":      // 对话超时
                message = this.messages.get(ERR_DIALOGUE_TIMEOUT);
                break;
            case "080021":
                message = this.messages.get(ERR_PATTERN_UNSUPPORTED);
                break;
            case "080017":
                message = this.messages.get(ERR_PROXY_SKILL_EMPTY);
                break;
            case "080016":
                message = this.messages.get(ERR_PROXY_SKILL_INTERNAL);
                break;

            case "080015":
                message = this.messages.get(ERR_PROXY_SKILL_TIMEOUT);
                break;

            case "080012":
                message = this.messages.get(ERR_NATIVEAPI_TIMEOUT);
                break;

            case "080002":
            case "080003":
                message = this.messages.get(ERR_WEBAPI);
                break;
            // Any unlisted code, including the internal codes themselves such as ERR_TTS_TIMEOUT,
            // leaves the message empty and ends in a null return.
            default:
                message = "";
                break;
        }

        // A parse failure is only logged and falls through, so it returns null just like an
        // unknown code.
        if (!TextUtils.isEmpty(message)) {
            try {
                return new JSONObject(message);
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
        }

        return null;
    }
}
