/*
 * Fetches one page of a children's batch detail, 30 items per page, through the app's resource
 * client and passes it to the view. A response that is null or has no data items is reported as
 * null, the same as a network failure, so the view has a single no-data case to handle. Each
 * request is kept until detach cancels any still pending, and only then does the base detach run.
 */
package com.quavador.companionapp.module.home.presenter;

import android.util.Log;

import com.quavador.companionapp.module.home.contact.ChildrenAlbumListContact;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.child.ChildBatchDetail;
import com.quavador.companionapp.sdk.http.Callback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ChildrenAlbumListPresenter extends BasePresenterImpl<ChildrenAlbumListContact.ChildrenAlbumListView> implements ChildrenAlbumListContact.ChildrenAlbumListPresenter {
    private static final String TAG = "ChildrenAlbumListPresen";

    private List<Call> mCalls = new ArrayList<>();

    public ChildrenAlbumListPresenter(ChildrenAlbumListContact.ChildrenAlbumListView view) {
        super(view);
    }

    @Override
    public void getData(String batchId, String batchType, int currPage) {
        Log.i("RecommendedListActivity", "getChildBatchDetail albumId = " + batchId + " , type = " + batchType + " , page = " + currPage);
        Call childBatchDetail = AppSdk.get().getResourceApiClient().getChildBatchDetail(batchId, batchType, currPage, 30, new Callback<ChildBatchDetail>() {
            @Override
            public void onSuccess(ChildBatchDetail childBatchDetail) {
                Log.d(TAG, "onSuccess: " + childBatchDetail);

                // For example, a response whose data list has 0 entries takes the else branch, and
                // the view receives null.
                if (childBatchDetail != null && childBatchDetail.getData() != null && childBatchDetail.getData().size() > 0) {
                    if (view != null) {
                        view.setData(childBatchDetail);
                    }
                } else {
                    if (view != null) {
                        view.setData(null);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (view != null) {
                    view.setData(null);
                }
            }
        });
        // Kept so that detach can cancel it. Entries are not removed after the call completes.
        mCalls.add(childBatchDetail);
    }



    @Override
    public void detach() {
        for (Call call : mCalls) {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        }
        super.detach();
    }


}
