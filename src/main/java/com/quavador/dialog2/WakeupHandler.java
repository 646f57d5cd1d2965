/*
 * Turns wakeup events into reply objects and session changes. handle records the wake word as
 * speech, prepares wakeupParams with the current dialogId, and branches on the event type. Each
 * branch decides whether to open, reuse or leave the dialog, what the reply asks the caller to do,
 * and whether to upload the session over the wakeup topic. Types other than the five listed
 * produce only the speech entry.
 */
package com.quavador.dialog2;

import android.text.TextUtils;

import com.quavador.coprocessor.MessageJson;
import com.quavador.coprocessor.ProcessorConfig;
import com.quavador.core.EventHandler;
import com.quavador.local.LocalKeysUtil;
import com.quavador.bus2.BusLog;
import com.quavador.bus.publish.WakeupTopicUtil;
import com.quavador.text.StringUtils;
import com.quavador.json.UuidUtils;
import com.quavador.common.JsonUtil;
import com.quavador.common.LogTags;

import org.json.JSONObject;

/**
 * <p>
 * 唤醒事件类
 */
public class WakeupHandler extends EventHandler {

    public static final String LOG_TAG = LogTags.dialogTag("dialog_EventWakeup");
    /**
     * Rebuilt on each handle call. The branches that upload overwrite sessionId first, because
     * they may have changed dialogId after it was stored here.
     */
    public JSONObject wakeupParams;

    @Override
    public void handle(JSONObject result, JSONObject param) throws Exception {
        StringBuilder wkupMsg = new StringBuilder("wkupObj = ");
        String word = StringUtils.formatField(param, wkupMsg, LOG_TAG, "word");
        String type = param.optString("type");

        if (!TextUtils.isEmpty(word)) {
            // Set before the branch runs so the command branch can take it back out when it
            // ignores the wakeup.
            result.put("speech", MessageJson.buildEofEvent(word, type));
        }

        wakeupParams = new JSONObject();
        wakeupParams.put("sessionId", manager.dialogId);

        if (TextUtils.equals(type, "command")) {
            handleCommandWakeup(result, param);
        } else if (TextUtils.equals(type, "interrupt")) {
            handleInterrupt(result, param);
        } else if (TextUtils.equals(type, "major")) {
            handleMajorWakeup(result, param);
        } else if (TextUtils.equals(type, "ui.avatar.click")) {
            handleAvatarClick(result, param);
        } else if (TextUtils.equals(type, "partner")) {
            handlePartnerWakeup(result, param);
        }
    }

    public void handleAvatarClick(JSONObject result, JSONObject param) throws Exception {
        String greeting = param.optString("greeting");
        // Always starts a new dialog, even when one is active, and marks it started.
        manager.dialogId = UuidUtils.generate();
        manager.started = true;
        result.put("sessionId", manager.dialogId);
        result.put("listen", "on");
        if (TextUtils.isEmpty(greeting)) {
            result.put("tips", "notice");
        } else {
            result.put("nlg", greeting);
        }

        // Uploads tag '0' with the new session, while the partner branch sends '2'.
        JSONObject inputObj = JsonUtil.newBuilder().put("tag", '0').build();
        wakeupParams.put("input", inputObj);
        wakeupParams.put("sessionId", manager.dialogId);

        WakeupTopicUtil.uploadWakeup(manager.busClient, wakeupParams.toString(), null, null);
    }


    public void handleCommandWakeup(JSONObject result, JSONObject param) throws Exception {
        String shouldWkup = param.optString("should_wkup");
        // During a dialog, a command is ignored unless should_wkup is "true". Removing speech
        // leaves the reply empty.
        if (!TextUtils.isEmpty(manager.dialogId) && !TextUtils.equals(shouldWkup, "true")) {
            BusLog.info(LOG_TAG, "ignore cmd wakeup in dialog");
            result.remove("speech");
            return;
        }

        JSONObject command = new JSONObject();
        command.put("api", "command://" + param.optString("action"));
        command.put("param", MessageJson.buildPinyin(param.optString("pinyin")));
        result.put("command", command);
        result.put("nlg", param.optString("greeting"));
        // Reached when no dialog is active or should_wkup is "true". Only without should_wkup does
        // the command also end the session, with a normal reason.
        if (!TextUtils.equals(shouldWkup, "true")) {
            result.put("shouldEndSession", true);
            result.put("endSessionReason", JsonUtil.newBuilder().put("reason", "normal").build());
        }
    }

    /**
     * Leaves dialog state untouched and uploads nothing. The interrupting word is echoed as
     * refText with the current dialogId.
     */
    public void handleInterrupt(JSONObject result, JSONObject param) throws Exception {
        result.put("refText", param.optString("word"));
        result.put("sessionId", manager.dialogId);
    }

    public void handleMajorWakeup(JSONObject result, JSONObject param) throws Exception {
        String greeting = param.optString("greeting");
        // wakeupRedialog always opens a fresh, started dialog. Otherwise the current dialog is
        // kept or one is created, and recording is set so AsrHandler drops results until the next
        // start. started is cleared so the next DmsDialogManager.onEvent on that dialog sends
        // firstDialog false.
        if (ProcessorConfig.wakeupRedialog) {
            manager.dialogId = UuidUtils.generate();
            manager.started = true;
        } else {
            manager.dialogId = TextUtils.isEmpty(manager.dialogId) ? UuidUtils.generate() : manager.dialogId;
            manager.recording = true;
            manager.started = false;
        }
        result.put("sessionId", manager.dialogId);
        result.put("listen", "on");
        // An empty greeting asks for a notice tip instead of speech.
        if (TextUtils.isEmpty(greeting)) {
            result.put("tips", "notice");
        } else {
            result.put("nlg", greeting);
        }
        wakeupParams.put("sessionId", manager.dialogId);
        wakeupParams.put("set_session_id", true);
        WakeupTopicUtil.uploadWakeup(manager.busClient, wakeupParams.toString(), null, null);
    }

    public void handlePartnerWakeup(JSONObject result, JSONObject param) throws Exception {
        JSONObject inputObj;
        String greeting = param.optString("greeting");
        // Evaluated before dialogId is reassigned, so started is true only when no dialog existed
        // when the event arrived, even under wakeupRedialog.
        manager.started = TextUtils.isEmpty(manager.dialogId);
        if (ProcessorConfig.wakeupRedialog) {
            manager.dialogId = UuidUtils.generate();
        } else {
            manager.dialogId = TextUtils.isEmpty(manager.dialogId) ? UuidUtils.generate() : manager.dialogId;
        }

        result.put("sessionId", manager.dialogId);
        result.put("listen", "on");

        if (!TextUtils.isEmpty(greeting)) {
            result.put("nlg", greeting);
        }

        String secondRound = "";
        // The secondround key is read only when both oneshot times are -1. For example, an
        // oneshotMidtime of 500 leaves secondRound empty, so an empty greeting always gives the
        // notice tip.
        boolean wakeupTwinsRoute = ProcessorConfig.oneshotMidtime == -1
                && ProcessorConfig.oneshotEndtime == -1;
        if (wakeupTwinsRoute) {
            secondRound = LocalKeysUtil.getInstance().getString("/local_keys/asr/secondround");
        }
        if (!TextUtils.equals(secondRound, "true") && TextUtils.isEmpty(greeting)) {
            result.put("tips", "notice");
        }

        inputObj = JsonUtil.newBuilder().put("tag", '2').build();
        wakeupParams.put("input", inputObj);
        wakeupParams.put("sessionId", manager.dialogId);
        WakeupTopicUtil.uploadWakeup(manager.busClient, wakeupParams.toString(), null, null);
    }


}
