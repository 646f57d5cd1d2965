/*
 * Shows a TV episode screen. onCreate builds the views and a bottom popup holding an episode list,
 * then asks the presenter for data, which returns through setData to fill the name, episode label
 * and cover. setData also stores the batch bean; the title bar's second icon reads it each time it
 * opens the popup. Tapping the popup's cancel text closes it, and tapping a list row marks that
 * row in the adapter. The previous, play/pause, next and favorite buttons only write a debug log
 * line.
 */
package com.quavador.companionapp.module.home.activity.tv;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.Utils.DpUtils;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.adapter.TVPlayerListAdapter;
import com.quavador.companionapp.module.home.contact.TVPlayerContact;
import com.quavador.companionapp.module.home.presenter.TVPlayerPresenter;
import com.quavador.companionapp.module.home.ui.AlbumAnimaView;
import com.quavador.companionapp.module.home.ui.CustomPopWindow;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.entity.tvui.TVBatchDataBean;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Registered with ARouter under this path, so other modules can start the screen by path instead
 * of by class.
 */
@Route(path = "/home/Activity/tv/TVPlayerActivity")
public class TVPlayerActivity extends BaseActivity<TVPlayerContact.Presenter> implements TVPlayerContact.View, CustomPopWindow.OnListener, View.OnClickListener, TVPlayerListAdapter.OnItemClickListener {
    private static final String TAG = "TVPlayerActivity";

    @BindView(R.id.home_activity_player_title)
    CommonTitle mCommonTitle;

    @BindView(R.id.home_activity_player_cover)
    AlbumAnimaView mIcon;
    @BindView(R.id.home_activity_player_musicname)
    TextView mName;
    @BindView(R.id.home_activity_player_singername)
    TextView mSelection;

    @BindView(R.id.home_activity_player_type_linearlayout)
    LinearLayout mTypeLayout;

    //    上一首
    @BindView(R.id.home_activity_player_pre)
    ImageView mPre;
    //    上一首布局
    @BindView(R.id.home_activity_player_pre_linearlayout)
    LinearLayout mPreLayout;

    //    播放/暂停
    @BindView(R.id.home_activity_player_playpause)
    ImageView mPause;

    //    播放/暂停布局
    @BindView(R.id.home_activity_player_playpause_linearlayout)
    LinearLayout mpauseLayout;

    //    下一首
    @BindView(R.id.player_next)
    ImageView mNext;
    //    下一首布局
    @BindView(R.id.player_next_linearlayout)
    LinearLayout mNextLayout;

    //    收藏
    @BindView(R.id.home_activity_player_collection)
    ImageView mFavorites;
    //    收藏布局
    @BindView(R.id.home_activity_player_collection_linearlayout)
    LinearLayout mFavoritesLayout;

    private CustomPopWindow mPlayListWindow;


    private TVPlayerListAdapter mTVPlayerListAdapter;

    View mPlayerListView;

    RecyclerView mPlayerListRecyclerView;

    TextView mPlayerListCancel;//播放列表取消按钮

    TextView mPlayCount;

    RequestOptions options;

    /**
     * Stays null until setData runs, and onSecondIconClick reads it.
     */
    private TVBatchDataBean batchDataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come before getData, because setData uses options and views set up there,
        // and the presenter may call back straight away.
        initView();
        mPresenter.getData();

    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.home_activity_player;
    }


    private void initView() {

        // setData applies these to the cover load, and the same drawable shows both while loading
        // and on error.
        options = new RequestOptions().placeholder(R.drawable.img_load2).
                skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).
                error(R.drawable.img_load2).
                fitCenter();


        // INVISIBLE hides the type row but keeps its space in the layout, unlike GONE.
        mTypeLayout.setVisibility(View.INVISIBLE);

        mCommonTitle.getRightSecondIcon().setBackgroundResource(R.drawable.player_playlist);//设置播放列表

        // Inflated with a null parent because it becomes popup content, so its root's layout_
        // attributes are not applied here.
        mPlayerListView = LayoutInflater.from(this).inflate(R.layout.home_activity_player_playlist, null);
        mPlayerListRecyclerView = mPlayerListView.findViewById(R.id.home_player_playlist_recyclerView);
        mPlayerListCancel = mPlayerListView.findViewById(R.id.home_player_playlist_footer_cancel);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mPlayerListRecyclerView.setLayoutManager(layoutManager);
        mTVPlayerListAdapter = new TVPlayerListAdapter(getApplicationContext());
        mPlayerListRecyclerView.setAdapter(mTVPlayerListAdapter);

        mTVPlayerListAdapter.setOnClickListener(this);

        mPlayCount = mPlayerListView.findViewById(R.id.home_player_playlist_count);

        // The popup spans the full screen width and 3/5 of the height. Multiplying before dividing
        // means only one truncation, so a 1001 px height gives 3003 / 5 = 600.
        mPlayListWindow = new CustomPopWindow(this)
                .setSize(DpUtils.getScreenWidth(this), DpUtils.getScreenHeight(this) * 3 / 5)//设置宽高
                .setView(mPlayerListView)
                .build();
        // The dismiss callback this registers, OnDismissListener below, has an empty body.
        mPlayListWindow.setOnDismissListener(this);
        mPlayerListCancel.setOnClickListener(this);
    }

    @Override
    public TVPlayerContact.Presenter initPresenter() {
        // The activity is passed twice, once as the context and once as the view the presenter
        // reports back to.
        return new TVPlayerPresenter(this, this);
    }


    @Override
    public void setData(TVBatchDataBean batchDataBean, int youkuId, String name, String imgUrl, List<TVBatchDataBean.IqiyiMediaBean.EpInfoBean> epInfo) {
        mName.setText(name);
        // A youkuId of -1 marks a title with no episode number. Otherwise the label shows the
        // number counting from one, so 0 is formatted as 1.
        if (youkuId != -1) {
            mSelection.setText(String.format(getString(R.string.home_tv_play_selection), youkuId + 1));
        } else {
            mSelection.setVisibility(View.INVISIBLE);
            // Hiding this icon also hides the only way to open the episode popup, even though
            // batchDataBean is still stored below.
            mCommonTitle.getRightSecondIcon().setVisibility(View.GONE);
        }

        Glide.with(this).applyDefaultRequestOptions(options).load(imgUrl).into(mIcon);
        this.batchDataBean = batchDataBean;

    }

    @OnClick(R.id.back)
    public void onBackClick() {
        finish();
    }


    /**
     * This does nothing until setData has stored batchDataBean. The list and its count are
     * refreshed from it every time the popup opens.
     */
    @OnClick(R.id.right_second_icon)
    public void onSecondIconClick() {
        if (batchDataBean == null) {
            return;
        }
        List<TVBatchDataBean.IqiyiMediaBean.EpInfoBean> epInfo = batchDataBean.getIqiyi_media().getEpInfo();
        Log.d(TAG, "onSecondIconClick batchDataBean : " + epInfo.toString());
        mTVPlayerListAdapter.updateChildrenList(epInfo);
        // The count is the number of episodes just given to the adapter.
        mPlayCount.setText(String.format(getString(R.string.home_tv_play_selection1), epInfo.size()));
        // Anchored at the bottom of the root layout with no offset.
        mPlayListWindow.showAtLocation(findViewById(R.id.home_activity_player), Gravity.BOTTOM, 0, 0);
    }


    @OnClick(R.id.home_activity_player_pre)
    public void onPreViewClicked() {
        Log.d(TAG, "onPreViewClicked: ");
    }

    @OnClick(R.id.home_activity_player_playpause)
     public void onPlayPauseViewClicked() {
        Log.d(TAG, "onPlayPauseViewClicked: ");
    }

    @OnClick(R.id.player_next)
    public void onNexViewClicked() {
        Log.d(TAG, "onNexViewClicked: ");
    }

    @OnClick(R.id.home_activity_player_collection)
    public void onFavoritesViewClicked() {
        Log.d(TAG, "onFavoritesViewClicked: ");
    }

    /**
     * Required by CustomPopWindow.OnListener, and nothing happens when the popup closes.
     */
    @Override
    public void OnDismissListener() {
    }


    @Override
    public void onClick(View view) {
        // Closes the popup whatever view was clicked. The cancel text is the only view this class
        // registers here.
        mPlayListWindow.dissmiss();
    }

    /**
     * Only changes the list's own state: it marks the row, sets the show flag and redraws. The
     * popup stays open, and the name and episode label keep their values.
     */
    @Override
    public void onItemClick(int position) {
        mTVPlayerListAdapter.setCurrPosition(position);
        mTVPlayerListAdapter.setListShowState(true);
        mTVPlayerListAdapter.updateUi();
    }
}
