/*
 * PhoneMqttListener inherits onDialogEnd, which MqttBusiness calls when topic sys.dialog.end
 * arrives.
 */
package com.quavador.dev.speech.sdk.mqtt;

public interface DialogStateListener {
    void onDialogEnd();
}
