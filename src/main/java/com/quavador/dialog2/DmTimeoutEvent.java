/*
 * Handles a dialog-manager timeout by marking the event to end the session with a timeout nlg, an
 * error and an endSessionReason, then clearing DialogState.sessionId. Clearing the id makes
 * DmOutputEvent's sessionId check drop any late output for the old session.
 */
package com.quavador.dialog2;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.coprocessor.ProcessorConfig;
import com.quavador.coprocessor.TipsManager;
import com.quavador.common.LogTags;
import com.quavador.core.ErrorCodes;
import com.quavador.core.EventHandler;
import com.quavador.util.StringUtils;

import org.json.JSONObject;

public class DmTimeoutEvent extends EventHandler {

    public static final String TAG = LogTags.processorTag("dialog_EventDmTimeout");

    @Override
    public void handle(JSONObject json, JSONObject dataObj) throws Exception {
        JSONObject event = json;
        // Set before the early returns, so even a dropped or out-of-dialog event carries
        // shouldEndSession true.
        event.put("shouldEndSession", true);

        if (ProcessorConfig.asrRouterPartner) {
            BusLog.errorRaw(TAG, "ASRONLY, drop event.dm.timeout");
            return;
        }

        if (TextUtils.isEmpty(DialogState.sessionId)) {
            BusLog.debug(TAG, "doDmTimeoutTask not in dialog, return...");
            return;
        }

        // nlg
        String oldNlg = TipsManager.getDefaultTip("dmtimeout");
        // An empty default tip falls back to a fixed string.
        event.put("nlg", TextUtils.isEmpty(oldNlg) ? "网速不给力，请稍后再试" : oldNlg);

        // error
        JSONObject error = ErrorCodes.getInstance().getErrorJson("071302");
        event.put("error", error);

        // endSessionReason
        JSONObject endSessionReason = new JSONObject();
        endSessionReason.put("reason", "error");
        endSessionReason.put("errMsg", StringUtils.copyField(error, "errId", endSessionReason, "errId", "errMsg"));
        event.put("endSessionReason", endSessionReason);

        // reset session id
        DialogState.sessionId = null;

    }
}
