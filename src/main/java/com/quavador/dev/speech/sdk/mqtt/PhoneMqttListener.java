/*
 * Receives the phone actions that MqttBusiness decodes from app_cloud_phone_msg, one method per
 * action string. It also gets turnPageMap while phone paging is active, and onDialogEnd, inherited
 * from DialogStateListener.
 */
package com.quavador.dev.speech.sdk.mqtt;

import com.quavador.dev.speech.sdk.entity.phone.PhoneBean;

public interface PhoneMqttListener extends DialogStateListener{
    void onGetApp(PhoneBean bean);

    void onSelectUserOperatorPlace(PhoneBean bean);

    void onSelectUserPartPosition(PhoneBean bean);

    void onSelectUserRelative(PhoneBean bean);

    void turnPageMap(int direction, int num, String deivicID);

    void onSelectUser(PhoneBean bean);

    void onGetUser(PhoneBean bean);

    void onSendConfirm(PhoneBean bean);

    void onSendCancel(PhoneBean bean);

    void onGetNumber(PhoneBean bean);
}
