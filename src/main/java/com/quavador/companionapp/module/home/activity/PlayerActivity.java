/*
 * Drives the full-screen player for a child's music, showing the current track's title, artist,
 * cover and favourite state, and sending play, pause, skip, play-mode and favourite commands.
 * Playback events come in through the ObserverMusic and ObserverState callbacks, which are
 * registered in onCreate and removed in onDestroy, and through the presenter's setPlayerList and
 * setPlayerMode replies. setPlayerList finds the entry flagged as playing, copies the list and
 * index into PlayerManager, and redraws the screen from that entry. Button handlers read the same
 * PlayerManager list and index, so the favourite and skip paths depend on setPlayerList having
 * filled them first.
 */
package com.quavador.companionapp.module.home.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.Utils.DpUtils;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.adapter.PlayerListAdapter;
import com.quavador.companionapp.module.home.contact.PlayerContact;
import com.quavador.companionapp.module.home.player.ObservableManager;
import com.quavador.companionapp.module.home.player.ObserverMusic;
import com.quavador.companionapp.module.home.player.ObserverState;
import com.quavador.companionapp.module.home.presenter.PlayerPresenter;
import com.quavador.companionapp.module.home.ui.AlbumAnimaView;
import com.quavador.companionapp.module.home.ui.CustomPopWindow;
import com.quavador.companionapp.module.home.utils.PlayerManager;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.entity.child.MusicBean;
import com.quavador.companionapp.sdk.entity.child.MusicCollectBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.util.ClickUtil;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this router path, so other screens open it by path rather than by class.
 */
@Route(path = "/home/Activity/PlayerActivity")
public class PlayerActivity extends BaseActivity<PlayerContact.PlayerPresenter>
        implements PlayerContact.PlayerView, ObserverMusic, ObserverState {

    private static final String TAG = "PlayerActivity";

    /**
     * Extra key that the router injects into isPlayCollect through the Autowired field below.
     */
    public final static String PARAM_COLLECT = "collect";

    /**
     * Most controls come as an icon plus its surrounding LinearLayout, and initListener gives both
     * the same handler so a tap on either one acts the same way.
     */
    CommonTitle mCommonTitle;
    AlbumAnimaView mAlbumAnimaView;
    TextView mMusicName;
    TextView mSingerName;
    TextView mMiguCopyright;
    ImageView mPlayerType;
    LinearLayout mPlayerTypeLinearLayout;
    ImageView mPlayerPre;
    LinearLayout mPlayerPreLinearLayout;
    ImageView mPlayerPlayPause;
    LinearLayout mPlayerPlayPauseLinearLayout;
    ImageView mPlayerNext;
    LinearLayout mPlayerNextLinearLayout;
    ImageView mPlayerCollection;
    LinearLayout mPlayerCollectionLinearLayout;

    /**
     * Views for the bottom pop-up play list. They are inflated from their own layout in initView
     * and are not part of the activity's content view.
     */
    View mPlayerListView;
    TextView mPlayerListCancel;
    RecyclerView mPlayerListRecyclerView;
    PlayerListAdapter mPlayerListAdapter;
    CustomPopWindow mPlayListWindow;
    TextView mPlayerListHeadTv;

    /**
     * True when the caller asked for the collected (favourite) music; it is only read in onCreate
     * to choose which playback to start.
     */
    @Autowired(name = PARAM_COLLECT)
    boolean isPlayCollect;

    /**
     * Reused one-item list: handPlayerCollectionClick clears it and puts in the current track
     * before each favourite request.
     */
    List<MusicBean> musicList = new ArrayList<>();
    /**
     * Last list the presenter delivered. The pause and continue callbacks hand it back to the
     * adapter so its rows can be redrawn.
     */
    List<MusicBean> mServerList = new ArrayList<>();
    RequestOptions options;
    /**
     * Cover URL now shown, so the same cover is not loaded again on every info update; it is null
     * when the placeholder is shown.
     */
    private String curCoverUrl;

    /**
     * Indexed by play mode minus one, so mode 1 uses the first icon and mode 4 the last.
     */
    private final int[] PLAY_MODE_ICONS = {
            R.drawable.play_in_order,
            R.drawable.play_single_loop,
            R.drawable.play_random,
            R.drawable.play_list_loop
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Covers are decoded at 500 by 500 and kept only in the disk cache, never in memory, with
        // no fade, and the loading image shows until the cover arrives.
        options = new RequestOptions()
                .placeholder(R.drawable.img_load)
                .override(500, 500)
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fitCenter();

        // Views must be looked up before initListener attaches handlers to them.
        initView();
        initListener();
        // Registering here means playback events can reach this screen even before the first list
        // reply arrives.
        ObservableManager.getInstance().add(this);
        ObservableManager.getInstance().addState(this);
        mPresenter.getPlayerMode();
        // Three ways in: the title flag from PlayerManager only fetches the list for what is
        // already playing, the collect extra plays the favourites, and otherwise playback starts
        // with the same arguments handPlayPauseClick uses.
        if (PlayerManager.getPlayerIsTitle()) {
            handTitleEnter();
        } else if (isPlayCollect) {
            Log.i(TAG, "startPlay collect music");
            PlayerManager.startPlayCollectMusic();
        } else {
            Log.i(TAG, "startPlay");
            PlayerManager.startPlay(false, 0);
        }
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.home_activity_player;
    }

    @Override
    public PlayerPresenter initPresenter() {
        return new PlayerPresenter(this);
    }

    /**
     * Redraws the track area from one bean and does nothing when it is null. It also updates
     * PlayerManager's source flag, so it changes more than the view.
     */
    private void setMusicInfo(MusicBean bean) {
        if (bean == null)
            return;
        Log.i(TAG, "setMusicInfo:" + bean.isIsfav());
        if (bean.isIsfav()) {
            mPlayerCollection.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.player_favorites_p));
        } else {
            mPlayerCollection.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.player_favorites_n));
        }
        mMusicName.setText(bean.getMusicTitle());
        // Falls back to the album name when the artist name is empty.
        mSingerName.setText(TextUtils.isEmpty(bean.getArtistsName()) ? bean.getAlbumName()
                : bean.getArtistsName());

        if (TextUtils.equals("migu", bean.getAlbumName()) ||
                TextUtils.equals("migu", bean.getFrom())) {
            mMiguCopyright.setVisibility(View.VISIBLE);
            PlayerManager.setIsFromMigu(true);
        } else {
            mMiguCopyright.setVisibility(View.INVISIBLE);
            PlayerManager.setIsFromMigu(false);
        }

        // An empty cover URL shows the placeholder and clears curCoverUrl, so the next real URL is
        // always loaded; a URL equal to curCoverUrl is skipped.
        if (TextUtils.isEmpty(bean.getCover_url_middle())) {
            curCoverUrl = null;
            Glide.with(this).load(R.drawable.img_load).into(mAlbumAnimaView);
        } else if (!TextUtils.equals(bean.getCover_url_middle(), curCoverUrl)) {
            curCoverUrl = bean.getCover_url_middle();
            Glide.with(this).applyDefaultRequestOptions(options).load(bean.getCover_url_middle()).into(mAlbumAnimaView);
        }
    }

    /**
     * Presenter reply for getPlayList(0, 20). It updates the pop-up adapter, then scans for the
     * playing entry to sync PlayerManager and the main controls, and picks the list header.
     */
    @Override
    public void setPlayerList(List<MusicBean> musicBeans) {
        mServerList = musicBeans;
        if (mPlayerListAdapter != null) {
            mPlayerListAdapter.updateChildrenList(mServerList);
            mPlayerListAdapter.updateUi();
        }
        // Nothing beyond the adapter update happens for a null or empty list, so PlayerManager
        // keeps its previous list and index.
        if (musicBeans != null && musicBeans.size() > 0) {
            boolean isPlayAlbum = true;
            String albumName = null;
            for (int index = 0; index < musicBeans.size(); index++) {
                MusicBean bean = musicBeans.get(index);
                // isPlayAlbum goes false the first time two neighbouring entries have different
                // album names. For example, albums A, A, B pass the first pair and fail at B.
                if (albumName != null && !TextUtils.equals(albumName, bean.getAlbumName())) {
                    isPlayAlbum = false;
                }
                albumName = bean.getAlbumName();
                // When the second of three entries is the one playing, PlayerManager gets the
                // whole list and index 1. If several entries were flagged, the last one would win.
                if (bean.isIsplay()) {
                    PlayerManager.setChildrenPlayList(musicBeans);
                    PlayerManager.setCurPlayIndex(index);
                    mCommonTitle.getTitle().setText("正在播放");
                    // State 1 is the playing state, the same test handPlayPauseClick uses to
                    // decide between pause and resume.
                    if (PlayerManager.getChilrenState() == 1) {
                        // Starting only when not already running keeps repeated list replies from
                        // restarting the cover animation.
                        if (!mAlbumAnimaView.isAnimatorRuning()) {
                            mAlbumAnimaView.start();
                        }

                        mPlayerPlayPause.setImageResource(R.drawable.player_pause);
                    } else {
                        mAlbumAnimaView.pause();
                        mPlayerPlayPause.setImageResource(R.drawable.player_play);
                    }
                    setMusicInfo(bean);
                }
            }
            Log.d(TAG, "setPlayerList: isPlayAlbum = " + isPlayAlbum);
            // The list header is chosen only when all entries share one album and there are at
            // least two of them; a single track always gets the other header.
            if (isPlayAlbum && musicBeans.size() > 1) {
                mPlayerListHeadTv.setText(R.string.play_list);
            } else {
                mPlayerListHeadTv.setText(R.string.play_history);
            }
        } else {
            Log.d(TAG, "setPlayerList null ");
            // An empty or null list is not asked for again, since the same answer would come
            // back. The adapter above has already been given the list.
        }
    }

    public interface OnGetDataListener {
        void onGetData(List<MusicBean> list);
    }

    /**
     * Stores the mode in PlayerManager and shows its icon. The type must be 1 to 4, for example
     * type 3 shows PLAY_MODE_ICONS[2].
     */
    @Override
    public void setPlayerMode(int type) {
        Log.i(TAG, "setPlayerMode " + type);
        PlayerManager.setPlayMode(type);
        mPlayerType.setImageResource(PLAY_MODE_ICONS[type-1]);
    }

    @Override
    public void onMQTTDisconnect() {

    }

    @Override
    public void onA2dpDisconnect() {
    }

    /**
     * A new track has started, so the list is fetched again and setPlayerList then redraws the
     * controls from the entry marked as playing.
     */
    @Override
    public void onChildrenPlay(MusicBean musicBean) {
        Log.i(TAG, "onChildrenPlay");
        mPresenter.getPlayList(0,20);
    }

    @Override
    public void onPlayMode(int mode) {
        Log.i(TAG, "onPlayMode " + mode);
        setPlayerMode(mode);
    }

    /**
     * Work is posted with runOnUiThread because it touches views and the adapter.
     */
    @Override
    public void onChildrenContinuePlay() {
        Log.i(TAG, "onChildrenContinuePlay");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAlbumAnimaView.start();
                mPlayerPlayPause.setImageResource(R.drawable.player_pause);
                mCommonTitle.getTitle().setText("正在播放");
                mPlayerListAdapter.updateChildrenList(mServerList);
                mPlayerListAdapter.updateUi();

            }
        });
    }

    /**
     * Pause shows the play icon, the paused title text and a stopped cover, then redraws the list
     * rows from the last list delivered.
     */
    @Override
    public void onChildrenPause(MusicBean musicBean) {
        Log.i(TAG, "onChildrenPause");
        mPlayerPlayPause.setImageResource(R.drawable.player_play);
        mCommonTitle.getTitle().setText("暂停播放");
        mAlbumAnimaView.pause();
        mPlayerListAdapter.updateChildrenList(mServerList);
        mPlayerListAdapter.updateUi();
    }

    /**
     * The toast shows only the error id; the description goes to the log.
     */
    @Override
    public void onMusicFailure(int errorId, String des) {
        Log.d(TAG, "onMusicFailure msg : " + des);
        Toast.makeText(this, "onMusicFailure：" + errorId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Redraws from the bean right away, then asks for the list again so the index and list header
     * follow.
     */
    @Override
    public void onMusicInfoUpdate(MusicBean music) {
        setMusicInfo(music);
        mPresenter.getPlayList(0,20);
    }

    /**
     * The liked icon is shown first; the cached bean's flag is updated only when the stored index
     * is inside the list.
     */
    @Override
    public void onMusicLike(MusicCollectBean musicId) {
        mPlayerCollection.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.player_favorites_p));
        if (PlayerManager.getChildrenPlayList() == null) {
            return;
        }
        // A stored index at or past the list size, for example 3 in a list of 3, would throw, so
        // the update is skipped.
        if (PlayerManager.getChildrenPlayList().size() <= PlayerManager.getCurPlayIndex()) {
            return;
        }
        PlayerManager.getChildrenPlayList().get(PlayerManager.getCurPlayIndex()).setIsfav(true);
    }

    @Override
    public void onMusicCancelLike(MusicCollectBean musicId) {
        mPlayerCollection.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.player_favorites_n));
        if (PlayerManager.getChildrenPlayList() == null)
            return;
        if (PlayerManager.getChildrenPlayList().size() <= PlayerManager.getCurPlayIndex())
            return;
        PlayerManager.getChildrenPlayList().get(PlayerManager.getCurPlayIndex()).setIsfav(false);
    }

    /**
     * On entering through the title flag nothing is started here; the list reply restores the
     * screen for the current track.
     */
    private void handTitleEnter() {
        mPresenter.getPlayList(0,20);
    }

    /**
     * Pauses when the state is playing. Otherwise the global flag decides between starting
     * playback again from scratch and resuming where it stopped.
     */
    private void handPlayPauseClick() {
        if (PlayerManager.getChilrenState() == 1) {
            PlayerManager.pause();
        } else {
            if (GlobalInfo.isMusicStopNeedUrlPlay()) {
                PlayerManager.startPlay(false, 0);
            } else {
                PlayerManager.continuePlay();
            }
        }
    }

    /**
     * ClickUtil drops quick repeated taps so one burst of taps skips only one track. The cover
     * animation stops until the next play callback starts it again.
     */
    private void handPlayerNextClick() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        PlayerManager.next();
        mAlbumAnimaView.pause();
    }

    private void handPlayerPreClick() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        PlayerManager.pre();
        mAlbumAnimaView.pause();
    }

    /**
     * The favourite request is always about the track at PlayerManager's index. Without a list, or
     * with an index out of range, nothing is sent.
     */
    private void handPlayerCollectionClick() {
        musicList.clear();
        if (PlayerManager.getChildrenPlayList() == null
                || PlayerManager.getChildrenPlayList().size() <= PlayerManager.getCurPlayIndex()) {
            return;
        }
        musicList.add(PlayerManager.getChildrenPlayList().get(PlayerManager.getCurPlayIndex()));
        getAddAndDeleteCollection(musicList);
    }

    /**
     * The next mode is shown only after the server accepts it. A failure is only logged and leaves
     * the icon on the old mode.
     */
    private void handPlayerTypeClick() {
        int playMode = PlayerManager.getNextPlayMode();
        AppSdk.get().getMediaCtrlApiClient().setPlayerMode(playMode, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                Log.i(TAG, "setPlayerMode onSuccess ");
                // setPlayerMode changes a view, so it is posted with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setPlayerMode(playMode);
                    }
                });
            }

            @Override
            public void onFailure(int errorId, String msg) {
                Log.i(TAG, "setPlayerMode onFailure " + errorId);
            }
        });
    }

    /**
     * Links each control to its handler. Showing the list sets the adapter's shown state and
     * fetches the list again, and closing the pop-up clears that state.
     */
    private void initListener() {
        mCommonTitle.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //播放列表
        mCommonTitle.getRightSecondIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pop-up is attached to the root view found by id and placed at the bottom
                // edge.
                mPlayListWindow.showAtLocation(findViewById(R.id.home_activity_player), Gravity.BOTTOM, 0, 0);
                mPlayerListAdapter.setListShowState(true);
                mPresenter.getPlayList(0,20);
            }
        });
        //播放按钮
        mPlayerPlayPauseLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handPlayPauseClick();
            }
        });
        //播放按钮
        mPlayerPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handPlayPauseClick();
            }
        });
        //上一首按钮
        mPlayerPreLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handPlayerPreClick();
            }
        });
        //上一首按钮
        mPlayerPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handPlayerPreClick();
            }
        });
        //播放方式
        mPlayerTypeLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handPlayerTypeClick();
            }
        });
        //播放方式
        mPlayerType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handPlayerTypeClick();
            }
        });
        //下一首播放
        mPlayerNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handPlayerNextClick();
            }
        });
        //下一首播放
        mPlayerNextLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handPlayerNextClick();
            }
        });
        //喜欢
        mPlayerCollectionLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handPlayerCollectionClick();
            }
        });
        //喜欢
        mPlayerCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handPlayerCollectionClick();
            }
        });

        // Picking a row closes the pop-up before playback starts.
        mPlayerListAdapter.setOnClickListener(new PlayerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mPlayListWindow.dissmiss();
                mPlayerListAdapter.setListShowState(false);
                Log.i(TAG, "startPlay onItemClick position = " + position);
                // The position is passed plus one, so the first row (position 0) becomes 1 in
                // startPlay.
                PlayerManager.startPlay(true, position + 1);
            }
        });

        // Any close of the pop-up clears the adapter's shown state, not only the cancel button or
        // a row pick.
        mPlayListWindow.setOnDismissListener(new CustomPopWindow.OnListener() {
            @Override
            public void OnDismissListener() {
                mPlayerListAdapter.setListShowState(false);
            }
        });

        mPlayerListCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayListWindow.dissmiss();
            }
        });
    }

    /**
     * Toggles the favourite state of the first bean: a bean already liked is removed from the
     * collection, any other is added. The icon and the cached flag change only in the success
     * callbacks.
     */
    private void getAddAndDeleteCollection(List<MusicBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // Only the first bean's flag chooses add or delete, even if the list held more than one
        // bean.
        if (list.get(0).isIsfav()) {
            AppSdk.get().getResourceApiClient().deleteCollection(list, new Callback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PlayerActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                            Log.i(TAG, "取消收藏");
                            mPlayerCollection.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.player_favorites_n));
                            PlayerManager.getChildrenPlayList().get(PlayerManager.getCurPlayIndex()).setIsfav(false);
                        }
                    });
                }

                @Override
                public void onFailure(int errorId, String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "取消收藏失败");
                            Toast.makeText(PlayerActivity.this, "取消收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        } else {
            AppSdk.get().getResourceApiClient().addCollection(list, new Callback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "收藏成功");
                            Toast.makeText(PlayerActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                            //收藏
                            mPlayerCollection.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.player_favorites_p));
                            PlayerManager.getChildrenPlayList().get(PlayerManager.getCurPlayIndex()).setIsfav(true);
                        }
                    });
                }

                @Override
                public void onFailure(int errorId, String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, "收藏失败");
                            Toast.makeText(PlayerActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }

    /**
     * Looks up the main controls, then builds the play list pop-up from its own layout with a
     * vertical list.
     */
    private void initView() {
        mCommonTitle = findViewById(R.id.home_activity_player_title);
        mAlbumAnimaView = findViewById(R.id.home_activity_player_cover);
        mMusicName = findViewById(R.id.home_activity_player_musicname);
        mSingerName = findViewById(R.id.home_activity_player_singername);
        mMiguCopyright = findViewById(R.id.home_activity_player_migu_copyright);
        mPlayerType = findViewById(R.id.home_activity_player_type);
        mPlayerTypeLinearLayout = findViewById(R.id.home_activity_player_type_linearlayout);
        mPlayerPre = findViewById(R.id.home_activity_player_pre);
        mPlayerPreLinearLayout = findViewById(R.id.home_activity_player_pre_linearlayout);
        mPlayerPlayPause = findViewById(R.id.home_activity_player_playpause);
        mPlayerPlayPauseLinearLayout = findViewById(R.id.home_activity_player_playpause_linearlayout);
        mPlayerNext = findViewById(R.id.player_next);
        mPlayerNextLinearLayout = findViewById(R.id.player_next_linearlayout);
        mPlayerCollection = findViewById(R.id.home_activity_player_collection);
        mPlayerCollectionLinearLayout = findViewById(R.id.home_activity_player_collection_linearlayout);

        //播放列表
        mPlayerListView = LayoutInflater.from(this).inflate(R.layout.home_activity_player_playlist, null);
        mPlayerListRecyclerView = mPlayerListView.findViewById(R.id.home_player_playlist_recyclerView);
        mPlayerListHeadTv = mPlayerListView.findViewById(R.id.home_player_playlist_count);
        mPlayerListCancel = mPlayerListView.findViewById(R.id.home_player_playlist_footer_cancel);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mPlayerListRecyclerView.setLayoutManager(manager);
        // The adapter gets the application context instead of the activity.
        mPlayerListAdapter = new PlayerListAdapter(getApplicationContext());
        mPlayerListRecyclerView.setAdapter(mPlayerListAdapter);
        // The pop-up is as wide as the screen and three fifths as tall; a 1920 pixel high screen
        // gives 1920 * 3 / 5 = 1152.
        mPlayListWindow = new CustomPopWindow(this).setSize(DpUtils.getScreenWidth(this),
                DpUtils.getScreenHeight(this) * 3 / 5).setView(mPlayerListView).build();
        mCommonTitle.getRightSecondIcon().setBackgroundResource(R.drawable.player_playlist);
    }

    /**
     * The cover animation stops whenever the screen is no longer visible, and play callbacks start
     * it again later.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mAlbumAnimaView.pause();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from both observer lists so no more playback events reach this activity
        // after it is destroyed.
        super.onDestroy();
        ObservableManager.getInstance().remove(this);
        ObservableManager.getInstance().removeState(this);
    }
}
