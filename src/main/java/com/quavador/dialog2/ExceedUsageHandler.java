/*
 * Always answers with a usage-limit error that ends the session and clears dialogId. Unlike the
 * timeout and auth handlers, it does not first check for an active dialog, so it also writes into
 * results outside a dialog.
 */
package com.quavador.dialog2;

import com.quavador.core.ErrorCodes;
import com.quavador.core.EventHandler;
import com.quavador.text.StringUtils;

import org.json.JSONObject;

/**
 * <p>
 * 超量规则类
 */
public class ExceedUsageHandler extends EventHandler {

    @Override
    public void handle(JSONObject result, JSONObject param) throws Exception {
        JSONObject err = ErrorCodes.getInstance().getErrorJson("071324");
        result.put("error", err);
        result.put("nlg", "超出用量");
        result.put("shouldEndSession", true);

        JSONObject endSessionReason = new JSONObject();
        endSessionReason.put("reason", "error");
        endSessionReason.put("errMsg", StringUtils.copyField(err, "errId", endSessionReason, "errId", "errMsg"));
        result.put("endSessionReason", endSessionReason);

        manager.dialogId = null;
    }
}
