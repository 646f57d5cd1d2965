/*
 * Relays a local service engine's callbacks to a VoipEngineImpl. Each AGC audio buffer is logged
 * by length and passed to that engine's listener. Status 0 on init starts the engine. Errors are
 * ignored.
 */
package com.quavador.engine;

import com.quavador.AIError;
import com.quavador.bus2.BusLog;
import com.quavador.export.listeners.AILocalSevcListener;
import com.quavador.xb.StringUtils;

public class VoipListener2 implements AILocalSevcListener {
    public final VoipEngineImpl analysisConfig;

    public VoipListener2(VoipEngineImpl mulVoipEngine) {
        analysisConfig = mulVoipEngine;

    }

    @Override
    public void onError(AIError aiError) {

    }


    @Override
    public void onAgcDataReceived(byte[] bytes) {

        BusLog.errorRaw("devlog", StringUtils.startBuilder("onAgcDataReceived = ").append(bytes.length).toString());
        // Checked per buffer; while no listener is set, buffers are dropped.
        if (analysisConfig.listener != null) {

            analysisConfig.listener.onVoipBufferReceived(bytes);

        }
    }

    @Override
    public void onInit(int statue) {
        BusLog.debug("VoipEngineImpl", "onInit = " + statue);
        if (statue == 0) {
            // A non-zero status leaves the engine unstarted, and nothing else reports the failure.
            analysisConfig.start();
        }
    }
}
