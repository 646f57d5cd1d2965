/*
 * Shows one picture book's details and page images, plays each page's audio, and reports how long
 * each page was read. onCreate asks the presenter for the book data, and the presenter hands it
 * back through setData. setData fills the views and the ViewPager, and it builds the per-page time
 * slots and starts a one-second timer. On each page change, the time counted so far is added to
 * the page being left, the counter is restarted, and the audio is reset, then replayed if the user
 * had it playing. Player callbacks set mIsStarted, which play and pause depend on. onDestroy sends
 * the reading record, stops the timer and shuts down the music service.
 */
package com.quavador.companionapp.module.home.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.Utils.DpUtils;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.adapter.HuibenPlayAdapter;
import com.quavador.companionapp.module.home.contact.HuibenDetailContact;
import com.quavador.companionapp.module.home.presenter.HuibenDetailPresenter;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.entity.kidsistudy.PicBookInfo;
import com.quavador.companionapp.sdk.entity.kidsistudy.PicBookRecordRequest;
import com.quavador.companionapp.sdk.entity.kidsistudy.RecommendDetail;
import com.quavador.companionapp.sdk.util.TimeUtils;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.lzx.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.lzx.musiclibrary.aidl.model.SongInfo;
import com.lzx.musiclibrary.manager.MusicLibrary;
import com.lzx.musiclibrary.manager.MusicManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicLong;

/**
 * ARouter opens this screen under this path, and PARAM_BEAN and PARAM_THEME are the keys that fill
 * the two Autowired fields.
 */
@Route(path = "/home/Activity/HuibenDetailActivity")
public class HuibenDetailActivity extends BaseActivity<HuibenDetailContact.Presenter> implements HuibenDetailContact.View, OnPlayerEventListener{

    public final static String PARAM_BEAN = "param_bean";
    public final static String PARAM_THEME = "param_theme";

    private final static String TAG = "HuibenDetailActivity";
    @BindView(R.id.icon)
    ImageView mIcon;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.author)
    TextView mAuthor;
    @BindView(R.id.reason)
    TextView mReason;
    @BindView(R.id.description)
    TextView mDescription;

    @BindView(R.id.theme)
    TextView mThemeTv;
    @BindView(R.id.page)
    TextView mPage;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.pause)
    Button mPause;
    @BindView(R.id.play)
    Button mPlay;
    @BindView(R.id.full)
    Button mFull;
    @BindView(R.id.fold)
    Button mFold;

    @BindView(R.id.content_layout)
    LinearLayout mContentLayout;
    @BindView(R.id.no_service)
    LinearLayout mNoServiceLayout;

    @BindView(R.id.huiben_title)
    View mTitle;
    @BindView(R.id.play_layout)
    FrameLayout mPlayLayout;
    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;

    /**
     * Passed to the presenter to load the book, and its picBookId identifies the book in the
     * reading record.
     */
    @Autowired(name = PARAM_BEAN)
    RecommendDetail.ContentBean.RecommendBooksListBean mBean;
    @Autowired(name = PARAM_THEME)
    String mTheme;

    //图片
    RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    /**
     * Zero-based index shared by mList, mTimes and the song id given to the player.
     */
    private int mCurrentPage = 0; //当前阅读的页
    /**
     * Set only by onPlayerStart and cleared on completion, error or page change, so play() uses it
     * to choose between starting a new song and resuming.
     */
    private boolean mIsStarted = false; //当前音频是否在播放
    /**
     * Set by play() and cleared by pause(), so a page change restarts audio only while the user
     * wants playback.
     */
    private boolean mContinuePlay = false; //当前音频是否继续播放
    private Timer mTimer = new Timer();
    /**
     * One slot per page with a one-based pageNum, so index 0 holds page 1.
     */
    private PicBookRecordRequest.PageTimeListBean[] mTimes; //阅读记录时间
    List<PicBookInfo.ContentBean.PicBookListBean> mList;
    private HuibenPlayAdapter mPlayAdapter;
    /**
     * Atomic because the timer thread adds to it while the UI thread reads and resets it.
     */
    private AtomicLong mReadTime = new AtomicLong(); //阅读某页的时长 ms
    private MusicLibrary mMusicLibrary;

    /**
     * The page listener is attached before any data exists. The loading dialog opened here is
     * closed in setData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        initView();
        showLoadingDialog(null);
        mPresenter.getData(mBean);
        initPlayer();
    }

    /**
    *
    *  初始化音乐播放组件
    */
    private void initPlayer(){
        // Built from the SDK's stored context rather than this activity, then its service is
        // started so MusicManager can play.
        mMusicLibrary = new MusicLibrary.Builder(AppSdk.get().getContext()).build();
        mMusicLibrary.startMusicService();
        MusicManager.get().addPlayerEventListener(HuibenDetailActivity.this);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_huiben_detail;
    }

    @Override
    public HuibenDetailContact.Presenter initPresenter() {
        return new HuibenDetailPresenter(this);
    }

    /**
     * When the result or its content is null, only the no-service layout is shown and mTimes stays
     * null, so recordRead sends nothing.
     */
    @Override
    public void setData(PicBookInfo bean) {
        dismissLoadingDialog();
        if ((null == bean) || (null == bean.getContent())) {
            mContentLayout.setVisibility(View.GONE);
            mNoServiceLayout.setVisibility(View.VISIBLE);
            return;
        }
        // The reading start time is taken when the content arrives, not when the screen opens.
        mReadBeginTime = TimeUtils.getNowDatetime();
        mContentLayout.setVisibility(View.VISIBLE);
        mNoServiceLayout.setVisibility(View.GONE);

        PicBookInfo.ContentBean beanBook = bean.getContent();

        // 初始化每页阅读时长数组并开始计时
        initTime(beanBook.getPicBookList());

        mContentLayout.setVisibility(View.VISIBLE);
        mNoServiceLayout.setVisibility(View.GONE);

        mName.setText(beanBook.getPicBookName());
        mAuthor.setText(beanBook.getAuthor());
        mReason.setText(beanBook.getRecommendReason());
        mDescription.setText(beanBook.getDescription());
        mThemeTv.setText(mTheme);

        Glide.with(this).load(beanBook.getImageUrl()).apply(options).into(mIcon);

        mList = beanBook.getPicBookList();
        mCurrentPage = 0;
        // The page label is one-based, so the first page of a 12-page book reads "1/12".
        mPage.setText("" + (mCurrentPage + 1) + "/" + mList.size());
        mPlayAdapter = new HuibenPlayAdapter(this, beanBook.getPicBookList());
        mViewPager
            .setAdapter(mPlayAdapter);
        // Keeps two pages on each side of the current one loaded in the pager.
        mViewPager.setOffscreenPageLimit(2);
   }

    /**
     * For a 3-page list this creates slots with pageNum 1, 2 and 3, then starts the per-second
     * counter.
     */
    private void initTime(List<PicBookInfo.ContentBean.PicBookListBean> list) {
        mTimes = new PicBookRecordRequest.PageTimeListBean[list.size()];
        for (int i = 0; i < list.size(); i++) {
            mTimes[i] = new PicBookRecordRequest.PageTimeListBean();
            mTimes[i].setPageNum(i + 1);
        }
        // Cancels any earlier timer so a repeated setData never leaves two tasks adding time.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mReadTime.set(1000);
        mTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                mReadTime.addAndGet(1000);
            }
        };

        // The first tick runs at once, then every 1000 ms. The counter starts at 1000 ms and each
        // tick adds 1000 ms.
        mTimer.schedule(task, 0, 1000);
    }

    private void releaseTime() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void initView() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // The counter is added to the page being left before mCurrentPage moves. For example,
            // leaving index 0 with the counter at 5000 adds 5000 ms to page 1's total.
            @Override
            public void onPageSelected(int i) {
                Log.i(TAG, "onPageSelected : " + i);

                // 计算阅读时间
                mTimes[mCurrentPage].setTotalTime(mTimes[mCurrentPage].getTotalTime() + mReadTime.get());
                mReadTime.set(1000);
                mCurrentPage = i;
                mPage.setText("" + (mCurrentPage + 1) +  "/" + mList.size());
                // Clearing mIsStarted and resetting the player makes a later play() load the new
                // page's audio instead of resuming the old one.
                mIsStarted = false;
                MusicManager.get().reset();
                showPlay();
                if (mContinuePlay) {
                    play();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @OnClick(R.id.back)
    public void onBackViewClicked() {
        finish();
    }

    @OnClick(R.id.full)
    void onFullClicked() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @OnClick(R.id.fold)
    void onFoldClicked() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * In landscape, the play area takes the whole screen and the title, bottom bar and status bar
     * are hidden. In portrait, the area goes back to 226 dp tall. The adapter is refreshed so
     * pages redraw at the new size.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mTitle.setVisibility(View.GONE);
            mFold.setVisibility(View.VISIBLE);
            mFull.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) mPlayLayout.getLayoutParams();
            params.width = DpUtils.getScreenWidth(this);
            params.height = DpUtils.getScreenHeight(this);
            mPlayLayout.setLayoutParams(params);
            mPlayAdapter.notifyDataSetChanged();
            hideBar();
        } else {
            LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) mPlayLayout.getLayoutParams();
            params.width = DpUtils.getScreenWidth(this);
            params.height = DpUtils.dp2px(this, 226);
            mPlayLayout.setLayoutParams(params);
            mTitle.setVisibility(View.VISIBLE);
            mFold.setVisibility(View.GONE);
            mFull.setVisibility(View.VISIBLE);
            mBottomLayout.setVisibility(View.VISIBLE);

            mPlayAdapter.notifyDataSetChanged();
            initImmersionBar();
        }
    }

    // 横屏全屏时隐藏状态栏
    private void hideBar() {
        // The bar is changed only when the base class has already created mImmersionBar.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
            mImmersionBar = ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
            mImmersionBar.init();
        }
    }

    /**
     * Does nothing until the page list has loaded. A new song gets the page index as its id.
     */
    @OnClick(R.id.play)
    void play() {
        if (mList != null) {
            Log.d(TAG, "playsound : " + mList.get(mCurrentPage).getAudioUrl());
            if (!mIsStarted) {
                showPause();
                SongInfo info = new SongInfo();
                info.setSongId("" + mCurrentPage); // 应用自定义的歌曲id，类型为String
                info.setSongUrl(mList.get(mCurrentPage).getAudioUrl()); // 播放地址
                // The listener is registered again before each new song, as well as in initPlayer.
                MusicManager.get().addPlayerEventListener(HuibenDetailActivity.this);
                MusicManager.get().playMusicByInfo(info,true);
            }
            else {
                MusicManager.get().resumeMusic();
                showPause();
            }
            mContinuePlay = true;
        }
    }

    @OnClick(R.id.pause)
    void pause() {
        // Acts only after onPlayerStart has fired, so a press before playback actually begins
        // changes nothing.
        if (mIsStarted) {
            MusicManager.get().pauseMusic();
            showPlay();
            mContinuePlay = false;
        }
    }

    void showPlay() {
        mPlay.setVisibility(View.VISIBLE);
        mPause.setVisibility(View.GONE);
    }

    void showPause() {
        mPlay.setVisibility(View.GONE);
        mPause.setVisibility(View.VISIBLE);
    }

    /**
     * In landscape, the first back press only returns to portrait; a second press closes the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }

    /**
     * Leaving the screen pauses audio and clears mContinuePlay, so returning does not restart
     * playback on its own.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * recordRead runs before releaseTime, so the time on the last open page is still counted.
     */
    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        recordRead();
        releaseTime();
        MusicManager.get().reset();
        MusicManager.get().removePlayerEventListener(this);
        mMusicLibrary.stopService();
        super.onDestroy();
    }

    private String mReadBeginTime;
    private String mReadEndTime;
    /**
     * Adds the running counter to the current page, then sends only the pages with a non-zero
     * total, each carrying its pageNum.
     */
    private void recordRead() {
        if (null == mTimes) {
            return;
        }

        mReadEndTime = TimeUtils.getNowDatetime();

        mTimes[mCurrentPage].setTotalTime(mTimes[mCurrentPage].getTotalTime() + mReadTime.get());
        PicBookRecordRequest request = new PicBookRecordRequest();
        request.setBeginTimeStr(mReadBeginTime);
        request.setEndTimeStr(mReadEndTime);
        request.setPicBookId(mBean.getPicBookId());
        List<PicBookRecordRequest.PageTimeListBean> list = new ArrayList<>();
        for (int i = 0; i < mTimes.length; i++) {
            if (mTimes[i].getTotalTime() != 0) {
                list.add(mTimes[i]);
            }
        }
        request.setPageTimeList(list);
        mPresenter.saveReadRecordData(request);
    }

    @Override
    public void onPlayerStart() {
        Log.i(TAG, "onPlayerStart");
        mIsStarted = true;
    }

    @Override
    public void onPlayerPause() {

    }

    /**
     * mContinuePlay is left unchanged, so the next page change still plays that page's audio
     * automatically.
     */
    @Override
    public void onPlayCompletion(SongInfo songInfo) {
        Log.i(TAG, "onPlayCompletion");
        mIsStarted = false;
        MusicManager.get().stopMusic();
        MusicManager.get().reset();
        showPlay();
    }

    @Override
    public void onPlayerStop() {

    }

    /**
     * A failed load shows the play button again and a short toast, and leaves mContinuePlay
     * unchanged.
     */
    @Override
    public void onError(String error) {
        Log.i(TAG, "onError : " + error);
        mIsStarted = false;
        showPlay();
        Toast.makeText(HuibenDetailActivity.this, "音频加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAsyncLoading(boolean isAsyncLoading) {

    }

    @Override
    public void onMusicSwitch(SongInfo songInfo) {

    }

}
