package com.quavador.companionapp.sdk.basemvp;

/**
 * Keeps the view until detach(); after that view is null, so callbacks arriving late check it
 * before use.
 */
public class BasePresenterImpl<V extends BaseView> implements BasePresenter {
    protected V view;

    public BasePresenterImpl(V view) {
        this.view = view;
    }

    @Override
    public void detach() {
        this.view = null;
    }
}
