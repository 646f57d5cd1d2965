/*
 * Runs a paged keyword search and shows the results as a music list, loading the next page when
 * the user pulls up, and plays a tapped item. The host must call setOnItemClickListener and
 * setSearchKey before startSearch. startSearch reports to the host, requests 20 results per page,
 * and on success appends them to mList and hands mList to the adapter. A tap on a type 1 item goes
 * through DeviceUtil.devicePlayMode. Its canPlay callback wraps the tapped mList entry in a
 * one-item playlist and opens the player route.
 */
package com.selbelia.companionapp.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quavador.companionapp.module.home.utils.DeviceUtil;
import com.quavador.companionapp.module.home.utils.PlayerManager;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.entity.child.AlbumResult;
import com.quavador.companionapp.sdk.entity.child.MusicBean;
import com.quavador.companionapp.sdk.http.Callback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.activity.SearchDetailActivity;
import com.selbelia.companionapp.adapter.SearchDetailMusicAdapter;
import com.selbelia.companionapp.maininterface.OnClickCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class SearchDetailChildrenFragment extends BaseFragment {

    private static final String TAG = SearchDetailChildrenFragment.class.getSimpleName();
    @BindView(R.id.search_detail_children_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.content_null)
    LinearLayout mLinearLayoutNull;

    SearchDetailMusicAdapter mSearchDetailMusicAdapter;
    String keyString;
    /**
     * Host callback for toasts, loading state, history and list visibility; startSearch
     * dereferences it first, so it must be set beforehand.
     */
    SearchDetailActivity.OnCallback mOnCallback;
    /**
     * Results from every loaded page in order; the adapter shows this list, and click positions
     * index into it.
     */
    private List<MusicBean> mList;
    /**
     * Inflated once and added to the adapter whenever page 1 returns data.
     */
    private View mHeaderView;
    /**
     * Incremented once per non-empty result; load-more requests the page after it.
     */
    int pageCount;
    /**
     * Set by the first non-empty page and never cleared, so a later empty or failed page leaves
     * the shown list in place instead of the empty view.
     */
    private boolean isHaveData;
    /**
     * Reused playlist that holds only the tapped item when handed to PlayerManager.
     */
    private List<MusicBean> mMusicBeanList;


    @Override
    protected int setContentView() {
        return R.layout.search_detail_children;
    }

    @Override

    protected void initView(View root) {
        mList = new ArrayList<>();
        mMusicBeanList = new ArrayList<>();
        pageCount = 0;
        isHaveData = false;
        // Inflated without a parent because the adapter attaches it later as a header.
        mHeaderView = LayoutInflater.from(activity).inflate(R.layout.search_detail_item_music_hearder, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mSearchDetailMusicAdapter = new SearchDetailMusicAdapter(activity.getApplicationContext());
        mRecyclerView.setAdapter(mSearchDetailMusicAdapter);
        // Only pull-up load-more is enabled; there is no pull-down refresh.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                Log.i(TAG, "onLoadmore " + isHaveData);
                // After two non-empty pages pageCount is 2, so this requests page 3.
                startSearch(pageCount + 1);
            }
        });

        mSearchDetailMusicAdapter.setOnChildrenItemListener(
                new OnClickCallback() {
                    @Override
                    public void onItemClick(int type, int position) {
                        Log.i(TAG, "onItemClick,type:" + type + ",position:" + position);
                        // Only type 1 clicks act; any other type is just logged.
                        if (type == 1) {
                            // position -1 is the "more" entry
                            if (position == -1) {
                                handleMore(type);
                            } else {
                                handleNomal(type, position);
                            }
                        }
                    }
                }
        );

    }

    private void handleMore(int type) {


    }

    private void handleNomal(int type, final int pos) {
        Log.i(TAG, "6: devicePlayMode");
        DeviceUtil.devicePlayMode(true, activity, new DeviceUtil.OnDeviceCallback() {
            @Override
            public void canPlay() {
                PlayerManager.setPlayerIsTitle(false);
                PlayerManager.setMusicIsSearch(true);
                // Index 0 because the playlist built below holds exactly one entry.
                PlayerManager.setCurPlayIndex(0);
                mMusicBeanList.clear();
                // pos must still index mList when canPlay runs, so mList has to match the
                // adapter's data at that time.
                mMusicBeanList.add(mList.get(pos));
                PlayerManager.setChildrenPlayList(mMusicBeanList);
                // Opens the player by route path through ARouter rather than by class.
                ARouter.getInstance().build("/home/Activity/PlayerActivity").navigation();
            }
        });


    }

    @Override
    protected void initData() {

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    public void setSearchKey(String keyString) {
        this.keyString = keyString;
    }

    /**
     * Page 1 starts a fresh result list, and higher pages append to it. An empty key only shows a
     * toast, with no request, history save or loading indicator.
     */
    public void startSearch(final int page) {
        if (TextUtils.isEmpty(keyString)) {
            mOnCallback.onToast("搜索内容为空");
            return;
        }
        // History is saved on every call, load-more included.
        mOnCallback.onSaveHistorty(keyString);
        mOnCallback.onShowLoading();

        AppSdk.get().getResourceApiClient().searchStory(keyString, page, 20, new Callback<AlbumResult>() {
            @Override
            public void onSuccess(AlbumResult response) {
                Log.i(TAG, "onSuccess");
                mOnCallback.onHideLoading();
                // finishLoadmore is posted through runOnUiThread and checks that the view is still
                // bound.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishLoadmore();
                        }
                    }
                });

                if (response.getData() != null && response.getData().size() > 0) {
                    isHaveData = true;
                    mOnCallback.onDisplayRecycleView(true, mLinearLayoutNull, mRecyclerView);
                    // A new search starts over: the header is added and earlier results are
                    // dropped, so a different keyword never appends to old data.
                    if (page == 1) {
                        mSearchDetailMusicAdapter.addHeaderView(mHeaderView);
                        mList.clear();
                    }
                    mList.addAll(response.getData());
                    mSearchDetailMusicAdapter.setChildrenList(mList);
                    // pageCount advances only on a non-empty page, so after an empty page the next
                    // load-more asks for the same page again.
                    pageCount++;
                } else {
                    // The empty view replaces the list only if no page has ever returned data.
                    if (!isHaveData) {
                        mOnCallback.onDisplayRecycleView(false, mLinearLayoutNull, mRecyclerView);
                    }
                    mOnCallback.onHideLoading();
                    mOnCallback.onToast("未搜索到数据");
                }
            }

            @Override
            public void onFailure(int i, String s) {
                Log.i(TAG, "onFailure");
                if (!isHaveData) {
                    mOnCallback.onDisplayRecycleView(false, mLinearLayoutNull, mRecyclerView);
                }
                // Unlike onSuccess, this ends load-more directly, without posting to the UI
                // thread.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishLoadmore();
                }
                mOnCallback.onHideLoading();
            }
        });

    }

    /**
     * Despite its name, this stores the host's OnCallback that startSearch and its callbacks use.
     */
    public void setOnItemClickListener(SearchDetailActivity.OnCallback mOnCallback) {
        this.mOnCallback = mOnCallback;
    }

}
