package com.quavador.companionapp.sdk.basemvp;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Keeps the view until detach(); after that view is null, so callbacks arriving late check it
 * before use. Requests added to mCalls are cancelled on detach.
 */
public class BasePresenterImpl<V extends BaseView> implements BasePresenter {
    protected V view;
    protected List<Call> mCalls = new ArrayList<>();

    public BasePresenterImpl(V view) {
        this.view = view;
    }

    @Override
    public void detach() {
        for (Call call : mCalls) {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        }
        mCalls.clear();
        this.view = null;
    }
}
