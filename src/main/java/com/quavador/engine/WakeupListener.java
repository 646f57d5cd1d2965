package com.quavador.engine;

import com.quavador.dds.libwakeup.bean.CoreWakeupResult;
import com.quavador.proxy.WakeupCallback;

/**
 * The wakeup nodes' listener of a wakeup core. The core's callbacks arrive here as: the wakeup,
 * its processed audio (onAudio), AEC audio (onPcmReceived), the direction of arrival
 * (onWordSelected) and voiceprint data (onVprintData).
 */
public interface WakeupListener extends WakeupCallback {
    void onWakeup(CoreWakeupResult result);

    void onNearInformation(String info);

    void onAudio(byte[] buffer, int offset, int length);

    void onPcmReceived(byte[] pcm, int len);

    void onWordSelected(String doa);

    void onVprintData(int dataType, byte[] data, int size);

    void onVoip(byte[] data);

    @Override
    default void onWakeupResult(CoreWakeupResult result) {
        onWakeup(result);
    }

    @Override
    default void onResultData(byte[] data, int size, int type) {
        onAudio(data, size, type);
    }

    @Override
    default void onAecData(byte[] data, int size) {
        onPcmReceived(data, size);
    }

    @Override
    default void onDoa(String doa) {
        onWordSelected(doa);
    }

    @Override
    default void onVprintCutData(int type, byte[] data, int size) {
        onVprintData(type, data, size);
    }
}
