/*
 * Logs the outcome of an update request under the local ASR proxy's tag, recording the step name
 * updateNetBinPath followed by failed or success, and takes no other action.
 */
package com.quavador.engine;

import com.quavador.bus2.BusLog;
import com.quavador.export.listeners.AIUpdateListener;

public class BinPathUpdateListener implements AIUpdateListener {
    public final LocalAsrEngineProxy owner;

    public BinPathUpdateListener(LocalAsrEngineProxy owner) {
        this.owner = owner;
    }

    @Override
    public void failed() {
        BusLog.debugArgs(LocalAsrEngineProxy.TAG,"updateNetBinPath","failed");
    }

    @Override
    public void success() {
        BusLog.debugArgs(LocalAsrEngineProxy.TAG,"updateNetBinPath","success");
    }


}
