/*
 * Loads the category list for the children's playlist screen with one HTTP request for up to 30
 * batches of type "child" starting at 0, and passes a non-empty result to the view. Null, empty or
 * failed responses leave the view untouched. The request is stored so detach() can cancel it,
 * after which the list is emptied.
 */
package com.quavador.companionapp.module.home.presenter;

import android.util.Log;

import com.quavador.companionapp.module.home.contact.ChildrenAllContact;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.child.ChildBatch;
import com.quavador.companionapp.sdk.http.Callback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ChildrenAllPresenter extends BasePresenterImpl<ChildrenAllContact.ChildrenAllView> implements ChildrenAllContact.ChildrenAllPresenter {
    private static final String TAG = "ChildrenAllPresenter";
    /**
     * Calls started by getClassify, held until detach() cancels and clears them.
     */
    private List<Call> mCalls = new ArrayList<>();

    public ChildrenAllPresenter(ChildrenAllContact.ChildrenAllView view) {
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
                // A null or empty result skips the view, so it keeps any categories it showed
                // before.
                if (childBatch != null && childBatch.size() > 0) {
                    for (int i = 0; i < childBatch.size(); i++) {
                    }
                    Log.d(TAG, "onSuccess: " + childBatch.toString());
                    if (view != null) {
                        view.setClassify(childBatch);
                    }
                }
            }

            // A failure is dropped with no log and no view call.
            @Override
            public void onFailure(int errorCode, String errorMsg) {
            }
        });
        mCalls.add(childBatchListCall);
    }

    @Override
    public void detach() {
        // Cancels every stored call without checking whether it already finished or was cancelled,
        // then clears the list so a later getClassify starts from an empty list.
        for (Call call : mCalls) {
            if (call != null) {
                call.cancel();
            }
        }
        mCalls.clear();
        super.detach();
    }
}
