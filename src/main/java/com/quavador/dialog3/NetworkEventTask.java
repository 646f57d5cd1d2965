/*
 * Turns network status events into dialog output, and does nothing unless the manager has an
 * active dialog id. When the network is reported invalid, it writes an offline reply, error 071303
 * and an end-of-session reason, and clears the manager's dialog id. In cloud mode with no network
 * type, it then compares the reply with the entries of the TTS custom audio list. If no entry name
 * matches, it strips the spoken nlg and speakUrl.
 */
package com.quavador.dialog3;

import android.text.TextUtils;

import com.quavador.bus.TtsSettingsRpc;
import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.coprocessor.TipsManager;
import com.quavador.core.ErrorCodes;
import com.quavador.core.EventHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkEventTask extends EventHandler {


    /**
     * Used here only as a log tag.
     */
    public static final String EVENT_NAME = LogTags.processorTag("qsg_EventNetwork");

    @Override
    public void handle(JSONObject output, JSONObject data) throws Exception {
        // Returning early leaves output empty.
        if (TextUtils.isEmpty(manager.dialogId)) {
            BusLog.info(EVENT_NAME, "doNetworkTask not in dialog, return...");
            return;
        }

        // Only the literal string "false" counts as invalid. A missing key reads as "" and is
        // treated as a valid network.
        boolean isNetInvalid = TextUtils.equals(data.optString("netvalid"), "false");
        if (isNetInvalid && !TextUtils.isEmpty(manager.dialogId)) {
            String offlineWords = TipsManager.getDefaultTip("offlineWords");
            // The configured default tip is used when it is non-empty. Otherwise a built-in
            // offline phrase is used, and the same text goes to both nlg and audioText.
            output.put("nlg", TextUtils.isEmpty(offlineWords) ? "网络离线了，我听不懂你说什么" : offlineWords);
            output.put("audioText", TextUtils.isEmpty(offlineWords) ? "网络离线了，我听不懂你说什么" : offlineWords);
            JSONObject error = ErrorCodes.getInstance().getErrorJson("071303");
            error.put("errDetail", data.opt("errDetail"));
            output.put("error", error);
            output.put("shouldEndSession", true);
            // Clearing the dialog id makes the next DialogManager.onEvent start a new dialog with
            // firstDialog true.
            manager.dialogId = null;
            JSONObject endSessionReason = new JSONObject();
            endSessionReason.put("reason", "error");
            endSessionReason.put("errId", error.optString("errId"));
            endSessionReason.put("errMsg", error.optString("errMsg"));
            endSessionReason.put("errDetail", data.opt("errDetail"));
            output.put("endSessionReason", endSessionReason);
        }

        String mode = data.optString("mode");
        String networktype = data.optString("networktype");
        BusLog.debug(EVENT_NAME, "doNetworkTask mode = " + mode + ", networktype = " + networktype);

        // Treats both "none" and the literal string "null" as no network.
        if(TextUtils.equals(mode, "cloud") && (TextUtils.equals(networktype, "none") || TextUtils.equals(networktype, "null"))) {
            String customAudioJson = TtsSettingsRpc.getCustomAudio(manager.busClient);
            BusLog.debug(EVENT_NAME, "doNetworkTask customAudioJson = " + customAudioJson);
            if(!TextUtils.isEmpty(customAudioJson)) {  //可用语音列表
                // A malformed list throws JSONException out of handle.
                JSONArray jsonArray = new JSONArray(customAudioJson);
                boolean filter = false;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    if (jsonObject != null) {
                        String name = jsonObject.optString("name");
                        String path = jsonObject.optString("path");
                        if(TextUtils.equals(name, output.optString("nlg"))) {
                            BusLog.debug(EVENT_NAME, "doNetworkTask getCustomAudio matched, name = " + name + ", path = " + path);
                            filter = true;
                            break;
                        }
                    }
                }

                // Only an entry whose name equals nlg exactly keeps the reply. An empty list "[]"
                // therefore removes nlg and speakUrl. audioText remains, so finalizeOutput still
                // derives display from it.
                if(!filter) {
                    output.remove("nlg");
                    output.remove("speakUrl");
                }
            }
        }
    }
}
