/*
 * Ties a Playback engine to a QueueManager and exposes the pair as a MediaSessionCompat.Callback.
 * Controller commands and engine callbacks move the queue index, then handlePlay prepares the
 * current song, optionally after an OnUrlReadyListener returns a rebuilt UriSong, and the prepared
 * listener starts the engine. After each change, updatePlaybackState builds a PlaybackStateCompat
 * and reports it, with the repeat mode, to the PlaybackServiceCallback. When there is no local
 * song to act on, play and pause go out as broadcasts.
 */
package ai.dui.sdk.player.playback;

import ai.dui.sdk.player.MediaProvider;
import ai.dui.sdk.player.export.LocalPlayer;
import ai.dui.sdk.player.export.UriSong;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

/**
 * Manage the interactions among the container service, the queue manager and
 * the actual playback.
 */
public class PlaybackManager {
    private static final String TAG = "PlaybackManager";

    /**
     * Broadcast actions: play is sent when the queue has no current song, pause when the engine is
     * not playing.
     */
    private static final String ACTION_PAUSE = "com.media.action.pause";

    private static final String ACTION_PLAY = "com.media.action.play";

    /**
     * Starts as list repeat; only setRepeatMode changes it, and it decides what onCompletion does
     * next.
     */
    private int mRepeatMode = LocalPlayer.PLAY_MODE_REPEAT_LIST;

    private PlaybackServiceCallback playbackServiceCallback;

    private QueueManager queueManager;

    private MediaProvider mediaProvider;

    private MediaSessionCallback mediaSessionCallback;

    private Playback playback;

    private Context mContext;

    /**
     * The main-looper handler serves only as a timer: a pending message code marks a controller
     * command seen within the last EVENT_DELAY_TIME milliseconds.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Each command has its own message code, so debouncing one command never blocks another; the
     * window is 100 ms.
     */
    private static final int EVENT_PLAY = 0x880E;
    private static final int EVENT_PAUSE = 0x880F;
    private static final int EVENT_SKIP_TO_NEXT = 0x8810;
    private static final int EVENT_SKIP_TO_PREVIOUS = 0x8811;
    private static final int EVENT_DELAY_TIME = 100;

    /**
     * When set, handlePlay waits for this listener to return the song through UrlFetchResult
     * before preparing anything.
     */
    private LocalPlayer.OnUrlReadyListener listener = null;

    /**
     * Runs once the engine has prepared: starts the engine, tells the service, then publishes the
     * new state.
     */
    private final Playback.OnPreparedListener onPreparedListener = new Playback.OnPreparedListener() {
        @Override
        public void onPrepared() {
            playback.play();

            if (playbackServiceCallback != null)
                playbackServiceCallback.onPlaybackStart();

            updatePlaybackState(null);
        }
    };

    private final Playback.Callback playbackCallback = new Playback.Callback() {
        @Override
        public void onCompletion() {
            // Checks run in order. Repeat-one replays the song. Shuffle draws a random index and
            // replays the song if the draw lands on the same one. Otherwise it takes the next
            // song, else wraps to index 0, else stops and clears the queue. Example: list mode,
            // queue of 3 at index 2: skipToNext fails, skipToIndex(0) succeeds, and song 0 plays.
            // With a one-song queue, skipToIndex(0) returns false because the index is already 0,
            // so playback stops.
            if (repeatSingle()) {
                handleRewind();
            } else if (repeatRandom()) {
                if (queueManager.skipToRandom()) {
                    handlePlay();
                } else {
                    handleRewind();
                }
            } else if (queueManager.skipToNext()) {
                handlePlay();
            } else if (queueManager.skipToIndex(0)) {
                // play queue
                handlePlay();
            } else {
                handleStop("queue end");
            }
        }

        @Override
        public void onPlaybackStatusChanged(int state) {
            // Each time playing starts, the engine's duration is delivered to listeners waiting on
            // the current media id.
            if (state == PlaybackStateCompat.STATE_PLAYING) {
                // 当创建了正在播放的时候，需要记录下时间
                mediaProvider.setMediaDuration(queueManager.getCurrentMediaId(), playback.getDuration());
            }
            updatePlaybackState(null);
        }

        @Override
        public void onError(boolean fatal, String errorMessage) {
            Log.e(TAG, "playback error, " + fatal + ", " + errorMessage);

            // Only fatal errors advance, either to the next song or wrapping to index 0. A
            // non-fatal error, or a fatal one with nowhere to move, stops playback and clears the
            // queue.
            if (fatal && queueManager.skipToNext()) {
                handlePlay();
            } else if (fatal && queueManager.skipToIndex(0)) {
                // queue end
                handlePlay();
            } else {
                handleStop(errorMessage);
            }
        }
    };

    /**
     * Both listeners are installed on the engine before playback.start(), so any callback it
     * raises from then on reaches this manager.
     */
    public PlaybackManager(Playback playback, QueueManager queueManager,
                           MediaProvider mediaProvider,
                           PlaybackServiceCallback serviceCallback, Context context) {
        this.playback = playback;
        this.mediaProvider = mediaProvider;
        this.queueManager = queueManager;
        this.playbackServiceCallback = serviceCallback;
        this.mediaSessionCallback = new MediaSessionCallback();
        this.mContext = context;

        playback.setCallback(playbackCallback);
        playback.setOnPreparedListener(onPreparedListener);
        playback.start();
    }

    public MediaSessionCompat.Callback getMediaSessionCallback() {
        return mediaSessionCallback;
    }

    /**
     * Only one URL listener is kept; registering replaces the previous one.
     */
    public void registerOnUrlReadyListener(LocalPlayer.OnUrlReadyListener listener) {
        this.listener = listener;
    }

    public void unregisterOnUrlReadyListener() {
        this.listener = null;
    }

    /**
     * Plays the queue's current song; with none (empty queue or index past the end) it broadcasts
     * ACTION_PLAY instead. State is published right after preparation is requested, and the engine
     * itself starts in onPreparedListener.
     */
    private void handlePlay() {
        final UriSong uriSong = queueManager.getCurrentMusic();

        if (uriSong == null) {
            continuMusic();
        } else {
            if (listener != null) {
                // The song from setNewUriSong is prepared, not the queue entry; if the listener
                // never calls back, nothing is prepared.
                listener.onReady(new LocalPlayer.UrlFetchResult() {
                    @Override
                    public void setNewUriSong(UriSong uriSong) {
                        playback.setDataSourceAndPrepare(uriSong);
                        updatePlaybackState(null);
                    }
                }, uriSong);
            } else {
                playback.setDataSourceAndPrepare(uriSong);
                updatePlaybackState(null);
            }
        }
    }

    /**
     * Calls start on the engine again before preparing the current song; used to replay after
     * completion.
     */
    private void handleRewind() {
        playback.start();
        handlePlay();
    }

    /**
     * Pauses the engine if it is playing; otherwise broadcasts ACTION_PAUSE.
     */
    private void handlePause() {
        if (playback.isPlaying())
            playback.pause();
        else
            pauseMusic();
        updatePlaybackState(null);
    }

    /**
     * Stops the engine, tells the service and clears the queue. The queue index is left as is, so
     * getCurrentMusic then returns null and the next play request broadcasts ACTION_PLAY.
     */
    private void handleStop(String errorMessage) {
        if (playback != null) playback.stop();

        if (playbackServiceCallback != null)
            playbackServiceCallback.onPlaybackStop();

        if (queueManager != null) queueManager.onClearQueue();
        updatePlaybackState(errorMessage);
    }

    /**
     * A non-null error forces STATE_ERROR with an unknown-error code. Position is reported only
     * for playing (speed 1.0) and paused (speed 0); any other state gets position 0. Example:
     * paused at 30000 ms gives setState(STATE_PAUSED, 30000, 0).
     */
    private void updatePlaybackState(String error) {
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder();

        stateBuilder.setActions(getAvailableActions());

        // The engine's state is compared against PlaybackStateCompat constants and passed on
        // unchanged.
        int state = playback.getState();

        // If there is an error message, send it to the playback state:
        if (error != null) {
            state = PlaybackStateCompat.STATE_ERROR;
        }

        long position = 0;

        float speed = 0;

        if (state == PlaybackStateCompat.STATE_PLAYING) {
            speed = 1.0f;
            position = playback.getCurrentStreamPosition();
        } else if (state == PlaybackStateCompat.STATE_PAUSED) {
            position = playback.getCurrentStreamPosition();
        }

        stateBuilder.setState(state, position, speed);

        if (error != null) {
            stateBuilder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, error);
        }

        if (playbackServiceCallback != null) {
            playbackServiceCallback.onPlaybackStateChanged(stateBuilder.build());
            playbackServiceCallback.onRepeatModeChanged(mRepeatMode);
        }
    }

    /**
     * Play/pause, both skips and stop are always offered; PAUSE is added while playing and PLAY
     * otherwise.
     */
    private long getAvailableActions() {
        long actions = PlaybackStateCompat.ACTION_PLAY_PAUSE
                | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                | PlaybackStateCompat.ACTION_STOP;

        if (playback.isPlaying()) {
            actions |= PlaybackStateCompat.ACTION_PAUSE;
        } else {
            actions |= PlaybackStateCompat.ACTION_PLAY;
        }

        return actions;
    }

    /**
     * Only the three LocalPlayer modes are accepted, and state is republished only on an actual
     * change; the queue order is not touched here.
     */
    public void setRepeatMode(int mode) {
        if (mode == LocalPlayer.PLAY_MODE_REPEAT_ONE ||
                mode == LocalPlayer.PLAY_MODE_REPEAT_LIST ||
                mode == LocalPlayer.PLAY_MODE_SHUFFLE) {
            if (mRepeatMode != mode) {
                mRepeatMode = mode;

                updatePlaybackState(null);
            }
        } else
            Log.e(TAG, "not support set repeat mode, " + mode);
    }

    public int getRepeatMode() {
        return mRepeatMode;
    }

    public int getPlaybackState() {
        return playback.getState();
    }

    public long getCurrentStreamPosition() {
        return playback.getCurrentStreamPosition();
    }

    /**
     * Session commands; play, pause and both skips are debounced, while stop and seek always run.
     */
    private class MediaSessionCallback extends MediaSessionCompat.Callback {

        @Override
        public void onPlay() {
            if (ignoreController(EVENT_PLAY)) return;

            Log.d(TAG, "[controller]play");
            handlePlay();
        }

        @Override
        public void onPause() {
            if (ignoreController(EVENT_PAUSE)) return;

            Log.d(TAG, "[controller]pause");
            handlePause();
        }

        @Override
        public void onSkipToNext() {
            if (ignoreController(EVENT_SKIP_TO_NEXT)) return;

            // At the queue end it wraps to index 0; if that also fails, as with a one-song queue,
            // nothing happens.
            boolean skipToNext = queueManager.skipToNext();
            Log.d(TAG, "[controller]skip to next: " + skipToNext);
            if (skipToNext) {
                handlePlay();
            } else if (queueManager.skipToIndex(0)) {
                // 到了队尾之后，回到队首继续播放
                handlePlay();
            }
        }

        @Override
        public void onSkipToPrevious() {
            if (ignoreController(EVENT_SKIP_TO_PREVIOUS)) return;

            // There is no backward wrap: at index 0 the command does nothing.
            boolean skipToPrevious = queueManager.skipToPrevious();
            Log.d(TAG, "[controller]skip to previous: " + skipToPrevious);
            if (skipToPrevious) {
                handlePlay();
            }
        }

        @Override
        public void onStop() {
            Log.d(TAG, "[controller]stop");
            handleStop(null);
        }

        @Override
        public void onSeekTo(long pos) {
            if (playback != null) playback.seekTo(pos);
            updatePlaybackState(null);
        }

        // 短时间内重复的同一控制事件会被忽略
        private boolean ignoreController(int event) {
            // A pending message means the same command arrived less than 100 ms ago. Example: two
            // onPlay calls 50 ms apart, so the second is dropped; a third at 150 ms goes through.
            if (handler.hasMessages(event))
                return true;

            // The message is never handled; it only has to exist until it expires.
            handler.sendEmptyMessageDelayed(event, EVENT_DELAY_TIME);
            return false;
        }
    }

    private boolean repeatSingle() {
        return mRepeatMode == LocalPlayer.PLAY_MODE_REPEAT_ONE;
    }

    private boolean repeatList() {
        return mRepeatMode == LocalPlayer.PLAY_MODE_REPEAT_LIST;
    }

    private boolean repeatRandom() {
        return mRepeatMode == LocalPlayer.PLAY_MODE_SHUFFLE;
    }

    private void pauseMusic() {
        Intent intent = new Intent();
        intent.setAction(ACTION_PAUSE);
        Log.d(TAG, "sendBroadcast pauseMusic");
        mContext.sendBroadcast(intent);
    }

    private void continuMusic() {
        Intent intent = new Intent();
        intent.setAction(ACTION_PLAY);
        Log.d(TAG, "sendBroadcast onPlay");
        mContext.sendBroadcast(intent);
    }

    /**
     * Callback to inform the service about state changes.
     */
    public interface PlaybackServiceCallback {

        void onPlaybackStart();

        /**
         * Receives every state built by updatePlaybackState, always followed by
         * onRepeatModeChanged with the current mode.
         */
        void onPlaybackStateChanged(PlaybackStateCompat newState);

        void onPlaybackStop();

        void onRepeatModeChanged(int mode);

    }
}
