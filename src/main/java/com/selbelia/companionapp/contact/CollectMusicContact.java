/*
 * Pairs a view that receives a list of MusicBean through setData with a presenter whose only call
 * is getData, taking no arguments.
 */
package com.selbelia.companionapp.contact;

import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.basemvp.BaseView;
import com.quavador.companionapp.sdk.entity.child.MusicBean;

import java.util.List;

public interface CollectMusicContact {
    interface CollectMusicView extends BaseView{
        void setData(List<MusicBean> musicBeans);
    }
     interface CollectMusicPresenter extends BasePresenter
     {
         void getData();
     }

}
