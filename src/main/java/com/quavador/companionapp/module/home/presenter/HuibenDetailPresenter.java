/*
 * Serves the picture-book reader. getData builds a PicBookInfoRequest from the book's id and asks
 * the kids API client for the book, while saveReadRecordData forwards a finished reading record.
 * Results reach the view only while view is non-null, so a callback that arrives after the view is
 * gone is dropped. The load's Call joins mCalls and the save's does not; the save's answer is only
 * logged.
 */
package com.quavador.companionapp.module.home.presenter;

import com.quavador.companionapp.module.home.contact.HuibenDetailContact;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.kidsistudy.PicBookInfo;
import com.quavador.companionapp.sdk.entity.kidsistudy.PicBookInfoRequest;
import com.quavador.companionapp.sdk.entity.kidsistudy.PicBookRecordRequest;
import com.quavador.companionapp.sdk.entity.kidsistudy.ReadStatistics;
import com.quavador.companionapp.sdk.entity.kidsistudy.RecommendDetail;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.util.AILog;

import retrofit2.Call;

/**
 * Loads a picture book's pages (a failure reaches the view as setData(null)) and saves a reading record.
 */
public class HuibenDetailPresenter extends BasePresenterImpl<HuibenDetailContact.View> implements HuibenDetailContact.Presenter {
    private static final String TAG = "HuibenDetailPresenter";

    public HuibenDetailPresenter(HuibenDetailContact.View view) {
        super(view);
    }

    @Override
    public void getData(RecommendDetail.ContentBean.RecommendBooksListBean bean) {
        PicBookInfoRequest request = new PicBookInfoRequest();
        // Only the book id is taken from the list bean; no other field of it is sent.
        request.setPicBookId(bean.getPicBookId());
        Call call = AppSdk.get().getKidsApiClient().getPicBookInfo(request, new Callback<PicBookInfo>() {
            @Override
            public void onSuccess(PicBookInfo data) {
                if (view != null) {
                    view.setData(data);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                AILog.w(TAG, "getPicBookInfo errCode = " + errCode + " errMsg = " + errMsg);
                if (view != null) {
                    // A failure still calls setData, with null, so the view learns that the load
                    // has ended and has to handle a null book.
                    view.setData(null);
                }
            }
        });
        // The client may return no Call. Only a real one is kept, so mCalls holds no nulls.
        if (call != null) {
            mCalls.add(call);
        }
    }

    @Override
    public void saveReadRecordData(PicBookRecordRequest request) {
        // Not tracked in mCalls: the record is sent as the screen closes and must not be cancelled by detach.
        AppSdk.get().getKidsApiClient().saveReadRecordData(request, new Callback<ReadStatistics>() {
            @Override
            public void onSuccess(ReadStatistics data) {
                // Success brings ReadStatistics, but the only result is a log line; nothing
                // reaches the view.
                AILog.d(TAG, "saveReadRecordData ok");
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                AILog.w(TAG, "saveReadRecordData errCode = " + errCode + " errMsg = " + errMsg);
            }
        });
    }
}
