package com.quavador.companionapp.sdk.record.interfaces;

/**
 * Whether a recording is running (false once stopped).
 */
public interface RecordStartListener {
    void isStartRecord(boolean b);
}
