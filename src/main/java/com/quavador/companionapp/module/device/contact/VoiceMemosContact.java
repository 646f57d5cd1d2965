/*
 * The view offers setTitle and a setData that carries no data; the presenter has a single getData
 * request.
 */
package com.quavador.companionapp.module.device.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;

/**
 * Contract between the voice memo screen and its presenter.
 */
public interface VoiceMemosContact {

    interface VoiceMemosView extends BaseView {

        void    setTitle(String strTitle);
        void    setData();
    }

    interface VoiceMemosPresenter extends BasePresenter {

        void    getData();
    }
}
