/*
 * Base for event handlers tied to a DialogManager, which sets itself here through setManager when
 * it attaches handlers. Events enter through dispatch, which by default runs the abstract handle
 * and returns null. The event type names are kept here as string constants.
 */
package com.quavador.core;

import org.json.JSONObject;

public abstract class EventHandler {
    public static final String EVENT_DM = "event.dm";
    public static final String EVENT_RT = "event.rt";
    public static final String EVENT_WAKEUP = "event.wakeup";
    public static final String EVENT_ASR = "event.asr";
    public static final String EVENT_NETWORK = "event.network";
    public static final String EVENT_AUTH_INVALID = "event.auth.invalid";
    public static final String EVENT_EXCEED_USAGE = "event.exceed.usage";
    public static final String EVENT_DM_TIMEOUT = "event.dm.timeout";
    public static final String EVENT_TTS_TIMEOUT = "event.tts.timeout";
    public static final String EVENT_AUDIO_TIMEOUT = "event.audio.timeout";
    public static final String EVENT_ONESHOT = "event.oneshot";

    public DialogManager manager;

    public void setManager(DialogManager manager) {
        this.manager = manager;
    }

    // 默认直接交给handle处理，并返回null
    public JSONObject dispatch(JSONObject event, JSONObject result) throws Exception{
        this.handle(event, result);
        return null;
    }

    public void reset() {
    }

    public abstract void handle(JSONObject event, JSONObject result) throws Exception;
}
