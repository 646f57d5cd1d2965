/*
 * Lists recommended media items for one category in a grid, loading them page by page through a
 * presenter. onCreate takes the category bean from the intent, builds the views and requests page
 * 0. Scrolling to the bottom requests the page held in the counter, and setData receives each
 * page, adds it to the accumulated list, bumps the counter and refreshes the adapter. The
 * presenter also supplies the title through setTitleName.
 */
package com.quavador.companionapp.module.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.adapter.RecommendedListAdapter;
import com.quavador.companionapp.module.home.contact.RecommendedListContact;
import com.quavador.companionapp.module.home.entity.QPlayBean;
import com.quavador.companionapp.module.home.presenter.RecommendedListPresenter;
import com.quavador.companionapp.module.home.utils.CommonUtil;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dev.qplay2.MediaItem;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/Activity/RecommendedListActivity")
public class RecommendedListActivity extends BaseActivity<RecommendedListContact.RecommendedListPresenter> implements RecommendedListContact.RecommendedListView {
    QPlayBean mQPlayBean;
    GridView mGridView;
    private RecommendedListAdapter mRecommendedListAdapter;
    RefreshLayout mRefreshLayout;
    CommonTitle mCommonTitle;
    /**
     * Next page index to ask the presenter for; it grows by one per non-null page received and
     * never goes back.
     */
    int pageCount;
    List<MediaItem> mList;
    private LinearLayout mLinearLayoutNull;
    /**
     * Becomes true on the first non-null page and stays true, which decides whether a null result
     * may show the empty layout.
     */
    private boolean isHaveData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Category bean from the "parameters" extra; its classify id is passed with each page
        // request.
        mQPlayBean = (QPlayBean) getIntent().getSerializableExtra("parameters");
        initView();
        pageCount = 0;
        mList = new ArrayList<>();
        isHaveData = false;

        // No first request is made when the classify id is empty, leaving loading to the load-more
        // gesture.
        if (!TextUtils.isEmpty(mQPlayBean.getClassifyId())) {
            showLoadingDialog();
            mPresenter.getData(mQPlayBean.getClassifyId(), pageCount);
        }
    }

    private void initView() {

        mRefreshLayout = findViewById(R.id.refreshLayout);
        mGridView = findViewById(R.id.home_activity_recommendedlist_gv);
        mRecommendedListAdapter = new RecommendedListAdapter(getApplicationContext());
        mGridView.setAdapter(mRecommendedListAdapter);
        mCommonTitle = findViewById(R.id.home_activity_recommendedlist_title);
        mCommonTitle.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecommendedListActivity.this.finish();
            }
        });

        mLinearLayoutNull = findViewById(R.id.content_null);

        // Pull-down refresh is disabled, so pages are only fetched by load-more, continuing from
        // the current pageCount.
        mRefreshLayout.setEnableRefresh(false);

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                Log.i("RecommendedListActivity", "onLoadmore " + isHaveData);
                showLoadingDialog();
                mPresenter.getData(mQPlayBean.getClassifyId(), pageCount);
            }
        });
        mPresenter.getTitleName();
    }


    @Override
    public int getContentLayoutResId() {
        return R.layout.home_activity_recommendedlist;
    }


    @Override
    public RecommendedListPresenter initPresenter() {
        return new RecommendedListPresenter(this, getIntent());
    }

    @Override
    public void setTitleName(String title) {
        // String concatenation turns a null title into the text "null" instead of passing null to
        // setText.
        mCommonTitle.getTitle().setText("" + title);
    }

    @Override
    public void setData(List<MediaItem> list) {
        Log.i("RecommendedListActivity", "setData " + isHaveData);
        dismissLoadingDialog();
        // The footer is finished via runOnUiThread so it is closed on the UI thread regardless of
        // the calling thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.finishLoadmore();
            }
        });
        // When a request yields null, the empty layout replaces the grid only if no page has ever
        // loaded.
        if (list == null) {
            if (!isHaveData) {
                CommonUtil.disPlayLayout(false, mLinearLayoutNull, mGridView);
            }
        } else {
            isHaveData = true;
            CommonUtil.disPlayLayout(true, mLinearLayoutNull, mGridView);
            // Example: with pageCount 0 the list is cleared before the first page's items are
            // added and pageCount becomes 1, so the second load-more asks for page 1 and appends
            // to what is shown.
            if (pageCount == 0) {
                mList.clear();
            }
            mList.addAll(list);
            pageCount++;
            mRecommendedListAdapter.setData(mList);
        }
    }

}
