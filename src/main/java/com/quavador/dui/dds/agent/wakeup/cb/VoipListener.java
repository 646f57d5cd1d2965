package com.quavador.dui.dds.agent.wakeup.cb;

/**
 * Receives the VoIP audio the VoIP node publishes.
 */
public interface VoipListener {
    void onVoip(byte[] data);
}
