/*
 * Shows TV batches as a header grid of titles above a vertical list, both filled by the presenter
 * through setData. initView builds the header and both adapters and registers this fragment as
 * their click listener. initData asks the presenter for data, and the retry button repeats that
 * request once a network is available. The full list kept by setData is read again by onItemClick,
 * and every tap becomes an ARouter navigation carrying type "tv".
 */
package com.quavador.companionapp.module.home.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.R2;
import com.quavador.companionapp.module.home.adapter.TVCommonAdapter;
import com.quavador.companionapp.module.home.adapter.TVPlayTitleAdapter;
import com.quavador.companionapp.module.home.contact.TVPlayContact;
import com.quavador.companionapp.module.home.presenter.TVPlayPresenter;
import com.quavador.companionapp.module.home.ui.CustomGridView;
import com.quavador.companionapp.module.home.utils.CommonUtil;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.companionapp.sdk.entity.tvui.TVBatchBean;
import com.quavador.companionapp.sdk.util.AppUtils;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class TVPlayFragment extends BaseFragment<TVPlayContact.Presenter> implements TVPlayContact.View, TVPlayTitleAdapter.OnItemClickListener, TVCommonAdapter.OnItemAllClickListener {


    @BindView(R2.id.content_null)
    LinearLayout mLinearLayoutNull;
    @BindView(R2.id.rv_home_tv_play)
    RecyclerView mRecyclerView;

    private View mHeaderView;
    private CustomGridView mGridView;

    private TVPlayTitleAdapter mTVPlayTitleAdapter;
    private TVCommonAdapter mTVCommonAdapter;
    /**
     * Holds the last non-null list from setData; onItemClick iterates it, so it must be set before
     * the "all" title can be tapped.
     */
    public ArrayList<TVBatchBean> tvBatchBeans;
    private ArrayList<TVBatchBean> titleBatches;


    @Override
    protected int setContentView() {
        return R.layout.home_fragment_tv_play;
    }

    @Override
    protected void initView(View view) {

        // Inflated without a parent; the header is only attached to the list later, through
        // addHeaderView in setData.
        mHeaderView = LayoutInflater.from(activity).inflate(R.layout.home_child_header, null);
        mGridView = (CustomGridView) mHeaderView.findViewById(R.id.home_children_header_gv);

        mTVPlayTitleAdapter = new TVPlayTitleAdapter(activity.getApplicationContext());
        mGridView.setAdapter(mTVPlayTitleAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mTVCommonAdapter = new TVCommonAdapter(activity.getApplicationContext());
        mRecyclerView.setAdapter(mTVCommonAdapter);

        mTVPlayTitleAdapter.setOnItemClickListener(this);
        mTVCommonAdapter.setOnItemAllClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.getData();
    }



    @Override
    public TVPlayContact.Presenter initPresenter() {
        return new TVPlayPresenter(this);
    }

    @Override
    public void setData(ArrayList<TVBatchBean> tvBatchBeans) {
        // A null list passes false to CommonUtil.disPlayLayout and leaves the adapters and the
        // stored list untouched; any non-null list, even an empty one, takes the content path.
        if (tvBatchBeans != null) {
            this.tvBatchBeans = tvBatchBeans;
            CommonUtil.disPlayLayout(true, mLinearLayoutNull, mRecyclerView);

            // Header shows the first 7 batches plus an "all" entry
            if (tvBatchBeans.size() > 7) {
                // With 10 batches the header gets 8 items (the first 7 plus a synthetic bean named
                // by home_str_all) while the list below still gets all 10; exactly 7 batches go to
                // the header unchanged, with no extra entry.
                titleBatches = new ArrayList<>();
                for (int i = 0; i < 7; i++) {
                    titleBatches.add(tvBatchBeans.get(i));
                }
                titleBatches.add(new TVBatchBean(this.getString(R.string.home_str_all)));
                mTVPlayTitleAdapter.setData(titleBatches);

            } else {
                mTVPlayTitleAdapter.setData(tvBatchBeans);
            }
            mTVCommonAdapter.setDatas(tvBatchBeans);
            mTVCommonAdapter.addHeaderView(mHeaderView);

        } else {
            CommonUtil.disPlayLayout(false, mLinearLayoutNull, mRecyclerView);
        }

    }

    @OnClick(R2.id.btn_retry)
    public void onViewClicked() {
        // Without a network a long toast is shown and no request is made; otherwise initData
        // re-runs the presenter request.
        if (!AppUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "请检查网络", Toast.LENGTH_LONG).show();
            return;
        }
        initData();
    }

    @Override
    public void onItemClick(int position, TVBatchBean tvBatchBean) {
        // The "all" entry is recognized only by its name matching the localized home_str_all
        // string, so a real batch with that exact name would also open the all-classic page.
        if (getString(R.string.home_str_all).equals(tvBatchBean.getName())) {
            ArrayList<TVBatchBean> tvBatchBeanList = new ArrayList<>();
            // Each copy carries only the name, and batches with null or empty names are dropped,
            // so the page receives at most as many entries as tvBatchBeans holds.
            for (TVBatchBean batch : tvBatchBeans) {

                if (!TextUtils.isEmpty(batch.getName())) {

                    TVBatchBean batchBean = new TVBatchBean();
                    batchBean.setName(batch.getName());
                    tvBatchBeanList.add(batchBean);
                }
            }
            ARouter.getInstance()
                    .build("/home/Activity/ChildrenAllClassicActivity")
                    .withParcelableArrayList("tvBatchBeans", tvBatchBeanList)
                    .withString("type", "tv")
                    .navigation();
        } else {
            // Any other title opens the more-batch page, tagged with that batch's name.
            ARouter.getInstance()
                    .build("/home/Activity/tv/TVMoreBatchActivity")
                    .withString("tag", tvBatchBean.getName())
                    .withString("type", "tv")
                    .navigation();
        }

    }


    @Override
    public void onItemAllClick(String batchTag, TVBatchBean tvBatchBean) {
        // A list row supplies its own tag, which is routed the same way as a header title tap.
        ARouter.getInstance()
                .build("/home/Activity/tv/TVMoreBatchActivity")
                .withString("tag", batchTag)
                .withString("type", "tv")
                .navigation();

    }
}
