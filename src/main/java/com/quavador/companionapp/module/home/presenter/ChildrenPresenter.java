/*
 * Loads the children's category list with the same request as the all-categories presenter and
 * passes it to the view. Failure or an empty list sends null, so the view has one case for no
 * data. Started calls are kept and cancelled in detach before the base detach runs.
 */
package com.quavador.companionapp.module.home.presenter;

import com.quavador.companionapp.module.home.contact.ChildrenContact;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.child.ChildBatch;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.util.AILog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ChildrenPresenter extends BasePresenterImpl<ChildrenContact.ChildrenView> implements ChildrenContact.ChildrenPresenter {
    private static final String TAG = "ChildrenPresenter";
    private List<Call> mCalls = new ArrayList<>();

    public ChildrenPresenter(ChildrenContact.ChildrenView view) {
        super(view);
    }


    @Override
    public void getClassify() {
        /**
         * 获取儿童歌单分类数据
         */
        Call childBatchListCall = AppSdk.get().getResourceApiClient().getChildBatchList(0, 30, "child", new Callback<List<ChildBatch>>() {
            @Override
            public void onSuccess(List<ChildBatch> childBatch) {
                // An empty list maps to null, the same value used for failure.
                if (childBatch.size() > 0) {
                    if (view != null) {
                        view.setClassify(childBatch);
                    }
                } else {
                    if (view != null) {
                        view.setClassify(null);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                AILog.w(TAG, "errCode = " + errorCode + "errMsg = " + errorMsg);
                if (view != null) {
                    view.setClassify(null);
                }
            }
        });
        // The call is stored only when it is non-null, so this method never adds a null entry to
        // the list.
        if (childBatchListCall != null) {
            mCalls.add(childBatchListCall);
        }
    }



    @Override
    public void detach() {
        // The size check only skips the loop on an empty list. Each call still gets its own null
        // and cancelled test.
        if (mCalls != null && mCalls.size() > 0) {
            for (Call call : mCalls) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
        super.detach();
    }
}
