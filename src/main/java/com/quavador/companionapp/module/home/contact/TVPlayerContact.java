package com.quavador.companionapp.module.home.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;
import com.quavador.companionapp.sdk.entity.tvui.TVBatchDataBean;

import java.util.List;

/**
 * TV player screen: the show and the episode playing on the TV.
 */
public interface TVPlayerContact {

    interface View extends BaseView {
        void setData(TVBatchDataBean batchDataBean, int youkuId, String name, String imgUrl, List<TVBatchDataBean.IqiyiMediaBean.EpInfoBean> epInfo);
    }

    interface Presenter extends BasePresenter {
        void getData();
    }
}
