/*
 * Declares the album list of a children's category. The presenter's getData takes a batch id, a
 * batch type and a page number, and the view's setData receives one ChildBatchDetail for each
 * call.
 */
package com.quavador.companionapp.module.home.contact;

import com.quavador.companionapp.sdk.entity.child.ChildBatchDetail;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

/**
 * Album list of one children's category, loaded page by page.
 */
public interface ChildrenAlbumListContact {

    interface ChildrenAlbumListView extends BaseView {
        void setData(ChildBatchDetail childBatchDetail);
    }

    interface ChildrenAlbumListPresenter extends BasePresenter {
        void getData(String batchId, String batchType, int currPage);
    }
}

