/*
 * Reads a show and an episode index from the hosting activity's intent, then passes them to the
 * view in one setData call with the show's title, picture URL and episode list. Nothing is cached,
 * so each getData call reads the extras again.
 */
package com.quavador.companionapp.module.home.presenter;

import android.app.Activity;

import com.quavador.companionapp.module.home.contact.TVPlayerContact;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.tvui.TVBatchDataBean;

import java.util.List;

/**
 * Hands the show of the screen's extras to the view: "batchDataBean" (the show) and "youkuId" (the
 * episode index, -1 when the show has no episode selection).
 */
public class TVPlayerPresenter extends BasePresenterImpl<TVPlayerContact.View> implements TVPlayerContact.Presenter {
    public static final String EXTRA_BATCH = "batchDataBean";
    public static final String EXTRA_EPISODE = "youkuId";
    /**
     * Source of the intent; getData reads the activity's current intent at call time.
     */
    private Activity mActivity;

    public TVPlayerPresenter(TVPlayerContact.View view, Activity activity) {
        super(view);
        mActivity = activity;
    }

    @Override
    public void getData() {
        TVBatchDataBean bean = (TVBatchDataBean) mActivity.getIntent().getSerializableExtra(EXTRA_BATCH);
        // A missing show or a null view ends the call without telling the view anything.
        if (bean == null || view == null) {
            return;
        }
        // -1 is passed on when the episode extra is absent.
        int youkuId = mActivity.getIntent().getIntExtra(EXTRA_EPISODE, -1);
        TVBatchDataBean.IqiyiMediaBean media = bean.getIqiyi_media();
        // If the show has no iqiyi media, both the picture URL and the episode list reach the view
        // as null, while the show and title still arrive.
        List<TVBatchDataBean.IqiyiMediaBean.EpInfoBean> epInfo = media == null ? null : media.getEpInfo();
        String imgUrl = media == null ? null : media.getPicUrl();
        view.setData(bean, youkuId, bean.getTitle(), imgUrl, epInfo);
    }
}
