/*
 * Runs speech recognition on PCM audio taken from a bus topic, using a cloud engine when a usable
 * network type is known and a local engine otherwise. onJoin builds an AsrSettings and subscribes
 * to the control and network topics. An "asr.ctrl" start message creates and initializes an engine
 * and subscribes to the input audio topic, whose frames onMessage then feeds to that engine. Any
 * other ctrl unsubscribes the input; cancel also releases the engine. finishWithResult and onError
 * publish the outcome, drop the input subscription and release the engine. The inner classes reach
 * the shared engine, settings and bus client through the node fields and the static accessors.
 */
package com.quavador.asr;

import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.common.JsonUtil;
import com.quavador.config.AIConfig;
import com.quavador.config.PlayerConfig;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.engine.EngineFactory;
import com.quavador.gram.LocalAsr;
import com.quavador.libbase.export.bean.GlobalConfig;
import com.quavador.libcomm.abslite.ICloudAsrEngine;
import com.quavador.local.LocalKeysUtil;
import com.quavador.bus.publish.RecorderTopicUtil;
import com.quavador.bus.publish.SysTopicUtil;
import com.quavador.bus.publish.TopicPublisher;
import com.quavador.util.StringUtils;

import org.json.JSONObject;

public class LocalAsrNode extends BaseNode {
    public static final String TAG = "AsrNode";
    public AsrEngine engine;
    public AsrSettings asrSettings;

    /**
     * Only the control and network topics live for the whole membership; the audio input topic is
     * subscribed and unsubscribed per session through AsrSettings.
     */
    public String[] subscribedTopics = {"asr.ctrl", "sys.network.type"};

    @Override
    public String getName() {
        return "local_asr";
    }


    @Override
    public void onExit() {
        super.onExit();
        // The bus client is checked for null here but not in onJoin. Control and network topics
        // are dropped before any running engine is released.
        if (bc != null) {
            bc.unsubscribe(subscribedTopics);
        }

        releaseEngine();
    }

    @Override
    public void onJoin() {
        super.onJoin();
        // A fresh AsrSettings is built on every join, so config changes take effect only after the
        // node rejoins. It is built before subscribing: the sticky network type arrives at once.
        initAsrSettings();
        bc.subscribe(subscribedTopics);
    }

    @Override
    public void onMessage(String topic, Object... args) throws Exception {
        if (TextUtils.equals(topic, "asr.ctrl")) {
            //用户传进来用于控制识别引擎的json参数
            JSONObject data = (JSONObject) args[0];
            handleCtrl(data);
        } else if (TextUtils.equals(topic, "sys.network.type")) {
            //handle networkType change
            JSONObject data = (JSONObject) args[0];
            handleNetworkType(data);
        } else if (TextUtils.equals(topic, asrSettings.inputTopic)) {
            byte[] data = (byte[]) args[0];
            if (engine != null) {
                engine.feed(data);
            }
        }

    }


    private void handleCtrl(JSONObject data) {
        // A missing or unrecognized ctrl value takes the else branch below, which only
        // unsubscribes the input.
        String ctrl = StringUtils.logAndOptString(data, StringUtils.newBuilder("asrCtrl data = "), TAG, "ctrl");

        // createEngine releases any earlier engine first. If CloudEngine.init fails, onError sets
        // engine to null, so the null check below skips subscribing to audio.
        if (TextUtils.equals(ctrl, "start")) {
            //创建引擎
            engine = createEngine();

            //初始化引擎
            engine.init(data);

            //订阅源topic
            if (engine != null) {
                asrSettings.subscribeInput();
            }
        } else {
            // Every non-start ctrl (stop, cancel, anything else) stops audio delivery first, so no
            // frames reach the engine after it is told to stop or cancel.
            asrSettings.unsubscribeInput();
        }

        // cancel releases at once. stop keeps the engine, which is later released by
        // finishWithResult, onError, onExit or the next start.
        if (TextUtils.equals(ctrl, "cancel")) {
            if (engine != null) {
                engine.cancel();
                //cancel 需要释放引擎
                releaseEngine();
            }
        }else if (TextUtils.equals(ctrl, "stop")) {
            if (engine != null) {
                engine.stop();
            }
        }
    }

    private void handleNetworkType(JSONObject data) {
        // The stored type is read only by isNetworkUsable when the next start creates an engine.
        // It does not switch an engine that is already running.
        asrSettings.networkType = StringUtils.logAndOptString(data, StringUtils.newBuilder("networkTypeChange = "), TAG, "type");

        StringUtils.appendAndLog(StringUtils.newBuilder("current network type "), asrSettings.networkType, TAG);
    }

    //每次创建一个新的settings
    private void initAsrSettings() {
        asrSettings = new AsrSettings();
        asrSettings.init();
    }

    /**
     * The raw result is published before the input is dropped and the engine released, so
     * listeners get the result even though the session is torn down right after.
     */
    public void finishWithResult(String result) {
        //asr.speech.result
        TopicPublisher.publishRaw(bc, "asr.speech.result", result);

        //取消订阅源
        asrSettings.unsubscribeInput();

        //recorder must stop
        RecorderTopicUtil.publishCtrl(bc,"stop","asr", false);

        //释放引擎
        releaseEngine();
    }


    /**
     * The message is wrapped as {"error": message} for the dialog error topic. Unlike
     * finishWithResult, no recorder stop is published here.
     */
    public void onError(String result) {
        SysTopicUtil.publishDialogError(bc, JsonUtil.newBuilder().put("error", result).build(), null);

        //取消订阅源
        asrSettings.unsubscribeInput();

        releaseEngine();
    }

    /**
     * The field is nulled after release, so repeated calls are no-ops and later feed, stop and
     * cancel calls are skipped by their null checks.
     */
    private void releaseEngine() {
        if (engine != null) {
            engine.release();
            engine = null;
        }
    }


    /**
     * Examples: networkType "wifi" gives a CloudEngine; null, "", "none" or "null" give a
     * LocalEngine.
     */
    private AsrEngine createEngine() {
        releaseEngine();
        if (asrSettings.isNetworkUsable()) {
            return new CloudEngine();
        } else {
            return new LocalEngine();
        }
    }

    /**
     * Common lifecycle that hides whether recognition runs in the cloud or locally. handleCtrl and
     * onMessage use only init, cancel, stop and feed.
     */
    private interface AsrEngine {
        void init(JSONObject params);

        void start();

        void stop();

        void cancel();

        void release();

        void feed(byte[] data);
    }

    /**
     * Each call is forwarded to the factory-supplied cloud engine behind a null check. release
     * maps to destroy.
     */
    class CloudEngine implements AsrEngine {
        public ICloudAsrEngine cloudEngine;
        final LocalAsrNode node;

        public CloudEngine() {
            node = LocalAsrNode.this;
            cloudEngine = EngineFactory.getCloudAsrEngine();
        }

        @Override
        public void init(JSONObject params) {
            try {
                //只有云端支持的参数才进行封装
                boolean enableVolume = params.optBoolean("enableVolume");
                JSONObject cloudParams = JsonUtil.newBuilder()
                        .put("vadPath", asrSettings.vadPath)
                        .put("enableVad", params.optBoolean("enableVad"))
                        .put("noSpeechTimeOut", params.optInt("noSpeechTimeOut"))
                        .put("enablePunctuation", params.optBoolean("enablePunctuation"))
                        .put("enableNumberConvert", params.optBoolean("enableNumberConvert"))
                        .put("resource", params.optString("resource"))
                        .build();

                cloudEngine.init(cloudParams, new CloudAsrListener(this, enableVolume));
            } catch (Exception e) {
                // On failure the error is logged and published, and the session ends. onInit never
                // fires, so start is never reached.
                AIJavaException.printException(e);
                node.onError(String.valueOf(e.getMessage()));
            }
        }

        @Override
        public void start() {
            if (cloudEngine != null) {
                cloudEngine.start();
            }
        }

        @Override
        public void stop() {
            if (cloudEngine != null) {
                cloudEngine.stop();
            }
        }

        @Override
        public void cancel() {
            if (cloudEngine != null) {
                cloudEngine.cancel();
            }
        }

        @Override
        public void release() {
            if (cloudEngine != null) {
                cloudEngine.destroy();
            }
        }

        @Override
        public void feed(byte[] data) {
            if (cloudEngine != null) {
                cloudEngine.feed(data);
            }
        }
    }

    /**
     * Wraps LocalAsr. The listener is made once in the constructor and given this wrapper, so it
     * can reach the node and volumeEnabled.
     */
    class LocalEngine implements AsrEngine {
        public LocalAsr engine;
        public boolean volumeEnabled;
        public LocalAsr.AsrListener listener = null;
        final LocalAsrNode node;

        public LocalEngine() {
            node = LocalAsrNode.this;
            listener = new LocalAsrListener(this);
        }

        @Override
        public void init(JSONObject params) {
            boolean enableVad = params.optBoolean("enableVad");
            int noSpeechTimeOut = params.optInt("noSpeechTimeOut");
            volumeEnabled = params.optBoolean("enableVolume");

            //初始化本地引擎
            engine = new LocalAsr(listener);

            String netBinName = LocalKeysUtil.getInstance().getString("/local_keys/asr/netBinName");
            // The LocalAsr is built before the key check. With no net bin name it is discarded,
            // and the node's engine field stays non-null while start, stop, feed and release all
            // do nothing.
            if(TextUtils.isEmpty(netBinName)) {
                engine = null;
                return;
            }

            JSONObject localParams = JsonUtil.newBuilder()
                    .put("net_bin_name", netBinName)
                    .put("vadPath", getAsrSettings(LocalAsrNode.this).vadPath)
                    .put("enableVad", enableVad)
                    .put("noSpeechTimeOut", noSpeechTimeOut)
                    .build();

            engine.init(localParams);
        }

        @Override
        public void start() {
            if (engine != null) {
                engine.start();
            }
        }

        @Override
        public void stop() {
            if (engine != null) {
                // Here stop is signalled by feeding a zero-length byte array, while cancel below
                // maps to LocalAsr.stop.
                engine.feed("".getBytes());
            }
        }

        @Override
        public void cancel() {
            if (engine != null) {
                engine.stop();
            }
        }

        @Override
        public void release() {
            if (engine != null) {
                engine.release();
            }
        }

        @Override
        public void feed(byte[] data) {
            if (engine != null) {
                engine.feed(data);
            }
        }
    }


    /**
     * Every accessor below, apart from getAsrSettings, returns the same node bus client; the names
     * only mark the purpose at the call site.
     */
    public static BusClient getAudioBus(LocalAsrNode node) {
        return node.bc;
    }

    public static BusClient getResultBus(LocalAsrNode node) {
        return node.bc;
    }

    public static BusClient getVolumeBus(LocalAsrNode node) {
        return node.bc;
    }

    public static BusClient getStartBus(LocalAsrNode node) {
        return node.bc;
    }

    public static BusClient getEndBus(LocalAsrNode node) {
        return node.bc;
    }

    public static BusClient getBufferBus(LocalAsrNode node) {
        return node.bc;
    }

    public static BusClient getRmsBus(LocalAsrNode node) {
        return node.bc;
    }

    public static BusClient getSubscribeBus(LocalAsrNode node) {
        return node.bc;
    }


    public static BusClient getUnsubscribeBus(LocalAsrNode node) {
        return node.bc;
    }

    public static AsrSettings getAsrSettings(LocalAsrNode node) {
        return node.asrSettings;
    }

    public static BusClient getCloudStartBus(LocalAsrNode node) {
        return node.bc;
    }

    public static BusClient getCloudEndBus(LocalAsrNode node) {
        return node.bc;
    }

    /**
     * Holds per-join recognition settings. init must run loadPickupConfig before loadMicConfig,
     * because the latter picks near or far config by pickupMode.
     */
    private class AsrSettings {
        public String inputTopic;
        public String micType;
        public String pickupMode;
        public String networkType;
        public String vadPath;

        /**
         * These defaults remain if the configs are missing: near pickup and an empty input topic.
         */
        public AsrSettings() {
            pickupMode = "near";
            inputTopic = "";
        }


        private void subscribeInput() {
            StringUtils.appendAndLog(StringUtils.newBuilder("subscribeInput = "), inputTopic, TAG);
            getSubscribeBus(LocalAsrNode.this).subscribe(inputTopic);
        }

        private void unsubscribeInput() {
            StringUtils.appendAndLog(StringUtils.newBuilder("unSubscribeInput = "), inputTopic, TAG);
            getUnsubscribeBus(LocalAsrNode.this).unsubscribe(inputTopic);
        }

        private void init() {
            BusLog.debug(TAG, "init start ...");
            loadPickupConfig();
            loadMicConfig();
            BusLog.debug(TAG, "init end ...");
        }


        private void loadMicConfig() {
            GlobalConfig globalConfig = AIConfig.getInstance().getGlobalConfig();
            GlobalConfig.PickupBean.FarNearBean pickupConfig = null;
            if (globalConfig != null && globalConfig.getPickup() != null) {
                pickupConfig = pickupMode.equals("near") ? globalConfig.getPickup().getNear() : globalConfig.getPickup().getFar();
            }

            // On an invalid config micType stays null and inputTopic keeps its "" default.
            if (pickupConfig == null || pickupConfig.getVad() == null || pickupConfig.getModule() == null) {
                BusLog.errorRaw(TAG, "Never Happened, Invalid Config..");
                return;
            }

            // The MIC_TYPE property overrides the configured module type. Example: property unset
            // and module type 0 give "0", hence "local_recorder.pcm"; module type 2 gives
            // "local_aec.pcm".
            micType = PlayerConfig.getInstance().getProperty("MIC_TYPE");
            StringUtils.appendAndLog(StringUtils.newBuilder("PlayerConfig set MIC_TYPE = "), micType, TAG);
            if (TextUtils.isEmpty(micType)) {
                micType = pickupConfig.getModule().getType() + "";
            }
            StringUtils.appendAndLog(StringUtils.newBuilder("initInput : hw = "), micType, TAG);
            if (TextUtils.equals(micType, "0")) {
                //本地录音机的输入topic
                inputTopic = "local_recorder.pcm";
            } else {
                // 仅支持本地录音机和本地aec
                inputTopic = "local_aec.pcm";
            }
            StringUtils.appendAndLog(StringUtils.newBuilder("mInputTopic = "), inputTopic, TAG);
        }


        /* 加载pickup的配置 */
        private void loadPickupConfig() {
            BusLog.debug(TAG, "initPickup...");
            GlobalConfig config = AIConfig.getInstance().getGlobalConfig();
            GlobalConfig.PickupBean pickupConfig = config != null ? config.getPickup() : null;

            boolean nearEnable = pickupConfig != null && pickupConfig.getNear() != null && pickupConfig.getNear().isEnable();
            boolean farEnable = pickupConfig != null && pickupConfig.getFar() != null && pickupConfig.getFar().isEnable();

            BusLog.debug(TAG, "initPickup nearEnable = " + nearEnable + ", farEnable = " + farEnable);

            if (nearEnable && farEnable) {
                pickupMode = "far";
            } else if (farEnable) {
                pickupMode = "far";
            }
            // 最终固定使用近场
            pickupMode = "near";

            // The VAD_BIN property overrides the bundled resource. Because pickupMode always ends
            // up "near" above, the fallback is the "/vad/vad.bin" resource path.
            vadPath = PlayerConfig.getInstance().getProperty("VAD_BIN");

            String vadName = "far".equals(pickupMode) ? "vad_far.bin" : "vad.bin";
            if (TextUtils.isEmpty(vadPath)) {
                vadPath = PlayerConfig.getInstance().getDuiResPath("/vad/" + vadName);
            }

            BusLog.debug(TAG, "initPickup : pickup = " + pickupMode);
            StringUtils.appendAndLog(new StringBuilder().append("initPickup : vadPath = "), vadPath, TAG);
        }


        private boolean isNetworkUsable() {
            // Any type other than empty, "none" or "null" counts as usable, e.g. "4g" or "wifi".
            return !TextUtils.isEmpty(networkType) && !TextUtils.equals(networkType, "none") && !TextUtils.equals(networkType, "null");
        }
    }


}
