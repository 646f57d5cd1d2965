/*
 * Handles a oneshot wake-up, with round choosing the step. Round 0 uploads the current dialogId
 * with set_session_id and passes on the oneshot word. Round 1 opens listening with the greeting.
 * Round 2 ends the session with reason 071304 unless dmRouter is "partner". Rounds 0 and 1 set
 * manager.started, and other round values write nothing.
 */
package com.quavador.dialog3;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.coprocessor.ProcessorConfig;
import com.quavador.core.ErrorCodes;
import com.quavador.core.EventHandler;
import com.quavador.json.ChineseTextUtils;
import com.quavador.bus.publish.WakeupTopicUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OneShotEventTask extends EventHandler {

    public static final String EVENT_NAME = LogTags.processorTag("qsg_EventOneShot");
    /**
     * Maps each raw wake word to its buildPhrases result, computed once per word for the life of
     * this handler.
     */
    public Map<String, String> pinyinCache;
    /**
     * Rebuilt on every call; only round 0 fills and uploads it.
     */
    public JSONObject getSessionObj;

    public OneShotEventTask() {
        pinyinCache = new HashMap<>();
    }

    @Override
    public void handle(JSONObject output, JSONObject data) throws Exception {
        // optInt gives 0 for a missing or non-numeric round, so such events take the round 0 path.
        int round = data.optInt("round");
        String oneshotType = data.optString("type");
        String rawText = data.optString("word");

        getSessionObj = new JSONObject();

        if (round == 0) {
            BusLog.info(EVENT_NAME, "RESTARTDIALOG = " + ProcessorConfig.wakeupRedialog);
            // With a null dialogId the key is left out, so the upload carries only set_session_id.
            getSessionObj.put("sessionId", manager.dialogId);
            getSessionObj.put("set_session_id", true);
            WakeupTopicUtil.uploadWakeup(manager.busClient, getSessionObj.toString(), null, null);
            manager.started = true;
            output.put("sessionId", manager.dialogId);
            // quickstart only opens listening and sends no word. Otherwise the word goes out as
            // its cached phrase form, with the original in oriWkupWord, when drop-word is enabled
            // and the word is non-empty; else it goes out unchanged.
            if(TextUtils.equals("quickstart", oneshotType)) {
                output.put("listen", "on");
            } else if(ProcessorConfig.optOneshotDropWord && !TextUtils.isEmpty(rawText)) {
                if(!pinyinCache.containsKey(rawText)) {
                    pinyinCache.put(rawText, ChineseTextUtils.buildPhrases(rawText));
                }
                String pinyinDropWord = pinyinCache.get(rawText);
                output.put("oneshot", pinyinDropWord);
                output.put("oriWkupWord", rawText);
            } else {
                output.put("oneshot", rawText);
            }
        } else if (round == 1) {
            output.put("from", "oneshot.major");
            output.put("listen", "on");
            output.put("nlg", data.optString("greeting"));
            manager.started = true;
            // A quickstart with no greeting asks for the notice tip instead of speaking.
            if(TextUtils.equals("quickstart", oneshotType) && TextUtils.isEmpty(output.optString("nlg"))) {
                output.put("tips", "notice");
            }
        } else if (round == 2) {
            if(TextUtils.equals(ProcessorConfig.dmRouter, "partner")) {
                BusLog.info(EVENT_NAME, "doOneshotTask mDmRouter is partner, return...");
                return;
            }

            // Only endSessionReason is set; no error object goes into the output.
            output.put("shouldEndSession", true);
            JSONObject error = ErrorCodes.getInstance().getErrorJson("071304");
            JSONObject endSessionReason = new JSONObject();
            endSessionReason.put("reason", "error");
            endSessionReason.put("errId", error.optString("errId"));
            endSessionReason.put("errMsg", error.optString("errMsg"));
            output.put("endSessionReason", endSessionReason);
        }
    }
}
