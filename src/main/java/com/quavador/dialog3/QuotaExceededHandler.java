/*
 * Ends the session with the 071324 error, a fixed reply and an end reason of error, then clears
 * the manager's sessionId. Unlike the dm timeout handler, it checks neither dataObj nor whether a
 * session is active, so it acts the same way outside a dialog.
 */
package com.quavador.dialog3;

import com.quavador.core.ErrorCodes;
import com.quavador.core.EventHandler;
import com.quavador.util.StringUtils;

import org.json.JSONObject;

/**
 * 超出用量时以错误结束会话。
 *
 */
public class QuotaExceededHandler extends EventHandler {

    @Override
    public void handle(JSONObject msg, JSONObject dataObj) throws Exception {
        JSONObject errorJson = ErrorCodes.getInstance().getErrorJson("071324");
        msg.put("error", errorJson);
        msg.put("nlg", "超出用量");
        msg.put("shouldEndSession", true);
        JSONObject endSessionReason = new JSONObject();
        endSessionReason.put("reason", "error");
        endSessionReason.put("errMsg", StringUtils.copyField(errorJson, "errId", endSessionReason, "errId", "errMsg"));
        msg.put("endSessionReason", endSessionReason);
        // clear sessionId
        manager.sessionId = null;
    }
}
