/*
 * Handles network events for the dialog manager, acting only while a dialog id is set. When the
 * network is reported invalid, it writes an offline reply with the 071303 error and an end-session
 * reason, and clears the dialog id so the dialog ends. In cloud mode with no network, it keeps the
 * spoken text only if a custom audio entry matches it.
 */
package com.quavador.dialog2;

import android.text.TextUtils;

import com.quavador.coprocessor.TipsManager;
import com.quavador.core.ErrorCodes;
import com.quavador.core.EventHandler;
import com.quavador.bus2.BusLog;
import com.quavador.text.StringUtils;
import com.quavador.bus.TtsSettingsRpc;
import com.quavador.common.LogTags;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * 网络事件处理类
 */
public class NetworkHandler extends EventHandler {

    public static final String LOG_TAG = LogTags.dialogTag("dialog_EventNetwork");

    @Override
    public void handle(JSONObject result, JSONObject param) throws Exception {
        if (TextUtils.isEmpty(manager.dialogId)) {
            BusLog.errorRaw(LOG_TAG, "doNetworkTask not in dialog, return...");
            return;
        }
        // Only the exact string "false" counts as invalid; a missing netvalid field leaves the
        // network treated as valid.
        boolean netInvalid = TextUtils.equals(param.optString("netvalid"), "false");
        if (netInvalid && !TextUtils.isEmpty(manager.dialogId)) {
            String nlg = TipsManager.getDefaultTip("offlineWords");
            result.put("nlg", TextUtils.isEmpty(nlg) ? "网络离线了，我听不懂你说什么" : nlg);

            JSONObject err = ErrorCodes.getInstance().getErrorJson("071303");
            err.put("errDetail", param.opt("errDetail"));
            result.put("error", err);
            result.put("shouldEndSession", true);

            // Clearing the id here makes later network events return early until onEvent starts a
            // new dialog.
            manager.dialogId = null;

            JSONObject endSessionReason = new JSONObject();
            endSessionReason.put("reason", "error");
            endSessionReason.put("errMsg", StringUtils.copyField(err, "errId", endSessionReason, "errId", "errMsg"));
            endSessionReason.put("errDetail", param.opt("errDetail"));
            result.put("endSessionReason", endSessionReason);
        }

        String mode = param.optString("mode");
        String networkType = param.optString("networktype");
        BusLog.debug(LOG_TAG, "doNetworkTask mode = " + mode + ", networktype = " + networkType);
        // Example: the nlg is the offline tip and the custom audio list is [{"name":<that tip>}],
        // so nlg is kept. With no matching name, both nlg and speakUrl are removed while error and
        // shouldEndSession stay. An empty list string skips the check entirely, and malformed JSON
        // throws out of handle.
        if (TextUtils.equals(mode, "cloud") && TextUtils.equals(networkType, "none")) {
            String customAudioJson = TtsSettingsRpc.getCustomAudio(manager.busClient);
            BusLog.debug(LOG_TAG, "doNetworkTask customAudioJson = " + customAudioJson);
            if (!TextUtils.isEmpty(customAudioJson)) {
                boolean contains = false;
                JSONArray jsonArray = new JSONArray(customAudioJson);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object != null && TextUtils.equals(object.optString("name"), result.optString("nlg"))) {
                        contains = true;
                        BusLog.debug(LOG_TAG, "doNetworkTask getCustomAudio matched, name = "
                                + object.optString("name")
                                + ", path = "
                                + object.optString("path"));
                        break;
                    }
                }
                if (!contains) {
                    result.remove("nlg");
                    result.remove("speakUrl");
                }
            }
        }
        return;

    }

}
