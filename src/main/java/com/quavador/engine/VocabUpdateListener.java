/*
 * Receives the result of a vocabulary update and only logs it under NluEngineImpl's tag: success
 * at debug level, failure through errorRaw.
 */
package com.quavador.engine;

import com.quavador.bus2.BusLog;
import com.quavador.export.listeners.AIUpdateListener;

/**
 * 热词更新回调
 */
public class VocabUpdateListener implements AIUpdateListener {


    public final NluEngineImpl owner;

    public VocabUpdateListener(NluEngineImpl owner) {
        this.owner = owner;
    }

    @Override
    public void success() {
        BusLog.debug(NluEngineImpl.TAG, "updateVocabs success!");
    }

    @Override
    public void failed() {
        BusLog.errorRaw(NluEngineImpl.TAG, "updateVocabs error!");
    }
}
