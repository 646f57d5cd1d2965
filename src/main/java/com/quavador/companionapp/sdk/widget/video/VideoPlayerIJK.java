/*
 * Wraps an ijkplayer instance and the SurfaceView it draws on. The player and the surface can
 * appear in either order: setVideoPath() binds the display when the surface is already valid, and
 * surfaceCreated() binds it when the surface comes later. The listener may likewise be set before
 * or after the player exists, since both setListener() and setVideoPath() attach it. Each new path
 * releases the previous player first.
 */
package com.quavador.companionapp.sdk.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays one video (the splash advert) on a SurfaceView with ijkplayer: setVideoPath() prepares
 * it, the listener hears when it is ready, start() plays, release() frees the player.
 */
public class VideoPlayerIJK extends FrameLayout {
    private static final String TAG = "VideoPlayerIJK";
    private IMediaPlayer mMediaPlayer;
    private VideoPlayerListener mListener;
    private String mPath;
    private final SurfaceView mSurfaceView;

    public VideoPlayerIJK(Context context) {
        this(context, null);
    }

    public VideoPlayerIJK(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Covers the case where setVideoPath ran before the surface existed, so the player
                // had no display yet.
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setListener(VideoPlayerListener listener) {
        mListener = listener;
        // A player that already exists gets the new listener at once; otherwise setVideoPath
        // attaches it when it creates the player.
        if (mMediaPlayer != null) {
            attachListener(mMediaPlayer);
        }
    }

    private void attachListener(IMediaPlayer player) {
        if (mListener == null) {
            return;
        }
        // One object receives every event type, since VideoPlayerListener implements all of these
        // interfaces.
        player.setOnPreparedListener(mListener);
        player.setOnCompletionListener(mListener);
        player.setOnBufferingUpdateListener(mListener);
        player.setOnSeekCompleteListener(mListener);
        player.setOnVideoSizeChangedListener(mListener);
        player.setOnErrorListener(mListener);
        player.setOnInfoListener(mListener);
    }

    public void setVideoPath(String path) {
        mPath = path;
        // The previous player is released before the new one is created, so only one native player
        // is alive at a time.
        release();
        IjkMediaPlayer player = new IjkMediaPlayer();
        mMediaPlayer = player;
        attachListener(player);
        // Setting a display on a surface that is not valid yet is skipped; surfaceCreated binds it
        // later.
        if (mSurfaceView.getHolder().getSurface() != null && mSurfaceView.getHolder().getSurface().isValid()) {
            player.setDisplay(mSurfaceView.getHolder());
        }
        try {
            player.setDataSource(mPath);
            // Preparing is asynchronous: the listener's onPrepared signals when start() can play.
            player.prepareAsync();
        } catch (IOException e) {
            // On an IOException the player stays allocated but unprepared, and no listener event
            // reports the failure.
            Log.e(TAG, "setVideoPath " + path + ": " + e);
        }
    }

    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    public void release() {
        if (mMediaPlayer != null) {
            // reset() before release() stops playback. Clearing the field turns later start() and
            // pause() calls into no-ops.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
