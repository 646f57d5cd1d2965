/*
 * Callbacks for cloud WeChat commands; each handler receives the whole WechatBean, and the methods
 * of DialogStateListener come with it.
 */
package com.quavador.dev.speech.sdk.mqtt.wechat;

import com.quavador.dev.speech.sdk.entity.wechat.WechatBean;
import com.quavador.dev.speech.sdk.mqtt.DialogStateListener;

/**
 * 云端微信指令（MqttBusiness 分发）；turnPageMap 在上一条翻页相关消息是微信消息时到达
 */
public interface WechatMqttListener extends DialogStateListener {
    void onGetContent(WechatBean bean);

    void onScreenUser(WechatBean bean);

    void onSelectUser(WechatBean bean);

    void onGetApp(WechatBean bean);

    void onSendConfirm(WechatBean bean);

    void onSendCancel(WechatBean bean);

    void onGetUser(WechatBean bean);

    /**
     * Same signature as AmapMqttListener.turnPageMap, so one page-turn message fits either
     * listener.
     */
    void turnPageMap(int direction, int num, String deviceId);
}
