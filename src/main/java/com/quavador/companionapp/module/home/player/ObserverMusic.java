/*
 * Declares track callbacks registered through ObservableAll.add. Each callback has a notify
 * counterpart, for example onChildrenPlay for notifyChildrenPlay. The like and cancel-like
 * callbacks carry a MusicCollectBean, not a MusicBean.
 */
package com.quavador.companionapp.module.home.player;

import com.quavador.companionapp.sdk.entity.child.MusicBean;
import com.quavador.companionapp.sdk.entity.child.MusicCollectBean;

/**
 * 订阅者: track events of the speaker's children's player, sent by ObservableManager.
 */
public interface ObserverMusic {
    void onMusicFailure(int errNo, String msg);

    void onChildrenPlay(MusicBean musicBean);

    void onChildrenPause(MusicBean musicBean);

    void onChildrenContinuePlay();

    void onMusicInfoUpdate(MusicBean musicBean);

    void onMusicLike(MusicCollectBean musicCollectBean);

    void onMusicCancelLike(MusicCollectBean musicCollectBean);
}
