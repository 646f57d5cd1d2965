/*
 * Builds a session-ending error reply when audio times out during a dialog. It uses a configured
 * tip or a built-in Chinese fallback as nlg, error 071321, and an endSessionReason copied from the
 * error's errId and errMsg, then clears manager.dialogId.
 */
package com.quavador.dialog3;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.coprocessor.TipsManager;
import com.quavador.core.ErrorCodes;
import com.quavador.core.EventHandler;

import org.json.JSONObject;

public class AudioTimeoutTask extends EventHandler {

    public static final String EVENT_NAME = LogTags.processorTag("qsg_EventAudioTimeout");

    @Override
    public void handle(JSONObject output,  JSONObject object) throws Exception {
        if (TextUtils.isEmpty(manager.dialogId)) {
            BusLog.debug(EVENT_NAME, "doAudioTimeoutTask not in dialog, return...");
            return;
        }

        // Shares the "ttstimeout" tip key with the TTS timeout handler; this reply differs by its
        // error code and by the "error" tips field.
        String audioTimeoutWord = TipsManager.getDefaultTip("ttstimeout");
        output.put("nlg", TextUtils.isEmpty(audioTimeoutWord) ? "网络不给力，我没法说话了" : audioTimeoutWord);
        output.put("tips", "error");
        JSONObject error = ErrorCodes.getInstance().getErrorJson("071321");
        output.put("error", error);
        output.put("shouldEndSession", true);
        JSONObject endSessionReason = new JSONObject();
        endSessionReason.put("reason", "error");
        endSessionReason.put("errId", error.optString("errId"));
        endSessionReason.put("errMsg", error.optString("errMsg"));
        output.put("endSessionReason", endSessionReason);

        // Cleared last, so later events reaching handlers that check dialogId return without a
        // reply.
        manager.dialogId = null;
    }
}
