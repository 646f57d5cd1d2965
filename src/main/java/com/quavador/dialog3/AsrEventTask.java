/*
 * Turns a speech recognition event into the speech and recordId fields of the reply, or drops it.
 * handle stores the event's recordId in manager.lastTts first. In partner routing it always writes
 * speech and stops. Otherwise it fills speech only when the event's sessionId matches
 * manager.dialogId.
 */
package com.quavador.dialog3;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.coprocessor.ProcessorConfig;
import com.quavador.core.EventHandler;
import com.quavador.json.ChineseTextUtils;

import org.json.JSONObject;

public class AsrEventTask extends EventHandler {

    public static final String EVENT_NAME = LogTags.processorTag("qsg_EventAsr");

    @Override
    public void handle(JSONObject output,  JSONObject data) throws Exception {
        // Stored before either check, so it is updated even for events that are later dropped.
        manager.lastTts = data.optString("recordId");

        if (!shouldProcessSpeech(output, data)) {
            return;
        }

        if (!checkSessionId(output, data)) {
            return;
        }

        fillSpeech(output, data);
    }

    public boolean shouldProcessSpeech(JSONObject output,  JSONObject data) throws Exception {
        // In partner routing the sessionId check is skipped: the normalized speech is always
        // written, and returning false stops handle.
        if (ProcessorConfig.asrRouterPartner) {
            int eof = data.optInt("eof");
            if (eof == 1) {
                // On the final chunk (eof 1) recordId is overwritten with manager.sessionId before
                // data is normalized into speech.
                data.put("recordId", manager.sessionId);
                output.put("shouldEndSession", true);
            }
            output.put("speech", ChineseTextUtils.normalizeJson(data));
            return false;
        }
        return true;
    }

    public boolean checkSessionId(JSONObject output, JSONObject data) throws Exception {
        String sessionId = data.optString("sessionId");
        // A missing sessionId reads as an empty string, which never matches a null dialogId, so
        // such events are dropped.
        if (!TextUtils.equals(manager.dialogId, sessionId)) {
            BusLog.info(EVENT_NAME, "invalid sessionId, drop asr");
            return false;
        }
        return true;
    }

    public boolean fillSpeech(JSONObject output, JSONObject data) throws Exception {
        output.put("speech", ChineseTextUtils.normalizeJson(data));
        output.put("recordId", data.optString("recordId"));
        return true;
    }
}
