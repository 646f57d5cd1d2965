/*
 * Wraps one MediaPlayer, which prepare points at a url and starts preparing in the background,
 * reporting prepared, error and end through the given callback. The caller then calls start, and
 * stop and release end the playback and free the player.
 */
package com.quavador.player2;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import com.quavador.bus2.BusLog;

/**
 * 播放一个 url 的 MediaPlayer 封装: prepare 异步准备, 准备好、出错和播完经 Callback 通知。
 */
public class PlayerProxy {
    public static final String TAG = "PlayerProxy";

    public interface Callback {
        void onPrepared(PlayerProxy player);

        void onPlayError(PlayerProxy player, String errCode, String errInfo);

        void onPlayEnd(PlayerProxy player);
    }

    public final Context context;
    /**
     * One player per proxy, made with it; once released, no method of this proxy can be used.
     */
    public final MediaPlayer player = new MediaPlayer();

    public PlayerProxy(Context context) {
        this.context = context;
    }

    /**
     * MediaPlayer applies audio attributes only if they are set before preparing, so call this
     * before prepare.
     */
    public void setAudioAttributes(int usage, int contentType) {
        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(usage).setContentType(contentType).build());
    }

    @SuppressWarnings("deprecation")
    public void setAudioStreamType(int streamType) {
        player.setAudioStreamType(streamType);
    }

    /**
     * Sets the listeners before the data source, so a quick prepare or error still reaches this
     * callback; a second call on the same player fails in setDataSource and is reported as error
     * "-1".
     */
    public void prepare(String url, final Callback callback) {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                callback.onPrepared(PlayerProxy.this);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                callback.onPlayEnd(PlayerProxy.this);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                callback.onPlayError(PlayerProxy.this, String.valueOf(what), String.valueOf(extra));
                // Returning true marks the error as handled, so MediaPlayer does not also call
                // onPlayEnd.
                return true;
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            BusLog.errorRaw(TAG, "prepare failed: " + e);
            // errInfo is the exception message, or "null" when it has none.
            callback.onPlayError(this, "-1", String.valueOf(e.getMessage()));
        }
    }

    /**
     * Meant to follow onPrepared; unlike stop, any IllegalStateException here goes to the caller.
     */
    public void start() {
        player.start();
    }

    public void stop() {
        try {
            // A stop in a state where MediaPlayer forbids it is swallowed, so stop can be called
            // at any time.
            player.stop();
        } catch (IllegalStateException e) {
            // 未准备好时 stop 无效
        }
    }

    public void release() {
        player.release();
    }
}
