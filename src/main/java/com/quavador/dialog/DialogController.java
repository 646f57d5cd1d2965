/*
 * Turns dialog commands such as listening, ASR-only, oneshot, speaking, pausing and wakeup into
 * DialogManager calls and bus messages for the recorder, VAD, wakeup, player and TTS topics. At
 * construction, ModuleConfig reads per-module enable flags from AIConfig and picks a near or far
 * pickup mode, which can override the AEC and VAD flags. saveGlobalConfig then writes the
 * pickup-specific global config to local keys and publishes the pickup switch. EngineDispatcher
 * reads those flags on each call, so a change made by onSettingChanged takes effect on the next
 * command. The dispatcher's start, pause and stop methods return early when their module is
 * disabled, while cancelDm, stopWakeupEngine and notifyAudio run regardless.
 */
package com.quavador.dialog;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.common.JsonUtil;
import com.quavador.common.LogTags;
import com.quavador.config.AIConfig;
import com.quavador.config.PlayerConfig;
import com.quavador.coprocessor.ProcessorConfig;
import com.quavador.core.DialogManager;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.libbase.export.bean.GlobalConfig;
import com.quavador.local.CostTimeTracker;
import com.quavador.local.LocalKeysUtil;
import com.quavador.bus.publish.PickupTopicUtil;
import com.quavador.bus.publish.PlayerPublisher;
import com.quavador.bus.publish.RecorderTopicUtil;
import com.quavador.bus.publish.TtsStateHelper;
import com.quavador.bus.publish.VadPublisher;
import com.quavador.bus.publish.WakeupTopicUtil;
import com.quavador.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogController {

    public static String TAG = LogTags.processorTag("dialog_console");
    public BusClient busClient;
    public DialogManager dialogManager;
    /**
     * Field initializers run before the constructor body, so config and engine exist when init
     * runs; engine is an inner class that reads config's fields live rather than copying them.
     */
    public ModuleConfig config = new ModuleConfig();
    public EngineDispatcher engine = new EngineDispatcher();

    /**
     * busClient is assigned before init because saveGlobalConfig publishes the pickup switch
     * through it.
     */
    public DialogController(BusClient busClient, DialogManager dialogManager) {
        this.busClient = busClient;
        this.dialogManager = dialogManager;
        init();
    }

    private void init() {
        // loadConfig must run first so pickupMode is set before saveGlobalConfig reads the pickup
        // entries for that mode; when no pickup block is enabled, pickupMode stays null and is
        // passed on as null.
        config.loadConfig();
        config.saveGlobalConfig();
    }

    /**
     * Continuous mode is the VAD flag, which the chosen pickup mode may have overridden at load or
     * in onSettingChanged.
     */
    public boolean isContinuous() {
        StringUtils.logAppend(StringUtils.newLogBuilder("isContinuous = "), config.vadEnable, TAG);
        return config.vadEnable;
    }

    public void onKernelReady() {
        BusLog.debug(TAG, "onKernelReady");
        // Writes the global config and publishes the pickup switch again, using whatever pickup
        // mode is current.
        config.saveGlobalConfig();
    }

    public void onTtsEnd() {
        BusLog.debug(TAG, "onTtsEnd");
        /* 连续对话模式下，播放完后立即启动唤醒 */
        if (isContinuous()) {
            startWakeup();
        } else {
            BusLog.debug(TAG, "onTtsEnd: not continuous, return...");
        }
    }

    /**
     * Unlike onTtsEnd there is no continuous check here, though startWakeupEngine still does
     * nothing while wakeup is disabled.
     */
    public void onDialogEnd() {
        BusLog.debug(TAG, "onDialogEnd");
        /* 会话结束时，启动唤醒 */
        startWakeup();
    }

    /**
     * 强制暂停会话。暂停DM、停止TTS播放、停止VAD。
     */
    public void freezeDialog() {
        BusLog.debug(TAG, "freezeDialog");
        // pauseDm calls DialogManager.onStart, and notifyDmStop then tells the recorder to stop
        // feeding DM; both are skipped when DM is disabled.
        engine.pauseDm();
        engine.notifyDmStop();
        engine.stopTts(null);
        engine.stopVad();
    }

    /**
     * 暂停听写
     */
    public void pauseListening() {
        // Same sequence as freezeDialog minus the TTS stop, so any current playback keeps going.
        BusLog.debug(TAG, "pauseListening");
        engine.pauseDm();
        engine.notifyDmStop();
        engine.stopVad();
    }

    /**
     * 恢复听写
     */
    public void resumeDialog() {
        BusLog.debug(TAG, "resumeDialog");
        // VAD is started before DM so the recorder-start message in startDm is sent once VAD is
        // already running.
        engine.startVad();
        engine.startDm(JsonUtil.newBuilder().put("requestType", "speech").build());
    }

    /**
     * 停止Asr识别
     */
    public void stopAsrOnly() {
        BusLog.debug(TAG, "stopAsrOnly");
        engine.stopVad();
        engine.notifyDmStop();
        // Unlike stopListening, this also calls stopDm, which puts DialogManager into its onReady
        // state.
        engine.stopDm();
    }

    /**
     * 开启Asr识别
     */
    public void startAsrOnly() {
        BusLog.debug(TAG, "startAsrOnly");
        engine.startVad();
        // The session event carries aiType "asr" and asrOnly true in addition to requestType
        // "speech".
        engine.startDm(StringUtils.newJsonBuilder("requestType", "speech", "aiType", "asr").put("asrOnly", true).build());
    }

    /**
     * 停止听写。通知录音机停止DM输入、结束VAD输入。
     */
    public void stopListening() {
        BusLog.debug(TAG, "stopListening");
        // Only the recorder and VAD are told to stop; DialogManager itself receives no call here.
        engine.notifyDmStop();
        engine.stopVad();
    }

    /**
     * 默认识别
     */
    public void startListeningDefault() {
        startListening(null);
    }

    /**
     * 开始听写：启动VAD和DM，然后启动唤醒
     */
    public void startListening(JSONObject sessionInfo) {
        BusLog.debug(TAG, "startListening");
        engine.startVad();
        try {
            // A null session gets an empty object; a caller's object is changed in place and any
            // requestType it held is overwritten with "speech".
            if (null == sessionInfo) {
                sessionInfo = new JSONObject();
            }
            sessionInfo.put("requestType", "speech");
            engine.startDm(sessionInfo);
        } catch (JSONException jsonException) {
            // If the put fails, DM is not started, but wakeup is still started below.
            AIJavaException.printException(jsonException);
        }
        // Wakeup is restarted after DM even while listening, subject to the wakeupEnable check in
        // startWakeupEngine.
        startWakeup();
    }

    /**
     * 以指定唤醒词开始oneshot识别
     */
    public void startOneshot(String sessionInfo) {
        StringUtils.logConcat("startOneshot params = ", sessionInfo, TAG);
        engine.startVad();
        // The string parameter becomes the wakeupWord field of the DM session event.
        engine.startDm(JsonUtil.newBuilder().put("requestType", "speech").put("wakeupWord", sessionInfo).build());
    }

    /**
     * 开始TTS播报
     */
    public void startSpeaking(String text, String ssml, String speakUrl, String ttsId) {
        BusLog.warn(TAG,
                "[startSpeaking], text = " + text + ", ssml = " + ssml + ", speakUrl = " + speakUrl + ", ttsId = " + ttsId);
        // The TTS timer starts even when TTS is disabled and startTts returns without publishing.
        CostTimeTracker.getInstance().ttsTimer.onTtsStart(text);
        engine.startTts(text, ssml, speakUrl, ttsId);
    }

    /**
     * 打断当前TTS播放
     */
    public void stopSpeaking(String ttsId) {
        BusLog.debug(TAG, "stopSpeaking params = " + ttsId);
        // Wakeup is stopped before TTS, but only when stopWakeup's guards let it through.
        stopWakeup();
        engine.stopTts(ttsId);
    }

    /**
     * 停止唤醒引擎
     */
    public void stopWakeup() {
        BusLog.debug(TAG, "stopWakeup");
        /*
        若开启AEC，不停止唤醒
        */
        if (config.aecEnable) {
            BusLog.info(TAG, "stopWakeup, aec enable, return...");
            return;
        }

        /*
        aec模式为 external 时，不停止唤醒
        */
        if (TextUtils.equals(ProcessorConfig.aecMode, "external")) {
            BusLog.info(TAG, "stopWakeup， aec external, return...");
            return;
        }

        /*
        若未开启唤醒，不停止唤醒
        */
        if (!config.wakeupEnable) {
            BusLog.info(TAG, "wakeup is not enable when stop, return...");
            return;
        }

        engine.stopWakeupEngine();
    }

    /**
     * 停止处理：停止唤醒、停止VAD、停止DM处理
     *
     * @param notClearSession 是否保留会话
     */
    public void stopProcessing(boolean notClearSession) {
        BusLog.debug(TAG, "stopProcessing notClearSession = " + notClearSession);
        // notClearSession is passed straight to DialogManager.setActive by stopDmProcessing.
        stopWakeup();
        engine.stopVad();
        engine.stopDmProcessing(notClearSession);
    }

    public void clearSession() {
        BusLog.debug(TAG, "clearSession");
        // cancelDm calls DialogManager.reset without checking the DM flag.
        engine.cancelDm();
    }

    public void startWakeup() {
        BusLog.debug(TAG, "startWakeup");
        // Only wakeupEnable gates this start; the AEC checks apply to stopping alone.
        engine.startWakeupEngine();
    }

    /**
     * 在asronly 模式下，取消当前主输入流
     */
    public void cancelAsrOnly() {
        BusLog.debug(TAG, "cancelAsrOnly");
        engine.stopVad();
        // Equivalent to stopProcessing(false) without the wakeup stop.
        engine.stopDmProcessing(false);
    }

    public void playAudio(String text, String param) {
        StringUtils.logConcat("playAudio audioUrl = ", text, TAG);
        // param is forwarded as the TTS id to publishSpeakUrl, together with a fixed "0" argument.
        engine.notifyAudio(text, param);
    }

    /**
     * 设备配置通知接口
     */
    public void onSettingChanged(JSONObject config) {
        // The parameter shadows the config field, so module state below is reached through
        // this.config.
        if (null == config) {
            return;
        }
        String module = StringUtils.logAndOptString(config, StringUtils.newLogBuilder("onSettingChanged = "), TAG, "module");
        if (TextUtils.isEmpty(module)) {
            BusLog.errorRaw(TAG, "onSettingChanged, invalid module, return...");
            return;
        }
        if (TextUtils.equals(module, "wakeup")) {
            // optBoolean gives false when "enable" is missing, which turns wakeup off. The config
            // is saved before the engine is started or stopped.
            this.config.wakeupEnable = config.optBoolean("enable");
            this.config.saveGlobalConfig();
            if (this.config.wakeupEnable) {
                engine.startWakeupEngine();
            } else {
                engine.stopWakeupEngine();
            }
            return;
        }
        if (TextUtils.equals(module, "pickup")) {
            String newConfig = config.optString("config");
            // A repeated mode is ignored. Any other value except "near" or "far", such as "mid",
            // changes no fields but still reaches saveGlobalConfig below.
            if (TextUtils.equals(this.config.pickupMode, newConfig)) {
                BusLog.errorRaw(TAG, "pickup not changed, return...");
                return;
            }
            if (TextUtils.equals(newConfig, "near")) {
                // Switching modes needs the matching block to have been enabled at load time;
                // otherwise the request is dropped and nothing is saved.
                if (null == this.config.nearConfig) {
                    BusLog.errorRaw(TAG, "product not support near pickup, drop...");
                    return;
                }

                this.config.pickupMode = "near";
                // Only AEC and VAD follow the new mode. The TTS, DM and wakeup flags keep their
                // values, and no engine is restarted here.
                this.config.aecEnable = this.config.nearConfig.aecEnable;
                this.config.vadEnable = this.config.nearConfig.vadEnable;
            }

            if (TextUtils.equals(newConfig, "far")) {
                if (null == this.config.farConfig) {
                    BusLog.errorRaw(TAG, "product not support far pickup, drop...");
                    return;
                }

                this.config.pickupMode = "far";
                this.config.aecEnable = this.config.farConfig.aecEnable;
                this.config.vadEnable = this.config.farConfig.vadEnable;
            }
            // Rewrites the global config from the new mode's pickup entries and publishes the new
            // pickup switch.
            this.config.saveGlobalConfig();
            return;
        }
        StringUtils.warnConcat("onSettingChanged, Not Support = ", module, TAG);
    }

    public void release() {
    }

    private class ModuleConfig {
        /**
         * 普通模块初始化，如aec、vad、dm、tts
         * 远近讲话初始化配置优化
         * 1、获取全局配置的pickup(远、近讲话）
         * 2、null != pickup && 存在near && 存在far，配置far
         * 3、null != pickup && 存在near && 不存在far，配置near
         * 4、null != pickup && 不存在near && 存在far，配置far
         * 5、其它，drop
         */
        public NearFarBean nearConfig;
        /**
         * nearConfig and farConfig stay null when their pickup block is missing or disabled, and
         * onSettingChanged uses that null to reject a switch.
         */
        public NearFarBean farConfig;

        /**
         * Holds "near" or "far", or null when pickup is absent, disabled or has neither side
         * enabled.
         */
        public String pickupMode;

        /**
         * aecEnable and vadEnable start from the module flags and are replaced by the selected
         * pickup side's values.
         */
        public boolean aecEnable;
        public boolean vadEnable;
        public boolean ttsEnable;
        public boolean dmEnable;
        /**
         * Loaded from the global configuration and changed by a "wakeup" setting in
         * onSettingChanged. While it is false, startWakeupEngine does nothing.
         */
        public boolean wakeupEnable;

        public ModuleConfig() {
        }

        /**
         * 远近讲话初始化
         */
        public void loadConfig() {
            // Module flags are read first, so the pickup section below can overwrite aec and vad.
            aecEnable = AIConfig.getInstance().isEnabled("aec");
            vadEnable = AIConfig.getInstance().isEnabled("vad");
            dmEnable = AIConfig.getInstance().isEnabled("dm");
            ttsEnable = AIConfig.getInstance().isEnabled("tts");
            wakeupEnable = AIConfig.getInstance().isEnabled("wakeup");

            GlobalConfig globalConfig = AIConfig.getInstance().getGlobalConfig();
            GlobalConfig.PickupBean pickup = null;
            if (null != globalConfig) {
                pickup = globalConfig.getPickup();
            }
            if (null != pickup && pickup.isEnable()) {
                // MIC_TYPE overrides the module type for both sides. A non-numeric value makes
                // Integer.parseInt throw NumberFormatException, which is not caught here.
                String localTypeStr = PlayerConfig.getInstance().getProperty("MIC_TYPE");
                int localType = -1;
                if (!TextUtils.isEmpty(localTypeStr)) {
                    localType = Integer.parseInt(localTypeStr);
                }
                GlobalConfig.PickupBean.FarNearBean near = pickup.getNear();
                if (null != near && near.isEnable()) {
                    nearConfig = new NearFarBean();
                    nearConfig.vadEnable = null != near.getVad() && near.getVad().isEnable();
                    // hwType is MIC_TYPE if set, else the module type, else 0, and AEC is on only
                    // when hwType > 0. For example, with MIC_TYPE unset and a module type of 1,
                    // AEC is on; with MIC_TYPE "0" it is off whatever the module type.
                    nearConfig.hwType = localType != -1 ? localType : (null != near.getModule() ? near.getModule().getType() : 0);
                    nearConfig.aecEnable = nearConfig.hwType > 0;
                }
                GlobalConfig.PickupBean.FarNearBean far = pickup.getFar();
                if (null != far && far.isEnable()) {
                    farConfig = new NearFarBean();
                    farConfig.vadEnable = null != far.getVad() && far.getVad().isEnable();
                    farConfig.hwType = localType != -1 ? localType : (null != far.getModule() ? far.getModule().getType() : 0);
                    farConfig.aecEnable = farConfig.hwType > 0;
                }

                // When both sides are enabled, far is chosen.
                if (null != nearConfig && null != farConfig) {
                    pickupMode = "far";
                    aecEnable = farConfig.aecEnable;
                    vadEnable = farConfig.vadEnable;
                } else if (null != nearConfig) {
                    pickupMode = "near";
                    aecEnable = nearConfig.aecEnable;
                    vadEnable = nearConfig.vadEnable;
                } else if (null != farConfig) {
                    pickupMode = "far";
                    aecEnable = farConfig.aecEnable;
                    vadEnable = farConfig.vadEnable;
                } else {//never happened
                    BusLog.errorRaw(TAG, "Never Happened! PICKUP Invalid.");
                }
            }

            BusLog.debug(TAG, StringUtils.newLogBuilder("initConfig -> ").append(toString()).toString());
        }

        /**
         * 远近讲话
         * <p>
         * 往 /local_keys/global_config 写入 module、vad、wakeup的相关配置，
         * 按当前的 near 或 far 从 pickup 配置中读取，并发布拾音模式
         */
        public void saveGlobalConfig() {
            // An empty global config string makes this a no-op, so nothing is written and no
            // pickup switch is published.
            String globalStr = AIConfig.getInstance().getConfig();
            if (!TextUtils.isEmpty(globalStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(globalStr);
                    // The top-level module, vad and wakeup entries are replaced with whatever
                    // AIConfig returns for the pickup, mode and key path.
                    jsonObject.put("module", AIConfig.getInstance().getConfig("pickup", pickupMode, "module"));
                    jsonObject.put("vad", AIConfig.getInstance().getConfig("pickup", pickupMode, "vad"));
                    jsonObject.put("wakeup", AIConfig.getInstance().getConfig("pickup", pickupMode, "wakeup"));

                    globalStr = jsonObject.toString();

                    BusLog.verbose(TAG, "initGlobalConfig globalStr = " + globalStr);
                    LocalKeysUtil.getInstance().setValue("/local_keys/global_config", jsonObject);

                    // The switch is published only after the local key write; a JSONException from
                    // the parse or the puts skips both.
                    PickupTopicUtil.setPickupSwitch(busClient, pickupMode);
                } catch (JSONException jsonException) {
                    AIJavaException.printException(jsonException);
                }
            }
        }

        @Override
        public String toString() {
            // Used by the log line at the end of loadConfig.
            return StringUtils.newLogBuilder("{nearBean=")
                    .append(null != nearConfig ? nearConfig.toString() : "")
                    .append(", farBean=")
                    .append(null != farConfig ? farConfig.toString() : "")
                    .append(", pickup='")
                    .append(pickupMode)
                    .append(", aecEnable=")
                    .append(aecEnable)
                    .append(", vadEnable=")
                    .append(vadEnable)
                    .append(", ttsEnable=")
                    .append(ttsEnable)
                    .append(", dmEnable=")
                    .append(dmEnable)
                    .append(", wakeupEnable=")
                    .append(wakeupEnable)
                    .append('}')
                    .toString();
        }
    }

    private class NearFarBean {
        public boolean vadEnable;
        public boolean aecEnable;
        /**
         * The MIC_TYPE value or the module type, defaulting to 0; AEC is on only when it is
         * positive.
         */
        public int hwType;

        public NearFarBean() {
        }

        @Override
        public String toString() {
            return StringUtils.newLogBuilder("NearFarBean{vadEnable=")
                    .append(vadEnable)
                    .append(", hw=")
                    .append(hwType)
                    .append(", aecEnable=")
                    .append(aecEnable)
                    .append('}')
                    .toString();
        }
    }

    /**
     * Inner class that uses the outer config, busClient and dialogManager directly.
     */
    private class EngineDispatcher {
        /**
         * 开启DM
         */
        public void startDm(JSONObject sessionInfo) {
            // The recorder is told to start DM input before the session reaches
            // DialogManager.onEvent. Exceptions from onEvent are logged and swallowed, so callers
            // continue, for instance to the wakeup start in startListening.
            if (!config.dmEnable) {
                BusLog.info(TAG, "dm is not enable when start, return...");
                return;
            }
            //notify RecorderModule start
            RecorderTopicUtil.publishCtrl(busClient, "start", "dm", false);
            try {
                dialogManager.onEvent(sessionInfo);
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }

        /**
         * 暂停DM
         */
        public void pauseDm() {
            if (!config.dmEnable) {
                BusLog.info(TAG, "dm is not enable when pause, return...");
                return;
            }
            dialogManager.onStart();
        }

        /**
         * 停止录音机
         */
        public void notifyDmStop() {
            if (!config.dmEnable) {
                BusLog.info(TAG, "dm is not enable when pause, return...");
                return;
            }
            RecorderTopicUtil.publishCtrl(busClient, "stop", "dm", false);
        }

        public void stopDm() {
            if (!config.dmEnable) {
                BusLog.info(TAG, "dm is not enable when stop, return...");
                return;
            }
            // stopDm maps to DialogManager.onReady.
            dialogManager.onReady();
        }

        public void startVad() {
            if (!config.vadEnable) {
                BusLog.info(TAG, "vad is not enable when start, return...");
                return;
            }
            // Publishes the VAD start only when VAD is on for the current pickup mode.
            VadPublisher.publishVadStart(busClient);
        }

        public void stopVad() {
            if (!config.vadEnable) {
                BusLog.info(TAG, "vad is not enable when stop, return...");
                return;
            }
            VadPublisher.publishVadStop(busClient);
        }

        public void stopDmProcessing(boolean setActive) {
            if (!config.dmEnable) {
                BusLog.info(TAG, "dm is not enable when stop, return...");
                return;
            }
            // The boolean is passed unchanged to DialogManager.setActive.
            dialogManager.setActive(setActive);
        }

        public void startWakeupEngine() {
            if (!config.wakeupEnable) {
                BusLog.info(TAG, "wakeup is not enable when start, return...");
                return;
            }
            // Starts plain wakeup, then incremental wakeup, then asks the recorder for wakeup
            // input.
            WakeupTopicUtil.startWakeup(busClient);
            WakeupTopicUtil.startIncrementWakeup(busClient);
            RecorderTopicUtil.publishCtrl(busClient, "start", "wakeup", false);
        }

        public void stopWakeupEngine() {
            // No flag check, so onSettingChanged can stop wakeup right after setting wakeupEnable
            // to false.
            WakeupTopicUtil.stopWakeup(busClient);
            WakeupTopicUtil.stopIncrementWakeup(busClient);
            RecorderTopicUtil.publishCtrl(busClient, "stop", "wakeup", false);
        }

        public void cancelDm() {
            dialogManager.reset();
        }

        public void startTts(String refText, String refSsml, String ttsUrl, String ttsId) {
            if (!config.ttsEnable) {
                BusLog.info(TAG, "tts is not enable when start, return...");
                return;
            }
            // The player is started with PCM type and the local_tts.pcm source before the TTS
            // start state is published.
            PlayerPublisher.publishPlayerCtrl(busClient, "start", "pcm", "local_tts.pcm");
            TtsStateHelper.publishState(busClient, "start", refText, refSsml, ttsUrl, ttsId);
        }

        public void stopTts(String playerAction) {
            if (!config.ttsEnable) {
                BusLog.info(TAG, "tts is not enable when stop, return...");
                return;
            }
            // The player control is sent with the stop action, also for the ttsId passed by
            // stopSpeaking.
            PlayerPublisher.publishPlayerCtrl(busClient, "stop", "", "");
            // The stop state is sent with empty text, SSML, URL and id fields after the player
            // stop.
            TtsStateHelper.publishState(busClient, "stop", "", "", "", "");
        }

        public void notifyAudio(String text, String ttsID) {
            // No ttsEnable check, so the URL is published even when TTS is disabled.
            PlayerPublisher.publishSpeakUrl(busClient, text, "0", ttsID);
        }
    }
}
