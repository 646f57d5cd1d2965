/*
 * Loads the show list from the TV UI API and passes it to the view. On failure the view gets null.
 * The request is stored in mCalls.
 */
package com.quavador.companionapp.module.home.presenter;

import android.util.Log;

import com.quavador.companionapp.module.home.contact.MeowXiaoXiuContact;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.tvui.MeowBean;
import com.quavador.companionapp.sdk.http.Callback;

import java.util.List;

import retrofit2.Call;

public class MeowXiaoXiuPresenter extends BasePresenterImpl<MeowXiaoXiuContact.View> implements MeowXiaoXiuContact.Presenter {

    private static final String TAG = "MeowXiaoXiuPresenter";

    public MeowXiaoXiuPresenter(MeowXiaoXiuContact.View view) {
        super(view);
    }

    /**
     * 获取数据
     */
    @Override
    public void getData() {
        Call call = AppSdk.get().getmTvuiApiClient().getShowList(new Callback<List<MeowBean>>() {
            @Override
            public void onSuccess(List<MeowBean> dataList) {
                // The list is logged only when it is non-null, but it is passed to the view either
                // way, so setData must accept null even on success.
                if (dataList != null) {
                    Log.d(TAG, "getShowList onSuccess: " + dataList.toString());
                }
                if (view != null) {
                    view.setData(dataList);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // A failure is logged at error level with its code and message, and the view is
                // given null, just as for an empty response.
                Log.e(TAG, "getShowList onFailure errCode : " + errCode + " , errMsg = " + errMsg);
                if (view != null) {
                    view.setData(null);
                }
            }
        });
        if (call != null) {
            mCalls.add(call);
        }
    }
}
