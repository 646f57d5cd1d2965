/*
 * Answers an auth failure during a dialog with an error, a spoken message and an error
 * endSessionReason, then clears manager.dialogId. The error code depends on the auth type. The
 * auth type is read from local keys or, when that is empty, from the player config property
 * AUTH_TYPE.
 */
package com.quavador.dialog3;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.config.PlayerConfig;
import com.quavador.core.ErrorCodes;
import com.quavador.core.EventHandler;
import com.quavador.local.LocalKeysUtil;

import org.json.JSONObject;

public class AuthInvalidTask extends EventHandler {

    public static final String EVENT_NAME = LogTags.processorTag("qsg_EventAuthInvalid");

    @Override
    public void handle(JSONObject output, JSONObject object) throws Exception {
        if (TextUtils.isEmpty(manager.dialogId)) {
            BusLog.info(EVENT_NAME, "not in dialog, return...");
            return;
        }

        JSONObject error;
        String nlg;
        String authTypeLocal = LocalKeysUtil.getInstance().getString("/local_keys/auth_type");
        if(TextUtils.isEmpty(authTypeLocal)) {
            authTypeLocal = PlayerConfig.getInstance().getProperty("AUTH_TYPE");
        }

        // Example: auth type "profile" with event errId "071319" gives error 071319 and the
        // not-authorized message. "profile" with any other errId gives 071322. Any other type,
        // including an empty one, gives 071320.
        if(TextUtils.equals("profile", authTypeLocal)) {
            error = ErrorCodes.getInstance().getErrorJson("071322");
            nlg = "鉴权失败，请先授权";
            // The event is read only here, and only for its errId.
            if(object != null && TextUtils.equals("071319", object.optString("errId"))){
                error = ErrorCodes.getInstance().getErrorJson("071319");
                nlg = "未授权，请先授权";
            }
        } else {
            error = ErrorCodes.getInstance().getErrorJson("071320");
            nlg = "鉴权失败，请使用合法凭证";
        }

        output.put("error", error);
        output.put("nlg", nlg);
        output.put("shouldEndSession", true);
        JSONObject endSessionReason = new JSONObject();
        endSessionReason.put("reason", "error");
        endSessionReason.put("errId", error.optString("errId"));
        endSessionReason.put("errMsg", error.optString("errMsg"));
        output.put("endSessionReason", endSessionReason);

        manager.dialogId = null;
    }
}
