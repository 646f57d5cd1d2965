/*
 * Handles on-device engine callbacks for one LocalTtsCore: it replays a queued request once init
 * completes and passes audio and errors to the core's deliverPcm without buffering.
 */
package com.quavador.R;

import com.quavador.bus2.BusLog;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.libcomm.abslite.ITtsEngine;

public class LocalTtsListener implements ITtsEngine.ITtsCb {
    public final LocalTtsCore core;

    public LocalTtsListener(LocalTtsCore core) {
        this.core = core;
    }

    public void onInit(int status) {
        BusLog.debug(LocalTtsCore.getTag(), new StringBuilder().append("tts onInit = ").append(status).toString());
        // markBusy ends queuing in TtsCore.start, so the replay below reaches the engine.
        this.core.initState.markBusy();
        if (this.core.pendingRequest != null) {
            this.core.start(this.core.pendingRequest.getText(), this.core.pendingRequest.getSsml(), this.core.pendingRequest.getSpeakUrl());
        }
    }

    public void onBufferReceived(byte[] buffer, int length) {
        try {
            // Output arriving after stop or release is ignored.
            if (!this.core.stopped) {
                BusLog.verbose(LocalTtsCore.getTag(), new StringBuilder().append("onBufferReceived = ").append(length).toString());
                // A positive length is copied into an exact-size array; a zero or negative length
                // delivers an empty array instead. No call here sets eos.
                if (length > 0) {
                    byte[] pcm = new byte[length];
                    System.arraycopy(buffer, 0, pcm, 0, length);
                    this.core.deliverPcm(0, pcm, "result.bin", null, false);
                    return;
                }
                this.core.deliverPcm(0, "".getBytes(), "result.bin", null, false);
            }
        } catch (Exception e) {
            AIJavaException.postException(e);
        }
    }

    public void onError(int errId, String error) {
        try {
            BusLog.info(LocalTtsCore.getTag(), new StringBuilder().append("onError errId = ").append(errId).append(", errMsg = ").append(error).toString());
            // Errors go out as an empty, non-final chunk carrying the engine's code and message.
            this.core.deliverPcm(errId, "".getBytes(), "result.bin", error, false);
        } catch (Exception e) {
            AIJavaException.postException(e);
        }
    }
}
