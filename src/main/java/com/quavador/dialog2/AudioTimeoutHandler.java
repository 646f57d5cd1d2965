/*
 * Ends the current dialog when audio times out. It fills the result with a spoken tip, tips
 * "error", an error object and an end-session reason built from that error, then clears the
 * manager's dialogId.
 */
package com.quavador.dialog2;

import android.text.TextUtils;

import com.quavador.coprocessor.TipsManager;
import com.quavador.core.ErrorCodes;
import com.quavador.core.EventHandler;
import com.quavador.bus2.BusLog;
import com.quavador.text.StringUtils;
import com.quavador.common.LogTags;

import org.json.JSONObject;

public class AudioTimeoutHandler extends EventHandler {
    public static final String LOG_TAG = LogTags.dialogTag("dialog_EventAudioTimeout");

    @Override
    public void handle(JSONObject result, JSONObject param) throws Exception {
        // Outside a dialog nothing is written, so the result stays empty.
        if (TextUtils.isEmpty(manager.dialogId)) {
            BusLog.debug(LOG_TAG, "doAudioTimeoutTask not in dialog, return...");
            return;
        }
        // Uses the same tip key as TtsTimeoutHandler but a different error code. An empty tip
        // falls back to the built-in phrase.
        String nlg = TipsManager.getDefaultTip("ttstimeout");
        result.put("nlg", TextUtils.isEmpty(nlg) ? "网络不给力，我没法说话了" : nlg);
        result.put("tips", "error");

        JSONObject err = ErrorCodes.getInstance().getErrorJson("071321");
        result.put("error", err);
        result.put("shouldEndSession", true);

        JSONObject endSessionReason = new JSONObject();
        endSessionReason.put("reason", "error");
        endSessionReason.put("errMsg", StringUtils.copyField(err, "errId", endSessionReason, "errId", "errMsg"));
        result.put("endSessionReason", endSessionReason);

        manager.dialogId = null;

    }


}
