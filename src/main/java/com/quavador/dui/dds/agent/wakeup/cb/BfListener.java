package com.quavador.dui.dds.agent.wakeup.cb;

/**
 * Receives the beamformed (AEC) audio the wakeup node publishes.
 */
public interface BfListener {
    void onBeamforming(byte[] data);
}
