/*
 * Stand-in for lzx MusicLibrary (com.lzx.musiclibrary): plays one song at a time through
 * android.media.MediaPlayer and reports to the listeners added.
 */
package com.lzx.musiclibrary.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.lzx.musiclibrary.aidl.listener.OnPlayerEventListener;
import com.lzx.musiclibrary.aidl.model.SongInfo;

import java.util.ArrayList;
import java.util.List;

public class MusicManager {

    private static final String TAG = "MusicManager";
    private static final MusicManager INSTANCE = new MusicManager();

    private final List<OnPlayerEventListener> listeners = new ArrayList<>();
    private Context context;
    private MediaPlayer player;
    private SongInfo current;
    private boolean prepared;

    public static MusicManager get() {
        return INSTANCE;
    }

    void start(Context context) {
        this.context = context;
    }

    void shutdown() {
        releasePlayer();
        current = null;
    }

    public void addPlayerEventListener(OnPlayerEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePlayerEventListener(OnPlayerEventListener listener) {
        listeners.remove(listener);
    }

    /** Plays the song from its start; isJustPlay is the library's flag to skip queueing it. */
    public void playMusicByInfo(SongInfo info, boolean isJustPlay) {
        // isJustPlay is not read and no queue is kept, so each call releases the player and starts
        // the new song from scratch.
        releasePlayer();
        current = info;
        for (OnPlayerEventListener l : copy()) {
            l.onMusicSwitch(info);
        }
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                for (OnPlayerEventListener l : copy()) {
                    l.onAsyncLoading(true);
                }
                mp.start();
                for (OnPlayerEventListener l : copy()) {
                    l.onPlayerStart();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                for (OnPlayerEventListener l : copy()) {
                    l.onPlayCompletion(current);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                error("MediaPlayer error " + what + "/" + extra);
                return true;
            }
        });
        try {
            if (context != null) {
                player.setDataSource(context, android.net.Uri.parse(info.getSongUrl()));
            } else {
                player.setDataSource(info.getSongUrl());
            }
            for (OnPlayerEventListener l : copy()) {
                l.onAsyncLoading(false);
            }
            player.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "cannot play " + info.getSongUrl(), e);
            error(String.valueOf(e.getMessage()));
        }
    }

    public void pauseMusic() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            for (OnPlayerEventListener l : copy()) {
                l.onPlayerPause();
            }
        }
    }

    public void resumeMusic() {
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
            for (OnPlayerEventListener l : copy()) {
                l.onPlayerStart();
            }
        }
    }

    public void stopMusic() {
        if (player != null && prepared) {
            player.stop();
            prepared = false;
            for (OnPlayerEventListener l : copy()) {
                l.onPlayerStop();
            }
        }
    }

    /** Drops the player and the current song; the listeners stay. */
    public void reset() {
        releasePlayer();
        current = null;
    }

    private void error(String msg) {
        releasePlayer();
        for (OnPlayerEventListener l : copy()) {
            l.onError(msg);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    private List<OnPlayerEventListener> copy() {
        return new ArrayList<>(listeners);
    }
}
