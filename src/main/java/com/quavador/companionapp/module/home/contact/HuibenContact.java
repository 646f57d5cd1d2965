/*
 * Declares the picture-book tab contract. getClassify takes an age string and getBabyInfo takes
 * none. The view receives recommendation entries together with a hasYearId flag, plus a list of
 * RecommendDetail.ContentBean for setDetail.
 */
package com.quavador.companionapp.module.home.contact;

import com.quavador.companionapp.sdk.entity.kidsistudy.PicBookRecommend;
import com.quavador.companionapp.sdk.entity.kidsistudy.RecommendDetail;
import java.util.List;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

/**
 * Picture-book tab: recommendations and the baby's information.
 */
public interface HuibenContact {

    /**
     * Named View, so Android classes that also import android.view.View must refer to it as
     * HuibenContact.View.
     */
    interface View extends BaseView {
        void setClassify(List<PicBookRecommend.ContentBean.RecommendListBean> contentBean, boolean hasYearId);
        void setDetail(List<RecommendDetail.ContentBean> list);
    }

    interface Presenter extends BasePresenter {
        void getClassify(String age);
        void getBabyInfo();
    }
}

