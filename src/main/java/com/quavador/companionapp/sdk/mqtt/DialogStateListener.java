package com.quavador.companionapp.sdk.mqtt;

/**
 * The device's voice dialog has ended.
 */
public interface DialogStateListener {
    void onDialogEnd();
}
