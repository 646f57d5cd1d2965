/*
 * Implements TtsCore.PcmCallback by relaying each call to the engine that TtsNode.getTtsEngine
 * returns for the owner, and drops the call when that engine is null.
 */
package com.quavador.tts;

import com.quavador.R.TtsCore;
import com.quavador.util.StringUtils;

public class TtsCallbackForwarder implements TtsCore.PcmCallback {
    public final TtsNode owner;

    public TtsCallbackForwarder(TtsNode owner) {
        this.owner = owner;
    }

    @Override
    public void onPcm(int callbackState, byte[] pcm, String name, String version, boolean cloudSpeaker) {
        if (TtsNode.getTtsEngine(owner) != null) {
            TtsNode.getTtsEngine(owner).onTtsCallback(callbackState, pcm, StringUtils.defaultString(name, ""), version, cloudSpeaker);
        }
    }
}
