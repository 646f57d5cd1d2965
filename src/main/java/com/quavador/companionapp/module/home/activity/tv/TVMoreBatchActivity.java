/*
 * Lists the series for one tag and type in a grid, loading them page by page. onCreate reads the
 * "tag" and "type" extras and requests page 1; each later page is requested from the load-more
 * handler. setData records the total page count, appends the page's items to mList, advances
 * currPage and hands the whole list to the adapter. When nothing has ever arrived, it shows the
 * empty layout instead. currPage thus names the next page to fetch.
 */
package com.quavador.companionapp.module.home.activity.tv;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.R2;
import com.quavador.companionapp.module.home.adapter.TVItemAdapter;
import com.quavador.companionapp.module.home.contact.TVMoreBatchContact;
import com.quavador.companionapp.module.home.presenter.TVMoreBatchPresenter;
import com.quavador.companionapp.module.home.utils.CommonUtil;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.entity.tvui.TVBatchDataBean;
import com.quavador.companionapp.sdk.entity.tvui.TVMoreBatchBean;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;

/**
 * TV更多
 */

@Route(path = "/home/Activity/tv/TVMoreBatchActivity")
public class TVMoreBatchActivity extends BaseActivity<TVMoreBatchContact.Presenter> implements TVMoreBatchContact.View {
    private static final String TAG = "TVMoreBatchActivity";

    @BindView(R2.id.ct_tv_more_batch)
    CommonTitle mCommonTitle;

    @BindView(R2.id.content_null)
    LinearLayout contentNull;

    @BindView(R2.id.grid_view_tv_more_batch)
    GridView mGridView;

    @BindView(R2.id.srl_tv_more_batch)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R2.id.btn_retry)
    Button button;

    private ArrayList<TVBatchDataBean> mList = new ArrayList<>();

    private TVItemAdapter mTVItemAdapter;

    /**
     * tag is also shown as the page title.
     */
    private String tag, type;

    /**
     * 第几页
     */
    int currPage = 1;

    /**
     * 总共多少页
     */
    int pages;

    /**
     * 判断有无数据
     */
    private boolean isHaveData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = getIntent().getStringExtra("tag");
        type = getIntent().getStringExtra("type");
        Log.d(TAG, ("TVMoreBatchPresenter  type = " + type + " , tag = " + tag));
        initView();
        // Reset before the first request so an empty first page shows the empty layout.
        isHaveData = false;
        mPresenter.getData(tag, type, currPage);
    }


    /**
     * 初始化
     */
    private void initView() {
        mCommonTitle.getTitle().setText(tag);
        mTVItemAdapter = new TVItemAdapter(this, 2);
        mGridView.setAdapter(mTVItemAdapter);
        // Pull-down refresh is off; only load-more at the bottom triggers requests.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Fetches while the next page number does not exceed the total. With total_page 3,
                // pages 1 to 3 load and currPage ends at 4, so the next pull shows the completion
                // toast. Before any response pages is 0, so a pull then only shows the toast.
                if (pages >= currPage) {
                    mPresenter.getData(tag, type, currPage);
                } else {
                    mSmartRefreshLayout.finishLoadmore();
                    CusomToast.show(TVMoreBatchActivity.this, getString(R.string.home_str_complete_loading));
                }
            }
        });
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_tv_more_batch;
    }

    @Override
    public TVMoreBatchContact.Presenter initPresenter() {
        return new TVMoreBatchPresenter(this, this);
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        finish();
    }

    /**
     * 更多
     */
    @Override
    public void setData(TVMoreBatchBean mTVMoreBatchBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The load-more spinner is stopped on the UI thread for every response, with or
                // without data.
                mSmartRefreshLayout.finishLoadmore();
            }
        });
        if (mTVMoreBatchBean != null) {
            Log.d(TAG, "setData: " + (mTVMoreBatchBean.toString()));
            // pages is updated on every non-null response, so the load-more check uses the latest
            // total.
            pages = mTVMoreBatchBean.getTotal_page();
            ArrayList<TVBatchDataBean> data = mTVMoreBatchBean.getData();
            if (data == null) {
                // A null page after earlier data leaves the grid as it is. Only when nothing has
                // loaded yet is the empty layout shown, with the retry button hidden.
                if (!isHaveData) {
                    CommonUtil.disPlayLayout(false, contentNull, mGridView);
                    button.setVisibility(View.GONE);
                }
            } else {
                isHaveData = true;
                CommonUtil.disPlayLayout(true, contentNull, mGridView);

                // Page 1 replaces any earlier items; later pages append.
                if (currPage == 1) {
                    mList.clear();
                }
                mList.addAll(data);
                // Advances only when data arrived, so a page that came back null is requested
                // again on the next pull.
                currPage++;
                mTVItemAdapter.setData(mList);
            }
        } else {
            // A null bean always switches to the empty layout, even if earlier pages were shown.
            Log.e("TVMoreBatchPresenter", "setData: ");
            CommonUtil.disPlayLayout(false, contentNull, mGridView);
            button.setVisibility(View.GONE);
        }
    }
}
