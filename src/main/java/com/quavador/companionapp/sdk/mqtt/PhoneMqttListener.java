package com.quavador.companionapp.sdk.mqtt;

import com.quavador.companionapp.sdk.entity.phone.PhoneBean;

/**
 * Voice phone-call requests from the device, and the result of a contact sync. Every event has
 * an empty body; a subclass overrides the ones it handles.
 */
public class PhoneMqttListener implements DialogStateListener {
    public void onGetApp(PhoneBean bean) {
    }

    public void onGetUser(PhoneBean bean) {
    }

    public void onGetNumber(PhoneBean bean) {
    }

    public void onSelectUser(PhoneBean bean) {
    }

    public void onSelectUserRelative(PhoneBean bean) {
    }

    public void onSelectUserPartPosition(PhoneBean bean) {
    }

    public void onSelectUserOperatorPlace(PhoneBean bean) {
    }

    public void onSendConfirm(PhoneBean bean) {
    }

    public void onSendCancel(PhoneBean bean) {
    }

    public void onAnswerState(PhoneBean bean) {
    }

    public void turnPageMap(int direction, int num, String deviceId) {
    }

    public void onContactSyncStart() {
    }

    public void onContactSyncResult(boolean result, int errCode) {
    }

    @Override
    public void onDialogEnd() {
    }
}
