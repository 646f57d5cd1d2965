/*
 * Turns an authorization failure into an error reply that ends the dialog. The message and error
 * code depend on the auth type, which is read first from a local key and then from player config.
 * dialogId is cleared at the end so later events find no dialog.
 */
package com.quavador.dialog2;

import android.text.TextUtils;

import com.quavador.core.ErrorCodes;
import com.quavador.core.EventHandler;
import com.quavador.local.LocalKeysUtil;
import com.quavador.bus2.BusLog;
import com.quavador.config.PlayerConfig;
import com.quavador.text.StringUtils;
import com.quavador.common.LogTags;

import org.json.JSONObject;

/**
 * <p>
 * 鉴权失败类
 */
public class AuthInvalidHandler extends EventHandler {

    public static final String LOG_TAG = LogTags.dialogTag("dialog_EventAuthInvalid");

    @Override
    public void handle(JSONObject result, JSONObject param) throws Exception {
        if (TextUtils.isEmpty(manager.dialogId)) {
            BusLog.errorRaw(LOG_TAG, "not in dialog, return...");
            return;
        }

        // An empty local key falls back to the AUTH_TYPE config property. If both are empty, the
        // else branch below applies.
        String authType = LocalKeysUtil.getInstance().getString("/local_keys/auth_type");
        if (TextUtils.isEmpty(authType)) {
            authType = PlayerConfig.getInstance().getProperty("AUTH_TYPE");
        }

        String tts;
        JSONObject err;
        if (TextUtils.equals("profile", authType)) {
            tts = "鉴权失败，请先授权";
            err = ErrorCodes.getInstance().getErrorJson("071322");
            // Only in profile mode can the caller's errId override the default: 071319 picks its
            // own message and error code, and any other errId is ignored.
            if (param != null && TextUtils.equals("071319", param.optString("errId"))) {
                tts = "未授权，请先授权";
                err = ErrorCodes.getInstance().getErrorJson("071319");
            }
        } else {
            tts = "鉴权失败，请使用合法凭证";
            err = ErrorCodes.getInstance().getErrorJson("071320");
        }

        result.put("error", err);
        result.put("nlg", tts);
        result.put("shouldEndSession", true);

        JSONObject endSessionReason = new JSONObject();
        endSessionReason.put("reason", "error");
        endSessionReason.put("errMsg", StringUtils.copyField(err, "errId", endSessionReason, "errId", "errMsg"));
        result.put("endSessionReason", endSessionReason);

        manager.dialogId = null;
    }

}
