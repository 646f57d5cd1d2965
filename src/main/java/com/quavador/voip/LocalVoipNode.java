/*
 * Connects bus messages to a voice engine. On joining the bus, the node subscribes to the enable
 * topic and builds an engine, choosing its resource file from the configured VOIP_TYPE. An enable
 * message with true subscribes to the recorder PCM topic and starts the engine; false unsubscribes
 * and stops it. PCM chunks arriving on that topic reach the engine only while the enabled flag is
 * set. Leaving the bus unsubscribes both topics and destroys the engine.
 */
package com.quavador.voip;

import android.text.TextUtils;

import com.quavador.config.PlayerConfig;
import com.quavador.dui.BaseNode;
import com.quavador.dui.BusClient;
import com.quavador.engine.EngineFactory;
import com.quavador.libcomm.abslite.IVoipEngine;
import com.quavador.bus2.BusLog;
import com.quavador.common.LogTags;
import com.quavador.shortcut.Shortcuts;

import org.json.JSONObject;

public class LocalVoipNode extends BaseNode {
    public final String logTag = LogTags.voipTag("node");
    public String recorderTopic = "local_recorder.pcm";
    /**
     * Passed to the engine's init call from both initLine2 and initLine4.
     */
    public IVoipEngine.VoipListener voipListener = new VoipBufferListener(this);
    public IVoipEngine voipEngine;
    /**
     * Set only by enable messages; feedAudio checks it as well as the engine reference before
     * forwarding audio.
     */
    public boolean enabled = false;
    /**
     * 订阅的topic
     */
    public String[] topics = new String[]{
            "local_voip.enable"
    };

    public static BusClient getBusClient(LocalVoipNode node) {
        return node.bc;
    }

    /**
     * Returns the same client as getBusClient, so after onExit both return null.
     */
    public static BusClient getPublishClient(LocalVoipNode node) {
        return node.bc;
    }

    @Override
    public String getName() {
        return "local_voip";
    }

    @Override
    public void onJoin() {
        super.onJoin();
        //订阅消息
        bc.subscribe(topics);
        // The enable topic is subscribed before the engine exists; handleEnableMessage does
        // nothing to the engine while voipEngine is still null.
        initVoip();
    }

    @Override
    public void onExit() {
        super.onExit();
        if (bc != null) {
            bc.unsubscribe(topics);
            bc.unsubscribe(recorderTopic);
            // Clearing the client after unsubscribing means a second onExit skips the unsubscribe
            // calls.
            bc = null;
        }

        if (voipEngine != null) {
            voipEngine.destroy();
            voipEngine = null;
        }
    }

    @Override
    public void onMessage(String topic, Object... data) throws Exception {
        BusLog.verbose(logTag, "onMessage topic = " + topic);
        switch (topic) {
            case "local_voip.enable":
                handleEnableMessage((JSONObject) data[0]);
                break;
            case "local_recorder.pcm":
                feedAudio((byte[]) data[0]);
                break;
            default:
                break;
        }
    }

    @Override
    public synchronized boolean start() {
        // A missing or empty VOIP_TYPE stops the node from starting at all.
        String voipType = getVoipType();
        if (TextUtils.isEmpty(voipType)) {
            BusLog.warn(logTag, "voip is not enable, return...");
            return false;
        }
        return super.start();
    }

    private String getVoipType() {
        return PlayerConfig.getInstance().getProperty("VOIP_TYPE");
    }

    private void initVoip() {
        String voipType = getVoipType();
        BusLog.debug(logTag, "init voipType = " + voipType);
        voipEngine = EngineFactory.createVoipEngine();
        // Only line_2 and line_4 call init; for any other type the engine is created but not
        // initialised.
        switch (voipType) {
            case "line_2":
                initLine2();
                break;
            case "line_4":
                initLine4();
                break;
            default:
                break;
        }
    }

    private void initLine2() {
        String agcBin = PlayerConfig.getInstance().getProperty("VOIP_AGC_BIN");
        // 未配置AGC资源时使用默认资源路径
        JSONObject res = Shortcuts.jsonOf("res",
                TextUtils.isEmpty(agcBin) ? PlayerConfig.getInstance().getDuiResPath("ula/sevc_line_2.bin") : agcBin);
        Shortcuts.logAppend(res, Shortcuts.newBuilder("init_line_2 resObj = "), logTag);
        voipEngine.init(res, voipListener);
    }

    private void initLine4() {
        String agcBin = PlayerConfig.getInstance().getProperty("VOIP_AGC_BIN");
        // Same lookup as initLine2, differing only in the default resource file.
        JSONObject res = Shortcuts.jsonOf("res",
                TextUtils.isEmpty(agcBin) ? PlayerConfig.getInstance().getDuiResPath("ula/sevc_line_4.bin") : agcBin);
        Shortcuts.logAppend(res, Shortcuts.newBuilder("init_line_4 resObj = "), logTag);
        voipEngine.init(res, voipListener);
    }

    private void handleEnableMessage(JSONObject data) {
        // optBoolean yields false when the key is absent, so an empty object has the same effect
        // as enable false.
        enabled = data.optBoolean("enable");
        Shortcuts.logAppend(Shortcuts.newBuilder("enable = "), enabled, logTag);
        // With no engine, only the flag changes and the recorder subscription is left as it was.
        if (voipEngine != null) {
            if (enabled) {
                //订阅音频流数据
                bc.subscribe(recorderTopic);
                voipEngine.start();
            } else {
                //取消订阅音频流数据
                bc.unsubscribe(recorderTopic);
                voipEngine.stop();
            }
        }
    }

    private void feedAudio(byte[] bytes) {
        if (voipEngine != null && enabled) {
            voipEngine.feed(bytes);
        }
    }
}
