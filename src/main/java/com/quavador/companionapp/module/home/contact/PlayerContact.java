/*
 * Declares the player screen contract: getPlayerMode and getPlayList on the presenter,
 * setPlayerMode and setPlayerList on the view. The mode travels as an int, and the play list is
 * fetched by page number and page size.
 */
package com.quavador.companionapp.module.home.contact;

import com.quavador.companionapp.sdk.entity.child.MusicBean;
import java.util.List;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

/**
 * Remote player screen: the speaker's play mode and play list.
 */
public interface PlayerContact {

    interface PlayerView extends BaseView {
        void setPlayerList(List<MusicBean> musicBeans);
        void setPlayerMode(int type);
    }

    interface PlayerPresenter extends BasePresenter {
        void getPlayerMode();
        void getPlayList(int pageNum, int pageSize);
    }
}

