/*
 * Keeps the app's view of a remote children's player in step with the device. Public methods send
 * play, pause, resume, previous and next commands through the SDK's media-control client, and an
 * MQTT listener receives the player's own events. Both paths update ChilrenState and forward the
 * change to ObservableManager so observers refresh. PlayerManager's static state (play list,
 * current index, search flag, play mode) decides which command is sent. The listener is registered
 * in onCreate and removed in onDestroy, and bound clients reach the service through MusicBind.
 */
package com.quavador.companionapp.module.home.player;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.utils.PlayerManager;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.entity.child.AlbumBean;
import com.quavador.companionapp.sdk.entity.child.MusicBean;
import com.quavador.companionapp.sdk.entity.child.MusicCollectBean;
import com.quavador.companionapp.sdk.entity.device.DeviceInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.mqtt.MqttListener;
import com.quavador.companionapp.sdk.mqtt.MqttManager;
import com.quavador.companionapp.sdk.rxbus.ConstantRxBus;
import com.quavador.companionapp.sdk.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MediaService extends Service {

    private static final String TAG = "MediaService";
    /**
     * Last album handed to playAlbum, set each time startPlayChildrenAlbum runs.
     */
    AlbumBean albumBean;
    /**
     * Records the last MQTT online/offline event so a refresh is broadcast only on a change; it
     * starts false.
     */
    private boolean isDeviceOnline = false;

    private static final int STATE_IDLE = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSE = 2;
    /**
     * One list instance, reused by the MQTT handlers whenever they seed PlayerManager with a
     * single song.
     */
    List<MusicBean> mMusicBeanList;
    /**
     * Holds one of the three STATE_ values and changes only in success callbacks and MQTT
     * handlers, so a failed command keeps the previous value.
     */
    private int ChilrenState = STATE_IDLE;

    /**
     * Returns 0, 1 or 2; 0 is only the starting value, since no path sets STATE_IDLE again.
     */
    public int getChilrenState() {
        return ChilrenState;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new MusicBind whose getService hands back this instance, so a client
        // in the same process can call the public methods directly.
        return new MusicBind();
    }

    public class MusicBind extends Binder {
        public MediaService getService() {
            return MediaService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMusicBeanList = new ArrayList<>();
        // mMqttListener is a field initialized with the instance, so it already exists here, and
        // the same object is unregistered in onDestroy.
        MqttManager.getInstance().registerListener(mMqttListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MqttManager.getInstance().unRegisterListener(mMqttListener);
    }

    public void playRandom() {
        // With a null or empty play list the index stays 0 and index 0 is still requested; with 5
        // songs, nextInt(5) picks from 0 to 4.
        int index = 0;
        int totalNum = 0;
        List<MusicBean> musicBeans = PlayerManager.getChildrenPlayList();
        if (musicBeans != null) {
            totalNum = musicBeans.size();
        }

        if (totalNum > 0) {
            index = new Random().nextInt(totalNum);
        }
        Log.d(TAG, "playRandom: index = " + index);
        startPlayChildrenByIndex(index);
    }

    /**
     * 儿童电台  播放
     *
     * @param isOnclick
     * @param currentIndex
     */
    public void startPlay(boolean isOnclick, int currentIndex) {
        // A click plays the given index directly; otherwise the search flag chooses between the
        // current song of the play list and the current album.
        if (isOnclick) {
            startPlayChildrenByIndex(currentIndex);
        } else {
            if (PlayerManager.getMusicIsSearch()) {
                startPlayChildrenSearch();

            } else {
                startPlayChildrenAlbum();
            }
        }
    }

    /**
     * start play collect music
     */
    public void startPlayCollectMusic() {
        startPlayChildrenCollect();
    }


    public void continuePlay() {
        continuePlayChildren();
    }

    public void pause() {
        pauseChildren();
    }

    public void pre() {
        preChildren();
    }

    public void next() {
        nextChildren();
    }

    /**
     * 播放接口
     */
    private void startPlayChildrenAlbum() {
        albumBean = PlayerManager.getChildrenCurPlayAlbum();
        // play_count becomes the zero-based current index plus one, so index 2 sends 3.
        albumBean.setPlay_count(PlayerManager.getCurPlayIndex() + 1);
        Log.i(TAG, "startPlayChildrenAlbum getCurPlayIndex:" + PlayerManager.getCurPlayIndex());
        AppSdk.get().getMediaCtrlApiClient().playAlbum(albumBean, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                Log.i(TAG, "startPlayChildrenAlbum onSuccess:");
                ChilrenState = STATE_PLAYING;
                ObservableManager.getInstance().notifyChildrenPlay(null);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.i(TAG, "startPlayChildrenAlbum onFailure:" + "errCode:" + errCode + " errMsg:" + errMsg);
                ObservableManager.getInstance().notifyFailure(errCode, errMsg);
            }
        });

    }

    private void startPlayChildrenSearch() {
        Log.i(TAG, "startPlayChildrenSearch :");
        // Reads the song at the current index, so the play list must be non-null and hold that
        // index, or the lookup throws before any request is sent.
        AppSdk.get().getMediaCtrlApiClient().playSong(true,
                PlayerManager.getChildrenPlayList().get(PlayerManager.getCurPlayIndex()), new Callback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        Log.i(TAG, "startPlayChildrenSearch onSuccess:");
                        ChilrenState = STATE_PLAYING;
                        ObservableManager.getInstance().notifyChildrenPlay(null);
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        Log.i(TAG, "startPlayChildrenSearch onFailure:" + "errCode:" + errCode + " errMsg:" + errMsg);
                        ObservableManager.getInstance().notifyFailure(errCode, errMsg);
                    }
                });

    }

    private void startPlayChildrenCollect() {
        Log.i(TAG, "startPlayChildrenCollect :");
        // Sends the same request as the search path; only on success does it also report the play
        // to the server.
        AppSdk.get().getMediaCtrlApiClient().playSong(true,
                PlayerManager.getChildrenPlayList().get(PlayerManager.getCurPlayIndex()), new Callback<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        Log.i(TAG, "startPlayChildrenSearch onSuccess:");
                        ChilrenState = STATE_PLAYING;
                        ObservableManager.getInstance().notifyChildrenPlay(null);

                        // Notify server for collect music play
                        notifyCollectPlayToServer();
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        Log.i(TAG, "startPlayChildrenSearch onFailure:" + "errCode:" + errCode + " errMsg:" + errMsg);
                        ObservableManager.getInstance().notifyFailure(errCode, errMsg);
                    }
                });

    }

    /**
     * Notify server for collect music play
     */
    private void notifyCollectPlayToServer() {
        Log.i(TAG, "notifyCollectPlayToServer :");
        // The result is only logged; a failure here changes neither the playback state nor the
        // observers.
        AppSdk.get().getMediaCtrlApiClient().notifyCollectionPlay(new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                Log.i(TAG, "notifyCollectPlayToServer onSuccess:");
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.i(TAG, "notifyCollectPlayToServer onFailure:" + "errCode:" + errCode + " errMsg:" + errMsg);
            }
        });
    }


    private void startPlayChildrenByIndex(int index) {
        Log.i(TAG, "startPlayChildrenByIndex " + index);
        // Unlike the album and search paths, a failure here is only logged and observers are not
        // told.
        AppSdk.get().getMediaCtrlApiClient().playMusicInPlayListByIndex(index, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                Log.i(TAG, "startPlayChildrenByIndex onSuccess:");
                ChilrenState = STATE_PLAYING;
                ObservableManager.getInstance().notifyChildrenPlay(null);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.i(TAG, "startPlayChildrenByIndex onFailure:" + "errCode:" + errCode + " errMsg:" + errMsg);
            }
        });

    }

    public void continuePlayChildren() {
        Log.i(TAG, "continuePlayChildren ");
        // Playing is set only after the device confirms, and observers hear it through
        // notifyChildrenContinuePlay rather than notifyChildrenPlay.
        AppSdk.get().getMediaCtrlApiClient().resume( new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                Log.i(TAG, "continuePlayChildren onSuccess");
                ChilrenState = STATE_PLAYING;
                ObservableManager.getInstance().notifyChildrenContinuePlay();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.i(TAG, "continuePlayChildren onFailure:" + "errCode:" + errCode + " errMsg:" + errMsg);
            }
        });
    }

    private void pauseChildren() {
        Log.i(TAG, "pauseChildren ");
        // On success the state becomes paused and observers get a null song.
        AppSdk.get().getMediaCtrlApiClient().pause(new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                Log.i(TAG, "pauseChildren onSuccess");
                ChilrenState = STATE_PAUSE;
                ObservableManager.getInstance().notifyChildrenPause(null);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.i(TAG, "pauseChildren onFailure:" + "errCode:" + errCode + " errMsg:" + errMsg);
            }
        });
    }

    private void preChildren() {
        Log.i(TAG, "preChildren ");

        // When this source flag is set, playPrev is sent whatever the play mode; only the other
        // branch checks for mode 3 and switches to a random pick.
        if (PlayerManager.isFromMigu()) {
            AppSdk.get().getMediaCtrlApiClient().playPrev(new Callback<MusicBean>() {
                @Override
                public void onSuccess(MusicBean musicBean) {
                    Log.i(TAG, "preChildren onSuccess");
                    ObservableManager.getInstance().notifyMusicInfoUpdate(musicBean);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    Log.i(TAG, "preChildren onFailure:" + "errCode:" + errCode + " errMsg:" + errMsg);
                }
            });

        } else {
            if (PlayerManager.getPlayMode() == 3) {
                Log.i(TAG, "preChildren 随机播放");

                // Random mode draws a fresh index from the local play list instead of asking the
                // device for the previous song.
                playRandom();
            } else {

                AppSdk.get().getMediaCtrlApiClient().playPrev(new Callback<MusicBean>() {
                    @Override
                    public void onSuccess(MusicBean musicBean) {
                        Log.i(TAG, "preChildren onSuccess");
                        ObservableManager.getInstance().notifyMusicInfoUpdate(musicBean);
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        Log.i(TAG, "preChildren onFailure:" + "errCode:" + errCode + " errMsg:" + errMsg);
                    }
                });

            }

        }

    }


    private void nextChildren() {
        Log.i(TAG, "nextChildren");


        // Mirrors preChildren: the flag branch always sends playNext, and only otherwise can mode
        // 3 replace it with playRandom.
        if (PlayerManager.isFromMigu()) {
            AppSdk.get().getMediaCtrlApiClient().playNext(new Callback<MusicBean>() {
                @Override
                public void onSuccess(MusicBean musicBean) {
                    Log.i(TAG, "nextChildren onSuccess");
                    // The device answers with the new song, which observers get as an info update;
                    // ChilrenState is left unchanged.
                    ObservableManager.getInstance().notifyMusicInfoUpdate(musicBean);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    Log.i(TAG, "nextChildren onFailure:" + "errCode:" + errCode + " errMsg:" + errMsg);
                }
            });
        } else {

            if (PlayerManager.getPlayMode() == 3) {
                Log.i(TAG, "nextChildren 随机播放");

                playRandom();
            } else {
                AppSdk.get().getMediaCtrlApiClient().playNext(new Callback<MusicBean>() {
                    @Override
                    public void onSuccess(MusicBean musicBean) {
                        Log.i(TAG, "nextChildren onSuccess");
                        ObservableManager.getInstance().notifyMusicInfoUpdate(musicBean);
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        Log.i(TAG, "nextChildren onFailure:" + "errCode:" + errCode + " errMsg:" + errMsg);
                    }
                });

            }


        }


    }


    public MqttListener mMqttListener = new MqttListener() {

        @Override
        public void onPlayerPlay(MusicBean musicBean) {
            Log.i(TAG, "MqttManager onPlayerPlay:" + musicBean.toString());
            ChilrenState = STATE_PLAYING;
            // When the app has no play list yet, it adopts the device's song as a one-item search
            // list at index 0, so later commands that read the current index find it; an existing
            // list is left as it is.
            if (PlayerManager.getChildrenPlayList() == null || PlayerManager.getChildrenPlayList().size() <= 0) {
                PlayerManager.setPlayerIsTitle(false);
                PlayerManager.setMusicIsSearch(true);
                PlayerManager.setCurPlayIndex(0);
                // The same list instance is cleared and refilled each time rather than replaced by
                // a new one.
                mMusicBeanList.clear();
                mMusicBeanList.add(musicBean);
                PlayerManager.setChildrenPlayList(mMusicBeanList);
            }

            ObservableManager.getInstance().notifyChildrenPlay(musicBean);

        }

        @Override
        public void onPlayerPause() {
            Log.i(TAG, "MqttManager onPlayerPause");
            ChilrenState = STATE_PAUSE;
            ObservableManager.getInstance().notifyChildrenPause(null);

        }

        @Override
        public void onPlayerResume() {
            Log.i(TAG, "MqttManager onPlayerResume");
            ChilrenState = STATE_PLAYING;
            ObservableManager.getInstance().notifyChildrenContinuePlay();

        }

        @Override
        public void onPlayerPre(MusicBean musicBean) {
            Log.i(TAG, "MqttManager onPlayerPre");
            // The reported song goes straight to observers; ChilrenState and the local play list
            // stay unchanged.
            ObservableManager.getInstance().notifyMusicInfoUpdate(musicBean);
        }

        @Override
        public void onPlayerNext(MusicBean musicBean) {
            Log.i(TAG, "MqttManager onPlayerNext");
            ObservableManager.getInstance().notifyMusicInfoUpdate(musicBean);
        }

        @Override
        public void onMusicInfoUpdate(MusicBean musicBean) {
            // Only the default handling runs here; nothing is forwarded to ObservableManager,
            // unlike the pre and next events.
            super.onMusicInfoUpdate(musicBean);
        }

        @Override
        public void onDeviceInfo(DeviceInfo deviceInfo, final MusicBean musicBean) {
            Log.v(TAG, "MqttManager onDeviceInfo" + deviceInfo.toString());
            // A "free" device changes nothing here; any other state replaces the play list with
            // the reported song, but only "suspend" and "play" also update ChilrenState and the
            // observers.
            if (deviceInfo.getState().equals("free")) {
                return;
            }

            PlayerManager.setPlayerIsTitle(false);
            PlayerManager.setMusicIsSearch(true);
            PlayerManager.setCurPlayIndex(0);
            mMusicBeanList.clear();
            mMusicBeanList.add(musicBean);
            PlayerManager.setChildrenPlayList(mMusicBeanList);


            if (deviceInfo.getState().equals("suspend")) {
                //如果是暂停

                ChilrenState = STATE_PAUSE;
                ObservableManager.getInstance().notifyChildrenPause(musicBean);
            } else if (deviceInfo.getState().equals("play")) {
                //如果是播放

                ChilrenState = STATE_PLAYING;
                ObservableManager.getInstance().notifyChildrenPlay(musicBean);
            }

        }

        // 播放模式
        @Override
        public void onPlayerMode(int mode) {

            //模式 3 为随机播放。
            Log.v(TAG, "MqttManager onPlayerMode " + mode);
            // Stored so that preChildren and nextChildren can branch on mode 3.
            PlayerManager.setPlayMode(mode);
            ObservableManager.getInstance().notifyPlayMode(mode);

        }

        @Override
        public void onAppOnline() {
            Log.v(TAG, "MqttManager onAppOnline");
            // Only an offline-to-online change broadcasts DEVICE_BASIC_INFO_REFRESH; because the
            // flag starts false, the first online event after start also broadcasts, while
            // repeated ones do not.
            if (!isDeviceOnline) {
                RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.DEVICE_BASIC_INFO_REFRESH);
            }
            isDeviceOnline = true;
        }

        @Override
        public void onAppOffline() {
            Log.d(TAG, "MqttManager onAppOffline");
            // Mirrors onAppOnline: an offline event that arrives before any online event sends
            // nothing.
            if (isDeviceOnline) {
                RxBus.getDefault().sendEmptyRxEvent(ConstantRxBus.DEVICE_BASIC_INFO_REFRESH);
            }
            isDeviceOnline = false;

        }

        @Override
        public void onMusicLike(MusicCollectBean musicBean) {

            // The collected song is passed to observers as received, with no local state change.
            ObservableManager.getInstance().notifyMusicLike(musicBean);
        }

        @Override
        public void onMusicCancelLike(MusicCollectBean musicBean) {
            // 取消喜欢
            ObservableManager.getInstance().notifyMusicCancelLike(musicBean);
        }

        @Override
        public void onPlayerMute() {

            // Only shows a toast; ChilrenState and the observers are left untouched.
            CusomToast.show(MediaService.this, MediaService.this.getString(R.string.tip_on_player_mute));
        }
    };

}
