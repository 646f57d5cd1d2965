/*
 * Abstraction over the device playback engine that PlaybackManager drives. It prepares a UriSong
 * through setDataSourceAndPrepare, signals readiness through OnPreparedListener, and reports
 * completion, status changes and errors through Callback.
 */
package ai.dui.sdk.player.playback;

import ai.dui.sdk.player.export.UriSong;

/**
 * Interface representing the local playback engine that is responsible for
 * playing music on the device.
 */
public interface Playback {

    void start();

    void stop();

    void play();

    void pause();

    void seekTo(long position);

    void setVolume(float volume);

    long getCurrentStreamPosition();

    long getDuration();

    boolean isPlaying();

    int getState();

    void setCallback(Callback callback);

    void setDataSourceAndPrepare(UriSong uriSong);

    void setOnPreparedListener(OnPreparedListener onPreparedListener);

    interface Callback {
        void onCompletion();

        void onPlaybackStatusChanged(int state);

        /**
         * In PlaybackManager, only a fatal error moves on to another song; a non-fatal one stops
         * playback.
         */
        void onError(boolean fatal, String errorMessage);

    }

    interface OnPreparedListener {
        void onPrepared();
    }
}
