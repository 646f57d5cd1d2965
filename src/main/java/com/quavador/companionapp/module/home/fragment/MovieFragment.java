/*
 * Shows movie TV batches in a vertical RecyclerView with a title grid in its header. setData takes
 * the batch list: the adapter gets every batch, while the grid shows at most seven titles plus an
 * "all" entry when there are more. A title tap opens TVMoreBatchActivity for that batch name. The
 * "all" entry instead opens ChildrenAllClassicActivity with name-only copies of the named batches.
 * The retry button reloads when the network is available, and button() exposes that button through
 * the View interface.
 */
package com.quavador.companionapp.module.home.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.R2;
import com.quavador.companionapp.module.home.adapter.MovieTitleAdapter;
import com.quavador.companionapp.module.home.adapter.TVCommonAdapter;
import com.quavador.companionapp.module.home.contact.MovieContact;
import com.quavador.companionapp.module.home.presenter.MoviePresenter;
import com.quavador.companionapp.module.home.ui.CustomGridView;
import com.quavador.companionapp.module.home.utils.CommonUtil;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.companionapp.sdk.entity.tvui.TVBatchBean;
import com.quavador.companionapp.sdk.util.AppUtils;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class MovieFragment extends BaseFragment<MovieContact.Presenter> implements MovieContact.View, MovieTitleAdapter.OnItemClickListener, TVCommonAdapter.OnItemAllClickListener {


    @BindView(R2.id.rv_home_movie)
    RecyclerView mRecyclerView;
    @BindView(R2.id.content_null)
    LinearLayout mLinearLayoutNull;
    @BindView(R2.id.btn_retry)
    Button button;

    private View mHeaderView;
    private TVCommonAdapter mTVCommonAdapter;
    private CustomGridView mGridView;
    private MovieTitleAdapter mMovieTitleAdapter;
    /**
     * The full list from the last non-null setData call. onItemClick reads it when the "all" entry
     * is tapped.
     */
    public ArrayList<TVBatchBean> tvBatchBeans;
    private ArrayList<TVBatchBean> titleBatches;

    @Override
    protected int setContentView() {
        return R.layout.home_fragment_movie;
    }

    @Override
    protected void initView(View view) {
        mHeaderView = LayoutInflater.from(activity).inflate(R.layout.home_child_header, null);

        mGridView = mHeaderView.findViewById(R.id.home_children_header_gv);

        mMovieTitleAdapter = new MovieTitleAdapter(activity.getApplicationContext());
        mGridView.setAdapter(mMovieTitleAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mTVCommonAdapter = new TVCommonAdapter(activity.getApplicationContext());
        mRecyclerView.setAdapter(mTVCommonAdapter);


        // The fragment itself handles clicks for both adapters, through onItemClick and
        // onItemAllClick.
        mMovieTitleAdapter.setOnItemClickListener(this);
        mTVCommonAdapter.setOnItemAllClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.getData();
    }

    @Override
    public MovieContact.Presenter initPresenter() {
        return new MoviePresenter(this);
    }

    @Override
    public void setData(ArrayList<TVBatchBean> tvBatchBeans) {
        Log.d(TAG, "setData: " + tvBatchBeans);
        if (tvBatchBeans != null) {
            CommonUtil.disPlayLayout(Boolean.TRUE, mLinearLayoutNull, mRecyclerView);
            this.tvBatchBeans = tvBatchBeans;
            // With 10 batches, the grid gets the first 7 plus the "all" entry, 8 titles in total.
            // With exactly 7 or fewer, the list is used as it is and no "all" entry is added.
            if (tvBatchBeans.size() > 7) {
                titleBatches = new ArrayList<>();
                for (int i = 0; i < 7; i++) {
                    titleBatches.add(tvBatchBeans.get(i));
                }
                // This entry carries only the localized "all" name, and onItemClick recognizes it
                // by comparing against the same string resource.
                titleBatches.add(new TVBatchBean(getString(R.string.home_str_all)));
                mMovieTitleAdapter.setData(titleBatches);
            } else {
                mMovieTitleAdapter.setData(tvBatchBeans);
            }

            // The adapter always receives the full list, not the shortened title list.
            mTVCommonAdapter.setDatas(tvBatchBeans);
            mTVCommonAdapter.addHeaderView(mHeaderView);
        } else {
            CommonUtil.disPlayLayout(Boolean.FALSE, mLinearLayoutNull, mRecyclerView);
        }
    }

    @Override
    public Button button() {
        return button;
    }

    @OnClick(R2.id.btn_retry)
    public void onViewClicked() {
        if (!AppUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "请检查网络", Toast.LENGTH_LONG).show();
            return;
        }

        // Unlike a fast-click guard, this reloads on every tap while the network is available.
        initData();
    }

    @Override
    public void onItemClick(int position, TVBatchBean tvBatchBean) {

        // The "all" entry is detected by name; a batch without a name is not it.
        if (getString(R.string.home_str_all).equals(tvBatchBean.getName())) {

            // Builds copies that keep only the name, skipping batches whose name is null or empty.
            // For names "A", "" and "B", the list gets two entries.
            ArrayList<TVBatchBean> tv = new ArrayList<>();
            for (TVBatchBean batch : tvBatchBeans) {
                if (!TextUtils.isEmpty(batch.getName())) {
                    TVBatchBean batchBean = new TVBatchBean();
                    batchBean.setName(batch.getName());
                    tv.add(batchBean);
                }
            }

            ARouter.getInstance()
                    .build("/home/Activity/ChildrenAllClassicActivity")
                    .withParcelableArrayList("tvBatchBeans", tv)
                    .withString("type", "movie")
                    .navigation();

        } else {

            // Any other title opens the batch detail screen keyed by the batch name.
            ARouter.getInstance()
                    .build("/home/Activity/tv/TVMoreBatchActivity")
                    .withString("tag", tvBatchBean.getName())
                    .withString("type", "movie")
                    .navigation();
        }


    }

    @Override
    public void onItemAllClick(String tag, TVBatchBean tvBatchBean) {

        // The route uses the tag supplied by the adapter rather than tvBatchBean's name.
        ARouter.getInstance()
                .build("/home/Activity/tv/TVMoreBatchActivity")
                .withString("tag", tag)
                .withString("type", "movie")
                .navigation();
    }
}
