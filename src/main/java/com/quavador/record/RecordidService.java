package com.quavador.record;

import com.quavador.engine.EngineFactory;

/**
 * Hands out the record id of a session's audio (one per wakeup upload).
 */
public class RecordidService {

    public static class Holder {
        public static final RecordidService INSTANCE = new RecordidService();
    }

    public String getRecordid() {
        return EngineFactory.Holder.instance.getRecordid();
    }
}
