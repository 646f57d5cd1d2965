/*
 * Handles a one-shot wakeup in numbered rounds read from the event. Round 0 opens or reuses a
 * dialog, uploads the session id over the wakeup topic and tells the caller what to listen for.
 * Round 1 turns on listening with the greeting. Round 2 ends the session with an error reason
 * unless the partner router owns dialog management, and any other round writes nothing.
 */
package com.quavador.dialog2;

import android.text.TextUtils;

import com.quavador.coprocessor.ProcessorConfig;
import com.quavador.core.ErrorCodes;
import com.quavador.core.EventHandler;
import com.quavador.bus2.BusLog;
import com.quavador.bus.publish.WakeupTopicUtil;
import com.quavador.text.StringUtils;
import com.quavador.json.ChineseTextUtils;
import com.quavador.json.UuidUtils;
import com.quavador.common.LogTags;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <p>
 * 一轮唤醒事件类
 */
public class OneshotHandler extends EventHandler {

    public static final String LOG_TAG = LogTags.dialogTag("dialog_EventOneShot");
    /**
     * Maps a wake word to its buildPhrases output. An entry is added once per distinct word and
     * never removed.
     */
    public Map<String, String> wordPinyinCache = new HashMap<>();
    public JSONObject params;

    @Override
    public void handle(JSONObject result, JSONObject param) throws Exception {
        String type = param.optString("type");
        // optInt gives 0 when round is missing, so such events take the round 0 path.
        int stage = param.optInt("round");
        String word = param.optString("word");
        params = new JSONObject();

        if (stage == 0) {
            BusLog.debug(LOG_TAG, "RESTARTDIALOG = " + ProcessorConfig.wakeupRedialog);
            // With wakeupRedialog, each round 0 starts a fresh dialog. Otherwise an existing
            // dialogId is kept and recording is set, which makes AsrHandler drop results until
            // DmsDialogManager.onEvent clears it.
            if (ProcessorConfig.wakeupRedialog) {
                manager.dialogId = UuidUtils.generate();
            } else {
                manager.dialogId = TextUtils.isEmpty(manager.dialogId) ? UuidUtils.generate() : manager.dialogId;
                manager.recording = true;
            }
            params.put("sessionId", manager.dialogId);
            params.put("set_session_id", true);
            WakeupTopicUtil.uploadWakeup(manager.busClient, params.toString(), null, null);

            manager.started = true;
            result.put("sessionId", manager.dialogId);
            if (TextUtils.equals("quickstart", type)) {
                result.put("listen", "on");
            } else if (ProcessorConfig.optOneshotDropWord && !TextUtils.isEmpty(word)) {
                if (!wordPinyinCache.containsKey(word)) {
                    wordPinyinCache.put(word, ChineseTextUtils.buildPhrases(word));
                }
                result.put("oneshot", wordPinyinCache.get(word));
                result.put("oriWkupWord", word);
            } else {
                result.put("oneshot", word);
            }
        } else if (stage == 1) {
            result.put("listen", "on");
            result.put("nlg", param.optString("greeting"));
            manager.started = true;
            if (TextUtils.equals("quickstart", type) &&
                    TextUtils.isEmpty(result.optString("nlg"))) {
                result.put("tips", "notice");
            }
        } else if (stage == 2) {
            if (TextUtils.equals(ProcessorConfig.dmRouter, "partner")) {
                BusLog.errorRaw(LOG_TAG, "doOneshotTask mDmRouter is partner, return...");
                return;
            }

            // The error object goes only into endSessionReason, so
            // DmsDialogManager.resolveErrorText finds no error to turn into a tip. dialogId is
            // left set.
            result.put("shouldEndSession", true);
            JSONObject err = ErrorCodes.getInstance().getErrorJson("071304");
            JSONObject endSessionReason = new JSONObject();
            endSessionReason.put("reason", "error");
            endSessionReason.put("errMsg", StringUtils.copyField(err, "errId", endSessionReason, "errId", "errMsg"));
            result.put("endSessionReason", endSessionReason);
        }

    }

}
