/*
 * Asks the resource API for child batches of the "yousheng" kind, passing 0 and 30, and gives the
 * view the list, or null when it is empty or the request fails. The class keeps its own call list,
 * and detach cancels those calls before the base detach runs.
 */
package com.quavador.companionapp.module.home.presenter;

import com.quavador.companionapp.module.home.contact.PhonicContact;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.child.ChildBatch;
import com.quavador.companionapp.sdk.http.Callback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class PhonicPresenter extends BasePresenterImpl<PhonicContact.PhonicView>
        implements PhonicContact.PhonicPresenter {

    /**
     * This field hides the inherited mCalls of the same name. Calls added in this class go only
     * into this list, which is why detach below cancels them itself.
     */
    private List<Call> mCalls = new ArrayList<>();

    public PhonicPresenter(PhonicContact.PhonicView view) {
        super(view);
    }

    @Override
    public void getClassify() {
        Call call = AppSdk.get().getResourceApiClient().getChildBatchList(0, 30, "yousheng", new Callback<List<ChildBatch>>() {

            @Override
            public void onSuccess(List<ChildBatch> data) {
                // data must be non-null here. An empty list reaches the view as null, the same as
                // a failure.
                if (data.size() > 0) {
                    if (view != null) {
                        view.setClassify(data);
                    }
                } else {
                    if (view != null) {
                        view.setClassify(null);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (view != null) {
                    view.setClassify(null);
                }
            }
        });
        if (call != null) {
            mCalls.add(call);
        }
    }

    @Override
    public void detach() {
        // Every call not yet cancelled is cancelled before super.detach, so callbacks arriving
        // after this no longer reach the view through these requests.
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
