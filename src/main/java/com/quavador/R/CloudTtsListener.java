/*
 * Handles cloud engine and URL download callbacks for one CloudTtsCore: it replays a queued
 * request once init completes and routes audio and errors into the core's delivery path.
 */
package com.quavador.R;

import com.quavador.bus2.BusLog;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.libcomm.abslite.ITtsEngine;

public class CloudTtsListener implements ITtsEngine.ITtsCb {
    public final CloudTtsCore core;

    public CloudTtsListener(CloudTtsCore core) {
        this.core = core;
    }

    public void onInit(int status) {
        BusLog.debug(CloudTtsCore.getTag(), new StringBuilder().append("tts onInit = ").append(status).toString());
        // markBusy makes TtsCore.start stop queuing, so the replayed request below runs for real.
        this.core.initState.markBusy();
        if (this.core.pendingRequest != null) {
            this.core.start(this.core.pendingRequest.getText(), this.core.pendingRequest.getSsml(), this.core.pendingRequest.getSpeakUrl());
        }
    }

    public void onBufferReceived(byte[] buffer, int length) {
        try {
            // Buffers arriving after stop or release are dropped here, before any decoding.
            if (!this.core.stopped) {
                BusLog.verbose(CloudTtsCore.getTag(), new StringBuilder().append("onBufferReceived = ").append(length).toString());
                // Only the first length bytes are kept; a length of zero gives an empty array,
                // which downstream acts as an end boundary.
                byte[] pcm = new byte[length];
                if (length > 0) {
                    System.arraycopy(buffer, 0, pcm, 0, length);
                }
                // mp3 data is decoded to PCM first; other types go straight to chunking.
                if (this.core.config.getAudioType().equals("mp3")) {
                    CloudTtsCore.feedMp3(this.core, pcm, length);
                } else {
                    CloudTtsCore.feedPcm(this.core, pcm, length);
                }
            }
        } catch (Exception e) {
            AIJavaException.postException(e);
        }
    }

    public void onError(int errId, String error) {
        try {
            BusLog.errorRaw(CloudTtsCore.getTag(), new StringBuilder().append("onError = code -> ").append(errId).append(", error = ").append(error).toString());
            // The error text rides in the audioId slot, which sendPcm passes as the callback's
            // error argument; this empty, non-final chunk bypasses the splitter.
            CloudTtsCore.forwardPcm(this.core, errId, "".getBytes(), error, false);
        } catch (Exception e) {
            AIJavaException.postException(e);
        }
    }
}
