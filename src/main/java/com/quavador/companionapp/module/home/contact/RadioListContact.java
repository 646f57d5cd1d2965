/*
 * Declares the radio list contract. getData takes a classify id and a page number, and setData
 * receives MediaItem entries. getTitleName takes nothing, and setTitleName receives a String.
 */
package com.quavador.companionapp.module.home.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;
import com.quavador.dev.qplay2.MediaItem;

import java.util.List;

/**
 * QQ-Music radio stations of one classify, page by page.
 */
public interface RadioListContact {

    interface RadioListView extends BaseView {
        void setTitleName(String title);

        void setData(List<MediaItem> list);
    }

    interface RadioListPresenter extends BasePresenter {
        void getTitleName();

        void getData(String classifyId, int page);
    }
}
