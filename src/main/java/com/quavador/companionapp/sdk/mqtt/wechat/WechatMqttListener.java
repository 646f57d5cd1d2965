/*
 * Callbacks for a chat-message flow: contact sync reports its start and then a boolean result, and
 * each later step hands the implementer a WechatBean. Dialog-state events come from
 * DialogStateListener.
 */
package com.quavador.companionapp.sdk.mqtt.wechat;

import com.quavador.companionapp.sdk.entity.wechat.WechatBean;
import com.quavador.companionapp.sdk.mqtt.DialogStateListener;

public interface WechatMqttListener extends DialogStateListener {

    void onContactSyncStart();

    void onContactSyncResult(boolean result);

    void onSelectUser(WechatBean wechatBean);

    void onGetApp(WechatBean wechatBean);

    void onGetUser(WechatBean wechatBean);

    void onGetContent(WechatBean wechatBean);

    void onScreenUser(WechatBean wechatBean);

    void onSendConfirm(WechatBean wechatBean);

    void onSendCancel(WechatBean wechatBean);
}
