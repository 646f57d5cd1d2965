/*
 * Shows song search results in a RecyclerView with load-more paging and opens the player for a
 * tapped song. The host must call setSearchKey and setOnItemClickListener before startSearch,
 * because every path through startSearch reports through mOnCallback. startSearch asks QplayClient
 * for songs, then on the UI thread either replaces the list (page 0) or appends to it, and counts
 * successful batches in pageCount. Each load-more gesture calls startSearch(pageCount). A tap on a
 * type-0 item runs a device play-mode check and, if playback is allowed, queues that single song
 * in mList and routes to the player screen.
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
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.dev.qplay2.Callback;
import com.quavador.dev.qplay2.MediaItem;
import com.quavador.dev.qplay2.MediaList;
import com.quavador.dev.qplay2.QplayClient;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.activity.SearchDetailActivity;
import com.selbelia.companionapp.adapter.SearchDetailMusicAdapter;
import com.selbelia.companionapp.maininterface.OnClickCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class SearchDetailMusicFragment extends BaseFragment {
    private static final String TAG = "SearchDetailMusicFragment";

    @BindView(R.id.search_detail_music_recyclerView)
    RecyclerView mMusicRecyclerView;

    SearchDetailMusicAdapter mSearchDetailMusicAdapter;

    private List<MediaItem> mMediaItemList;

    private View mHeaderView;
    String keyString;
    /**
     * Number of successful result batches so far; while it is 0 the next success clears the list
     * and adds the header.
     */
    int pageCount = 0;

    /**
     * Becomes true after the first result or failure, so later failures no longer swap the list
     * for the empty placeholder.
     */
    private boolean isHaveData;
    /**
     * Holds only the song picked for playback; it is cleared and refilled on each tap.
     */
    List<MediaItem> mList;
    /**
     * Must be set before startSearch, which uses it on every path, including the empty-keyword
     * return.
     */
    SearchDetailActivity.OnCallback mOnCallback;

    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.content_null)
    LinearLayout mLinearLayoutNull;

    @Override
    protected int setContentView() {
        return R.layout.search_detail_music;
    }

    @Override
    protected void initView(View view) {
        Log.i(TAG, "initView: ");
        // State is reset here so a newly created view starts again from page 0 with nothing shown.
        mMediaItemList = new ArrayList<>();
        mList = new ArrayList<>();
        pageCount = 0;
        isHaveData = false;

        // Inflated with no parent; it is attached to the adapter only when a page-0 result
        // arrives.
        mHeaderView = LayoutInflater.from(activity).inflate(R.layout.search_detail_item_music_hearder, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        //设置为线性布局
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMusicRecyclerView.setLayoutManager(layoutManager);
        mSearchDetailMusicAdapter = new SearchDetailMusicAdapter(activity.getApplicationContext());
        mMusicRecyclerView.setAdapter(mSearchDetailMusicAdapter);
        mSearchDetailMusicAdapter.setOnQQMusicItemListener(new OnClickCallback() {
            @Override
            public void onItemClick(int type, int position) {
                Log.i(TAG, "onItemClick,type:" + type + ",position:" + position);
                // Only type 0 is handled, and position -1 stands for the "more" entry rather than
                // a song.
                if (type == 0) {
                    if (position == -1) {
                        handleMore(type);
                    } else {
                        handleNomal(type, position);
                    }
                }
            }
        });
        // Pull-to-refresh is off, so the layout drives only load-more requests.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                Log.i("RecommendedListActivity", "onLoadmore " + isHaveData);
                startSearch(pageCount);
            }
        });

    }

    public void setSearchKey(String keyString) {
        this.keyString = keyString;
    }

    public void startSearch(int page) {
        // An empty or null keyword shows a toast and returns before any loading indicator or
        // search starts.
        if (TextUtils.isEmpty(keyString)) {
            mOnCallback.onToast("搜索内容为空");
            return;
        }
        if (QplayClient.get().isConnected()) {
            mOnCallback.onSaveHistorty(keyString);
            mOnCallback.onShowLoading();
            QplayClient.get().searchSong(keyString, new Callback<MediaList>() {
                @Override
                public void onResult(int code, MediaList data) {
                    mOnCallback.onHideLoading();
                    // Result handling runs inside runOnUiThread so the adapter and views are
                    // changed on the main thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishLoadmore();
                            }
                            // Success needs code 0 and a non-empty list; code 0 with an empty list
                            // takes the else branch and shows the no-data toast.
                            if (code == 0 && data != null && data.getList() != null && data.getList().size() > 0) {
                                isHaveData = true;
                                mOnCallback.onDisplayRecycleView(true, mLinearLayoutNull, mMusicRecyclerView);
                                // Example: the first search calls startSearch(0), adds the header,
                                // replaces old items with, say, 20 songs and sets pageCount to 1;
                                // load-more then calls startSearch(1), which appends the next
                                // batch.
                                if (page == 0) {
                                    mSearchDetailMusicAdapter.addHeaderView(mHeaderView);
                                    mMediaItemList.clear();
                                }
                                mMediaItemList.addAll(data.getList());
                                mSearchDetailMusicAdapter.setList(mMediaItemList);
                                pageCount++;
                            } else {
                                // The placeholder appears only when nothing has been found yet;
                                // earlier results stay visible on later failures.
                                if (!isHaveData) {
                                    mOnCallback.onDisplayRecycleView(false, mLinearLayoutNull, mMusicRecyclerView);
                                }
                                isHaveData = true;
                                mOnCallback.onToast("未搜索到数据");
                                mOnCallback.onHideLoading();
                            }
                        }
                    });
                }
            });
        } else {
            // Without a connection no search is sent; the loading and load-more indicators are
            // stopped so the UI does not stay busy.
            mOnCallback.onToast("未连接QQ音乐");
            mOnCallback.onHideLoading();
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadmore();
            }
            if (!isHaveData) {
                mOnCallback.onDisplayRecycleView(false, mLinearLayoutNull, mMusicRecyclerView);
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    public void setOnItemClickListener(SearchDetailActivity.OnCallback mOnCallback) {
        this.mOnCallback = mOnCallback;
    }

    private void handleNomal(int type, final int pos) {
        Log.i(TAG, "7: devicePlayMode");
        // canPlay runs only when DeviceUtil decides playback may go ahead.
        DeviceUtil.devicePlayMode(false, activity, new DeviceUtil.OnDeviceCallback() {
            @Override
            public void canPlay() {
                PlayerManager.setPlayerIsTitle(false);
                PlayerManager.setMusicIsSearch(true);
                // Index 0 because mList holds just the tapped song.
                PlayerManager.setCurPlayIndex(0);
                mList.clear();
                mList.add(mMediaItemList.get(pos));
                ARouter.getInstance()
                        .build("/home/Activity/PlayerActivity").navigation();
            }
        });
    }

    private void handleMore(int type) {

    }

}
