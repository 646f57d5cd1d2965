/*
 * Runs a bus node named "co_processor" that listens on a fixed set of topics and one RPC, and
 * turns each message into a change in shared processor config or a report to the current dialog
 * processor. On join it keeps the bus client, subscribes, loads custom tips and config, then
 * builds a processor whose kind depends on the duplex mode. The duplex mode is stored under a
 * local key and read back on every rebuild. Changing it through the RPC closes the open dialog,
 * rebuilds the processor, and replays the stored wakeup and pickup settings to it. On exit the
 * node unsubscribes and clears the processor and settings.
 */
package com.quavador.coprocessor;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.common.DuplexModes;
import com.quavador.common.LogTags;
import com.quavador.config.PlayerConfig;
import com.quavador.control.DialogEventHandler;
import com.quavador.core.CommAgentSettings;
import com.quavador.core.EventReporter;
import com.quavador.dialog.AvatarDialogController;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.local.LocalKeysConfigUtil;
import com.quavador.local.LocalKeysUtil;
import com.quavador.bus.publish.SysTopicUtil;
import com.quavador.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CoProcessorNode extends BaseNode {
    public static final String TAG = LogTags.processorTag("node");
    public BusClient busClient;
    public EventReporter processor;
    public ProcessorController duplexHandler;
    /**
     * Collects every "agent.settings" body so the wakeup and pickup settings can be sent again to
     * a rebuilt processor; cleared in destroy.
     */
    public CommAgentSettings settings = new CommAgentSettings();
    /**
     * The same array is used to subscribe in onJoin and unsubscribe in onExit, so the two always
     * match.
     */
    public String[] subscribedTopics = {"command://player.mode", "tip.ctrl", "tip.custom_tips", "dms.task.operation.enable", "update.permanent_skill", "agent.settings", "wkup.operation.enable"};
    public String[] subscribedCalls = {"/co_processor/setDuplexMode"};

    /**
     * Holds no state of its own; it reaches the enclosing node's bus, processor and settings
     * through the static accessors below.
     */
    public class ProcessorController {

        public void initDuplexMode() {
            // A stored mode overrides the one ProcessorConfig already holds; an empty or missing
            // key keeps the config's current mode.
            String duplexMode = LocalKeysUtil.getInstance().getString("/local_keys/processor/policy");
            if (!TextUtils.isEmpty(duplexMode)) {
                ProcessorConfig.getInstance().setDuplexMode(duplexMode);
            }
            // Writing the effective mode back means the key holds a value even on first run.
            LocalKeysUtil.getInstance().setValue("/local_keys/processor/policy", ProcessorConfig.getInstance().getDuplexMode());
            BusLog.debug(CoProcessorNode.TAG, StringUtils.newStringBuilder("initDuplexMode, DUPLEX_MODE = ").append(ProcessorConfig.getInstance().getDuplexMode()).toString());
        }

        public void setPlayerMode(JSONObject body) {
            BusLog.debug(CoProcessorNode.TAG, StringUtils.newStringBuilder("setPlayerMode mode = ").append(body.toString()).toString());
            // optInt gives 0 when "mode" is absent, so a body without it also marks wakeup active;
            // any non-zero mode makes it inactive.
            int modeValue = body.optInt("mode");
            boolean active = modeValue == 0;
            ProcessorConfig.getInstance().setWakeupActive(active);
            BusLog.debug(CoProcessorNode.TAG, StringUtils.newStringBuilder("isPlayerSience = ").append(ProcessorConfig.getInstance().isWakeupActive()).toString());
        }

        public void setDuplexMode(JSONObject body) {
            String duplexMode = StringUtils.logAndGetString(body, StringUtils.newStringBuilder("setCurrentDuplexMode = "), CoProcessorNode.TAG, "duplexMode");
            BusLog.debug(CoProcessorNode.TAG, StringUtils.concatToBuilder("setDuplexMode = ", duplexMode, ", currentDuplexMode = ").append(ProcessorConfig.getInstance().getDuplexMode()).toString());
            // TextUtils.equals treats two nulls as equal, so an unchanged mode returns here before
            // anything is closed or rebuilt.
            if (TextUtils.equals(ProcessorConfig.getInstance().getDuplexMode(), duplexMode)) {
                BusLog.info(CoProcessorNode.TAG, "DUPLEX_MODE not change");
                return;
            }
            // The close is sent through the old processor, before initProcessor replaces it.
            CoProcessorNode.getProcessor(CoProcessorNode.this).report("dialog.ctrl", MessageJson.buildTts("close"));
            // The new mode must be persisted before initProcessor, because initDuplexMode reads
            // the key back; otherwise the stored old mode would overwrite the new one.
            ProcessorConfig.getInstance().setDuplexMode(duplexMode);
            LocalKeysUtil.getInstance().setValue("/local_keys/processor/policy", ProcessorConfig.getInstance().getDuplexMode());
            initProcessor();
            CoProcessorNode.getProcessor(CoProcessorNode.this).report("kernel.ready");
            // The old processor was cleared, so the saved wakeup and pickup settings are replayed
            // to the new one; each is skipped when none was recorded.
            JSONObject wkup = CoProcessorNode.getSettings(CoProcessorNode.this).getWakeupSetting();
            if (wkup != null) {
                StringUtils.logJson(wkup, StringUtils.newStringBuilder("reset wakeup setting = "), CoProcessorNode.TAG);
                CoProcessorNode.getProcessor(CoProcessorNode.this).report("agent.settings", wkup);
            }
            JSONObject pickup = CoProcessorNode.getSettings(CoProcessorNode.this).getPickupSetting();
            if (pickup != null) {
                StringUtils.logJson(pickup, StringUtils.newStringBuilder("reset pickup setting = "), CoProcessorNode.TAG);
                CoProcessorNode.getProcessor(CoProcessorNode.this).report("agent.settings", pickup);
            }
            SysTopicUtil.setProcessorPolicy(CoProcessorNode.getBus(CoProcessorNode.this), ProcessorConfig.getInstance().getDuplexMode());
        }

        public void setTipCtrl(JSONObject body) {
            String ctrl = StringUtils.logAndGetString(body, StringUtils.newStringBuilder("setTipCtrl = "), CoProcessorNode.TAG, "status");
            // Only the exact string "close" closes tips; any other status, or a missing one, turns
            // them back on.
            boolean close = TextUtils.equals(ctrl, "close");
            ProcessorConfig.getInstance().setCloseTips(close);
            BusLog.debug(CoProcessorNode.TAG, StringUtils.newStringBuilder("mConfig.CLOSE_TIPS = ").append(ProcessorConfig.getInstance().isCloseTips()).toString());
        }

        public void initProcessor() {
            // The old processor is cleared and dropped before a new one is built, so two never
            // exist at once.
            if (CoProcessorNode.getProcessor(CoProcessorNode.this) != null) {
                CoProcessorNode.getProcessor(CoProcessorNode.this).clear();
                CoProcessorNode.setProcessor(CoProcessorNode.this, null);
            }
            BusLog.debug(CoProcessorNode.TAG, "init...");
            initDuplexMode();
            BusLog.debug(CoProcessorNode.TAG, StringUtils.newStringBuilder("processor init, DUPLEX_MODE = ").append(ProcessorConfig.getInstance().getDuplexMode()).toString());
            SysTopicUtil.publishDuplexMode(CoProcessorNode.getBus(CoProcessorNode.this), ProcessorConfig.getInstance().getDuplexMode());
            // A full-duplex mode gets a DialogEventHandler; every other mode gets an
            // AvatarDialogController, both bound to the node's bus client.
            if (DuplexModes.isFullDuplex(ProcessorConfig.getInstance().getDuplexMode())) {
                CoProcessorNode.setProcessor(CoProcessorNode.this, new DialogEventHandler(CoProcessorNode.getBus(CoProcessorNode.this)));
            } else {
                CoProcessorNode.setProcessor(CoProcessorNode.this, new AvatarDialogController(CoProcessorNode.getBus(CoProcessorNode.this)));
            }
            BusLog.errorStamped(CoProcessorNode.TAG, StringUtils.newStringBuilder("sdk version = ").append(ProcessorConfig.ddsSdkVersion).toString());
            BusLog.errorStamped(CoProcessorNode.TAG, StringUtils.newStringBuilder("duicore version = ").append(LocalKeysConfigUtil.getDuicoreVersion()).toString());
        }
    }

    /**
     * Returns the reporter it was given, which may be null when clearing.
     */
    public static EventReporter setProcessor(CoProcessorNode node, EventReporter reporter) {
        node.processor = reporter;
        return reporter;
    }

    public static CommAgentSettings getSettings(CoProcessorNode node) {
        return node.settings;
    }

    public static EventReporter getProcessor(CoProcessorNode node) {
        return node.processor;
    }

    public static BusClient getBus(CoProcessorNode node) {
        return node.busClient;
    }

    public static String getLogTag() {
        return TAG;
    }

    @Override // com.quavador.dui.BaseNode
    public String getName() {
        return "co_processor";
    }

    @Override // com.quavador.dui.BaseNode
    public boolean useInnerThread() {
        return true;
    }

    @Override // com.quavador.dui.BaseNode
    public void onJoin() {
        super.onJoin();
        // The bus client is stored before init, because initProcessor hands it to the new
        // processor and to SysTopicUtil.
        this.busClient = getBusClient();
        this.busClient.subscribe(this.subscribedTopics);
        this.busClient.subscribeCall(this.subscribedCalls);
        init();
    }

    @Override // com.quavador.dui.BaseNode
    public void onMessage(String topic, Object... args) throws Exception {
        // Each case except "update.permanent_skill" casts args[0] to JSONObject, so a body of
        // another type throws out of onMessage; that case uses toString, so any type works.
        switch (topic) {
            case "tip.ctrl":
                this.duplexHandler.setTipCtrl((JSONObject) args[0]);
                break;
            case "command://player.mode":
                this.duplexHandler.setPlayerMode((JSONObject) args[0]);
                break;
            case "tip.custom_tips":
                TipsManager.setCustomTips((JSONObject) args[0]);
                break;
            case "update.permanent_skill":
                updatePermanentSkill(args[0].toString());
                break;
            case "dms.task.operation.enable":
                handleTaskOperationEnable((JSONObject) args[0]);
                break;
            case "agent.settings":
                forwardAgentSettings(topic, (JSONObject) args[0]);
                break;
            case "wkup.operation.enable":
                handleWakeupOperationEnable((JSONObject) args[0]);
                break;
            default:
                // No processor exists before init finishes or after destroy, so such messages are
                // dropped.
                if (this.processor != null) {
                    this.processor.report(topic, args);
                }
                break;
        }
    }

    private void forwardAgentSettings(String topic, JSONObject body) {
        if (this.processor != null) {
            this.processor.report(topic, body);
        }
        // The setting is recorded even when no processor is present, so it can still be replayed
        // after a rebuild.
        this.settings.updateSetting(body);
    }

    private void setCustomTips(JSONObject customTip) {
        TipsManager.setCustomTips(customTip);
    }

    private void updatePermanentSkill(String skills) {
        BusLog.debug(TAG, "updatePermanentSkill = " + skills);
        ProcessorConfig.getInstance().parsePermanentSkills(skills);
    }

    private void handleTaskOperationEnable(JSONObject body) {
        BusLog.debug(TAG, StringUtils.newStringBuilder("taskOperationEnable = ").append(body.toString()).toString());
        // optBoolean gives false when "enable" is absent, so a body without it ends the session.
        boolean enable = body.optBoolean("enable");
        ProcessorConfig.getInstance().setSessionActive(enable);
    }

    private void handleWakeupOperationEnable(JSONObject body) {
        BusLog.debugArgs(TAG, "handleWakeupRetOperationEnable", body);
        // Only the exact state "enable" turns the operation on; a missing state gives "" and turns
        // it off.
        boolean enable = TextUtils.equals(body.optString("state"), "enable");
        ProcessorConfig.getInstance().setWkupOperationEnabled(enable);
    }

    @Override // com.quavador.dui.BaseNode
    public BusClient.RPCResult onCall(String url, Object... args) throws Exception {
        BusLog.debug(TAG, "onCall url = " + url);
        // Any other URL is ignored; the reply is always an empty RPCResult.
        if (url.equals("/co_processor/setDuplexMode")) {
            this.duplexHandler.setDuplexMode((JSONObject) args[0]);
        }
        return new BusClient.RPCResult("");
    }

    @Override // com.quavador.dui.BaseNode
    public void onExit() {
        // The bus client is null when onExit runs without a prior onJoin, so unsubscribing is
        // skipped.
        if (this.busClient != null) {
            this.busClient.unsubscribe(this.subscribedTopics);
            this.busClient.unsubscribeCall(this.subscribedCalls);
        }
        destroy();
    }

    private void init() {
        BusLog.debug(TAG, "init begin...");
        this.duplexHandler = new ProcessorController();
        // Malformed CUSTOM_TIPS JSON is ignored and the tips are left unchanged.
        String properties = PlayerConfig.getInstance().getProperty("CUSTOM_TIPS");
        try {
            if (!TextUtils.isEmpty(properties)) {
                TipsManager.setCustomTips(new JSONObject(properties));
            }
        } catch (JSONException e) {
        }
        // Config is loaded first so that, when no duplex mode is stored, initDuplexMode falls back
        // to the loaded one.
        ProcessorConfig.getInstance().loadConfig();
        this.duplexHandler.initProcessor();
        BusLog.debug(TAG, "init success...");
    }

    private void destroy() {
        BusLog.debug(TAG, "destory...");
        if (this.processor != null) {
            this.processor.clear();
            this.processor = null;
        }
        if (this.settings != null) {
            this.settings.clear();
        }
    }
}
