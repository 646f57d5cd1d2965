/*
 * Static facade over a bound MediaService, plus process-wide playback state for the children
 * channel: playlist, current album, index, play mode and several UI and Bluetooth flags. Each
 * playback command is forwarded to the service when it is bound. When it is not bound, the command
 * starts a bind and is dropped, so the caller has to issue it again once onServiceConnected has
 * stored the service. The shared ServiceConnection keeps mMusicService in step with the binding
 * and rebinds after a disconnect. All state is static and shared by every caller in the process,
 * and the setters do no synchronisation.
 */
package com.quavador.companionapp.module.home.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.quavador.companionapp.module.home.player.MediaService;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.entity.child.AlbumBean;
import com.quavador.companionapp.sdk.entity.child.MusicBean;
import com.quavador.companionapp.sdk.util.AILog;

import java.util.List;

/**
 * 播放器管理类
 */
public class PlayerManager {
    private static final String TAG = PlayerManager.class.getSimpleName();
    /**
     * Null means unbound. Every forwarding method tests it, and only onServiceConnected sets it to
     * a live service.
     */
    private static MediaService mMusicService;

    private static List<MusicBean> mChildrenPlayList;// 儿童频道当前播放列表
    private static AlbumBean mChildrenCurPlayAlbum;// 儿童频道当前播放专辑
    private static int mPlayMode;// 播放模式
    public static final int PLAY_IN_ORDER = 1;// 顺序播放
    public static final int PLAY_SINGLE_LOOP = 2;// 单曲循环
    public static final int PLAY_RANDOM = 3;// 随机播放
    public static final int PLAY_LIST_LOOP = 4;// 列表循环

    /**
     * Public, so it can be written directly without the setter's logging. getCurrentMusic indexes
     * the playlist with it.
     */
    public static int mCurPlayIndex;//当前播放音乐的index位置
    /**
     * Read once when the class initialises, so AppSdk must already hold a context before
     * PlayerManager is first touched.
     */
    private static Context mContext = AppSdk.get().getContext();
    private static boolean musicIsSearch;//当前是否进入了搜索歌曲结果界面
    private static boolean playerIsTitle;//当前播放的界面是否是title界面
    private static boolean mIsFromMigu;//播放的音乐专辑是否是咪咕系列
    private static boolean mA2dpConnect;//蓝牙设备是否已连接

    static {
        // Gives the mode a valid start of 1 instead of the int default 0, so getNextPlayMode
        // cycles from the in-order mode.
        setPlayMode(PLAY_IN_ORDER);
    }

    public static boolean getPlayerIsTitle() {
        return playerIsTitle;
    }

    public static void setPlayerIsTitle(boolean playerIsTitle) {
        PlayerManager.playerIsTitle = playerIsTitle;
    }

    public static boolean getMusicIsSearch() {
        Log.d(TAG, "getMusicIsSearch: musicIsSearch = " + musicIsSearch);
        return musicIsSearch;
    }

    public static void setMusicIsSearch(boolean musicIsSearch) {
        PlayerManager.musicIsSearch = musicIsSearch;
        Log.d(TAG, "setMusicIsSearch: musicIsSearch = " + musicIsSearch);
    }

    /**
     * The one connection object used for both bind and unbind; unbindService has to receive the
     * same instance that was bound.
     */
    private static ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e(TAG, "onServiceDisconnected");
            // Clearing the reference first means the bindService call below skips its unbind step
            // and only binds again.
            mMusicService = null;
            bindService();

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG, "onServiceConnected: ");
            // The cast relies on MediaService returning its MusicBind from onBind, which only
            // works for an in-process binding.
            MediaService.MusicBind binder = (MediaService.MusicBind) service;
            mMusicService = binder.getService();

        }
    };

    public static void bindService() {
        // Releases a live binding before rebinding. While a bind is still pending the field is
        // null, so repeated calls bind the same connection again without unbinding.
        if (mMusicService != null) mContext.unbindService(conn);
        Intent intent = new Intent(mContext, MediaService.class);
        mContext.bindService(intent, conn, Context.BIND_AUTO_CREATE);

    }

    public static void unbindService() {
        if (mMusicService != null) {
            try {
                mContext.unbindService(conn);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even when unbindService threw, so later commands trigger a fresh bind.
            mMusicService = null;
        }
    }

    public static int getChilrenState() {
        int result = 0;
        // Returns 0 while unbound and starts a bind, so callers cannot tell "no service yet" from
        // a real state of 0.
        if (mMusicService == null) {
            bindService();
            return result;
        }
        result = mMusicService.getChilrenState();
        return result;
    }

    public static void startPlay(boolean isNeedPlay, int position) {
        // Same pattern as every command below: bind and drop the call when the service is missing.
        if (mMusicService == null) {
            bindService();
            return;
        }
        mMusicService.startPlay(isNeedPlay, position);
    }

    public static void startPlayCollectMusic() {
        if (mMusicService == null) {
            bindService();
            return;
        }
        mMusicService.startPlayCollectMusic();
    }

    public static void continuePlay() {
        if (mMusicService == null) {
            bindService();
            return;
        }
        mMusicService.continuePlay();
    }

    public static void next() {
        if (mMusicService == null) {
            bindService();
            return;
        }

        mMusicService.next();
    }

    public static void pre() {
        if (mMusicService == null) {
            bindService();
            return;
        }
        mMusicService.pre();
    }

    public static void pause() {
        if (mMusicService == null) {
            bindService();
            return;
        }
        mMusicService.pause();
    }

    public static List<MusicBean> getChildrenPlayList() {
        // Logs "null" rather than a size when no playlist has been set.
        Log.d(TAG, "getChildrenPlayList: size = " + (mChildrenPlayList == null ? null : mChildrenPlayList.size()));
        return mChildrenPlayList;
    }

    public static void setChildrenPlayList(List<MusicBean> list) {
        mChildrenPlayList = list;
        Log.d(TAG, "setChildrenPlayList: size = " + (mChildrenPlayList == null ? null : mChildrenPlayList.size()));
    }

    //返回当前播放音乐的index位值
    public static int getCurPlayIndex() {
        Log.d(TAG, "getCurPlayIndex: mCurPlayIndex = " + mCurPlayIndex);
        return mCurPlayIndex;
    }

    public static void setCurPlayIndex(int mCurPlayIndex) {
        PlayerManager.mCurPlayIndex = mCurPlayIndex;
        Log.d(TAG, "setCurPlayIndex: mCurPlayIndex = " + mCurPlayIndex);
    }

    public static MusicBean getCurrentMusic() {
        // Returns null only when no list is set. An index outside the list, for example 5 on a
        // 3-item list, makes get throw.
        return mChildrenPlayList != null ? mChildrenPlayList.get(mCurPlayIndex) : null;
    }

    public static AlbumBean getChildrenCurPlayAlbum() {
        return mChildrenCurPlayAlbum;
    }

    public static void setChildrenCurPlayAlbum(AlbumBean album) {
        mChildrenCurPlayAlbum = album;
    }

    public static int getPlayMode() {
        AILog.d(TAG, "getPlayMode: mPlayMode = " + mPlayMode);
        return mPlayMode;
    }

    //设置播放模式
    public static void setPlayMode(int playMode) {
        mPlayMode = playMode;
        AILog.d(TAG, "setPlayMode: mPlayMode = " + mPlayMode);
    }

    //获取下一个播放模式
    public static int getNextPlayMode() {
        // Cycles 1→2→3→4→1: mode 4 gives 4 % 4 + 1 = 1, and mode 2 gives 3. It does not store the
        // result, so the caller must pass it to setPlayMode.
        int nextPlayMode = (mPlayMode % 4) + 1;
        AILog.d(TAG, "getNextPlayMode: mPlayMode = " + mPlayMode + " ,nextPlayMode = " + nextPlayMode);
        return nextPlayMode;
    }

    public static boolean getA2dpConnect() {
        return mA2dpConnect;
    }

    public static void setA2dpConnect(boolean a2dpConnect) {
        mA2dpConnect = a2dpConnect;
    }

    public static boolean isFromMigu() {
        AILog.d(TAG, "isFromMigu: mIsFromMigu = " + mIsFromMigu);
        return mIsFromMigu;
    }

    //设置播放的列表是否为咪咕属性
    public static void setIsFromMigu(boolean mIsFromMigu) {
        PlayerManager.mIsFromMigu = mIsFromMigu;
        AILog.d(TAG, "setIsFromMigu: mIsFromMigu = " + mIsFromMigu);
    }
}
