/*
 * Relays callbacks from the cloud recognizer into the owning node's bus. Speech begin and end
 * become VAD events, raw audio buffers are republished as stream data, and volume levels are
 * published only when enabled at construction. The engine is started only after a successful init
 * callback, so start always follows init. Partial results go out on asr.speech.text, while the
 * last result goes to the node's finishWithResult, which ends the session and releases the engine;
 * errors go to the node's onError, which also releases it.
 */
package com.quavador.asr;

import com.quavador.common.JsonUtil;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.libcomm.abslite.ICloudAsrEngine;
import com.quavador.bus.publish.AsrTopicUtil;
import com.quavador.bus.publish.AudioPublisher;
import com.quavador.bus.publish.SysTopicUtil;
import com.quavador.bus.publish.TopicPublisher;

import org.json.JSONObject;

public class CloudAsrListener implements ICloudAsrEngine.OnAsrListener {
    public final LocalAsrNode.CloudEngine owner;
    public final boolean volumeEnabled;

    public CloudAsrListener(LocalAsrNode.CloudEngine engine, boolean enableVolume) {
        owner = engine;
        volumeEnabled = enableVolume;
    }

    @Override
    public void onInit(int initCode) {
        // Only an init code of 0 starts the engine; any other code leaves it unstarted.
        if (initCode == 0) {
            owner.start();
        }
    }

    @Override
    public void beginningOfSpeech() {
        SysTopicUtil.publishVadBegin(LocalAsrNode.getCloudStartBus(owner.node), "", false);
    }

    @Override
    public void endOfSpeech() {
        SysTopicUtil.publishVadEnd(LocalAsrNode.getCloudEndBus(owner.node), "");
    }

    @Override
    public void bufferReceived(byte[] buffer) {
        AudioPublisher.publishStreamData(LocalAsrNode.getAudioBus(owner.node), buffer);
    }

    @Override
    public void rmsChanged(float rmsdB) {
        if (volumeEnabled) {
            // The cast drops the fraction toward zero, so 42.7 dB is published as 42 and -3.9 as
            // -3.
            AsrTopicUtil.publishAsrVolume(LocalAsrNode.getVolumeBus(owner.node), (int) rmsdB);
        }
    }

    @Override
    public void onResult(boolean isLast, String result) {
        try {
            JSONObject resObj = new JSONObject(result);
            JSONObject recitle = resObj.optJSONObject("result");
            // recordId, sessionId (taken from the response's requestId) and eof are shared by
            // partial and final messages; only the text fields added below differ.
            JSONObject asrMsg = JsonUtil.newBuilder().put("recordId", resObj.optString("recordId"))
                    .put("sessionId", resObj.optString("requestId"))
                    .put("eof", resObj.optString("eof"))
                    .build();

            if (isLast) {
                asrMsg.put("text", recitle.optString("rec"));
                asrMsg.put("pinyin", recitle.optString("pinyin"));
                owner.node.finishWithResult(asrMsg.toString());
            } else {
                asrMsg.put("var", recitle.optString("var"));
                TopicPublisher.publishRaw(LocalAsrNode.getResultBus(owner.node), "asr.speech.text", asrMsg.toString());
            }
        } catch (Exception e) {
            // A result that fails to parse is only logged, and nothing is published for it.
            AIJavaException.printException(e);
        }
    }

    @Override
    public void error(String error) {
        owner.node.onError(error);
    }
}
