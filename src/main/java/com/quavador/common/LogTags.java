/*
 * Builds log tags by joining a shared prefix, a module name that ends in an underscore, and a
 * suffix from the caller. Each tag field is computed once from PREFIX when the class initializes.
 * Each helper method appends its argument to one of those fields, so one call gives a full tag
 * made of prefix, module and event.
 */
package com.quavador.common;

public class LogTags {

    /**
     * The tag fields below copy PREFIX during class initialization. Reassigning PREFIX later
     * changes none of them; only code that reads PREFIX directly sees the new value.
     */
    public static String PREFIX = "AI-";

    public static String TTS_TAG = PREFIX + "tts_";

    public static String DAEMON_TAG = PREFIX + "daemon_";

    public static String ASRPP_TAG = PREFIX + "asrpp_";

    public static String VPRINT_TAG = PREFIX + "vprint_";

    public static String VAD_TAG = PREFIX + "vad_";

    public static String DMS_TAG = PREFIX + "dms_";
    public static String WAKEUP_TAG = PREFIX + "wakeup_";
    public static String INCREMENT_WAKEUP_TAG = PREFIX + "increment_wakeup_";

    public static String H5UI_TAG = PREFIX + "h5UI_";

    public static String PROCESSOR_TAG = PREFIX + "processor_";

    public static String AUTH_TAG = PREFIX + "auth_";
    public static String UPLOAD_TAG = PREFIX + "upload_";

    public static String SOCKET_TAG = PREFIX + "socket_";

    public static String VOIP_TAG = PREFIX+"voip_";

    /**
     * Plain concatenation with no separator added. For example, asrppTag("init") gives
     * "AI-asrpp_init".
     */
    public static String asrppTag(String log) {
        return ASRPP_TAG + log;
    }

    public static String authTag(String log) {
        return AUTH_TAG + log;
    }

    public static String daemonTag(String log) {
        return DAEMON_TAG + log;
    }

    public static String dmsTag(String log) {
        return DMS_TAG + log;
    }

    public static String h5uiTag(String log) {
        return H5UI_TAG + log;
    }

    public static String processorTag(String log) {
        return PROCESSOR_TAG + log;
    }

    public static String socketTag(String log) {
        return SOCKET_TAG + log;
    }

    public static String ttsTag(String log) {
        return TTS_TAG + log;
    }

    public static String uploadTag(String log) {
        return UPLOAD_TAG + log;
    }

    public static String vadTag(String log) {
        return VAD_TAG + log;
    }

    public static String voipTag(String log) {
        return VOIP_TAG + log;
    }

    public static String vprintTag(String log) {
        return VPRINT_TAG + log;
    }

    public static String incrementWakeupTag(String log) {
        return INCREMENT_WAKEUP_TAG + log;
    }

    public static String wakeupTag(String log) {
        return WAKEUP_TAG + log;
    }
}
