/*
 * Ends the current dialog when speech output times out. A spoken tip, an error object and an
 * end-session reason built from it go into the result, then dialogId is cleared so later events
 * see no dialog.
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

/**
 * <p>
 * tts超时规则类
 */
public class TtsTimeoutHandler extends EventHandler {

    public static final String LOG_TAG = LogTags.dialogTag("dialog_EventTtsTimeout");

    @Override
    public void handle(JSONObject result, JSONObject param) throws Exception {
        // Without an active dialog the result is left empty.
        if (TextUtils.isEmpty(manager.dialogId)) {
            BusLog.debug(LOG_TAG, "doTtsTimeoutTask not in dialog, return...");
            return;
        }

        String nlg = TipsManager.getDefaultTip("ttstimeout");
        // An empty configured tip falls back to the built-in phrase.
        result.put("nlg", TextUtils.isEmpty(nlg) ? "网络不给力，我没法说话了" : nlg);

        JSONObject err = ErrorCodes.getInstance().getErrorJson("071301");
        result.put("error", err);
        result.put("shouldEndSession", true);

        JSONObject endSessionReason = new JSONObject();
        endSessionReason.put("reason", "error");
        endSessionReason.put("errMsg", StringUtils.copyField(err, "errId", endSessionReason, "errId", "errMsg"));
        result.put("endSessionReason", endSessionReason);
        manager.dialogId = null;

    }

}
