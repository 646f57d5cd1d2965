/*
 * Filters speech-recognition results for the dialog manager and copies accepted text into the
 * reply. handle runs three gates in a fixed order (mode, dialog id, record id) and stops at the
 * first one that returns false. Only a result that passes all three reaches applyAsrResult. The
 * gates read the manager's dialogId, sessionId, recording and paused fields, which
 * DmsDialogManager and the wakeup handlers set.
 */
package com.quavador.dialog2;

import android.text.TextUtils;

import com.quavador.coprocessor.ProcessorConfig;
import com.quavador.core.EventHandler;
import com.quavador.bus2.BusLog;
import com.quavador.json.ChineseTextUtils;
import com.quavador.common.LogTags;

import org.json.JSONObject;

/**
 * <p>
 * ASR处理类
 */
public class AsrHandler extends EventHandler {

    public static final String LOG_TAG = LogTags.dialogTag("dialog_EventAsr");

    @Override
    public void handle(JSONObject result, JSONObject param) throws Exception {
        if (!checkAsrOnlyMode(result, param)) return;

        if (!checkSessionId(result, param)) return;

        if (!validateRecordId(result, param)) return;

        applyAsrResult(result, param);
    }

    /**
     * Under asrRouterPartner the speech is forwarded with no id checks, and returning false makes
     * handle skip the other gates. An eof of 1 also stamps the current recordId and ends the
     * session.
     */
    public boolean checkAsrOnlyMode(JSONObject result, JSONObject param) throws Exception {
        if (ProcessorConfig.asrRouterPartner) {
            if (param.optInt("eof") == 1) {
                param.put("recordId", manager.sessionId);
                result.put("shouldEndSession", true);
            }
            result.put("speech", ChineseTextUtils.normalizeJson(param));
            return false;
        }
        return true;
    }


    public boolean validateRecordId(JSONObject result, JSONObject param) throws Exception {
        if (TextUtils.isEmpty(manager.sessionId)) {
            BusLog.errorRaw(LOG_TAG, "self.recordId is nil, drop");
            return false;
        }

        // This is a substring match: a recordId of "x-abc" passes when sessionId is "abc", while
        // an empty recordId in param fails.
        if (!param.optString("recordId").contains(manager.sessionId)) {
            BusLog.errorRaw(LOG_TAG, "invalid recordId, drop asr");
            return false;
        }
        return true;
    }

    public boolean checkSessionId(JSONObject result, JSONObject param) throws Exception {
        // Drops the result when it belongs to another dialog or manager.recording is still set,
        // unless the partner router owns dialog management.
        if (!TextUtils.equals(manager.dialogId, param.optString("sessionId"))
                || manager.recording) {

            if (!TextUtils.equals("partner", ProcessorConfig.dmRouter)) {
                BusLog.errorRaw(LOG_TAG, "invalid sessionId, drop asr");
                return false;
            }
            BusLog.debug(LOG_TAG, "partner takes over DM, skip drop");
        }
        return true;
    }


    public boolean applyAsrResult(JSONObject result, JSONObject param) throws Exception {
        result.put("speech", ChineseTextUtils.normalizeJson(param));
        result.put("recordId", param.optString("recordId"));

        // onReady sets paused. The first accepted result after that calls setActive(false), which
        // clears both ids and unsubscribes. The flag is then reset so later results do not stop
        // the manager again.
        if (manager.paused) {
            manager.setActive(false);
            manager.paused = false;
        }
        return true;
    }


}
