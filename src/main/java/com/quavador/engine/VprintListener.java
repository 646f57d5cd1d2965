/*
 * Relays voiceprint engine callbacks to the listener field of the owning VprintEngineImpl. onError
 * pulls an optional "option" string from the error's event map and forwards it with the id and
 * message, and onResults logs the result object and forwards its string form.
 */
package com.quavador.engine;

import com.quavador.AIError;
import com.quavador.AIResult;
import com.quavador.bus2.BusLog;
import com.quavador.export.listeners.AILocalVprintListener;
import com.quavador.util.StringUtils;

public class VprintListener implements AILocalVprintListener {
    public final VprintEngineImpl owner;

    public VprintListener(VprintEngineImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onError(AIError error) {
        String option = null;
        if (null != error.getEventMap()) {
            // The cast assumes the "option" value is a String; a value of another type throws
            // ClassCastException.
            option = (String) error.getEventMap().get("option");
        }
        StringUtils.logWithTag("onError option:", option, VprintEngineImpl.TAG);
        // owner.listener must be set by init beforehand, or this call throws on null.
        owner.listener.onError(error.getErrId(), error.getError(), option);
    }

    @Override
    public void onInit(int status) {
        owner.listener.onInit(status);
    }

    @Override
    public void onResults(AIResult result) {
        BusLog.d(VprintEngineImpl.TAG, StringUtils.startBuilder("onResults: ").append(result.getResultObject()).toString());
        // A null result object throws here, because toString is called on it.
        owner.listener.onResults(result.getResultObject().toString());
    }
}
