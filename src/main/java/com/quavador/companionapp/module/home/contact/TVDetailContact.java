/*
 * Declares the TV detail contract with four presenter requests: getData, getImageBitmap for a
 * poster URL, getScore for a TVBatchDataBean, and getTVPlay for one episode. The view receives
 * strings, a Bitmap and the score as a SpannableStringBuilder. getTVPlay has no view setter.
 */
package com.quavador.companionapp.module.home.contact;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import com.quavador.companionapp.sdk.entity.tvui.TVBatchDataBean;
import java.util.List;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

/**
 * TV show detail: the show and its episodes.
 */
public interface TVDetailContact {

    interface View extends BaseView {
        void setData(List<String> datas);
        void setBitmap(Bitmap bitmap);
        void setScore(SpannableStringBuilder spannableStringBuilder);
    }

    interface Presenter extends BasePresenter {
        void getData();
        void getImageBitmap(String imageUrl);
        void getScore(TVBatchDataBean tvBatchDataBean);
        void getTVPlay(int positionEpOrder, TVBatchDataBean currentTvBean);
    }
}

