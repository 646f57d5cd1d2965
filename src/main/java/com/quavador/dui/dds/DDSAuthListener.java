package com.quavador.dui.dds;

/**
 * Receives the outcome of the device authorisation.
 */
public interface DDSAuthListener {
    void onAuthSuccess();

    void onAuthFailed(String errId, String error);
}
