/*
 * Wraps a replaceable speech-synthesis core behind one configuration object and keeps that
 * configuration in step with local key storage and the message bus. ConfigManager builds a
 * TtsConfig from the "tts" section of AIConfig plus stored overrides, then creates a local or
 * cloud core from it. Each setter changes one field, pushes the whole config into the core, writes
 * the value under the cloudtts keys, and for changes made on the device may also write the tts
 * profile keys and publish the settings. A mode switch asked for while busy is only recorded, and
 * resetTts carries it out later. Ready and mode states are published on the bus client given to
 * the constructor.
 */
package com.quavador.tts;

import android.text.TextUtils;

import com.quavador.audio2.AssetChecker;
import com.quavador.common.JsonUtil;
import com.quavador.common.LogTags;
import com.quavador.common.StateHolder;
import com.quavador.config.AIConfig;
import com.quavador.config.PlayerConfig;
import com.quavador.R.CloudTtsCore;
import com.quavador.R.LocalTtsCore;
import com.quavador.R.TtsCore;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.json.JsonHelper;
import com.quavador.json.UuidUtils;
import com.quavador.libbase.file.FileUtils;
import com.quavador.libcomm.bean.tts.TtsConfig;
import com.quavador.local.LocalKeysUtil;
import com.quavador.bus2.BusLog;
import com.quavador.bus.publish.AsrTopicUtil;
import com.quavador.bus.publish.TtsStateHelper;
import com.quavador.util.StringUtils;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TtsProxy {

    public final String tag = LogTags.ttsTag("TtsProxy");
    public BusClient busClient;
    public TtsCore.PcmCallback callback;
    /**
     * Owns the single TtsConfig that every setter edits; its createCore also replaces the core
     * field below.
     */
    public ConfigManager configManager = new ConfigManager();
    /**
     * Replaced on each createCore call; public entry points that use it call checkCoreReady first
     * and do nothing when it is null.
     */
    public TtsCore core;
    public SpeakerPicker speakerPicker = new SpeakerPicker();
    /**
     * Set only by applyMode when the state is busy, and cleared by resetTts once the deferred core
     * swap has run.
     */
    public boolean modeChanged = false; // 合成模式在忙时切换，等恢复就绪态后再切换
    public boolean configSynced = false;// 配置信息是否已同步给云端
    /**
     * Recomputed by updateAuthType during every initConfig; when false, the tts profile keys are
     * neither read at start-up nor written by the setters.
     */
    public boolean profileAuth = true;// 配置是否保存至配置文件

    /**
     * Runs init before publishing the mode, so the bus sees TTS.READY with the starting voice,
     * volume and speed first, then the mode taken from the same config.
     */
    public TtsProxy(BusClient busClient, TtsCore.PcmCallback callback) {
        BusLog.debug(tag, "TtsProxy create...");
        this.busClient = busClient;
        this.callback = callback;
        init();
        TtsStateHelper.publishTtsMode(this.busClient, getConfig().getType());
    }

    /**
     * Order matters: the config must exist before createCore, because the core is initialised from
     * it, and the ready payload reads the same config.
     */
    private void init() {
        BusLog.debug(tag, "init...");
        configManager.initConfig();
        configManager.createCore();
        sendReadyState();
    }

    /**
     * Volume and speed are turned into strings by concatenation, so a speed of 0.85 is sent as
     * "0.85" and a volume of 50 as "50".
     */
    private void sendReadyState() {
        BusLog.errorStamped(tag,"TTS.READY");
        TtsStateHelper.publishTtsReady(busClient,
                getConfig().getVoice(),
                "" + getConfig().getVolume(),
                "" + getConfig().getSpeed()
        );
    }

    public void setSpeedLocal(JSONObject data) {
        applySpeed(data, true);
    }

    public void setStyle(JSONObject data) {
        applyStyle(data, false);
    }

    public void setStyleLocal(JSONObject data) {
        applyStyle(data, true);
    }

    /**
     * Serialises the current voice, speed, volume, audio type and style and publishes them as
     * system settings under a fresh UUID; any failure is only printed, so callers cannot tell
     * whether the publish happened.
     */
    public void uploadTts() {
        String ttsJson = TtsJson.buildCloudConfigJson(
                getConfig().getVoice(),
                "" + getConfig().getSpeed(),
                "" + getConfig().getVolume(),
                getConfig().getAudioType(),
                getConfig().getStyle());
        StringUtils.logMessage("uploadTts = ", ttsJson, tag);

        try {
            // The settings topic takes an array, so the single config object is wrapped as its
            // only element.
            JSONArray ttsConfig = new JSONArray().put(new JSONObject(ttsJson));
            AsrTopicUtil.publishSystemSettings(busClient, ttsConfig, UuidUtils.generate(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // set & get
    public TtsConfig getConfig() {
        return configManager.config;
    }

    /**
     * Every setter and sync path sets this to false, so it reads true only after an outside call
     * to setConfSynced(true).
     */
    public boolean isConfSynced() {
        return configSynced;
    }

    public void setSpeed(JSONObject data) {
        applySpeed(data, false);
    }

    // 解锁setMode操作，如果有切换等待，则执行
    public void resetTts() {
        // Called when synthesis leaves the busy state; it does nothing unless applyMode put off a
        // mode switch.
        StringUtils.logValue(StringUtils.builder("resetTts mModeIschange = "), modeChanged, tag);
        if (modeChanged) {
            // The old core is released before the new one is created from the config, whose type
            // applyMode has already changed; the ready state and a settings upload then follow,
            // whether the switch was asked for locally or from the cloud.
            core.release();
            configManager.createCore();
            sendReadyState();
            modeChanged = false;
            // 切换后同步配置信息
            uploadTts();
        }
    }

    // 停止合成
    public void stop() {
        // With no core there is nothing to stop, so the call returns after logging.
        if (!checkCoreReady("stop")) {
            return;
        }
        BusLog.debug(tag, "stop...");
        core.stop();
    }

    public void updateAuthType() {
        String authType = LocalKeysUtil.getInstance().getString("/local_keys/auth_type");
        // A missing or empty auth type counts as "profile", so profile storage stays on unless
        // another value such as "device" is stored, which turns profileAuth false.
        authType = TextUtils.isEmpty(authType) ? "profile" : authType;
        profileAuth = TextUtils.equals(authType, "profile");
        StringUtils.logValue(StringUtils.builder("updateAuthType isProfileAuth = "), profileAuth, tag);
    }

    /**
     * The method name is only used in the log message that tells which entry point found no core.
     */
    public boolean checkCoreReady(String method) {
        if (this.core != null) {
            return true;
        }
        StringUtils.logMissing("TtsProxy.core is null when call ", method, tag);
        return false;
    }

    public void setSpeakerLocal(JSONObject data) {
        applySpeaker(data, true);
    }

    /**
     * fromCloud true means the value came from cloud sync, so only the cloudtts key is written and
     * nothing is published back; false also writes the profile key when allowed and uploads the
     * settings.
     */
    public void applyVolume(JSONObject data, boolean fromCloud) {
        BusLog.debug(tag, "setVolume = " + data.toString());
        if (!checkCoreReady("setVolume")) {
            return;
        }
        // 更新配置->重置标志位
        setConfSynced(false);

        int oldValue = getConfig().getVolume();
        int newValue;
        // Missing "value" reads as 0 and missing "type" as an empty string, which selects the
        // absolute branch below.
        int value = data.optInt("value");
        String actionType = data.optString("type");
        // Relative steps are clamped to 1..100, while an absolute value outside that range falls
        // back to 50: stored 95 with increase 10 gives 100, decrease 10 from 5 gives 1, and an
        // absolute 0 gives 50.
        switch (actionType) {
            case "increase":
                newValue = oldValue + value;
                if (newValue >= 100) {
                    newValue = 100;
                }
                break;
            case "decrease":
                newValue = oldValue - value;
                if (newValue < 1) {
                    newValue = 1;
                }
                break;
            default:
                newValue = value;
                if (newValue > 100 || newValue < 1) {
                    newValue = 50;
                }
                break;
        }
        BusLog.debug(tag, "setVolume " + oldValue + " -> " + newValue);
        // 更新配置
        getConfig().setVolume(newValue);
        // 更新配置信息
        core.resetConfig(getConfig());

        // 保存配置
        LocalKeysUtil.getInstance().setValue("/local_keys/cloudtts/volume", newValue, true);
        if (!fromCloud) {
            if (profileAuth) {
                LocalKeysUtil.getInstance().setValue("/local_keys/tts/volume", newValue, true);
            }
            uploadTts();
        }
    }

    public void setConfSynced(boolean state) {
        BusLog.debug(tag, "updateConfSyncState = " + state);
        configSynced = state;
    }

    /**
     * Unlike the volume, speed and speaker setters, a style is stored as given, with no check of
     * range or resources.
     */
    public void applyStyle(JSONObject data, boolean fromCloud) {
        BusLog.debug(tag, "setStyle data = " + data.toString());
        if (!checkCoreReady("setStyle")) {
            return;
        }
        setConfSynced(false);

        String value = data.optString("style");
        String lastValue = getConfig().getStyle();
        String action = data.optString("action");

        // The remove action clears the style and also stores null under the style keys, so the
        // next initConfig finds an empty style and keeps the one from the base config.
        if (TextUtils.equals("remove", action)) {
            BusLog.debug(tag, "setStyle remove...");
            getConfig().setStyle(null);
            value = null;
        } else {
            getConfig().setStyle(value);
        }

        BusLog.debug(tag, "setStyle " + lastValue + " -> " + value);
        LocalKeysUtil.getInstance().setValue("/local_keys/cloudtts/style", value, true);
        if (!fromCloud) {
            if (profileAuth) {
                LocalKeysUtil.getInstance().setValue("/local_keys/tts/style", value, true);
            }
            uploadTts();
        }
    }

    /**
     * localReport true wipes the five cloudtts keys so the rebuilt config uses the base config and
     * profile values; otherwise each field present in the cloud result is applied through the
     * fromCloud setters, which write the cloudtts keys but neither upload nor touch profile keys.
     * In both cases the config and core are rebuilt and one upload follows.
     */
    public void syncTtsConfig(String ttsConf, String state, boolean localReport) {
        StringUtils.logMessage("syncTtsConfig ttsConfJson = ", ttsConf, tag);
        StringUtils.logMessage("syncTtsConfig state = ", state, tag);
        BusLog.debug(tag, "syncTtsConfig isNotFound = " + localReport);

        if (localReport) {// 使用本地配置，取默认值
            LocalKeysUtil.getInstance().setValue("/local_keys/cloudtts/speaker", "", true);
            LocalKeysUtil.getInstance().setValue("/local_keys/cloudtts/volume", "", true);
            LocalKeysUtil.getInstance().setValue("/local_keys/cloudtts/speed", "", true);
            LocalKeysUtil.getInstance().setValue("/local_keys/cloudtts/mode", "", true);
            LocalKeysUtil.getInstance().setValue("/local_keys/cloudtts/style", "", true);
        } else {// 使用云端配置，更新配置信息
            try {
                JSONObject ttsObj = new JSONObject(ttsConf);
                BusLog.debug(tag, "syncttsconfig java : " + ttsObj.toString());

                // getString throws when "result" is missing, and the catch below skips all
                // remaining fields; fields applied before an exception stay applied.
                String result = ttsObj.getString("result");

                TtsConfig ttsConfig = JsonHelper.getInstance().fromJson(result, TtsConfig.class);

                // 优先更新风格
                String cloudStyle = ttsConfig.getStyle();
                if (!TextUtils.isEmpty(cloudStyle)) {
                    setStyleLocal(JsonUtil.newBuilder().put("style", cloudStyle).build());
                }

                // 更新语速
                float cloudSpeed = ttsConfig.getSpeed();
                // -1 marks speed and volume as absent in the cloud result, matching the default
                // used when reading stored overrides.
                if (cloudSpeed != -1) {
                    setSpeedLocal(JsonUtil.newBuilder().put("value", cloudSpeed).build());
                }

                // 更新音量
                int cloudVolume = ttsConfig.getVolume();
                if (cloudVolume != -1) {
                    setVolumeLocal(JsonUtil.newBuilder().put("value", cloudVolume).build());
                }
                // 更新模式
                String cloudMode = ttsConfig.getType();
                if (!TextUtils.isEmpty(cloudMode)) {
                    // The state is passed along, so a busy core only records the mode change here
                    // and resetTts swaps the core later.
                    setModeLocal(JsonUtil.newBuilder().put("value", cloudMode).build(), state);
                }
                // 更新发音人
                String cloudSpeaker = ttsConfig.getVoiceId();
                if (!TextUtils.isEmpty(cloudSpeaker)) {
                    setSpeakerLocal(JsonUtil.newBuilder().put("value", cloudSpeaker).build());
                }
            } catch (Exception e) {
                AIJavaException.printException(e);
            }
        }

        // 更新配置-创建内核
        // A busy core is still delivering a speech; releasing it would drop that speech's end.
        if (this.core != null && !StateHolder.isBusyState(state)) {
            this.core.release();
        }
        // The config is rebuilt from AIConfig and the stored keys just written above, then a new
        // core is created from it, even where setModeLocal already created one.
        configManager.initConfig();
        configManager.createCore();
        // 更新配置状态
        setConfSynced(false);
        // 通知服务器所使用的配置
        uploadTts();
    }

    public void setVolumeLocal(JSONObject object) {
        applyVolume(object, true);
    }

    /**
     * Uploads the settings only when the kernel reports a non-empty audio type that differs from
     * the local config, so matching or missing types cause no traffic.
     */
    public void syncTtsConfigByKernelReady(String ttsReadyJson) {
        StringUtils.logMessage("syncTtsConfigByKernelReady ttsConfJson = ", ttsReadyJson, tag);
        try {
            JSONObject ttsResultObj = new JSONObject(ttsReadyJson);
            JSONObject ttsObj = ttsResultObj.optJSONObject("result");
            String cloudAudioType = ttsObj.optString("audioType");
            String localAudioType = getConfig().getAudioType();
            BusLog.info(tag, "localAudioType = " + localAudioType + ", cloudAudioType = " + cloudAudioType);
            // TextUtils.equals treats two nulls as equal, but the empty check comes first, so a
            // cloud value that is missing or empty never triggers an upload.
            if (!TextUtils.isEmpty(cloudAudioType) && !TextUtils.equals(localAudioType, cloudAudioType)) {
                BusLog.info(tag, "audioType is not same, need uploadTts");
                uploadTts();
            }
        }catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    public void setVolume(JSONObject object) {
        applyVolume(object, false);
    }

    public void setSpeaker(JSONObject object) {
        applySpeaker(object, false);
    }

    // 更新模型，根据是否在忙判断直接切换合成引擎，或异步切换
    public void setModeLocal(JSONObject data, String state) {
        applyMode(data, state, true);
    }

    public void setModeAndSync(JSONObject data, String state) {
        applyMode(data, state, false);
    }

    // 释放内核
    public void release() {
        BusLog.debug(tag, "release...");
        if (core != null) {
            core.release();
        }
    }

    /**
     * Same origin rules as applyVolume, but the value is read as a string and parsed as a float,
     * so "1.2" is accepted as well as a JSON number.
     */
    public void applySpeed(JSONObject data, boolean fromCloud) {
        BusLog.debug(tag, "setSpeed = " + data.toString());
        if (!checkCoreReady("setSpeed")) {
            return;
        }
        // 更新配置->重置标志位
        setConfSynced(false);

        float newValue;
        float oldValue = getConfig().getSpeed();
        String oldEngineSpeedString = data.optString("value");
        float value = 0;
        if (!TextUtils.isEmpty(oldEngineSpeedString)) {
            value = Float.parseFloat(oldEngineSpeedString);
        }
        String actionType = data.optString("type");
        // "increase" lowers the stored number with a floor of 0.5 and "decrease" raises it with a
        // ceiling of 2.0, so 1.0 with increase 0.3 gives 0.7. Any other type takes the value as
        // absolute, and a value outside 0.5..2.0, including a missing 0, becomes 0.85.
        switch (actionType) {
            case "increase":
                newValue = oldValue - value;
                if (newValue <= 0.5) {
                    newValue = 0.5f;
                }
                break;
            case "decrease":
                newValue = value + oldValue;
                if (newValue >= 2.0) {
                    newValue = 2.0f;
                }
                break;
            default:
                newValue = value;
                if (newValue > 2.0 || newValue < 0.5) {
                    newValue = 0.85f;
                }
                break;
        }
        // 格式化小数位数
        newValue = Float.parseFloat(NumberFormat.getInstance(Locale.US).format(newValue));
        BusLog.debug(tag, "setSpeed " + oldValue + " -> " + newValue);

        // 更新配置
        getConfig().setSpeed(newValue);
        // 更新配置信息
        core.resetConfig(getConfig());

        // 保存配置
        LocalKeysUtil.getInstance().setValue("/local_keys/cloudtts/speed", newValue, true);
        if (!fromCloud) {
            if (profileAuth) {
                LocalKeysUtil.getInstance().setValue("/local_keys/tts/speed", newValue, true);
            }
            uploadTts();
        }
    }

    /**
     * An empty value picks a random speaker other than the current one; in local mode the speaker
     * must also have a resource file or asset, otherwise zhilingf is used.
     */
    public void applySpeaker(JSONObject data, boolean fromCloud) {
        BusLog.debug(tag, "setSpeaker = " + data.toString());
        if (!checkCoreReady("setSpeaker")) {
            return;
        }
        // 更新配置->重置标志位
        setConfSynced(false);

        String newValue = data.optString("value");
        String oldValue = getConfig().getVoice();
        BusLog.debug(tag, "setSpeaker " + oldValue + " -> " + newValue);
        if (TextUtils.isEmpty(newValue)) {
            newValue = speakerPicker.pickSpeaker(oldValue);
        }

        // An explicit resPath in the request takes priority; only when it is empty is a path built
        // from the speaker name.
        String newResPath = data.optString("resPath");
        if (getConfig().isLocalMode()) {
            if (TextUtils.isEmpty(newResPath)) {
                newResPath = PlayerConfig.getInstance().getDuiResPath("tts/"
                        + newValue + ".bin");
            }
            BusLog.debug(tag, "resPath = " + newResPath);
            // The path counts as usable if it is either a file on disk or a packaged asset; when
            // neither holds, both the name and the path switch to zhilingf.
            if (!FileUtils.isFile(newResPath) && !AssetChecker.assetExists(newResPath)) {
                BusLog.warn(tag, "no tts resource for " + newValue + " use default: zhilingf");
                newValue = "zhilingf";
                newResPath = PlayerConfig.getInstance().getDuiResPath("tts/"
                        + newValue + ".bin");
            }
        }

        // 更新配置
        getConfig().setVoice(newValue);
        // In cloud mode no path is checked, so the voice path becomes whatever resPath held, which
        // is an empty string when the request had none.
        getConfig().setVoicePath(newResPath);
        // 更新配置信息
        core.resetConfig(getConfig());
        // 重新通知就绪状态
        sendReadyState();

        // 保存配置
        String newSpeaker = TtsJson.buildSpeakerJson(newValue, newResPath);
        BusLog.debug(tag, "newSpeakerJson = " + newSpeaker);
        LocalKeysUtil.getInstance().setValue("/local_keys/cloudtts/speaker", newSpeaker, true);
        StringUtils.logMessage("setSpeaker success -> ", newValue, tag);

        if (!fromCloud) {
            if (profileAuth) {
                LocalKeysUtil.getInstance().setValue("/local_keys/tts/speaker", newSpeaker, true);
            }
            uploadTts();
        }
    }

    /**
     * Does not need a ready core: if none exists, a new one is created directly when not busy.
     */
    public void applyMode(JSONObject data, String state, boolean fromCloud) {
        // 更新配置->重置标志位
        setConfSynced(false);

        // 取值及默认值处理
        String newValue = data.optString("value");
        String oldValue = getConfig().getType();
        BusLog.debug(tag, "setMode data = " + data.toString()
                + ", state = " + state + ", currentMode = " + oldValue);
        // Equal modes return before publishing or saving, but after the sync flag has already been
        // cleared.
        if (TextUtils.equals(newValue, oldValue)) {
            BusLog.info(tag, "mode is not change, return...");
            return;
        }
        // The new mode is published before any core swap, so listeners learn it even while the
        // swap is put off.
        TtsStateHelper.publishTtsMode(busClient, newValue);

        // 更新配置
        getConfig().setType(newValue);
        // 保存配置
        LocalKeysUtil.getInstance().setValue("/local_keys/cloudtts/mode", newValue, true);
        if (!fromCloud && profileAuth) {// 配置修改来自于本地的配置项，覆盖用户配置
            LocalKeysUtil.getInstance().setValue("/local_keys/tts/mode", newValue, true);
        }

        // While busy, the config already holds the new type but the old core keeps running until
        // resetTts releases it.
        if (StateHolder.isBusyState(state)) {// 忙则异步修改
            modeChanged = true;
        } else {
            if (this.core != null) {
                this.core.release();
            }
            configManager.createCore();
            // 通知服务器所使用的配置
            if (!fromCloud) {
                uploadTts();
            }
        }
        BusLog.debug(tag, "setMode " + oldValue + " -> " + newValue);
    }

    /**
     * The tts_server field is passed to the core unchanged; when it is missing, the core receives
     * an empty string.
     */
    public void setServer(JSONObject object) {
        BusLog.debug(tag, "setServer data = " + object.toString());
        if (!checkCoreReady("setServer")) {
            return;
        }
        String serverIp = object.optString("tts_server");
        core.setServer(serverIp);
    }

    /**
     * Returns -1 without a core, otherwise the session id that core.start returns.
     */
    public int startSpeak(String text, String speakUrl, String audioType) {
        if (!checkCoreReady("realStart")) {
            return -1;
        }
        int sid;
        String ssml = "";
        // For the "ssml" type the input moves into the ssml argument and the plain text is
        // blanked, so the core receives exactly one of the two.
        if (TextUtils.equals(audioType, "ssml")) {
            ssml = text;
            text = "";
        }
        BusLog.debug(tag, "start text = " + text + ", ssml = " + ssml + ", speakUrl = "
                + speakUrl + ", type = " + audioType);
        sid = core.start(text, ssml, speakUrl);
        return sid;
    }

    /**
     * Returns the core's JSON parameters, or an empty string when there is no core; local mode
     * adds resource details, with a speaker field only for the two built-in local voices. If
     * parsing fails, the core's string is returned unchanged.
     */
    public String dumpResult() {
        if (core == null) {
            return "";
        }
        String jsonString = core.toJsonParams();
        if (getConfig().isLocalMode()) {
            try {
                JSONObject object = new JSONObject(jsonString);
                object.put("libVersion", "v1.23.0");
                object.put("resDbVersion", "aitts_sent_dict_idx_middle_2.0.4_20180806.db");
                object.put("frontBin", "local_front.bin");
                if (getConfig().getVoice().equals("zhilingf")) {
                    object.put("resSpeakerVersion", "zhilingf_common_back_ce_local.v2.1.0.bin");
                } else if (getConfig().getVoice().equals("gdgm")) {
                    object.put("resSpeakerVersion", "guodgm_common_back_ce_local.v2.1.0.bin");
                }
                jsonString = object.toString();
            } catch (JSONException e) {
                AIJavaException.printException(e);
            }
        }
        StringUtils.logMessage("dumpResut = ", jsonString, tag);
        return jsonString;
    }

    public void setDebug(boolean enable) {
        PlayerConfig.getInstance().getCachePath("tts/debug");
    }

    /**
     * 配置管理器，维护配置信息，调整配置信息选择或创建合成内核
     */
    private class ConfigManager {

        public TtsConfig config;

        /**
         * The "tts" section of AIConfig is the base; when it is empty, a TtsConfig with its own
         * defaults is used, and stored and property overrides are then laid on top.
         */
        private void initConfig() {
            BusLog.debug(tag, "initConfig...");

            String configString = AIConfig.getInstance().getConfig(new String[]{"tts"});
            BusLog.debug(tag, "cloudConfig = " + configString);
            if (!TextUtils.isEmpty(configString)) {
                config = JsonHelper.getInstance().fromJson(configString, TtsConfig.class);
            } else {
                config = new TtsConfig();
            }

            // 灌入外部自定义的配置项
            applyCustomConfig();

            BusLog.info(tag, "TtsConfig = " + config.toString());
        }

        /**
         * Layering order decides which source wins: default voice, then cloudtts keys, then
         * profile keys when allowed, then build properties for optimization and local mode, and
         * finally the fixed front-end resource paths.
         */
        private void applyCustomConfig() {
            BusLog.debug(tag, "initCustomConfig...");
            // 默认发音人
            if (TextUtils.isEmpty(config.getVoice())) {
                config.setVoice("zhilingf");
            }

            applySettingOverrides(
                    "/local_keys/cloudtts/speaker",
                    "/local_keys/cloudtts/volume",
                    "/local_keys/cloudtts/speed",
                    "/local_keys/cloudtts/mode",
                    "/local_keys/cloudtts/style"
            );

            updateAuthType();
            // Profile keys are applied after the cloudtts keys, so a value saved on the device
            // overrides the cloud-synced one for the same field.
            if (profileAuth) {
                applySettingOverrides(
                        "/local_keys/tts/speaker",
                        "/local_keys/tts/volume",
                        "/local_keys/tts/speed",
                        "/local_keys/tts/mode",
                        "/local_keys/tts/style"
                );
            }

            boolean optimization = PlayerConfig.getInstance().isPropertyTrue("TTS_OPTIMIZATION");
            config.setOptimization(optimization);

            // 若支持本地解析，则使用本地解析
            if (PlayerConfig.getInstance().isPropertyTrue("ENABLE_LOCAL_DDS")) {
                // ENABLE_LOCAL_DDS is checked after the overrides, so it forces local mode even
                // when a stored mode says otherwise; an empty type also falls back to local.
                config.setType("local");
            }
            if (TextUtils.isEmpty(config.getType())) {
                config.setType("local");
            }

            // 默认前端bin文件
            String newResPath = PlayerConfig.getInstance().getDuiResPath("tts/local_front.bin");
            // 默认前端文本分析db文件
            String dictPath = PlayerConfig.getInstance().getDuiResPath("tts/sent_dict.db");
            // 默认前端配置信息
            config.setFrontBinPath(newResPath);
            config.setDictPath(dictPath);
        }

        /**
         * 此方法从本地配置文件中获取的配置信息，流程为：读取本地配置项->覆盖默认配置信息。
         */
        private void applySettingOverrides(String cloudKeySpeaker, String cloudKeyVolume, String cloudKeySpeed, String cloudKeyMode
                , String cloudKeyStyle) {
            // 发音人
            String cloudSpeaker = LocalKeysUtil.getInstance().getString(cloudKeySpeaker);
            // The stored speaker is a JSON object; a name or path that is missing or empty leaves
            // the existing value in place, and text that is not valid JSON is logged and skipped.
            if (!TextUtils.isEmpty(cloudSpeaker)) {
                try {
                    JSONObject object = new JSONObject(cloudSpeaker);
                    String cloudSpeakerName = object.optString("value");
                    String cloudSpeakerPath = object.optString("respath");
                    if (!TextUtils.isEmpty(cloudSpeakerName)) {
                        config.setVoice(cloudSpeakerName);
                    }
                    if (!TextUtils.isEmpty(cloudSpeakerPath)) {
                        config.setVoicePath(cloudSpeakerPath);
                    }
                } catch (JSONException e) {
                    AIJavaException.printException(e);
                }
            }
            // 音量
            int cloudVolume = LocalKeysUtil.getInstance().getInt(cloudKeyVolume, -1);
            // -1 is the "not stored" default passed to getInt and getFloat above, so only stored
            // values replace the base config.
            if (cloudVolume != -1) {
                config.setVolume(cloudVolume);
            }
            // 语速
            float cloudSpeed = LocalKeysUtil.getInstance().getFloat(cloudKeySpeed, -1);
            if (cloudSpeed != -1) {
                config.setSpeed(cloudSpeed);
            }
            // 模式
            String cloudMode = LocalKeysUtil.getInstance().getString(cloudKeyMode);
            if (!TextUtils.isEmpty(cloudMode)) {
                config.setType(cloudMode);
            }
            // 风格
            String cloudStyle = LocalKeysUtil.getInstance().getString(cloudKeyStyle);
            if (!TextUtils.isEmpty(cloudStyle)) {
                config.setStyle(cloudStyle);
            }
        }

        /**
         * Chooses the core type only from config.isLocalMode(); both branches assign the core
         * field.
         */
        private boolean createCore() {
            // 选择系统内置内核
            if (config.isLocalMode()) {
                createLocalCore();
            } else {
                createCloudCore();
            }
            return true;
        }

        /**
         * 创建本地内核
         */
        private void createLocalCore() {
            BusLog.info(tag, "createLocalCore...");
            core = new LocalTtsCore();
            setDebug(PlayerConfig.getInstance().isPropertyTrue("TTS_DEBUG"));
            // A stored voice path wins; otherwise the path is built as tts/<voice>.bin under the
            // resource directory, then replaced by the zhilingf file if neither a file nor an
            // asset exists there. The voice name itself is left unchanged.
            String newResPath = config.getVoicePath();
            if (TextUtils.isEmpty(newResPath)) {
                newResPath = PlayerConfig.getInstance().getDuiResPath("tts/"
                        + config.getVoice() + ".bin");
            }
            if (!FileUtils.isFile(newResPath) && !AssetChecker.assetExists(newResPath)) {
                BusLog.warn(tag, "no tts resource for " + config.getVoice()
                        + ", use default: zhilingf");
                newResPath = PlayerConfig.getInstance().getDuiResPath("tts/zhilingf.bin");
            }
            // The resolved path is written back into the config, so later reads of getVoicePath
            // match what the core was given.
            config.setVoicePath(newResPath);
            core.init(config, callback);
        }

        /**
         * 创建云端内核
         */
        private void createCloudCore() {
            BusLog.info(tag, "createCloudCore...");
            // The cloud core takes the config as it stands, with no resource path check.
            core = new CloudTtsCore();
            setDebug(PlayerConfig.getInstance().isPropertyTrue("TTS_DEBUG"));
            core.init(config, callback);
        }
    }

    /**
     * 发音人处理器，自定义均匀获取可用发音人处理方法，目前使用随机算法实现
     */
    private class SpeakerPicker {
        /**
         * Shared by every pick; the two lists are used by mode, so a random local pick is always
         * zhilingf or gdgm.
         */
        public Random r = new Random();
        public String[] localSpeakers = new String[]{"zhilingf", "gdgm"};
        public String[] cloudSpeakers = new String[]{
                "lucyfa",
                "anonyg",
                "dlaf",
                "gdgm",
                "geyou",
                "gqlanf",
                "hbrinf",
                "hyanif",
                "lucyf",
                "lzyinf",
                "qianranf",
                "swkm",
                "xijunm",
                "zhilingf",
                "zxcm",
                "zzxiangm",
                "zhilingfa",
                "qianranfa",
                "kaolaf",
                "smjief",
                "wjianm",
                "xjingf",
                "feyinf",
                "jlshim",
                "lili1f_shangwu",
                "xizhef",
                "cyangf",
                "lili1f_yubo",
                "lzliafa",
                "lzyinfa",
                "hyanifa",
                "xijunma"
        };

        /**
         * Picks from the local list in local mode and from the cloud list otherwise, each time
         * avoiding the current speaker.
         */
        private String pickSpeaker(String currentSpeaker) {
            String newSpeaker;
            if (getConfig().isLocalMode()) {
                newSpeaker = pickRandomSpeaker(localSpeakers, currentSpeaker);
            } else {
                newSpeaker = pickRandomSpeaker(cloudSpeakers, currentSpeaker);
            }
            return newSpeaker;
        }

        /**
         * Draws uniformly and redraws while the result equals the current speaker, so a speaker
         * change always yields a different name.
         */
        private String pickRandomSpeaker(String[] available, String current) {
            String newSpeaker = available[r.nextInt(available.length)];
            while (newSpeaker.equals(current)) {
                newSpeaker = available[r.nextInt(available.length)];
            }
            BusLog.debug(tag, "getRandomSpeaker " + current + " -> " + newSpeaker);
            return newSpeaker;
        }
    }
}
