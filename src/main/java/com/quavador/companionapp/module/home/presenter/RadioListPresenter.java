/*
 * Loads one page of a classify's radio stations from QplayClient and passes the title and the list
 * to the view. The constructor reads a QPlayBean from the "parameters" extra, which getTitleName
 * reads for the classify name. getData asks QplayClient for a page of PAGE_SIZE entries. The view
 * receives either a non-empty list or null, and never an empty list.
 */
package com.quavador.companionapp.module.home.presenter;

import android.content.Intent;
import android.util.Log;

import com.quavador.companionapp.module.home.contact.RadioListContact;
import com.quavador.companionapp.module.home.entity.QPlayBean;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.dev.qplay2.Callback;
import com.quavador.dev.qplay2.MediaList;
import com.quavador.dev.qplay2.QplayClient;

/**
 * QQ-Music radio stations of one classify, page by page. The title is the classify's name from the "parameters" extra;
 * the items come from QQ Music through QplayClient, null when it is not connected or gives nothing.
 */
public class RadioListPresenter extends BasePresenterImpl<RadioListContact.RadioListView> implements RadioListContact.RadioListPresenter {
    private static final String TAG = "RadioListPresenter";
    /**
     * Fixed number of entries asked for per page; callers choose only the page, not its length.
     */
    private static final int PAGE_SIZE = 20;
    private QPlayBean mQPlayBean;

    public RadioListPresenter(RadioListContact.RadioListView view, Intent intent) {
        super(view);
        // The cast throws ClassCastException if the extra holds another Serializable type. A
        // missing extra leaves the field null, and getTitleName then does nothing.
        mQPlayBean = (QPlayBean) intent.getSerializableExtra("parameters");
    }

    @Override
    public void getTitleName() {
        if (view != null && mQPlayBean != null) {
            view.setTitleName(mQPlayBean.getClassifyName());
        }
    }

    @Override
    public void getData(final String classifyId, int page) {
        // Checked before each request, so without a connection the view gets null at once and no
        // callback is registered.
        if (!QplayClient.get().isConnected()) {
            if (view != null) {
                view.setData(null);
            }
            return;
        }
        QplayClient.get().getSongList(classifyId, page, PAGE_SIZE, new Callback<MediaList>() {
            @Override
            public void onResult(int errorCode, MediaList mediaList) {
                // The result arrives later through the callback, and it is dropped if the view is
                // null by then.
                if (view == null) {
                    return;
                }
                // A nonzero code, a null result, a null list and an empty list all end as
                // setData(null). For example, errorCode 0 with 0 items looks the same to the view
                // as a failure.
                if (errorCode == 0 && mediaList != null && mediaList.getList() != null && mediaList.getList().size() > 0) {
                    view.setData(mediaList.getList());
                } else {
                    Log.d(TAG, "getSongList " + classifyId + " errorCode = " + errorCode);
                    view.setData(null);
                }
            }
        });
    }
}
