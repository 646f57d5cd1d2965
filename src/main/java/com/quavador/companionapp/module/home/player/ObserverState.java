package com.quavador.companionapp.module.home.player;

/**
 * 订阅者: connection and play-mode events, sent by ObservableManager.
 */
public interface ObserverState {
    void onMQTTDisconnect();

    void onA2dpDisconnect();

    void onPlayMode(int playMode);
}
