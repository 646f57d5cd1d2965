/*
 * Public contract for a local music player: start or extend a list of UriSong, control play,
 * pause, stop, skipping and seeking, and read the play state, times and mode. Listeners report
 * state, mode and song changes, and a URL listener can supply a rebuilt song for playback.
 */
package ai.dui.sdk.player.export;

import java.util.List;

public interface LocalPlayer {

    /**
     * Codes returned by getPlayState and passed to onPlayStateChanged; -1 covers any state outside
     * the other four.
     */
    int PLAY_STATE_IDLE = 0;
    int PLAY_STATE_PLAYING = 1;
    int PLAY_STATE_PAUSE = 2;
    int PLAY_STATE_LOADING = 3;
    int PLAY_STATE_OTHER = -1;

    /**
     * Mode values for setMode and getMode; PlaybackManager.setRepeatMode logs and ignores any
     * value outside these three.
     */
    int PLAY_MODE_REPEAT_LIST = 0;
    int PLAY_MODE_REPEAT_ONE = 1;
    int PLAY_MODE_SHUFFLE = 2;

    void play(List<UriSong> songElements, int index); // 播放新的列表

    void playMusic();

    void pauseMusic();

    void stopMusic();

    void skipToPrevious();

    void skipToNext();

    void seekTo(long ms);

    void play(int index);

    void append(List<UriSong> songElements); // 追加到当前播放列表

    List<UriSong> getPlayList(); // 获取当前播放列表

    int getPlayState(); // 获取当前的播放状态

    UriSong getCurrentSong(); // 当前歌曲

    long getTotalTime(); // 获取歌曲总时长

    long getCurrentTime(); // 获取当前播放时间

    void setMode(int mode);

    int getMode();

    void registerOnEventChangeListener(OnEventChangeListener listener);

    void unregisterOnEventChangeListener(OnEventChangeListener listener);

    void registerUrlReadyListener(OnUrlReadyListener listener);

    void unregisterUrlReadyListener();

    interface OnEventChangeListener {

        /**
         * @see LocalPlayer#PLAY_STATE_IDLE 空闲
         * @see LocalPlayer#PLAY_STATE_PLAYING 正在播放
         * @see LocalPlayer#PLAY_STATE_PAUSE 暂停
         */
        void onPlayStateChanged(int state);

        void onModeChanged(int mode);

        void onSongChanged(UriSong newSong);
    }

    /**
     * 当需要自行在客户端拼接url时，就需要使用到
     */
    interface OnUrlReadyListener {
        /**
         * The player passes a UrlFetchResult, and the listener hands the finished song back
         * through setNewUriSong; PlaybackManager prepares that returned song only once this
         * call-back happens.
         */
        void onReady(UrlFetchResult result, UriSong uriSong);
    }

    interface UrlFetchResult {
        //把本地组装好的url设置下来
        void setNewUriSong(UriSong uriSong);
    }
}
