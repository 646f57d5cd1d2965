/*
 * Turns speech commands (speak, stop speaking, play audio, wakeup recording, ASR-only listening,
 * VAD, setting changes) into messages published through a shared BusClient. Public methods log and
 * hand off to the inner Dispatcher, which checks switches in PickupConfig before publishing
 * recorder, DMS, VAD, player, TTS-state and wakeup messages. PickupConfig is loaded once at
 * construction from AIConfig and PlayerConfig. It is saved at construction, on kernel ready and
 * after pickup or wakeup setting changes, which stores a merged global config in local keys and
 * publishes the pickup switch. Because the dispatcher and onSettingChanged share one PickupConfig,
 * a pickup change alters which later VAD calls are dropped.
 */
package com.quavador.control;

import android.text.TextUtils;

import com.quavador.common.LogTags;
import com.quavador.config.AIConfig;
import com.quavador.config.PlayerConfig;
import com.quavador.core.DialogManager;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.json.UuidUtils;
import com.quavador.libbase.export.bean.GlobalConfig;
import com.quavador.local.LocalKeysUtil;
import com.quavador.bus2.BusLog;
import com.quavador.bus.publish.AsrTopicUtil;
import com.quavador.bus.publish.PickupTopicUtil;
import com.quavador.bus.publish.PlayerPublisher;
import com.quavador.bus.publish.RecorderTopicUtil;
import com.quavador.bus.publish.TtsStateHelper;
import com.quavador.bus.publish.VadPublisher;
import com.quavador.bus.publish.WakeupTopicUtil;
import com.quavador.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechController {
    /**
     * Log tag used by every log call in this class and in its inner classes.
     */
    public static String TAG = LogTags.processorTag("qsg_console");
    public BusClient busClient;
    /**
     * The engine is used only by the dispatcher's pauseRecording, stopRecording and resetEngine.
     */
    public DialogManager engine;
    /**
     * Single switch holder read by every dispatcher guard and written by load and
     * onSettingChanged.
     */
    public PickupConfig pickupConfig = new PickupConfig();
    public Dispatcher dispatcher = new Dispatcher();

    public SpeechController(BusClient busClient, DialogManager engine) {
        this.busClient = busClient;
        this.engine = engine;
        // Runs after both fields are assigned, because save publishes the pickup switch through
        // busClient.
        initialize();
    }

    private void initialize(){
        // Load must come first: save looks up the pickup module, vad and wakeup entries under the
        // pickupType that load selects.
        pickupConfig.load();
        pickupConfig.save();
    }

    /**
     * On kernel ready the pickup switches are stored and published again.
     */
    public void onKernelReady() {
        // Only save runs here, not load, so the switches from construction or from later setting
        // changes are republished unchanged.
        pickupConfig.save();
    }

    /*
        开始播放
     */
    public void startSpeaking(String text, String ssml, String speakUrl, String ttsId) {
        BusLog.debug(TAG, "startSpeaking text = " + text + ", ssml = " + ssml + ", speakUrl = " + speakUrl + ", ttsId = " + ttsId);
        // When ttsEnable is off, the dispatcher drops this request after logging and publishes
        // nothing.
        dispatcher.startTts(text, ssml, speakUrl, ttsId);
    }

    /*
        结束唤醒
     */
    public void stopRecorder() {
        // Stops only the recorder's wakeup stream, with no switch check; the wakeup engines
        // started by enableWakeup keep running.
        dispatcher.stopWakeup();
    }

    /*
        开始收音，设置asr参数
     */
    public void startAsrOnly() {
        BusLog.debug(TAG, "startAsrOnly");
        // VAD start and the dialog start below are gated separately, by vadEnable and dmEnable, so
        // either may be skipped alone.
        dispatcher.startVad(null);
        // A fresh id per call means two consecutive startAsrOnly calls open distinct sessions.
        String sessionId = UuidUtils.generate();
        JSONObject context = StringUtils.jsonBuilder("requestType", "speech", "aiType", "asr")
                .put("sessionId", sessionId)
                .put("asrOnly", true)
                .build();
        // startDm publishes the recorder "dm" start before the DMS start that carries this
        // context.
        dispatcher.startDm(context);
    }

    /*
        开始唤醒
     */
    public void startRecorder() {
        BusLog.debug(TAG, "startRecorder...");
        // Publishes the recorder wakeup start unconditionally; unlike enableWakeup it does not
        // start the wakeup or incremental wakeup engines.
        dispatcher.startWakeup();
    }

    /*
        结束收音
     */
    public void stopAsrOnly() {
        BusLog.debug(TAG, "stopAsrOnly");
        // Stops VAD first, then the dialog, which stops DMS before the recorder "dm" stream;
        // cancelAsrOnly uses the same sequence.
        dispatcher.stopVad();
        dispatcher.stopDialog(false);
    }

    /*
        结束vad
     */
    public void stopVad() {
        BusLog.debug(TAG, "stopVad...");
        dispatcher.stopVad();
    }

    /*
        开始vad
     */
    public void startVad(JSONObject params) {
        BusLog.debug(TAG, "startVad...");
        // Gated by vadEnable, which load or a pickup setting change may take from the near or far
        // VAD switch.
        dispatcher.startVad(params);
    }

    /*
        结束播放
     */
    public void stopSpeaking(String ttsId) {
        StringUtils.logInfo("stopSpeaking params = ", ttsId, TAG);
        // Gated by ttsEnable, the same as startSpeaking.
        dispatcher.stopTts(ttsId);
    }

    /*
        播放音频流
     */
    public void playAudio(String ttsUrl, String ttsId) {
        StringUtils.logInfo("playAudio audioUrl = ", ttsUrl, TAG);
        // Unlike startSpeaking, this path checks no switch, so the speak URL is published even
        // when tts is disabled.
        dispatcher.sendAudio(ttsUrl, ttsId);
    }

    /*
        结束监听
     */
    public void cancelAsrOnly() {
        BusLog.debug(TAG, "cancelAsrOnly");
        // Same steps as stopAsrOnly, so cancelling and stopping publish identical messages.
        dispatcher.stopVad();
        dispatcher.stopDialog(false);
    }

    //配置唤醒、拾音等功能
    public void onSettingChanged(JSONObject settings) {
        // A null settings object makes this method a silent no-op.
        if (settings != null && pickupConfig != null) {
            // The "module" value selects the branch: "wakeup", "pickup", or anything else, which
            // is only logged.
            String module = StringUtils.logAndOptString(settings, StringUtils.newBuilder("onSettingChanged = "), TAG, "module");
            if (TextUtils.isEmpty(module)) {
                BusLog.errorRaw(TAG, "onSettingChanged, invalid module, return...");
                return;
            }

            if (TextUtils.equals(module, "wakeup")) {
                // optBoolean returns false when "enable" is absent, so a wakeup setting without it
                // turns wakeup off.
                pickupConfig.wakeupEnable = settings.optBoolean("enable");
                // wakeupEnable is set only here; load never sets it, so it stays false until a
                // wakeup setting arrives.
                pickupConfig.save();
                if (pickupConfig.wakeupEnable) {
                    dispatcher.enableWakeup();
                } else {
                    dispatcher.disableWakeup();
                }
                return;
            }

            if (TextUtils.equals(module, "pickup")) {
                // A missing "config" gives an empty string; a value other than "near" or "far"
                // (for example "middle") matches neither branch below, changes no field, yet still
                // calls save.
                String pickupType = settings.optString("config");
                // Re-sending the current type returns before save, so nothing is republished.
                if (TextUtils.equals(pickupConfig.pickupType, pickupType)) {
                    BusLog.errorRaw(TAG, "pickup not changed, return...");
                    return;
                }
                if (TextUtils.equals(pickupType, "near")) {
                    NearFarConfig nearConfig = pickupConfig.nearConfig;
                    // nearConfig exists only if load found near pickup enabled; otherwise the
                    // request is dropped with no change.
                    if (nearConfig == null) {
                        BusLog.errorRaw(TAG, "product not support near pickup, drop...");
                        return;
                    }

                    pickupConfig.pickupType = "near";
                    // Switching mode copies that mode's AEC and VAD switches, so a later
                    // startVad/stopVad follows the new VAD setting.
                    pickupConfig.aecEnable = nearConfig.aecEnable;
                    pickupConfig.vadEnable = nearConfig.vadEnable;
                } else if (TextUtils.equals(pickupType, "far")) {
                    NearFarConfig farConfig = pickupConfig.farConfig;
                    if (farConfig == null) {
                        BusLog.errorRaw(TAG, "product not support far pickup, drop...");
                        return;
                    }

                    pickupConfig.pickupType = "far";
                    pickupConfig.aecEnable = farConfig.aecEnable;
                    pickupConfig.vadEnable = farConfig.vadEnable;
                }
                // Republishes the global config and pickup switch under the new pickupType.
                pickupConfig.save();
                return;
            }

            StringUtils.logWarn("onSettingChanged, Not Support = ", module, TAG);
        }
    }

    /**
     * Each method publishes bus messages or calls the engine; guarded methods read the
     * PickupConfig switch at call time and only log when it is off.
     */
    private class Dispatcher {
        public void stopDialog(boolean flag) {
            if (!pickupConfig.dmEnable) {
                BusLog.info(TAG, "dm is not enable when stop, return...");
                return;
            }
            // DMS is stopped before the recorder "dm" stream; startDm uses the reverse order,
            // recorder first and then DMS.
            AsrTopicUtil.publishDmsCtrl(busClient, "stop", null);
            RecorderTopicUtil.publishCtrl(busClient, "stop", "dm", false);
        }

        public void startDm(JSONObject context) {
            if (!pickupConfig.dmEnable) {
                BusLog.info(TAG, "dm is not enable when start, return...");
                return;
            }
            RecorderTopicUtil.publishCtrl(busClient, "start", "dm", false);
            AsrTopicUtil.publishDmsCtrl(busClient, "start", context);
        }

        public void pauseRecording() {
            if (!pickupConfig.dmEnable) {
                BusLog.info(TAG, "dm is not enable when pause, return...");
                return;
            }
            // Gated by dmEnable, like stopRecording, which calls the engine's onReady instead.
            engine.onStart();
        }

        public void stopVad() {
            if (!pickupConfig.vadEnable) {
                BusLog.info(TAG, "vad is not enable when stop, return...");
                return;
            }
            VadPublisher.publishVadStop(busClient);
        }

        public void pauseDm() {
            if (!pickupConfig.dmEnable) {
                BusLog.info(TAG, "dm is not enable when pause, return...");
                return;
            }
            // Stops only the recorder "dm" stream and leaves DMS alone, whereas stopDialog also
            // publishes a DMS stop.
            RecorderTopicUtil.publishCtrl(busClient, "stop", "dm", false);
        }

        public void startWakeup() {
            RecorderTopicUtil.publishCtrl(busClient, "start", "wakeup", false);
        }

        public void startVad(JSONObject json) {
            if (!pickupConfig.vadEnable) {
                BusLog.info(TAG, "vad is not enable when start, return...");
                return;
            }

            if (json == null) {
                json = new JSONObject();
            }
            // The start message is sent without the json argument.
            VadPublisher.publishVadStart(busClient);
        }

        public void stopWakeup() {
            RecorderTopicUtil.publishCtrl(busClient, "stop", "wakeup", false);
        }

        public void startTts(String text, String ssml, String speakUrl, String ttsId) {
            if (!pickupConfig.ttsEnable) {
                BusLog.info(TAG, "tts is not enable when start, return...");
                return;
            }
            // The player is started on the "pcm" stream "local_tts.pcm" before the TTS state
            // start; stopTts sends the two in the reverse order.
            PlayerPublisher.publishPlayerCtrl(busClient, "start", "pcm", "local_tts.pcm");
            TtsStateHelper.publishTtsState(busClient, "start", text, ssml, speakUrl, ttsId);
        }

        public void stopTts(String ttsId) {
            if (!pickupConfig.ttsEnable) {
                BusLog.info(TAG, "tts is not enable when stop, return...");
                return;
            }

            // Both the TTS state and the player control are sent with the stop action.
            TtsStateHelper.publishTtsState(busClient, "stop", "", "", "", "");
            PlayerPublisher.publishPlayerCtrl(busClient, "stop", "", "");
        }

        public void sendAudio(String ttsUrl, String ttsId) {
            // No switch guards this path.
            PlayerPublisher.publishSpeakUrl(busClient, ttsUrl, "0", ttsId);
        }

        public void resetEngine() {
            engine.reset();
        }

        public void enableWakeup() {
            // Starts both wakeup engines before opening the recorder wakeup stream; disableWakeup
            // stops them in the same order, then closes the stream.
            WakeupTopicUtil.startWakeup(busClient);
            WakeupTopicUtil.startIncrementWakeup(busClient);
            RecorderTopicUtil.publishCtrl(busClient, "start", "wakeup", false);
        }

        public void disableWakeup() {
            WakeupTopicUtil.stopWakeup(busClient);
            WakeupTopicUtil.stopIncrementWakeup(busClient);
            RecorderTopicUtil.publishCtrl(busClient, "stop", "wakeup", false);
        }

        public void stopRecording() {
            if (!pickupConfig.dmEnable) {
                BusLog.info(TAG, "dm is not enable when stop, return...");
                return;
            }
            engine.onReady();
        }
    }

    /**
     * Module switches come from AIConfig; when pickup is enabled, the AEC and VAD switches are
     * replaced by those of the chosen near or far mode.
     */
    private class PickupConfig {
        public NearFarConfig nearConfig;
        public NearFarConfig farConfig;
        public String pickupType;
        public boolean aecEnable;
        public boolean vadEnable;
        public boolean ttsEnable;
        public boolean dmEnable;
        public boolean wakeupEnable;

        public void load() {
            // These four are defaults; aecEnable and vadEnable may be overwritten below by the
            // near/far pickup config.
            aecEnable = AIConfig.getInstance().isEnabled("aec");
            vadEnable = AIConfig.getInstance().isEnabled("vad");
            dmEnable = AIConfig.getInstance().isEnabled("dm");
            ttsEnable = AIConfig.getInstance().isEnabled("tts");
            GlobalConfig globalConfig = AIConfig.getInstance().getGlobalConfig();
            GlobalConfig.PickupBean pickupBean = null;
            if (globalConfig != null) {
                pickupBean = globalConfig.getPickup();
            }
            if (pickupBean != null && pickupBean.isEnable()) {
                // A non-empty MIC_TYPE property overrides the module type for both modes; -1 marks
                // it absent. Integer.parseInt throws NumberFormatException on non-numeric text,
                // and that propagates out of load and the constructor.
                String micType = PlayerConfig.getInstance().getProperty("MIC_TYPE");
                int micTypeInt = -1;
                if (!TextUtils.isEmpty(micType)) {
                    micTypeInt = Integer.parseInt(micType);
                }
                GlobalConfig.PickupBean.FarNearBean nearBean = pickupBean.getNear();
                if (nearBean != null && nearBean.isEnable()) {
                    nearConfig = new NearFarConfig();
                    // AEC follows the mic type: with MIC_TYPE unset and a near module type of 2,
                    // micType is 2 and AEC is on; with no module, micType is 0 and AEC is off;
                    // MIC_TYPE "0" forces 0 whatever the module says.
                    nearConfig.vadEnable = nearBean.getVad() != null && nearBean.getVad().isEnable();
                    nearConfig.micType = micTypeInt != -1 ? micTypeInt :
                            (nearBean.getModule() == null ? 0 : nearBean.getModule().getType());
                    nearConfig.aecEnable = nearConfig.micType > 0;
                }
                GlobalConfig.PickupBean.FarNearBean farBean = pickupBean.getFar();
                if (farBean != null && farBean.isEnable()) {
                    farConfig = new NearFarConfig();
                    farConfig.vadEnable = farBean.getVad() != null && farBean.getVad().isEnable();
                    // Same derivation as near, with the ternary written the other way round.
                    farConfig.micType = micTypeInt == -1 ? (farBean.getModule() == null ? 0 : farBean.getModule().getType()) : micTypeInt;
                    farConfig.aecEnable = farConfig.micType > 0;
                }
                // When both modes are enabled, far is preferred as the starting pickupType.
                if (nearConfig != null && farConfig != null) {
                    pickupType = "far";
                    aecEnable = farConfig.aecEnable;
                    vadEnable = farConfig.vadEnable;
                } else if (nearConfig != null) {
                    pickupType = "near";
                    aecEnable = nearConfig.aecEnable;
                    vadEnable = nearConfig.vadEnable;
                } else if (farConfig != null) {
                    pickupType = "far";
                    aecEnable = farConfig.aecEnable;
                    vadEnable = farConfig.vadEnable;
                } else {
                    // Reached when pickup is enabled but neither mode is. pickupType keeps its
                    // previous value, which is null on first load, and AEC/VAD keep the module
                    // switches. pickupType is also left unset when pickup itself is disabled.
                    BusLog.errorRaw(TAG, "Never Happened! PICKUP Invalid.");
                }
            }

            BusLog.debug(TAG, StringUtils.newBuilder("initConfig -> ").append(toString()).toString());
        }

        public void save() {
            // An empty path fetches the base config text; when it is empty, save stores and
            // publishes nothing.
            String defaultJson = AIConfig.getInstance().getConfig(new String[0]);
            if (!TextUtils.isEmpty(defaultJson)) {
                try {
                    // Looks up the entries of the current pickupType and writes them over the
                    // same-named top-level keys; in org.json, putting a null value removes the
                    // key.
                    String module = AIConfig.getInstance().getConfig("pickup", pickupType, "module");
                    String vad = AIConfig.getInstance().getConfig("pickup", pickupType, "vad");
                    String wakeup = AIConfig.getInstance().getConfig("pickup", pickupType, "wakeup");
                    // Text that is not a JSON object throws JSONException here, which is caught
                    // and printed, so nothing is stored and no switch is published.
                    JSONObject globalJson = new JSONObject(defaultJson);
                    globalJson.put("module", module);
                    globalJson.put("vad", vad);
                    globalJson.put("wakeup", wakeup);
                    String globalStr = globalJson.toString();

                    BusLog.verbose(TAG, "initGlobalConfig globalStr = " + globalStr);
                    // The merged config is stored in local keys before the pickup switch is
                    // published.
                    LocalKeysUtil.getInstance().setValue("/local_keys/global_config", globalJson);
                    PickupTopicUtil.setPickupSwitch(busClient, pickupType);
                } catch (JSONException e) {
                    AIJavaException.printException(e);
                }
            }
        }

        @Override
        public String toString() {
            // A mode that was never created prints as an empty string.
            return StringUtils.newBuilder("{nearBean=")
                    .append(nearConfig != null ? nearConfig.toString() : "")
                    .append(", farBean=")
                    .append(farConfig != null ? farConfig.toString() : "")
                    .append(", pickup='")
                    .append(pickupType)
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

    /**
     * Per-mode pickup switches, created by load only for modes that are enabled.
     */
    private class NearFarConfig {
        public boolean vadEnable;
        /**
         * Taken from MIC_TYPE or the module type; load sets aecEnable exactly when this is above
         * 0.
         */
        public int micType;
        public boolean aecEnable;

        @Override
        public String toString() {
            return StringUtils.newBuilder("NearFarBean{vadEnable=")
                    .append(vadEnable)
                    .append(", hw=")
                    .append(micType)
                    .append(", aecEnable=")
                    .append(aecEnable)
                    .append('}')
                    .toString();
        }
    }
}
