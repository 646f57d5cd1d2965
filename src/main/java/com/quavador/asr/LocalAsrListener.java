/*
 * Relays the local recognizer's callbacks to its owning node. Speech begin and end become VAD
 * events, buffers are republished as stream data, and volume goes out only if the engine's
 * volumeEnabled flag was set during init. Init completion starts the engine at once. The local
 * engine reports a single result, which is reduced to eof, text and pinyin and passed to
 * finishWithResult; errors reach onError as JSON text.
 */
package com.quavador.asr;

import com.quavador.bus2.BusLog;
import com.quavador.common.JsonUtil;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.gram.LocalAsr;
import com.quavador.bus.publish.AsrTopicUtil;
import com.quavador.bus.publish.AudioPublisher;
import com.quavador.bus.publish.SysTopicUtil;

import org.json.JSONObject;

public class LocalAsrListener implements LocalAsr.AsrListener {
    public final LocalAsrNode.LocalEngine owner;

    public LocalAsrListener(LocalAsrNode.LocalEngine engine) {
        this.owner = engine;
    }

    @Override
    public void beginningOfSpeech() {
        SysTopicUtil.publishVadBegin(LocalAsrNode.getStartBus(owner.node), "", false);
    }

    @Override
    public void endOfSpeech() {
        SysTopicUtil.publishVadEnd(LocalAsrNode.getEndBus(owner.node), "");
    }

    @Override
    public void onInit() {
        // No init status is passed here, so every init callback starts the engine; start does
        // nothing if the local engine was dropped during init.
        owner.start();
    }

    @Override
    public void onResult(JSONObject rawResult, JSONObject result, JSONObject extra) {
        try {
            BusLog.debug(LocalAsrNode.TAG, "asrret = " + rawResult.toString());
            // Only rawResult is read; result and extra are ignored, and any missing key becomes an
            // empty string through optString.
            JSONObject json = JsonUtil.newBuilder()
                    .put("eof", rawResult.optString("eof"))
                    .put("text", rawResult.optString("rec"))
                    .put("pinyin", rawResult.optString("pinyin"))
                    .build();
            owner.node.finishWithResult(json.toString());
        } catch (Exception e) {
            // Failures are posted rather than printed, and no result reaches the node, so input
            // stays subscribed until a later ctrl message.
            AIJavaException.postException(e);
        }
    }

    @Override
    public void onError(JSONObject error) {
        owner.node.onError(error.toString());
    }

    @Override
    public void rmsChanged(float rmsdB) {
        if (owner.volumeEnabled) {
            AsrTopicUtil.publishAsrVolume(LocalAsrNode.getRmsBus(owner.node), (int) rmsdB);
        }
    }

    @Override
    public void bufferReceived(byte[] buffer) {
        AudioPublisher.publishStreamData(LocalAsrNode.getBufferBus(owner.node), buffer);
    }

}
