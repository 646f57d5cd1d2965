/*
 * Declares both halves of the album detail screen. The presenter side has getQQData, which takes
 * an id and a page, and getChildrenData, which takes a batch, categories and a page. The view side
 * receives a MediaList, a cover Bitmap or an AlbumResult, and a title string.
 */
package com.quavador.companionapp.module.home.contact;

import android.graphics.Bitmap;
import com.quavador.companionapp.sdk.entity.child.AlbumResult;
import com.quavador.dev.qplay2.MediaList;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

/**
 * Album detail screen contract: the presenter loads an album's tracks and hands them to the view.
 */
public interface AlbumDetailContact {

    interface ToAlbumDetailView extends BaseView {
        void setQQData(MediaList list);
        void setQQMusicPic(Bitmap bitmap);
        void setChildrenData(AlbumResult album);
        void setTitleName(String title);
    }

    interface ToAlbumDetailPresenter extends BasePresenter {
        void getTitleName(int source);
        void getQQData(final String id, final int page);
        void getChildrenData(String batchId, String batchType, String category1, String category2, int currPage);
    }
}

