/*
 * Pairs a view interface, which accepts an AboutUsBean and exposes two TextViews and an ImageView
 * for the presenter to fill, with a presenter interface of three no-argument actions.
 */
package com.selbelia.companionapp.contact;

import android.widget.ImageView;
import android.widget.TextView;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;
import com.quavador.companionapp.sdk.entity.user.AboutUsBean;

public interface AboutContact {
    interface AboutView extends BaseView {
        void setData(AboutUsBean bean);
        TextView getTextViewVersion();
        TextView getTvVersionMsg();
        void getRequestPermission();
        ImageView getIvNewIcon();

    }

    interface AboutPresenter extends BasePresenter {
        void getAboutUs();

        void showDialog();

        void isUpdate();
    }
}
