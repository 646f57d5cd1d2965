/*
 * Turns a recommendation entry from the picture-book tab into its book list. getData sends a
 * RecommendDetailRequest through the kids API client, and the callback hands the list to the view
 * while view is non-null. The request's Call is kept in mCalls when the client returns one.
 */
package com.quavador.companionapp.module.home.presenter;

import com.quavador.companionapp.module.home.contact.HuibenMoreContact;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.kidsistudy.PicBookRecommend;
import com.quavador.companionapp.sdk.entity.kidsistudy.RecommendDetail;
import com.quavador.companionapp.sdk.entity.kidsistudy.RecommendDetailRequest;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.util.AILog;

import retrofit2.Call;

/**
 * Loads the books of one recommendation (the same detail request as HuibenPresenter); a failure or
 * an empty content reaches the view as setData(null).
 */
public class HuibenMorePresenter extends BasePresenterImpl<HuibenMoreContact.View> implements HuibenMoreContact.Presenter {
    private static final String TAG = "HuibenMorePresenter";

    public HuibenMorePresenter(HuibenMoreContact.View view) {
        super(view);
    }

    @Override
    public void getData(PicBookRecommend.ContentBean.RecommendListBean bean) {
        RecommendDetailRequest request = new RecommendDetailRequest();
        // The type is always 1 here; only the recommend id changes from one call to the next.
        request.setType(1);
        request.setRecommendId(bean.getRecommendId());
        Call call = AppSdk.get().getKidsApiClient().getPicBookRecommendDetail(request, new Callback<RecommendDetail>() {
            @Override
            public void onSuccess(RecommendDetail recommendDetail) {
                if (view != null) {
                    // A null content maps to a null list instead of throwing a
                    // NullPointerException; a present content passes its book list on unchanged.
                    view.setData(recommendDetail.getContent() == null ? null : recommendDetail.getContent().getRecommendBooksList());
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // The error is only logged. The view receives the same null as for missing
                // content, so it cannot tell the two cases apart.
                AILog.w(TAG, "errCode = " + errCode + " errMsg = " + errMsg);
                if (view != null) {
                    view.setData(null);
                }
            }
        });
        // A null Call is skipped, so mCalls never holds a null entry.
        if (call != null) {
            mCalls.add(call);
        }
    }
}
