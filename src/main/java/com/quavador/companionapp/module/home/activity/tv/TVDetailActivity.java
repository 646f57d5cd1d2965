/*
 * Shows the detail page for one TV series, whose TVBatchDataBean arrives as the "parameters"
 * intent extra. onCreate binds the views, wires the adapters and listeners, then asks the
 * presenter for the cover bitmap and the data; the presenter answers through setData, setBitmap
 * and setScore. Clicks on the episode row, the expanded episode grid and the play area all go to
 * the presenter's getTVPlay with an episode position and the same bean. Play results come back as
 * RxBus events and are shown as toasts on the UI thread, until onDestroy disposes the
 * subscription. HeaderScrollView callbacks drive the title bar's alpha, its background colour, the
 * status bar colour and the back icon.
 */
package com.quavador.companionapp.module.home.activity.tv;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.commonui.CustomLinearLayoutManager;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.R2;
import com.quavador.companionapp.module.home.adapter.TVActorAdapter;
import com.quavador.companionapp.module.home.adapter.TVAllSelectionAdapter;
import com.quavador.companionapp.module.home.adapter.TVSelectionAdapter;
import com.quavador.companionapp.module.home.contact.TVDetailContact;
import com.quavador.companionapp.module.home.presenter.TVDetailPresenter;
import com.quavador.companionapp.module.home.ui.HeaderScrollHelper;
import com.quavador.companionapp.module.home.ui.HeaderScrollView;
import com.quavador.companionapp.module.home.ui.RoundRectImageView;
import com.quavador.companionapp.module.home.utils.CommonUtil;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.entity.tvui.TVBatchDataBean;
import com.quavador.companionapp.sdk.rxbus.ConstantRxBus;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.quavador.companionapp.sdk.rxbus.RxEvent;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 电影详情-分集状态展示
 *
 */
@Route(path = "/home/Activity/tv/TVDetailActivity")
public class TVDetailActivity extends BaseActivity<TVDetailContact.Presenter> implements TVDetailContact.View,
        HeaderScrollView.OnScrollListener, HeaderScrollHelper.ScrollableContainer, TVSelectionAdapter.OnItemClickListener
        , TVAllSelectionAdapter.OnItemClickListener, View.OnClickListener {
    private static final String TAG = "TVDetailActivity";
    /**
     * 头部滚动容器
     */
    private HeaderScrollView mHeaderScrollView;
    /**
     * 可滚动的RecyclerView
     */
    private RecyclerView mRecyclerView;
    /**
     * 分集UI
     */
    private RelativeLayout mRelativeSelection;
    /**
     * 分集全部默认展示
     */
    private TextView mTextAll;
    /**
     * 专辑封面
     */
    private RoundRectImageView mRoundRectImageView;

    /**
     * 背景图片
     */
    private ImageView mHeadBg;

    /**
     * 无内容页面
     */
    private LinearLayout mLinearLayoutNull;

    /**
     * 无内容的占位页面
     */
    private LinearLayout mllBj;

    /**
     * 电影详情介绍简述
     */
    private TextView mDese;
    /**
     * 电影名字
     */
    private TextView mTitle;
    /**
     * 标签
     */
    private TextView mTags;
    /**
     * 评分
     */
    private TextView mScore;
    /**
     * 热度
     */
    private TextView mHot;
    /**
     * 主演人
     */

    private TextView mActor;

    /**
     * 演职人员列表
     */
    private RecyclerView mRecyclerViewActor;

    /**
     * 滚动容器
     */
    private ScrollView mScrollView;
    /**
     * 展开分集GridView
     */
    private GridView mCustomGridView;

    /**
     * 分集close-ui
     */
    private ImageView ivClose;
    private View tv_detail_nomal_tab;
    /**
     * 返回ui
     */
    private ImageView ivBack;

    /**
     * 顶部专辑名字
     */
    private TextView mTitleText;

    /**
     * 顶部专辑图标
     */
    private ImageView mTitleIcon;
    /**
     * 方向判断变量
     */
    private int mDirection = 0;

    /**
     * 分集展示顶部view
     */
    private RelativeLayout rlChildTitle;
    /**
     * 分集 适配器
     */
    private TVSelectionAdapter mTVSelectionAdapter;

    /**
     * 分集 全部 适配器
     */
    private TVAllSelectionAdapter mTVAllSelectionAdapter;

    /**
     * 演职人员列表适配器
     */
    private TVActorAdapter mTVActorAdapter;

    /**
     * 电视剧数据
     */
    private TVBatchDataBean tvBatchDataBean;

    /**
     * 播放图标
     */
    private ImageView mIvPlayIcon;
    /**
     * 播放文字提示
     */
    private TextView mPlayMsg;

    /**
     * 开始播放区域
     */
    private LinearLayout mLlPlay;

    /**
     * Set from each RESPONSE_TV_PLAY event's argBoolean in the RxBus consumer.
     */
    private boolean isPlaying = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the views are bound; it only changes the status bar, and only when
        // mImmersionBar is already set.
        resetImmersionBar(R.color.transparent_child);
        // initView must run before initEvent, because initEvent uses the views it finds.
        initView();
        initEvent();
        // The presenter calls below and setData all read this bean, so it is assigned before them.
        tvBatchDataBean = getIntent().getParcelableExtra("parameters");
        mPresenter.getImageBitmap(tvBatchDataBean.getIqiyi_media().getPicUrl());
        mPresenter.getData();
        initSubscribe();
    }

    private Disposable subscribe;

    /**
     * 初始化通知订阅
     */
    private void initSubscribe() {
        // Disposing any earlier subscription first keeps a repeated call from leaving two
        // listeners active.
        destroySubscribe();
        // Every RxBus event reaches this consumer, but only RESPONSE_TV_PLAY is acted on; other
        // event codes are only logged.
        subscribe = RxBus.getDefault().toObservableRxEvent().subscribe(new Consumer<RxEvent>() {
            @Override
            public void accept(RxEvent event) throws Exception {
                int e = event.event;
                Log.d(TAG, "event = " + e);
                // 播放结果事件
                if (e == ConstantRxBus.RESPONSE_TV_PLAY) {
                    // Written on the delivering thread. The posted runnable reads its own copy,
                    // so a later event cannot change the value before the toast is shown.
                    final boolean playing = event.argBoolean;
                    isPlaying = playing;
                    Log.e(TAG, "accept isPlaying : " + isPlaying);
                    // Toasts are shown from the UI thread because this consumer may run on
                    // whatever thread delivered the event.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!playing) {
                                CusomToast.show(TVDetailActivity.this, getString(R.string.home_tv_play_fail));

                            } else {
                                CusomToast.show(TVDetailActivity.this, getString(R.string.home_tv_play_success));

                            }
                        }
                    });
                }
            }
        }, new Consumer<Throwable>() {
            // Only logs the error; under RxJava an error ends the stream, so no later play results
            // reach this activity.
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e(TAG, "rxSubscription throwable = " + throwable);
            }
        });
    }

    /**
     * 销毁通知订阅
     */
    public void destroySubscribe() {
        // The reference is cleared only when a live subscription was disposed, so a second call
        // does nothing.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
            subscribe = null;
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        mHeaderScrollView = findViewById(R.id.home_activity_tv_detail_hsv);
        mRecyclerView = findViewById(R.id.home_activity_tv_detail_recycler);
        rlChildTitle = findViewById(R.id.rl_child_title);
        ivBack = findViewById(R.id.iv_child_back);
        mTitleIcon = findViewById(R.id.iv_child_icon);
        mTitleText = findViewById(R.id.tv_child_title);
        mTextAll = findViewById(R.id.home_activity_tv_detail_nomal_all);
        mRelativeSelection = findViewById(R.id.home_activity_tv_detail_nomal);
        mRoundRectImageView = findViewById(R.id.home_activity_tv_detail_header_singer_icon);
        mHeadBg = findViewById(R.id.home_activity_tv_cover_bg);
        mLinearLayoutNull = findViewById(R.id.content_null);
        mllBj = findViewById(R.id.home_activity_tv_detail_ll_bj);
        mRecyclerViewActor = findViewById(R.id.home_activity_tv_detail_recycler_actor);
        mScrollView = findViewById(R.id.sv_tv_detail);
        mCustomGridView = findViewById(R.id.home_tv_detail_gv);
        ivClose = findViewById(R.id.home_activity_tv_detail_nomal_close);
        tv_detail_nomal_tab = findViewById(R.id.tv_detail_nomal_tab);
        mDese = findViewById(R.id.home_activity_tv_detail_abstract_msg);
        mTitle = findViewById(R.id.home_activity_tv_detail_header_singer_name);
        mTags = findViewById(R.id.home_activity_tv_detail_header_singer_label);
        mScore = findViewById(R.id.home_activity_tv_detail_header_singer_score);
        mHot = findViewById(R.id.home_activity_tv_detail_header_singer_heat);
        mActor = findViewById(R.id.tv_detail_actor);
        mPlayMsg = findViewById(R.id.home_activity_tv_detail_header_singer_play);
        mIvPlayIcon = findViewById(R.id.iv_tv_detail_play_icon);
        mLlPlay = findViewById(R.id.ll_tv_detail_play);

    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        // The title text and icon start hidden; nothing shown here makes them visible again.
        mTitleText.setVisibility(View.GONE);
        mTitleIcon.setVisibility(View.GONE);
        // Registering as the scrollable container makes the header view ask getScrollableView for
        // the inner ScrollView; the scroll listener routes onScroll and onDirection back here.
        mHeaderScrollView.setCurrentScrollableContainer(this);
        mHeaderScrollView.setOnScrollListener(this);
        initRecyclerView();
        // The white back icon matches the transparent title bar at the top, the same state
        // setViewState(true) sets.
        ivBack.setImageResource(R.drawable.player_back_w);
        mLlPlay.setOnClickListener(this);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.home_activity_tv_detail;
    }

    @Override
    public TVDetailContact.Presenter initPresenter() {
        return new TVDetailPresenter(this);
    }

    /**
     * Reads the episode list, actors and text fields from tvBatchDataBean.
     */
    @Override
    public void setData(List<String> datas) {
        List<String> actorInfo = tvBatchDataBean.getParticipator();
        List epInfo = tvBatchDataBean.getIqiyi_media().getEpInfo();
        Log.d(TAG, "epInfo setData: " + epInfo);
        if (tvBatchDataBean != null) {
            CommonUtil.disPlayLayout(true, mLinearLayoutNull, mRecyclerView);
            if (epInfo != null && epInfo.size() > 0) {
                // Both adapters get the same episode list, so the row and the expanded grid show
                // the same episodes and positions.
                mTVSelectionAdapter.setData(epInfo);
                mTVAllSelectionAdapter.setData(epInfo);
            } else {
                // With no episodes the header stops scrolling, the episode tab and row are hidden,
                // and a fixed top offset of 65 is applied.
                mHeaderScrollView.setScroll(false);
                tv_detail_nomal_tab.setVisibility(View.INVISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                mHeaderScrollView.setTopOffset(65);
                mLinearLayoutNull.setVisibility(View.GONE);
                // MeasureSpec 0 means UNSPECIFIED, so this asks for the placeholder's preferred
                // height before layout.
                mllBj.measure(0, 0);

                Log.d(TAG, "setBitmap : " + (mllBj.getMeasuredHeight() - 90));

                // Shrinks the placeholder by 90 from its measured height; for example a measured
                // 400 gives a height of 310.
                mllBj.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mllBj.getMeasuredHeight() - 90));
            }
            if (actorInfo != null && actorInfo.size() > 0) {
                // Actors are passed with "/" as the separator; the text view is left unchanged
                // when the list is null or empty.
                mActor.setText(CommonUtil.listToString((actorInfo), "/"));

            }
            mDese.setText(tvBatchDataBean.getIqiyi_media().getDesc());
            mTitle.setText(tvBatchDataBean.getTitle_fulltext());
            mTags.setText(CommonUtil.listToString((tvBatchDataBean.getTags().getIqiyi_tags()), "/"));
            // The "" + turns the hot value into a String for the format argument, whatever its
            // type.
            mHot.setText(String.format(getString(R.string.home_tv_play_tab_hot), "" + tvBatchDataBean.getIqiyi_media().getHot()));
            // The score is built by the presenter and comes back as a styled string through
            // setScore.
            mPresenter.getScore(tvBatchDataBean);
        } else {
            CommonUtil.disPlayLayout(true, mLinearLayoutNull, mRecyclerView);
        }
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // The same bitmap fills both the round cover and the header background.
        mRoundRectImageView.setImageBitmap(bitmap);
        mHeadBg.setImageBitmap(bitmap);
    }

    @Override
    public void setScore(SpannableStringBuilder spannableStringBuilder) {
        mScore.setText(spannableStringBuilder);
    }

    private void resetImmersionBar(int color) {
        // Does nothing while mImmersionBar is null; otherwise the old bar is destroyed and rebuilt
        // with the new status-bar colour, dark font and fitsSystemWindows off.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
            mImmersionBar = ImmersionBar.with(this).
                    statusBarColor(color).statusBarDarkFont(true).fitsSystemWindows(false);
            mImmersionBar.init();
        }
    }

    /**
     * 返回page
     */
    @OnClick(R2.id.iv_child_back)
    public void onBackClick() {
        finish();
    }

    /**
     * 展开分集page
     */
    @OnClick(R2.id.home_activity_tv_detail_nomal_all)
    public void onAllClick() {
        // Swaps the horizontal episode row and the ScrollView for the full episode grid.
        mTextAll.setVisibility(View.GONE);
        ivClose.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mCustomGridView.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.GONE);
        // Header scrolling is turned off and reset to the top, so the grid is seen from the start
        // of the page.
        mHeaderScrollView.setScroll(false);
        mHeaderScrollView.scrollTo(0, 0);
        mHeaderScrollView.invalidate();
    }

    /**
     * 关闭展开分集page
     */
    @OnClick(R2.id.home_activity_tv_detail_nomal_close)
    public void onCloseClick() {
        // Restores each visibility onAllClick changed and turns header scrolling back on; the
        // header stays at the top where onAllClick left it.
        mTextAll.setVisibility(View.VISIBLE);
        ivClose.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mCustomGridView.setVisibility(View.GONE);
        mScrollView.setVisibility(View.VISIBLE);
        mHeaderScrollView.setScroll(true);
    }

    @Override
    public void onScroll(int currentY, int maxY) {
        // Alpha falls in steps of 0.1 as the header scrolls: currentY 37 of maxY 100 gives 3.7,
        // cut to 3, so alpha 0.7.
        float alpha = 1f - (((int) (((float) currentY / (float) maxY) * 10f)) / 10f);
        rlChildTitle.setAlpha(alpha);
        // Only at the very end of the header scroll does the bar become opaque white, with a white
        // status bar and the dark back icon.
        if (currentY == maxY) {
            rlChildTitle.setAlpha(1.0f);
            rlChildTitle.setBackgroundResource(R.color.white);
            // Called on every scroll callback, so the immersion bar is rebuilt each time the
            // header moves.
            resetImmersionBar(R.color.white);
            setViewState(false);
        } else {
            rlChildTitle.setBackgroundResource(R.color.transparent);
            resetImmersionBar(R.color.transparent);

            setViewState(true);

        }
    }

    @Override
    public void onDirection(int direction) {
        // Either branch leaves mDirection equal to the direction passed in.
        mDirection = mDirection == direction ? mDirection : direction;
    }

    /**
     * 修改view状态
     */
    private void setViewState(boolean value) {
        // true means the header is not fully scrolled, so the white icon shows over the
        // transparent bar.
        if (value) {
            ivBack.setImageResource(R.drawable.player_back_w);
        } else {
            ivBack.setImageResource(R.drawable.nav_back_black);

        }
    }

    @Override
    public View getScrollableView() {
        // The header view uses this ScrollView as the inner view it scrolls with.
        return mScrollView;
    }


    /**
     * 初始化recycler
     */
    private void initRecyclerView() {
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(this);
        // The episode row cannot scroll itself; it is laid out horizontally under the header.
        manager.setScrollEnabled(false);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mTVSelectionAdapter = new TVSelectionAdapter(this);
        mRecyclerView.setAdapter(mTVSelectionAdapter);
        mTVSelectionAdapter.setItemClickListener(this);

        mTVAllSelectionAdapter = new TVAllSelectionAdapter(this);
        // The expanded grid gets its own adapter, also filled in setData.
        mCustomGridView.setAdapter(mTVAllSelectionAdapter);
        mTVAllSelectionAdapter.setOnItemClickListener(this);

        LinearLayoutManager ma = new LinearLayoutManager(this);
        // The actor list is a standard horizontal list.
        ma.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerViewActor.setLayoutManager(ma);
        mTVActorAdapter = new TVActorAdapter(this);
        mRecyclerViewActor.setAdapter(mTVActorAdapter);

    }

    @Override
    public void onSelectionItemClick(int position) {
        // A tap in the episode row sends the tapped position to the presenter.
        mPresenter.getTVPlay(position, tvBatchDataBean);
    }

    @Override
    public void onItemClick(int position) {
        // A tap in the expanded grid sends the same request as a tap in the row.
        mPresenter.getTVPlay(position, tvBatchDataBean);
    }

    /**
     * 开始播放
     */
    @Override
    public void onClick(View v) {
        // Only the play area is registered with this listener (in initEvent), and it always asks
        // for position 0, the first episode.
        if (v.getId() == R.id.ll_tv_detail_play) {
            mPresenter.getTVPlay(0, tvBatchDataBean);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing after super.onDestroy stops later play events from showing toasts on a
        // finished activity.
        destroySubscribe();
    }
}
