/*
 * Shows the user's collected music in a list whose data is loaded through
 * CollectChildrenPresenter, which calls setData back with the results. While the fragment is
 * attached it is registered with ObservableManager, so a like or unlike event triggers a full
 * reload. Pull-to-refresh is turned off. Scrolling to the end asks the presenter for more rows,
 * using the adapter's row count as the offset. Either an empty result or no network at startup
 * swaps the list for the "none" layout.
 */
package com.selbelia.companionapp.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.home.player.ObservableManager;
import com.quavador.companionapp.module.home.player.ObserverMusic;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.companionapp.sdk.entity.child.MusicBean;
import com.quavador.companionapp.sdk.entity.child.MusicCollectBean;
import com.quavador.companionapp.sdk.util.AppUtils;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.adapter.CollectMusicAdapter;
import com.selbelia.companionapp.contact.CollectChildrenContact;
import com.selbelia.companionapp.presenter.CollectChildrenPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CollectChildrenFragment extends BaseFragment<CollectChildrenContact.CollectChildrenPresenter> implements CollectChildrenContact.CollectChildrenView, ObserverMusic {
    private static final String TAG = CollectChildrenFragment.class.getSimpleName();
    /**
     * These view fields are filled by CollectChildrenFragment_ViewBinding, so they must stay
     * non-private and are null after unbind.
     */
    @BindView(R.id.search_detail_children_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_none_collect)
    LinearLayout mllNone;

    CollectMusicAdapter mCollectMusicAdapter;

    @Override
    protected int setContentView() {
        return R.layout.fragment_search_detail_children;
    }

    @Override
    protected void initView(View root) {
        // Offline, the fragment only switches to the empty layout and shows a toast; setup
        // continues, so the list, adapter and later data request still happen.
        if(!AppUtils.isNetworkAvailable(this.activity)){
            CusomToast.show(this.activity, this.getString(R.string.str_net_err));
            refreshLayout.setVisibility(View.GONE);
            mllNone.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mCollectMusicAdapter = new CollectMusicAdapter(this.activity.getApplicationContext(), this.activity);
        mRecyclerView.setAdapter(mCollectMusicAdapter);

        // With refresh off, only the load-more gesture reaches the presenter.
        refreshLayout.setEnableRefresh(false);//是否启用刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The current row count serves as the offset: with 15 rows shown it calls
                // loadMore(15).
                mPresenter.loadMore(mCollectMusicAdapter.getItemCount());
            }
        });
    }

    /**
     * Also reached from the like and unlike observer callbacks, not only initData, hence the check
     * that the presenter exists.
     */
    public void getData() {
        if (mPresenter != null) {
            mPresenter.getData();
        }
    }

    @Override
    protected void initData() {
        this.getData();
    }

    @Override
    public CollectChildrenPresenter initPresenter() {
        return new CollectChildrenPresenter(this, activity);
    }


    /**
     * A null or empty list hides the refresh layout and shows the "none" view, leaving the
     * adapter's old rows in place but hidden; a non-empty list replaces the adapter contents.
     */
    @Override
    public void setData(List<MusicBean> list) {
        if (list == null || list.size() <= 0) {
            Log.d(TAG, "setData list!!");
            refreshLayout.setVisibility(View.GONE);
            mllNone.setVisibility(View.VISIBLE);
            return;
        }
        mCollectMusicAdapter.setList(list);
        refreshLayout.setVisibility(View.VISIBLE);
        mllNone.setVisibility(View.GONE);
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return this.refreshLayout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration here and removal in onDetach keep ObservableManager from notifying a
        // detached fragment.
        ObservableManager.getInstance().add(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ObservableManager.getInstance().remove(this);
    }

    @Override
    public void onChildrenPlay(MusicBean musicBean) {

    }

    @Override
    public void onChildrenPause(MusicBean musicBean) {

    }

    @Override
    public void onChildrenContinuePlay() {

    }

    @Override
    public void onMusicInfoUpdate(MusicBean musicBean) {

    }

    @Override
    public void onMusicLike(MusicCollectBean musicCollectBean) {
        // Any change to the collection reloads the whole list rather than patching one row.
        getData();
    }

    @Override
    public void onMusicCancelLike(MusicCollectBean musicCollectBean) {
        getData();
    }

    @Override
    public void onMusicFailure(int what, String error) {

    }
}
