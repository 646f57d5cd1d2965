/*
 * Shows one album's track list, either a children's album with pages numbered from 1 or a QQ music
 * category or media item with pages numbered from 0, as chosen by the "setMusicIsChildren" intent
 * extra. onCreate reads the intent and asks the presenter for the first page. The presenter
 * answers through setChildrenData or setQQData, which append the page, advance pageCount and
 * refill the adapter, and load-more repeats the same request with the current pageCount. Scrolling
 * the header fades and recolours the title bar, and the play icon spins while ObservableManager
 * reports children playback. Play-all, item taps and the play icon all pass through
 * DeviceUtil.devicePlayMode before opening the player route through ARouter.
 */
package com.quavador.companionapp.module.home.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.adapter.AlbumDetailActivityAdapter;
import com.quavador.companionapp.module.home.contact.AlbumDetailContact;
import com.quavador.companionapp.module.home.entity.ClassifySubCategory;
import com.quavador.companionapp.module.home.player.ObservableManager;
import com.quavador.companionapp.module.home.player.ObserverMusic;
import com.quavador.companionapp.module.home.presenter.AlbumDetailPresenter;
import com.quavador.companionapp.module.home.ui.HeaderScrollHelper;
import com.quavador.companionapp.module.home.ui.HeaderScrollView;
import com.quavador.companionapp.module.home.ui.RoundRectImageView;
import com.quavador.companionapp.module.home.utils.CommonUtil;
import com.quavador.companionapp.module.home.utils.DeviceUtil;
import com.quavador.companionapp.module.home.utils.PlayerManager;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.entity.child.AlbumBean;
import com.quavador.companionapp.sdk.entity.child.AlbumResult;
import com.quavador.companionapp.sdk.entity.child.MusicBean;
import com.quavador.companionapp.sdk.entity.child.MusicCollectBean;
import com.quavador.dev.qplay2.MediaItem;
import com.quavador.dev.qplay2.MediaList;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.LinkedList;
import java.util.List;

/**
 * ARouter registers this activity under the path below, so other modules open it by path and pass
 * their data as intent extras.
 */
@Route(path = "/home/Activity/AlbumDetailActivity")
public class AlbumDetailActivity extends BaseActivity<AlbumDetailContact.ToAlbumDetailPresenter> implements AlbumDetailContact.ToAlbumDetailView, HeaderScrollHelper.ScrollableContainer, ObserverMusic {
    private String TAG = AlbumDetailActivity.class.getSimpleName();
    /**
     * QQ音乐每页请求数量
     */
    public static final int QQ_MUSIC_COUNT_PER_PAGE = 20;
    /**
     * 背景图
     */
    ImageView mCoverbg;
    /**
     * 背景
     */
    LinearLayout mLinearLayoutBj;
    /**
     * 专辑的头像
     */
    RoundRectImageView mImageViewTitle;
    /**
     * 播放全部
     */
    TextView mTextViewPlayAll;
    /**
     * 歌曲首数
     */
    TextView mTextViewMusicCount;
    /**
     * 描述
     */
    TextView mTextViewDescribe;
    /**
     * 排序
     */
    ImageView mImageViewSort;
    private CommonTitle mCommonTitle;
    private RecyclerView recyclerView;
    AlbumDetailActivityAdapter mAlbumDetailActivityAdapter;
    /**
     * Holds every children page loaded so far. It is created in onCreate, cleared when page 1
     * arrives, and handed to PlayerManager by play-all.
     */
    List<MusicBean> mChildrenList;//儿歌list
    /**
     * Holds every QQ page loaded so far. It is cleared when page 0 arrives.
     */
    List<MediaItem> mQQMusicList;//QQ音乐list
    private LinearLayout mLinearLayoutNull;
    private HeaderScrollView scrollView;
    /**
     * Current sort order passed to the adapter's reSort. It starts as false in onCreate and flips
     * on each tap of the sort icon.
     */
    Boolean bSort;
    /**
     * Set only in children mode, from the "parameters" extra.
     */
    AlbumBean mChildrenAlbumbean;//子对象
    /**
     * Set only in QQ mode when "parameterNomal" is false.
     */
    ClassifySubCategory mQQMusicClassifySubCategory;//QQ对象
    /**
     * Set only in QQ mode when "parameterNomal" is true.
     */
    MediaItem mQQMusicMediaItem;//首页QQ对象
    /**
     * Number of the next page to request. It starts at 1 for children and 0 for QQ, and rises only
     * when a non-empty page arrives, so a null or empty reply makes the next load-more ask for the
     * same page again.
     */
    int pageCount;
    /**
     * Becomes true once any page has had items. After that, later null or empty replies leave the
     * list on screen instead of switching to the empty layout.
     */
    private boolean isHaveData;
    private String albumType;
    TextView tvTitle;
    ImageView ivBack;
    ImageView ivPlay;
    RelativeLayout rlChildTitle;
    private int mDirection = 0;
    /**
     * Read once in onCreate. It picks the data source, the page base and the mode passed to
     * DeviceUtil.
     */
    private boolean mIsChildren;
    /**
     * 上拉加载
     */
    @BindView(R.id.home_activity_album_detail_smartrefreshlayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * The order here matters: initView must find ivPlay and build the adapter before initAnimation
     * targets ivPlay. Both must finish before the presenter request, whose callbacks use those
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar starts transparent so the cover image shows beneath it. The onScroll
        // listener switches it to white later.
        resetImmersionBar(R.color.transparent);
        mChildrenList = new LinkedList<>();
        mQQMusicList = new LinkedList<>();
        initView();
        initAnimation();
        isHaveData = false;
        bSort = false;
        mIsChildren = getIntent().getBooleanExtra("setMusicIsChildren", false);

        // Title from the caller. In children mode it is replaced by the album name just below.
        tvTitle.setText(getIntent().getStringExtra("parameterTitle"));

        albumType = getIntent().getStringExtra("albumType");

        // Children mode asks for pages from 1, and setChildrenData clears the list when pageCount
        // is 1.
        if (mIsChildren) {
            this.pageCount = 1;
            showLoadingDialog();
            // The "parameters" extra must hold a serialized AlbumBean in this mode. The album type
            // from the intent is stored on the bean before the bean is used for the request and
            // later given to PlayerManager.
            mChildrenAlbumbean = (AlbumBean) getIntent().getSerializableExtra("parameters");
            mChildrenAlbumbean.setInformation(albumType);
            tvTitle.setText(mChildrenAlbumbean.getName());

            Log.d(TAG, "onCreate mChildrenAlbumbean : " + mChildrenAlbumbean.toString());
            //有封面地址则加载封面，否则加载默认图
            if (!TextUtils.isEmpty(mChildrenAlbumbean.getFront_url())) {
                // Glide is bound to the activity, so this load is cancelled when the activity is
                // destroyed. The description is set only once a bitmap arrives, in both the
                // cover and the default-image branches.
                Glide.with(this)
                        .asBitmap()
                        .load(mChildrenAlbumbean.getFront_url())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                mImageViewTitle.setImageBitmap(resource);
                                mCoverbg.setImageBitmap(resource);
                                mTextViewDescribe.setText(mChildrenAlbumbean.getDescription());
                            }
                        });
            } else {
                Log.i(TAG, " mChildrenAlbumbean getFront_url = " + mChildrenAlbumbean.getFront_url());
                Glide.with(this)
                        .asBitmap()
                        .load(R.drawable.img_load2)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                mImageViewTitle.setImageBitmap(resource);
                                mCoverbg.setImageBitmap(resource);
                                mTextViewDescribe.setText(mChildrenAlbumbean.getDescription());
                            }
                        });
            }
            // First request, with pageCount 1. Its result arrives in setChildrenData.
            mPresenter.getChildrenData(mChildrenAlbumbean.getId(), mChildrenAlbumbean.getSource(), mChildrenAlbumbean.getType(), albumType, pageCount);

        } else {
            // QQ mode asks for pages from 0, matching the clear in setQQData when pageCount is 0.
            pageCount = 0;
            showLoadingDialog();
            // When "parameterNomal" is true, "parameters" holds a MediaItem, read with getId.
            // Otherwise it holds a ClassifySubCategory, read with getID. The load-more listener
            // and setQQMusicPic repeat this same test.
            if (getIntent().getBooleanExtra("parameterNomal", false)) {
                mQQMusicMediaItem = (MediaItem) getIntent().getSerializableExtra("parameters");
                mPresenter.getQQData(mQQMusicMediaItem.getId(), pageCount);
            } else {
                mQQMusicClassifySubCategory = (ClassifySubCategory) getIntent().getSerializableExtra("parameters");
                mPresenter.getQQData(mQQMusicClassifySubCategory.getID(), pageCount);
            }
        }
        // Registers for player events such as play and pause, which drive the icon rotation.
        // onDestroy removes it.
        ObservableManager.getInstance().add(this);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.home_activity_album_detail;
    }

    /**
     * Looks up the views and sets their start state. It then wires the three play entry points,
     * the sort toggle, header-scroll styling, the list and load-more.
     */
    private void initView() {
        mLinearLayoutBj = findViewById(R.id.home_activity_album_detail_ll_bj);
        mCoverbg = findViewById(R.id.home_activity_cover_bg);
        mImageViewTitle = findViewById(R.id.home_activity_album_detail_header_singer_itemiv);
        mTextViewPlayAll = findViewById(R.id.home_activity_album_detail_nomal_playall);
        mTextViewMusicCount = findViewById(R.id.home_activity_album_detail_nomal_musiccount);
        mTextViewDescribe = findViewById(R.id.home_activity_album_detail_header_singer_item_tv1);
        scrollView = (HeaderScrollView) findViewById(R.id.home_activity_album_detail_headerscrollview);
        recyclerView = findViewById(R.id.home_activity_album_detail_recyclerview);
        mCommonTitle = findViewById(R.id.home_activity_album_detail_title);
        mImageViewSort = findViewById(R.id.home_activity_album_detail_nomal_sort);
        rlChildTitle = findViewById(R.id.rl_child_title);
        ivPlay = findViewById(R.id.iv_child_icon);
        ivBack = findViewById(R.id.iv_child_back);
        tvTitle = findViewById(R.id.tv_child_title);

        // Starts in the look for the transparent header: light title and icons at full opacity.
        setViewState(true);
        rlChildTitle.setAlpha(1);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumDetailActivity.this.finish();
            }
        });

        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //转换到播放界面需要判断设备状态
                Log.i(TAG, "1: devicePlayMode");
                // The player opens only from canPlay. Even then it opens only when PlayerManager
                // already holds a non-empty children play list, so this icon resumes an existing
                // list rather than building one.
                DeviceUtil.devicePlayMode(mIsChildren, AlbumDetailActivity.this, new DeviceUtil.OnDeviceCallback() {
                    @Override
                    public void canPlay() {
                        if (PlayerManager.getChildrenPlayList() != null && PlayerManager.getChildrenPlayList().size() > 0) {
                            PlayerManager.setPlayerIsTitle(true);
                            ARouter.getInstance().build("/home/Activity/PlayerActivity").navigation();
                        }
                    }
                });
            }
        });
        mImageViewSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bSort = !bSort;
                mAlbumDetailActivityAdapter.reSort(bSort);
            }
        });
        mTextViewPlayAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens unless at least one of the two lists has items.
                if ((mChildrenList != null && mChildrenList.size() > 0) || (mQQMusicList != null && mQQMusicList.size() > 0)) {
                    Log.i(TAG, "2: devicePlayMode");
                    DeviceUtil.devicePlayMode(mIsChildren, AlbumDetailActivity.this, new DeviceUtil.OnDeviceCallback() {
                        @Override
                        public void canPlay() {
                            PlayerManager.setPlayerIsTitle(getIntent().getBooleanExtra("setPlayerIsTitle", false));
                            PlayerManager.setMusicIsSearch(getIntent().getBooleanExtra("setMusicIsSearch", false));
                            // Play-all always starts from the first track and passes mChildrenList
                            // as the play list, along with this album.
                            PlayerManager.setCurPlayIndex(0);
                            PlayerManager.setChildrenPlayList(mChildrenList);
                            PlayerManager.setChildrenCurPlayAlbum(mChildrenAlbumbean);
                            ARouter.getInstance().build("/home/Activity/PlayerActivity").navigation();
                        }
                    });
                }
            }
        });
        mLinearLayoutNull = findViewById(R.id.content_null);
        // The header view scrolls together with the list returned by getScrollableView.
        scrollView.setCurrentScrollableContainer(this);
        scrollView.setOnScrollListener(new HeaderScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY, int h) {
                // Turns scroll progress into title-bar opacity in steps of tenths. For example,
                // scrollY 45 with h 100 gives 0.45, which truncates to 0.4 and sets alpha to 0.6.
                float f = scrollY / (float) h;
                f = ((int) (f * 10)) / 10f;
                rlChildTitle.setAlpha(1 - f);
                if (f >= 1.0f) {
                    ivPlay.setEnabled(true);
                } else {
                    ivPlay.setEnabled(true);
                }
                // Only when the header has scrolled exactly its full height does the bar turn
                // opaque white with dark icons and a white status bar. Any other position goes
                // back to the transparent look, so this runs again on every scroll event.
                if (scrollY == h) {
                    rlChildTitle.setAlpha(1);
                    rlChildTitle.setBackgroundResource(R.color.white);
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
                mDirection = mDirection == direction ? mDirection : direction;
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The list's height wraps its content inside the SmartRefreshLayout.
        recyclerView.setLayoutParams(new SmartRefreshLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAlbumDetailActivityAdapter = new AlbumDetailActivityAdapter(this);
        recyclerView.setAdapter(mAlbumDetailActivityAdapter);

        // Unlike play-all, an item tap sets neither the play list nor the index here. It uses
        // whatever PlayerManager already holds, and the logging loop calls size() on that list, so
        // the list must not be null by the time canPlay runs.
        mAlbumDetailActivityAdapter.setItemClickListener(new AlbumDetailActivityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String str) {
                //转换到播放界面需要判断设备状态
                Log.i(TAG, "3: devicePlayMode");
                DeviceUtil.devicePlayMode(mIsChildren, AlbumDetailActivity.this, new DeviceUtil.OnDeviceCallback() {
                    @Override
                    public void canPlay() {
                        PlayerManager.setPlayerIsTitle(getIntent().getBooleanExtra("setPlayerIsTitle", false));
                        PlayerManager.setMusicIsSearch(getIntent().getBooleanExtra("setMusicIsSearch", false));
                        Log.i(TAG, "1 sortlog " + PlayerManager.getCurPlayIndex());
                        for (int i = 0; i < PlayerManager.getChildrenPlayList().size(); i++) {
                            Log.i(TAG, "2 sortlog " + PlayerManager.getChildrenPlayList().get(i).getMusicTitle());
                        }

                        PlayerManager.setChildrenCurPlayAlbum(mChildrenAlbumbean);
                        ARouter.getInstance().build("/home/Activity/PlayerActivity").navigation();
                    }
                });
            }
        });
        // Pull-to-refresh is off. Only load-more at the bottom fetches more pages.
        mRefreshLayout.setEnableRefresh(false);
        //加载
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                showLoadingDialog();
                // Sends the same request as onCreate with the current pageCount, which the
                // set...Data callbacks have already advanced past the last non-empty page.
                if (mIsChildren) {
                    mPresenter.getChildrenData(mChildrenAlbumbean.getId(), mChildrenAlbumbean.getSource(), mChildrenAlbumbean.getType(), albumType, pageCount);
                } else {
                    if (getIntent().getBooleanExtra("parameterNomal", false)) {
                        mPresenter.getQQData(mQQMusicMediaItem.getId(), pageCount);
                    } else {
                        mPresenter.getQQData(mQQMusicClassifySubCategory.getID(), pageCount);
                    }
                }
            }
        });

    }

    /**
     * true gives the light style used over the transparent header. false gives the dark style used
     * on the white bar.
     */
    private void setViewState(boolean is) {
        if (is) {
            tvTitle.setTextColor(Color.parseColor("#ffffff"));
            ivBack.setImageResource(R.drawable.player_back_w);
            ivPlay.setBackground(getResources().getDrawable(R.drawable.nav_playing_child));
        } else {
            tvTitle.setTextColor(Color.parseColor("#040B29"));
            ivBack.setImageResource(R.drawable.nav_back_black);
            ivPlay.setBackground(getResources().getDrawable(R.drawable.nav_playing_default));
        }
    }

    /**
     * The first call falls through to the base class's initImmersionBar. Later calls destroy the
     * current bar and build a new one with the given status-bar colour, dark status-bar text and
     * fitsSystemWindows off, so content still draws under the status bar.
     */
    private void resetImmersionBar(int color) {
        if (mImmersionBar == null) {
            initImmersionBar();
        } else {
            mImmersionBar.destroy();
            mImmersionBar = ImmersionBar.with(this)
                    .statusBarColor(color)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(false);
            mImmersionBar.init();
        }
    }

    @Override
    public AlbumDetailContact.ToAlbumDetailPresenter initPresenter() {
        // The presenter receives the launching intent as well as this view.
        return new AlbumDetailPresenter(this, getIntent());
    }

    /**
     * Handles a QQ page. It closes the loading dialog and ends the load-more spinner, then either
     * appends the items or, when the reply is null or empty and nothing has loaded yet, shows the
     * empty layout. For example, two pages of 20 move pageCount from 0 to 1 to 2 and the counter
     * from 20首 to 40首.
     */
    @Override
    public void setQQData(MediaList list) {
        Log.i(TAG, "isHaveData:" + isHaveData);
        dismissLoadingDialog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.finishLoadmore();
            }
        });

        if (null == list) {
            if (!isHaveData) {
                CommonUtil.disPlayLayout(false, mLinearLayoutNull, recyclerView);
            }
            return;
        }
        List<MediaItem> mediaList = list.getList();

        if (mediaList != null && mediaList.size() > 0) {
            isHaveData = true;
            CommonUtil.disPlayLayout(true, mLinearLayoutNull, recyclerView);
            // Page 0 replaces the list instead of adding to it, so fetching the first page again
            // does not duplicate tracks.
            if (pageCount == 0) {
                mQQMusicList.clear();
            }
            mQQMusicList.addAll(mediaList);
            mTextViewMusicCount.setText(mQQMusicList.size() + "首");
            pageCount++;
            mAlbumDetailActivityAdapter.setData(mQQMusicList);
        } else {
            if (!isHaveData) {
                CommonUtil.disPlayLayout(false, mLinearLayoutNull, recyclerView);
            }
        }
    }

    /**
     * Sets the header cover and background once the presenter has a bitmap. A null bitmap leaves
     * them as they are. The description uses the name from whichever object "parameterNomal"
     * selected in onCreate.
     */
    @Override
    public void setQQMusicPic(Bitmap bitmap) {
        if (null != bitmap) {
            if (getIntent().getBooleanExtra("parameterNomal", false)) {
                mTextViewDescribe.setText(mQQMusicMediaItem.getName());
            } else {
                mTextViewDescribe.setText(mQQMusicClassifySubCategory.getName());
            }
            mImageViewTitle.setImageBitmap(bitmap);
            mCoverbg.setImageBitmap(bitmap);
        }
    }

    /**
     * Handles a children page the same way setQQData handles a QQ page. The differences are that
     * the clear happens on page 1 and the adapter is given MusicBean items through
     * setChildrenData.
     */
    @Override
    public void setChildrenData(AlbumResult album) {
        Log.i(TAG, "isHaveData:" + isHaveData);
        dismissLoadingDialog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.finishLoadmore();
            }
        });

        if (album == null) {
            if (!isHaveData) {
                CommonUtil.disPlayLayout(false, mLinearLayoutNull, recyclerView);
            }
        } else {
            List<MusicBean> mediaList = album.getData();
            if (mediaList != null && mediaList.size() > 0) {
                isHaveData = true;
                CommonUtil.disPlayLayout(true, mLinearLayoutNull, recyclerView);
                // Page 1 is the first children page, so it replaces the list.
                if (pageCount == 1) {
                    mChildrenList.clear();
                }
                mChildrenList.addAll(mediaList);
                mTextViewMusicCount.setText(mChildrenList.size() + "首");
                pageCount++;
                mAlbumDetailActivityAdapter.setChildrenData(mChildrenList);
            } else {
                if (!isHaveData) {
                    CommonUtil.disPlayLayout(false, mLinearLayoutNull, recyclerView);
                }
            }
        }
    }

    @Override
    public void setTitleName(String title) {

    }

    /**
     * Supplies the list to HeaderScrollView, which was given this activity as its scrollable
     * container in initView.
     */
    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void onMusicInfoUpdate(MusicBean musicBean) {

    }

    ObjectAnimator animator;

    /**
     * Builds an animation that turns the play icon one full circle every 8 seconds at constant
     * speed, repeating without end. It starts at once only if PlayerManager already reports the
     * playing state, and is otherwise left paused.
     */
    private void initAnimation() {
        animator = ObjectAnimator.ofFloat(ivPlay, "rotation", 0f, 360.0f);
        animator.setDuration(8 * 1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        //1 表示正在播放
        if (PlayerManager.getChilrenState() == 1) {
            if (animator.isPaused()) {
                animator.resume();
            } else {
                animator.start();
            }
        } else {
            animator.pause();
        }
    }

    /**
     * Player resumed: picks the rotation up where it paused, or starts it if it was never paused.
     */
    @Override
    public void onChildrenContinuePlay() {
        if (animator.isPaused()) {
            animator.resume();
        } else {
            animator.start();
        }
    }

    @Override
    public void onChildrenPause(MusicBean musicBean) {
        animator.pause();
    }

    /**
     * New track: start() runs the rotation again from 0 degrees.
     */
    @Override
    public void onChildrenPlay(MusicBean musicBean) {
        animator.start();
    }

    @Override
    public void onMusicLike(MusicCollectBean musicCollectBean) {

    }

    @Override
    public void onMusicCancelLike(MusicCollectBean musicCollectBean) {

    }

    @Override
    public void onMusicFailure(int failure, String errorMsg) {

    }

    /**
     * Unregistering stops ObservableManager from calling back into a destroyed activity.
     * Cancelling stops the endless rotation so it no longer drives ivPlay.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObservableManager.getInstance().remove(this);
        animator.cancel();
    }
}
