package com.quavador.companionapp.sdk.record.interfaces;

/**
 * PCM data as it is recorded.
 */
public interface RecordStreamListener {
    void recordOfByte(byte[] data, int begin, int end);

    void recordError(String error);
}
