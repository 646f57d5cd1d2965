/*
 * Lists the albums of one child content batch in a grid, fetching them page by page through the
 * presenter. onCreate reads the batch and an album type from the intent, builds the views, and
 * requests page 1 when the batch has an id. Each reply arrives in setData, which appends the page,
 * records the total page count and advances pageCount. Pulling up on the refresh layout requests
 * the next page until pageCount passes that total, then shows a completion toast instead.
 * pageCount, pages, mList and isHaveData are shared between the load-more listener and setData.
 */
package com.quavador.companionapp.module.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.R2;
import com.quavador.companionapp.module.home.adapter.ChildrenAlbumListAdapter;
import com.quavador.companionapp.module.home.contact.ChildrenAlbumListContact;
import com.quavador.companionapp.module.home.presenter.ChildrenAlbumListPresenter;
import com.quavador.companionapp.module.home.utils.CommonUtil;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.entity.child.AlbumBean;
import com.quavador.companionapp.sdk.entity.child.ChildBatch;
import com.quavador.companionapp.sdk.entity.child.ChildBatchDetail;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/Activity/ChildrenAlbumListActivity")
public class ChildrenAlbumListActivity extends BaseActivity<ChildrenAlbumListContact.ChildrenAlbumListPresenter> implements ChildrenAlbumListContact.ChildrenAlbumListView {
    ChildBatch mChildBatch;
    List<AlbumBean> mList;
    GridView mGridView;
    CommonTitle mCommonTitle;
    String albumType;
    private ChildrenAlbumListAdapter mChildrenAlbumListAdapter;

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private boolean isHaveData;

    private static final String TAG = "CAlbumListActivity";
    private LinearLayout mLinearLayoutNull;
    /**
     * Number of the next page to request; it starts at 1 and setData increments it only after a
     * page with data arrives.
     */
    int pageCount = 1;
    /**
     * Total page count from the last reply; it stays 0 until the first reply, so a load-more
     * before then ends at once with the completion toast.
     */
    int pages;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mChildBatch = (ChildBatch) getIntent().getSerializableExtra("parameters");
        albumType = getIntent().getStringExtra("albumType");
        Log.i("RecommendedListActivity", "Recommended albumType = " + albumType);

        initView();

        mList=new ArrayList<>();
        isHaveData = false;

        // Without a batch id no request is sent and no loading dialog is shown.
        if (!TextUtils.isEmpty(mChildBatch.getId())) {
            showLoadingDialog();
            mPresenter.getData(mChildBatch.getId(), GlobalInfo.getBatchListType(),pageCount);
        }

    }

    private void initView() {
        mGridView = findViewById(R.id.home_activity_childrenalbumlist_gv);

        mChildrenAlbumListAdapter = new ChildrenAlbumListAdapter(getApplicationContext());
        mGridView.setAdapter(mChildrenAlbumListAdapter);

        mCommonTitle = findViewById(R.id.home_activity_childrenalbumlist_title);
        mCommonTitle.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCommonTitle.getTitle().setText(mChildBatch.getMouldName());

        mLinearLayoutNull = (LinearLayout) findViewById(R.id.content_null);
        // Only pulling up is enabled, so after the first request pages are never reloaded from the
        // start.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                Log.i("RecommendedListActivity", "onLoadmore " + isHaveData);
                showLoadingDialog();
                // Example: with 3 total pages, after page 1 pageCount is 2, so pages 2 and 3 are
                // fetched; once pageCount becomes 4 the else branch stops loading.
                if (pages >= pageCount)
                    mPresenter.getData(mChildBatch.getId(), GlobalInfo.getBatchListType(), pageCount);
                else {
                    mRefreshLayout.finishLoadmore();
                    dismissLoadingDialog();
                    CusomToast.show(ChildrenAlbumListActivity.this, getString(R.string.home_str_complete_loading));
                }
            }
        });
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.home_activity_childrenalbumlist;
    }

    @Override
    public ChildrenAlbumListPresenter initPresenter() {
        return new ChildrenAlbumListPresenter(this);
    }

    @Override
    public void setData(ChildBatchDetail childBatchDetail) {
        dismissLoadingDialog();
        // Only finishing the load-more animation is posted to the UI thread; the rest of setData
        // runs on the calling thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.finishLoadmore();
            }
        });
        if (childBatchDetail != null) {
            Log.d(TAG, "setData: " + childBatchDetail.toString());
            List<AlbumBean> data = childBatchDetail.getData();
            pages=childBatchDetail.getTotal_page();
            if (data == null) {
                // disPlayLayout is called with false only when no earlier page brought data.
                if (!isHaveData) {
                    CommonUtil.disPlayLayout(false, mLinearLayoutNull, mGridView);
                }
            } else {
                isHaveData = true;
                CommonUtil.disPlayLayout(true, mLinearLayoutNull, mGridView);
                // The first page replaces whatever the list held; later pages are appended after
                // it.
                if (pageCount==1)
                {
                    mList.clear();
                }
                mList.addAll(data);
                // Advanced only on a reply with data, so a page that came back empty is requested
                // again on the next pull-up.
                pageCount++;
                mChildrenAlbumListAdapter.setData(mList, albumType);
            }
        } else {
            if (!isHaveData) {
                CommonUtil.disPlayLayout(false, mLinearLayoutNull, mGridView);
            }
        }
    }
}
