package com.quavador.proxy;

import com.quavador.dds.libwakeup.bean.CoreWakeupResult;

/**
 * What a wakeup core reports upward: the wakeup, the processed audio, AEC audio, the direction of
 * arrival, voiceprint cut audio and near-field information.
 */
public interface WakeupCallback {
    void onWakeupResult(CoreWakeupResult result);

    void onResultData(byte[] data, int size, int type);

    void onAecData(byte[] data, int size);

    void onDoa(String doa);

    void onVprintCutData(int type, byte[] data, int size);

    void onNearInformation(String info);
}
