/*
 * Turns a JSON string supplied by the caller into a Classify object with fastjson and passes its
 * category data to the view. No network request is made here, so the caller must already hold the
 * response text.
 */
package com.quavador.companionapp.module.home.presenter;

import android.content.Intent;

import com.quavador.companionapp.module.home.contact.ClassicMusicListContact;
import com.quavador.companionapp.module.home.entity.Classify;
import com.quavador.companionapp.module.home.entity.QQAlbumBean;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

public class ClassicMusicListPresenter extends BasePresenterImpl<ClassicMusicListContact.ClassicMusicListView> implements ClassicMusicListContact.ClassicMusicListPresenter {
    List<QQAlbumBean> list;
    QQAlbumBean mQQAlbumBean;

    public ClassicMusicListPresenter(ClassicMusicListContact.ClassicMusicListView view, Intent intent) {
        super(view);
        if (list == null) {
            list = new ArrayList<>();
        }
    }

    @Override
    public void getTitleName() {
        view.setTitleName("分类歌单");
    }

    @Override
    public void getData(String result) {
        // The anonymous TypeReference tells fastjson the target type, and parsing runs on the
        // calling thread.
        Classify classify = JSON.parseObject(result, new TypeReference<Classify>() {
        });
        if (view != null) {
            view.setData(classify.getData().getCategory());
        }
    }
}
