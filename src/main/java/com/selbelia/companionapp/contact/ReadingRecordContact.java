/*
 * Pairs a view that takes a ReadingRecordDetail and ReadStatistics with a presenter that loads
 * data, is set up with an int id through init, and works on Views for its save and share calls.
 */
package com.selbelia.companionapp.contact;

import android.graphics.Bitmap;
import android.view.View;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;
import com.quavador.companionapp.sdk.entity.kidsistudy.ReadStatistics;
import com.quavador.companionapp.sdk.entity.kidsistudy.ReadingRecordDetail;

public interface ReadingRecordContact {
    interface ReadingRecordView extends BaseView {
        void setData(ReadingRecordDetail beans);

        void setReadStatistics(ReadStatistics readStatistics);
    }

    interface ReadingRecordPresenter extends BasePresenter {
        void getData();

        void viewSaveToImage(View view);

        void shareWeChat(View view, boolean isFlag);

        /**
         * The only presenter method here that returns a value, a Bitmap built from the given View.
         */
        Bitmap loadBitmapFromView(View view);

        void init(int oid);
    }

}
