/*
 * Lists the media items of one category, page by page, in a vertical RecyclerView. onCreate reads
 * a QPlayBean from the "parameters" extra, asks the presenter for the title, and asks for page 0
 * when a classify id is present. Each load-more pull then requests the page held in pageCount. The
 * presenter answers through setData, which appends results to mList, advances pageCount and shows
 * either the list or the empty layout.
 */
package com.quavador.companionapp.module.home.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.adapter.SortListAdapter;
import com.quavador.companionapp.module.home.contact.SortListContact;
import com.quavador.companionapp.module.home.entity.QPlayBean;
import com.quavador.companionapp.module.home.presenter.SortListPresenter;
import com.quavador.companionapp.module.home.utils.CommonUtil;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dev.qplay2.MediaItem;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter opens this screen by this path.
 */
@Route(path = "/home/Activity/SortListActivity")
public class SortListActivity extends BaseActivity<SortListContact.SortListPresenter> implements SortListContact.SortListView {

    CommonTitle mCommonTitle;
    RefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;

    private SortListAdapter mSortListAdapter;
    private LinearLayout mLinearLayoutNull;
    private String TAG= SortListActivity.class.getSimpleName();
    QPlayBean mQPlayBean;
    List<MediaItem> mList;
    /**
     * Index of the next page to request; it starts at 0 and rises only when setData receives a
     * non-null list.
     */
    int pageCount;
    /**
     * Becomes true after the first non-null page, so a later null page does not hide items already
     * shown.
     */
    private boolean isHaveData;

    @Override
    public SortListPresenter initPresenter() {
        // The presenter gets the launching intent as well as the view.
        return new SortListPresenter(this,getIntent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mQPlayBean= (QPlayBean) getIntent().getSerializableExtra("parameters");
        pageCount=0;
        mList=new ArrayList<>();
        isHaveData=false;
        initView();
        // Without a classify id no first page is requested, but the title is still asked for.
        if (!TextUtils.isEmpty(mQPlayBean.getClassifyId())){
            // The loading dialog is closed in setData when the presenter answers.
            showLoadingDialog();
            mPresenter.getData(mQPlayBean.getClassifyId(),pageCount);
        }
        mPresenter.getTitleName();
    }

    private void initView() {
        //刷新控件
        mRefreshLayout = findViewById(R.id.refreshLayout);
        //资源一picture资源列表
        mRecyclerView = findViewById(R.id.home_activity_sortlist_recyclerview);
        //创建布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //给定布局类型
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);
        //为空界面
        mLinearLayoutNull = findViewById(R.id.content_null);

        //给列表设置adapter
        mSortListAdapter = new SortListAdapter(getApplicationContext());
        mRecyclerView.setAdapter(mSortListAdapter);
        //标题
        mCommonTitle = findViewById(R.id.home_activity_sortlist_title);
        mCommonTitle.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pull-down refresh is off; only pull-up load-more fetches more pages.
        mRefreshLayout.setEnableRefresh(false);

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                showLoadingDialog();
                // Requests the current pageCount, e.g. after pages 0 and 1 have loaded it asks for
                // page 2; after a null reply the same index is asked for again.
                mPresenter.getData(mQPlayBean.getClassifyId(),pageCount);
            }
        });
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.home_activity_sortlist;
    }

    @Override
    public void setTitleName(String name) {
        mCommonTitle.getTitle().setText(name);
    }

    @Override
    public void setData(List<MediaItem> list) {
        dismissLoadingDialog();
        // finishLoadmore is posted to the UI thread, so it runs there whichever thread calls
        // setData.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.finishLoadmore();
            }
        });
        // A null list means no data; the empty layout replaces the list only if nothing was loaded
        // before, while an empty non-null list still counts as a page.
        if (list==null){
            if (!isHaveData){
                CommonUtil.disPlayLayout(false,mLinearLayoutNull,mRecyclerView);
            }
        }else {
            isHaveData=true;
            CommonUtil.disPlayLayout(true,mLinearLayoutNull,mRecyclerView);
            // Page 0 replaces whatever the list held instead of appending to it.
            if (pageCount==0){
                mList.clear();
            }
            mList.addAll(list);
            pageCount++;
            // The adapter always receives the whole accumulated list, not just the new page.
            mSortListAdapter.setData(mList);
        }
    }
}
