/*
 * Plays one audio file at a time through a single shared static MediaPlayer. playSound creates the
 * player on first use or resets it, wires in the caller's listeners, sets the source and prepares
 * asynchronously. The shared prepared listener starts playback and then notifies the caller's
 * PreparedListener. pause and resume toggle through isPause, and release frees the player so the
 * next playSound builds a new one.
 */
package com.quavador.companionapp.module.home.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * 功能：音乐播放类
 */
public class MediaManager {
    private static MediaPlayer mMediaPlayer;
    /**
     * Set only by pause and cleared only by resume, so resume does nothing unless this class
     * paused the player.
     */
    private static boolean isPause;
    private static final String TAG = "MediaManager";
    /**
     * Replaced by each playSound call, so only the most recent caller receives onPrepared.
     */
    private static PreparedListener mPreparedListener;
    private static MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            Log.d(TAG, "onPrepared");
            mp.start();
            if (mPreparedListener != null) {
                mPreparedListener.onPrepared();
            }
        }
    };

    /**
     * 音乐播放
     * @param filePath
     * @param onCompletionListener
     */
    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener,
                                 MediaPlayer.OnErrorListener onErrorListener, PreparedListener mPreparedListener) {
        if (mMediaPlayer == null) {
            Log.d(TAG, "new MediaPlayer");
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } else {
            // Reset returns the player to its idle state, which setDataSource requires before a
            // new source can be set.
            mediaPlayerRset();
        }
        try {
            MediaManager.mPreparedListener = mPreparedListener;
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setOnErrorListener(onErrorListener);
            mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
            Log.d(TAG, "setDataSource ： " + filePath);
            mMediaPlayer.setDataSource(filePath);
            // Returns at once; onPrepared starts playback later.
            mMediaPlayer.prepareAsync();
            Log.d(TAG, "prepareAsync");
        } catch (IOException e) {
            e.printStackTrace();
            if (onErrorListener != null) {
                // I/O failures during setup go to the same error listener as playback errors, with
                // MEDIA_ERROR_IO as the extra code.
                onErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    /**
     * 重置播放器
     */
    public static void mediaPlayerRset() {
        Log.d(TAG, "mediaPlayerReset");
        // Requires an existing player; playSound calls this only when one exists.
        mMediaPlayer.reset();
    }

    /**
     * 暂停播放
     */
    public static void pause() {
        Log.d(TAG, "pause");
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    /**
     * 恢复播放
     */
    public static void resume() {
        Log.d(TAG, "resume");
        if (mMediaPlayer != null && isPause) {
            mMediaPlayer.start();
            isPause = false;
        }
    }

    /**
     * 释放播放器
     */
    public static void release() {
        Log.d(TAG, "release");
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public interface PreparedListener {
        void onPrepared();
    }

}
