/*
 * Static helpers publish dialog, wakeup, task, input and tip messages on a BusClient under fixed
 * topic names. Every method returns silently on a null client. Each method taking a JSONObject or
 * JSONArray sends an empty one in place of null, so subscribers always receive a payload. Task
 * operation, wakeup operation, wait operation and the dm error and data topics go through
 * publishSticky; the rest use publish. publishDialogCtrlType routes through publishDialogCtrl,
 * which writes the type into the object it sends.
 */
package com.quavador.bus.publish;

import com.quavador.common.JsonUtil;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogPublisher {
    public static void publishTaskOperation(BusClient client, JSONObject taskOperation) {
        if (client == null) return;
        // Sent through publishSticky rather than publish, unlike most topics in this class.
        client.publishSticky("dms.task.operation", taskOperation != null ? taskOperation : new JSONObject());
    }

    public static void publishCustomTips(BusClient client, JSONObject data) {
        if (client == null) return;
        client.publish("tip.custom_tips", data != null ? data : new JSONObject());
    }

    public static void publishDispatchEvent(BusClient client, JSONObject dispatchEvent) {
        if (client == null) return;
        client.publish("update.dispatch.event", dispatchEvent != null ? dispatchEvent : new JSONObject());
    }

    public static void publishWakeupCallback(BusClient client, JSONObject wakeup) {
        if (client == null) return;
        client.publish("wkup.callback", wakeup != null ? wakeup : new JSONObject());
    }

    public static void publishWakeupOperationEnable(BusClient client, JSONObject wkupopt) {
        if (client == null) return;
        client.publish("wkup.operation.enable", wkupopt != null ? wkupopt : new JSONObject());
    }

    public static void publishWakeupOperation(BusClient client, JSONObject option) {
        if (client == null) return;
        client.publishSticky("wkup.operation", option != null ? option : new JSONObject());
    }

    public static void publishAvatarClick(BusClient client, String action, String param) {
        if (client == null) return;
        // The param argument is sent under the key "greeting", not "param".
        client.publish("ui.avatar.click", StringUtils.objectOf("action", action, "greeting", param));
    }

    public static void publishAvatarClickQsg(BusClient client, String action, String param) {
        if (client == null) return;
        // Builds the same action and greeting payload as publishAvatarClick; only the topic
        // differs.
        client.publish("ui.avatar.click_qsg", StringUtils.objectOf("action", action, "greeting", param));
    }

    public static void publishTaskOperationEnable(BusClient client, boolean enable) {
        if (client == null) return;
        // The boolean is wrapped as a one-key object under "enable".
        client.publish("dms.task.operation.enable",
                JsonUtil.newBuilder()
                        .put("enable", enable)
                        .build());
    }

    public static void publishInputText(BusClient client, String text) {
        if (client == null) return;
        client.publish("input.text", StringUtils.singleValue("text", text));
    }

    public static void publishTipCtrl(BusClient client, String ctrl) {
        if (client == null) return;
        // The ctrl argument is sent under the key "status".
        client.publish("tip.ctrl", StringUtils.singleValue("status", ctrl));
    }

    public static void publishInputIntent(BusClient client, JSONObject intent) {
        if (client == null) return;
        client.publish("input.intent", intent != null ? intent : new JSONObject());
    }

    public static void publishTaskCallback(BusClient client, JSONObject taskCall) {
        if (client == null) return;
        client.publish("dms.task.callback", taskCall != null ? taskCall : new JSONObject());
    }

    public static void publishWaitOperation(BusClient client, boolean enable) {
        if (client == null) return;
        // Same one-key "enable" shape as publishTaskOperationEnable, but sent through
        // publishSticky.
        client.publishSticky("dms.wait.operation",
                JsonUtil.newBuilder()
                        .put("enable", enable)
                        .build());
    }

    public static void publishDuplex(BusClient client, boolean state) {
        if (client == null) return;
        client.publish("duplex.simulate",
                JsonUtil.newBuilder()
                        .put("state", state)
                        .build());
    }

    public static void publishDialogCtrlType(BusClient client, String type) {
        if (client == null) return;
        // Passing null makes publishDialogCtrl create a fresh object, so the published payload
        // carries only the type key.
        DialogPublisher.publishDialogCtrl(client, type, null);
    }

    public static void publishInputDmSync(BusClient client, JSONObject json) {
        if (client == null) return;
        client.publish("input.dm.sync", json != null ? json : new JSONObject());
    }

    /**
     * A non-null json is modified in place: "type" is added or overwritten on the caller's own
     * object, and the change remains after return. For example, {"reason":"x"} with "close" is
     * published as {"reason":"x","type":"close"}.
     */
    public static void publishDialogCtrl(BusClient client, String forceclose, JSONObject json) {
        if (client == null) return;
        json = (json == null) ? new JSONObject() : json;
        try {
            json.put("type", forceclose);
            client.publish("dialog.ctrl", json);
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    public static void publishOutputText(BusClient client, String text) {
        if (client == null) return;
        // The text is published as a bare string payload, not wrapped in an object as
        // publishInputText does.
        client.publish("context.output.text", text);
    }

    public static void publishInputDmError(BusClient client, JSONObject bundle) {
        if (client == null) return;
        client.publishSticky("input.dm.error", bundle != null ? bundle : new JSONObject());
    }

    public static void publishInputDmData(BusClient client, JSONObject bundle) {
        if (client == null) return;
        client.publishSticky("input.dm.data", bundle != null ? bundle : new JSONObject());
    }

    public static void publishPermanentSkill(BusClient client, JSONArray permanentSkills) {
        if (client == null) return;
        // A null skill list becomes an empty JSONArray, so subscribers always get an array.
        client.publish("update.permanent_skill", permanentSkills != null ? permanentSkills : new JSONArray());
    }

    public static void publishDmTimeout(BusClient client) {
        if (client == null) return;
        // A signal topic with no payload.
        client.publish("dm.timeout");
    }

    public static void publishContextInputText(BusClient client, String input) {
        if (client == null) return;
        // Like publishOutputText, the input is sent as a bare string rather than inside an object.
        client.publish("context.input.text", input);
    }

}
