/*
 * Declares the contract that HuibenMorePresenter fulfils. getData takes one recommendation entry
 * from the picture-book tab, and setData receives that recommendation's books, or null on failure
 * or when the content is missing.
 */
package com.quavador.companionapp.module.home.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;
import com.quavador.companionapp.sdk.entity.kidsistudy.PicBookRecommend;
import com.quavador.companionapp.sdk.entity.kidsistudy.RecommendDetail;

import java.util.List;

/**
 * All picture books of one recommendation.
 */
public interface HuibenMoreContact {

    interface View extends BaseView {
        void setData(List<RecommendDetail.ContentBean.RecommendBooksListBean> data);
    }

    interface Presenter extends BasePresenter {
        void getData(PicBookRecommend.ContentBean.RecommendListBean bean);
    }
}
