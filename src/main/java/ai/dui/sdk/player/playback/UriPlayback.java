/*
 * Plays one song from a URI through an IjkMediaPlayer, and manages audio focus, a Wi-Fi lock and a
 * headphone-unplug receiver around it. setDataSourceAndPrepare builds or resets the player and
 * starts an asynchronous prepare. The internal prepared listener stores the duration and forwards
 * to the registered OnPreparedListener. play() requests focus and takes the Wi-Fi lock, then
 * configurePlay chooses between pausing, ducking and starting from the shared focus state and the
 * playOnGain flag. The focus listener updates that state and runs configurePlay again. The player
 * is started only once prepare has finished, so play is to be called after the prepared
 * notification.
 */
package ai.dui.sdk.player.playback;

import ai.dui.sdk.player.export.UriSong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.KeyEvent;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class UriPlayback implements Playback {
    private static final String TAG = "UriPlayback";
    /**
     * Volume used while another app holds transient focus that allows ducking; 1.0 is restored
     * when full focus returns.
     */
    private static final float VOLUME_DUCK = 0.2f;
    private static final float VOLUME_NORMAL = 1.0f;

    private static final int AUDIO_NO_FOCUS_NO_DUCK = 0;
    private static final int AUDIO_NO_FOCUS_CAN_DUCK = 1;
    private static final int AUDIO_FOCUSED = 2;

    /**
     * Starts with no focus, so configurePlay pauses until requestAudioFocus is granted or a focus
     * gain arrives.
     */
    private int curAudioFocusState = AUDIO_NO_FOCUS_NO_DUCK;
    private int curPlaybackState = PlaybackStateCompat.STATE_NONE;

    private Context context;
    private OnPreparedListener preparedListener;
    /**
     * Set by play(). Cleared once configurePlay has started playback or when the player is fully
     * released. On a transient focus loss it records whether the player was playing, so a later
     * gain resumes only in that case.
     */
    private boolean playOnGain;

    private AudioManager audioManager;
    private WifiManager.WifiLock wifiLock;
    private AudioFocusRequest audioFocusRequest;
    private AudioAttributes audioAttributes;

    private IjkMediaPlayer mediaPlayer;
    private String currentMediaId;
    private Playback.Callback callback;

    private long duration;
    // true while an asynchronous prepare is still pending
    private boolean prepared;

    /**
     * Guards both directions, because Context.unregisterReceiver throws IllegalArgumentException
     * for a receiver that is not registered.
     */
    private boolean hasRegisterNoisyReceiver = false;

    private final IntentFilter becomingNoisyFilter = new IntentFilter(
            AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    /**
     * On headphone unplug, this sends a pause media key instead of calling pause() directly. On
     * KitKat and later it dispatches a down/up pair through AudioManager; earlier versions get a
     * broadcast ACTION_MEDIA_BUTTON carrying a single up event.
     */
    private final BroadcastReceiver becomingNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Android 4.4 or later
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE));
                audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE));
            } else {
                Intent i = new Intent(Intent.ACTION_MEDIA_BUTTON);
                i.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis() + 500, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE, 0));
                context.sendBroadcast(i);
            }
        }
    };

    public UriPlayback(Context context) {
        // The application context is kept so the receiver registration and system services are not
        // tied to a short-lived Activity.
        this.context = context.getApplicationContext();
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        WifiManager wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        // Keeps Wi-Fi awake while streaming; it is acquired in play() and dropped by every
        // releaseResource call.
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "dui-audio-player");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // With delayed gain accepted, the request can return AUDIOFOCUS_REQUEST_DELAYED, and
            // the grant then arrives later through the listener. Will-pause-when-ducked makes the
            // system send CAN_DUCK to the listener instead of lowering the volume itself.
            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setOnAudioFocusChangeListener(onAudioFocusChangeListener)
                    .setAcceptsDelayedFocusGain(true)
                    .setWillPauseWhenDucked(true)
                    .build();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
        }
    }

    @Override
    public void start() {
        // Clearing the id makes the next setDataSourceAndPrepare treat any song as new and rebuild
        // the player.
        currentMediaId = null;
    }

    @Override
    public void setDataSourceAndPrepare(UriSong song) {
        setPlaybackState(PlaybackStateCompat.STATE_CONNECTING);

        String stationId = song.getId();
        // For example, a repeated call with the same id while a player exists skips loading and
        // reports prepared at once. A different id, or no player, reloads.
        boolean mediaIdChanged = currentMediaId == null || !currentMediaId.equals(stationId);
        if (mediaIdChanged) {
            currentMediaId = stationId;
        }

        if (mediaIdChanged || mediaPlayer == null) {
            // Only drops the Wi-Fi lock here; playOnGain, the state and the player survive.
            releaseResource(false); // keeps playOnGain and the current player
            if (mediaPlayer == null) {
                mediaPlayer = new IjkMediaPlayer();
            } else {
                // reset returns the existing player to idle so that a new data source can be set.
                mediaPlayer.reset();
            }
            mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnErrorListener(onMediaErrorListener);
            mediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.setOnPreparedListener(onPreparedListener);
            mediaPlayer.setOnSeekCompleteListener(onSeekCompleteListener);
            String url = song.getUri();

            // The flag is inverted: true means prepare is pending. onPrepared clears it, and
            // configurePlay starts the player only when it is false.
            prepared = true;
            try {
                this.mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
            } catch (IOException ex) {
                if (callback != null) {
                    callback.onError(false, ex.getMessage());
                }
                // A failed setDataSource or prepareAsync tears the player down fully, so the next
                // call builds a new one.
                releaseResource(true);
            }
        } else {
            // The same song is already loaded, so it counts as ready and the prepared listener is
            // notified synchronously.
            prepared = false;
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    @Override
    public void play() {
        // If focus is refused, configurePlay pauses but this flag stays set. For example, a
        // delayed grant on O reports AUDIOFOCUS_GAIN later, and configurePlay then starts
        // playback.
        playOnGain = true;

        requestAudioFocus();
        if (!wifiLock.isHeld()) {
            wifiLock.acquire();
        }
        configurePlay();
    }

    @Override
    public void stop() {
        releaseAudioFocus();
        unregisterNoisyReceiver();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        // releaseResource(true) sets the state to NONE without notifying, so the STOPPED report
        // below always differs and reaches the callback.
        releaseResource(true);
        setPlaybackState(PlaybackStateCompat.STATE_STOPPED);
    }

    @Override
    public void pause() {
        unregisterNoisyReceiver();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        // Pause keeps the player and its loaded song and only drops the Wi-Fi lock, so play() can
        // resume without preparing again.
        releaseResource(false);
        setPlaybackState(PlaybackStateCompat.STATE_PAUSED);
    }

    @Override
    public long getDuration() {
        // 0 until onPrepared runs, and reset to 0 whenever the player is released.
        return duration;
    }

    @Override
    public int getState() {
        return curPlaybackState;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public long getCurrentStreamPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(long position) {
        if (mediaPlayer != null) {
            // Reports paused during the seek; onSeekComplete restarts playback if needed and
            // reports playing.
            setPlaybackState(PlaybackStateCompat.STATE_PAUSED);
            Log.i(TAG, "seekTo " + position + " before");
            mediaPlayer.seekTo((int) position);
            Log.i(TAG, "seekTo " + position + " end");
        }
    }

    @Override
    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void requestAudioFocus() {
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            result = audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            result = audioManager.requestAudioFocus(onAudioFocusChangeListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        // Any other result, including a delayed grant, is treated as no focus until the listener
        // reports a gain.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            curAudioFocusState = AUDIO_FOCUSED;
        } else {
            curAudioFocusState = AUDIO_NO_FOCUS_NO_DUCK;
        }
    }

    private void releaseAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        } else {
            audioManager.abandonAudioFocus(onAudioFocusChangeListener);
        }
        curAudioFocusState = AUDIO_NO_FOCUS_NO_DUCK;
    }

    private void configurePlay() {
        // Runs after play() and after every focus change, so it must cope with either caller.
        if (curAudioFocusState == AUDIO_NO_FOCUS_NO_DUCK) {
            // Without audio focus and without ducking we have to pause.
            pause();
        } else {  // we have audio focus:
            registerNoisyReceiver();

            if (curAudioFocusState == AUDIO_NO_FOCUS_CAN_DUCK) {
                // We're permitted to play, but only if we 'duck', ie: play softly
                setVolume(VOLUME_DUCK);
            } else {
                setVolume(VOLUME_NORMAL);
            }

            if (playOnGain) {
                Log.d(TAG, "Play prepared: " + prepared);
                // mediaPlayer.start is skipped while prepare is pending or when there is no
                // player, yet the state is still reported as PLAYING.
                if (mediaPlayer != null && !prepared) {
                    mediaPlayer.start();
                }
                // Cleared so that later focus changes do not restart playback on their own, unless
                // a transient loss sets it again.
                playOnGain = false;
                setPlaybackState(PlaybackStateCompat.STATE_PLAYING);
            }
        }
    }

    /**
     * With false, only the Wi-Fi lock is dropped. With true, it also clears playOnGain, resets the
     * state to NONE without a callback, releases the player and zeroes the duration.
     */
    private void releaseResource(boolean releaseMediaPlayer) {
        if (releaseMediaPlayer) {
            playOnGain = false;
            curPlaybackState = PlaybackStateCompat.STATE_NONE;
        }

        if (releaseMediaPlayer && mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            duration = 0;
        }

        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    private void registerNoisyReceiver() {
        if (!hasRegisterNoisyReceiver) {
            context.registerReceiver(becomingNoisyReceiver, becomingNoisyFilter);
            hasRegisterNoisyReceiver = true;
        }
    }

    private void unregisterNoisyReceiver() {
        if (hasRegisterNoisyReceiver) {
            context.unregisterReceiver(becomingNoisyReceiver);
            hasRegisterNoisyReceiver = false;
        }
    }

    private void setPlaybackState(int playbackState) {
        // Repeated reports of the same state are suppressed, so the callback sees only
        // transitions.
        if (playbackState != curPlaybackState) {
            this.curPlaybackState = playbackState;
            if (callback != null) {
                callback.onPlaybackStatusChanged(playbackState);
            }
        }
    }

    private final AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                            curAudioFocusState = AUDIO_FOCUSED;
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS:
                            curAudioFocusState = AUDIO_NO_FOCUS_NO_DUCK;
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            curAudioFocusState = AUDIO_NO_FOCUS_NO_DUCK;
                            // resume on regain only if we were playing
                            playOnGain = mediaPlayer != null && mediaPlayer.isPlaying();
                            break;
                        // Playback continues, but configurePlay lowers the volume to VOLUME_DUCK.
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            curAudioFocusState = AUDIO_NO_FOCUS_CAN_DUCK;
                            break;
                        default:
                            curAudioFocusState = AUDIO_NO_FOCUS_NO_DUCK;
                    }

                    // Applies the new focus state at once. For example, while playing,
                    // LOSS_TRANSIENT sets playOnGain true and pauses; the next GAIN finds FOCUSED,
                    // restores full volume and starts the player again.
                    configurePlay();
                }
            };

    private IMediaPlayer.OnErrorListener onMediaErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // The player is released before the callback is told, so a callback that prepares
            // again gets a new player. Returning true marks the error as handled.
            releaseResource(true);
            if (callback != null) {
                callback.onError(true, "media player error, what: " + what + ", extra: " + extra);
            }
            return true;
        }
    };

    private IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        }
    };

    private IMediaPlayer.OnCompletionListener onCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            if (callback != null) {
                callback.onCompletion();
            }
        }
    };

    private IMediaPlayer.OnPreparedListener onPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // Duration is read only here, once the stream has been prepared.
            duration = mp.getDuration();
            prepared = false;
            Log.d(TAG, "onPrepared");
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
        }
    };

    private IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            Log.d(TAG, "onSeekComplete");
            // After a seek, a player that is not playing is resumed through play(), which asks for
            // focus and takes the Wi-Fi lock again.
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                play();
            }
            setPlaybackState(PlaybackStateCompat.STATE_PLAYING);
        }
    };
}
