/*
 * Builds a session-ending error reply when speech synthesis times out during a dialog. It uses a
 * configured "ttstimeout" tip or a built-in Chinese fallback as nlg, error 071301, and an
 * endSessionReason copied from the error. It returns early when no dialog is open and clears
 * manager.dialogId at the end.
 */
package com.quavador.dialog3;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.coprocessor.TipsManager;
import com.quavador.core.ErrorCodes;
import com.quavador.core.EventHandler;

import org.json.JSONObject;

public class TtsTimeoutTask extends EventHandler {

    public static final String EVENT_NAME = LogTags.processorTag("qsg_EventTtsTimeout");

    @Override
    public void handle(JSONObject output, JSONObject object) throws Exception {
        if (TextUtils.isEmpty(manager.dialogId)) {
            BusLog.debug(EVENT_NAME, "doTtsTimeoutTask not in dialog, return...");
            return;
        }

        String ttsTimeoutWord = TipsManager.getDefaultTip("ttstimeout");
        output.put("nlg", TextUtils.isEmpty(ttsTimeoutWord) ? "网络不给力，我没法说话了" : ttsTimeoutWord);
        JSONObject error = ErrorCodes.getInstance().getErrorJson("071301");
        output.put("error", error);
        output.put("shouldEndSession", true);
        JSONObject endSessionReason = new JSONObject();
        endSessionReason.put("reason", "error");
        endSessionReason.put("errId", error.optString("errId"));
        endSessionReason.put("errMsg", error.optString("errMsg"));
        output.put("endSessionReason", endSessionReason);

        // Cleared so later events reaching handlers that check dialogId return without a reply.
        manager.dialogId = null;
    }
}
