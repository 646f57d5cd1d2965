package com.quavador.companionapp.sdk.basemvp;

/**
 * Presenter side of an MVP contract. The screen calls detach() when it is destroyed.
 */
public interface BasePresenter {
    void detach();
}
