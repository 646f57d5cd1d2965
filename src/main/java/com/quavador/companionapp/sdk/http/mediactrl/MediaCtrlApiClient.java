/*
 * Wraps MediaCtrlApiService so callers drive the device's player by passing only each action's own
 * arguments. Every public method runs checkFails first, then builds the Retrofit call with
 * ApiClient.getDynamicAppId(), ApiClient.USER_ID and ApiClient.DEVICE_ID, and passes it to
 * enqueue. Results arrive asynchronously through ApiClient.CallbackImpl, which receives the
 * caller's Callback, and the returned Call can be kept to cancel the request. The ids are read
 * from ApiClient's static fields on each call, so a change to them affects later calls only.
 */
package com.quavador.companionapp.sdk.http.mediactrl;

import com.quavador.companionapp.sdk.entity.HttpResult;
import com.quavador.companionapp.sdk.entity.child.AlbumBean;
import com.quavador.companionapp.sdk.entity.child.MusicBean;
import com.quavador.companionapp.sdk.entity.music.PlayerListResponse;
import com.quavador.companionapp.sdk.entity.music.PlayerMode;
import com.quavador.companionapp.sdk.http.ApiClient;
import com.quavador.companionapp.sdk.http.Callback;

import retrofit2.Call;

/**
 * Controls the current device's player (play list, mode, album/song, pause/resume, previous/
 * next, volume). Every call needs the user and the device (-4 otherwise, with a null Call).
 */
public class MediaCtrlApiClient {
    /**
     * This is the Retrofit proxy supplied by the constructor, and the client keeps no other state.
     */
    private final MediaCtrlApiService mApiService;

    public MediaCtrlApiClient(MediaCtrlApiService apiService) {
        mApiService = apiService;
    }

    /**
     * When ApiClient.checkId() fails, this reports code -4 to the callback and returns true.
     * Callers then return null at once, so no request is built for that call.
     */
    private static boolean checkFails(Callback<?> callback) {
        if (!ApiClient.checkId()) {
            callback.onFailure(-4, "user or device info err.");
            return true;
        }
        return false;
    }

    /**
     * Starts the request asynchronously and returns the same Call so it can be cancelled. The
     * generic ties the HttpResult payload to the callback's type, e.g. HttpResult<MusicBean> goes
     * to Callback<MusicBean>.
     */
    private static <T> Call<HttpResult<T>> enqueue(Call<HttpResult<T>> call, Callback<T> callback) {
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    /**
     * page and pageSize are forwarded unchanged as the page and page_size query parameters, and no
     * range check is made here.
     */
    public Call getMusicPlayList(int page, int pageSize, Callback<PlayerListResponse> callback) {
        if (checkFails(callback)) return null;
        return enqueue(mApiService.getMusicPlayList(ApiClient.getDynamicAppId(), ApiClient.USER_ID, ApiClient.DEVICE_ID, page, pageSize), callback);
    }

    public Call getPlayerMode(Callback<PlayerMode> callback) {
        if (checkFails(callback)) return null;
        return enqueue(mApiService.getPlayerMode(ApiClient.getDynamicAppId(), ApiClient.USER_ID, ApiClient.DEVICE_ID), callback);
    }

    public Call setPlayerMode(int mode, Callback<Object> callback) {
        if (checkFails(callback)) return null;
        return enqueue(mApiService.setPlayerMode(ApiClient.getDynamicAppId(), ApiClient.USER_ID, ApiClient.DEVICE_ID, mode), callback);
    }

    /**
     * The album is sent whole as the JSON request body.
     */
    public Call playAlbum(AlbumBean album, Callback<Object> callback) {
        if (checkFails(callback)) return null;
        return enqueue(mApiService.playAlbum(ApiClient.getDynamicAppId(), ApiClient.USER_ID, ApiClient.DEVICE_ID, album), callback);
    }

    /**
     * playNow goes as the play_now query flag, and the song goes as the JSON body.
     */
    public Call playSong(boolean playNow, MusicBean musicBean, Callback<Object> callback) {
        if (checkFails(callback)) return null;
        return enqueue(mApiService.playSong(ApiClient.getDynamicAppId(), ApiClient.USER_ID, ApiClient.DEVICE_ID, playNow, musicBean), callback);
    }

    public Call notifyCollectionPlay(Callback<Object> callback) {
        if (checkFails(callback)) return null;
        return enqueue(mApiService.notifyCollectionPlay(ApiClient.getDynamicAppId(), ApiClient.USER_ID, ApiClient.DEVICE_ID), callback);
    }

    public Call playMusicInPlayListByIndex(int index, Callback<Object> callback) {
        if (checkFails(callback)) return null;
        return enqueue(mApiService.playMusicInPlayListByIndex(ApiClient.getDynamicAppId(), ApiClient.USER_ID, ApiClient.DEVICE_ID, index), callback);
    }

    /**
     * resume and pause share the control endpoint and differ only in the action string, "resume"
     * or "pause".
     */
    public Call resume(Callback<Object> callback) {
        if (checkFails(callback)) return null;
        return enqueue(mApiService.control(ApiClient.getDynamicAppId(), ApiClient.USER_ID, ApiClient.DEVICE_ID, "resume"), callback);
    }

    public Call pause(Callback<Object> callback) {
        if (checkFails(callback)) return null;
        return enqueue(mApiService.control(ApiClient.getDynamicAppId(), ApiClient.USER_ID, ApiClient.DEVICE_ID, "pause"), callback);
    }

    /**
     * playPrev and playNext share switchSong, with action "prev" or "next". Their answer is typed
     * MusicBean rather than Object.
     */
    public Call playPrev(Callback<MusicBean> callback) {
        if (checkFails(callback)) return null;
        return enqueue(mApiService.switchSong(ApiClient.getDynamicAppId(), ApiClient.USER_ID, ApiClient.DEVICE_ID, "prev"), callback);
    }

    public Call playNext(Callback<MusicBean> callback) {
        if (checkFails(callback)) return null;
        return enqueue(mApiService.switchSong(ApiClient.getDynamicAppId(), ApiClient.USER_ID, ApiClient.DEVICE_ID, "next"), callback);
    }

    /**
     * The volume is passed as given; no bounds are checked here.
     */
    public Call setVolume(int volume, Callback<Object> callback) {
        if (checkFails(callback)) return null;
        return enqueue(mApiService.setVolume(ApiClient.getDynamicAppId(), ApiClient.USER_ID, ApiClient.DEVICE_ID, volume), callback);
    }
}
