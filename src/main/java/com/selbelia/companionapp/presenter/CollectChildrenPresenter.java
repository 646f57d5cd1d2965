/*
 * Loads the user's collected music page by page from the resource API into one list, which is
 * handed to the view after each page. getData restarts from page 1 with a page size of 30.
 * loadMore asks for the next page only while it does not go past the total page count from the
 * server. curPage and pages are shared by the callback and loadMore. Requests are tracked here and
 * cancelled in detach.
 */
package com.selbelia.companionapp.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.child.MusicBean;
import com.quavador.companionapp.sdk.entity.music.CollectionResponse;
import com.quavador.companionapp.sdk.http.Callback;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.contact.CollectChildrenContact;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * desc   : 我的收藏 实现
 */
public class CollectChildrenPresenter extends BasePresenterImpl<CollectChildrenContact.CollectChildrenView>
        implements CollectChildrenContact.CollectChildrenPresenter {
    private Activity context;
    /**
     * This list belongs to this class. detach cancels every unfinished call in it before calling
     * super.detach.
     */
    private List<Call> mCalls = new ArrayList<>();
    /**
     * Holds the items from all pages loaded so far. The same list object is passed to view.setData
     * each time.
     */
    private List<MusicBean> mDeviceList;
    /**
     * The total page count from the server. It is updated only by requests with size 30.
     */
    int pages;
    /**
     * The next page to request, starting at 1.
     */
    int curPage = 1;
    public CollectChildrenPresenter(CollectChildrenContact.CollectChildrenView view,Activity context) {
        super(view);
        this.context = context;
        mDeviceList = new ArrayList<>();
    }

    @Override
    public void getData() {
        // Resetting the counters and the list makes the next request fetch page 1 again, which is
        // used for a fresh load or a refresh.
        pages = 0;
        curPage = 1;
        mDeviceList.clear();
        getCollectionByPage(30);
    }

    public void getCollectionByPage(final int size){
        Call call = AppSdk.get().getResourceApiClient().getCollectionByPage(curPage, size, new Callback<CollectionResponse>() {
            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(CollectionResponse collectionResponse) {
                if (view.getRefreshLayout()!=null){
                    view.getRefreshLayout().finishLoadmore();
                }

                // Only a request with size 30 updates the total page count, so a call with another
                // size leaves pages as it was.
                if(size == 30 && collectionResponse != null){
                    pages = collectionResponse.getTotal_page();
                }

                // A response to page 1 replaces the list instead of appending to it, so repeated
                // first-page loads do not duplicate items.
                if (mDeviceList != null && curPage == 1) {
                    mDeviceList.clear();
                }

                if (collectionResponse != null) {
                    Log.d("CollectChildrenPresenter", "collectionResponse = " + collectionResponse.toString());
                    List<MusicBean> data = collectionResponse.getData();
                    mDeviceList.addAll(data);
                    if (view != null) {
                        view.setData(mDeviceList);
                    }
                    //下一页页码
                    curPage = (mDeviceList.size() + 30 - 1) / 30 + 1;
                    Log.d("CollectChildrenPresenter", "curPage = " + curPage);

                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (view != null){
                    // The view receives null on failure and must handle it. The list and page
                    // counters are left unchanged.
                    view.setData(null);
                }
            }
        });
        if (call != null) {
            mCalls.add(call);
        }
    }

    @Override
    public void loadMore(int size) {
        // For example, with pages = 3, requests go out for curPage 2 and 3. After that, curPage 4
        // stops loading and shows the "no more" toast.
        if(pages>=curPage){
            getCollectionByPage(size);
        }else {
            view.getRefreshLayout().finishLoadmore();
            CusomToast.show(context,context.getString(R.string.str_not_more_info));
        }
    }

    @Override
    public void detach() {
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
