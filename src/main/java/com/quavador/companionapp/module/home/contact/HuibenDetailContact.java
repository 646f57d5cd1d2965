/*
 * Declares the picture-book reader contract that HuibenDetailPresenter implements. getData takes
 * the book bean picked from a list and ends in setData with a PicBookInfo, which is null when the
 * load fails. saveReadRecordData sends a PicBookRecordRequest and returns nothing to the view.
 */
package com.quavador.companionapp.module.home.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;
import com.quavador.companionapp.sdk.entity.kidsistudy.PicBookInfo;
import com.quavador.companionapp.sdk.entity.kidsistudy.PicBookRecordRequest;
import com.quavador.companionapp.sdk.entity.kidsistudy.RecommendDetail;

/**
 * Picture-book reader: the book's pages with narration, and the reading record.
 */
public interface HuibenDetailContact {

    interface View extends BaseView {
        void setData(PicBookInfo bean);
    }

    interface Presenter extends BasePresenter {
        void getData(RecommendDetail.ContentBean.RecommendBooksListBean bean);

        void saveReadRecordData(PicBookRecordRequest request);
    }
}
