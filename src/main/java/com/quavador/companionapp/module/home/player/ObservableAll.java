/*
 * Declares two observer registries: ObserverMusic through add and remove, and ObserverState
 * through addState and removeState. The failure, play, pause, continue, info and like
 * notifications match ObserverMusic callbacks. The disconnect and play-mode notifications match
 * ObserverState.
 */
package com.quavador.companionapp.module.home.player;

import com.quavador.companionapp.sdk.entity.child.MusicBean;
import com.quavador.companionapp.sdk.entity.child.MusicCollectBean;

/**
 * 被观察者: registers ObserverMusic and ObserverState and notifies them.
 */
public interface ObservableAll {
    void add(ObserverMusic observer);

    void remove(ObserverMusic observer);

    void addState(ObserverState observer);

    void removeState(ObserverState observer);

    void notifyFailure(int errNo, String msg);

    void notifyChildrenPlay(MusicBean musicBean);

    void notifyChildrenPause(MusicBean musicBean);

    void notifyMQTTDiconnect();

    void notifyA2dpDisconnect();

    void notifyChildrenContinuePlay();

    void notifyPlayMode(int playMode);

    void notifyMusicInfoUpdate(MusicBean musicBean);

    void notifyMusicLike(MusicCollectBean mMusicBean);

    void notifyMusicCancelLike(MusicCollectBean mMusicBean);
}
