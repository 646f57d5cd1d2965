/*
 * Ends the current dialog with an error when a dm timeout event arrives. msg is marked
 * shouldEndSession even when the event is then dropped, either because asrRouterPartner is set or
 * because the manager has no sessionId. In a live session the handler sets a timeout reply (the
 * configured default tip or a built-in fallback), the 071302 error and an end reason. It then
 * clears the manager's sessionId.
 */
package com.quavador.dialog3;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.core.ErrorCodes;
import com.quavador.core.EventHandler;
import com.quavador.coprocessor.ProcessorConfig;
import com.quavador.coprocessor.TipsManager;
import com.quavador.util.StringUtils;

import org.json.JSONObject;

/**
 * 处理event.dm.timeout事件。
 *
 */
public class DmTimeoutEventHandler extends EventHandler {

    public static final String EVENT_DM_TIMEOUT_TAG = LogTags.processorTag("qsg_EventDmTimeout");

    @Override
    public void handle(JSONObject msg, JSONObject dataObj) throws Exception {
        // Set before any early return, so the session is marked to end even when the rest is
        // skipped.
        msg.put("shouldEndSession", true);
        if (ProcessorConfig.asrRouterPartner) {
            BusLog.errorRaw(EVENT_DM_TIMEOUT_TAG, "ASRONLY, drop event.dm.timeout");
            return;
        }
        // An empty or null sessionId means no dialog is active, so no reply, error or end reason
        // is added.
        if (TextUtils.isEmpty(manager.sessionId)) {
            BusLog.debug(EVENT_DM_TIMEOUT_TAG, "doDmTimeoutTask not in dialog, return...");
            return;
        }
        String defaultTip = TipsManager.getDefaultTip("dmtimeout");
        // Falls back to a built-in message when no default tip exists for dmtimeout.
        msg.put("nlg", TextUtils.isEmpty(defaultTip) ? "网速不给力，请稍后再试" : defaultTip);
        JSONObject errorJson = ErrorCodes.getInstance().getErrorJson("071302");
        msg.put("error", errorJson);
        JSONObject endSessionReason = new JSONObject();
        endSessionReason.put("reason", "error");
        endSessionReason.put("errMsg", StringUtils.copyField(errorJson, "errId", endSessionReason, "errId", "errMsg"));
        msg.put("endSessionReason", endSessionReason);
        // clear sessionId
        manager.sessionId = null;
    }

}
