/*
 * Declares the music home contract with two requests. getClassify pairs with setClassify, which
 * receives MediaItem entries, and getConnectState pairs with setConnectState, which receives a
 * boolean.
 */
package com.quavador.companionapp.module.home.contact;

import com.quavador.dev.qplay2.MediaItem;
import java.util.List;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

/**
 * QQ-Music home: classifies and song lists.
 */
public interface MusicContact {

    interface MusicView extends BaseView {
        void setClassify(List<MediaItem> items);
        void setConnectState(boolean isConnected);
    }

    interface MusicPresenter extends BasePresenter {
        void getClassify();
        void getConnectState();
    }
}

