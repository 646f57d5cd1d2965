/*
 * Declares the Retrofit endpoints under /mobile-app/api/media for reading and driving a device's
 * player: play list, play mode, album, song, collection, list index, resume/pause, previous/next
 * and volume. Every method takes app_id, user_id and device_id as query parameters. Any action
 * argument is added as a further query parameter or, for album and song, sent as a JSON body.
 * Answers come wrapped in HttpResult, whose type parameter names the payload.
 */
package com.quavador.companionapp.sdk.http.mediactrl;

import com.quavador.companionapp.sdk.entity.HttpResult;
import com.quavador.companionapp.sdk.entity.child.AlbumBean;
import com.quavador.companionapp.sdk.entity.child.MusicBean;
import com.quavador.companionapp.sdk.entity.music.PlayerListResponse;
import com.quavador.companionapp.sdk.entity.music.PlayerMode;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Remote control of the speaker's player through the app server.
 */
public interface MediaCtrlApiService {
    @GET("/mobile-app/api/media/playlist")
    Call<HttpResult<PlayerListResponse>> getMusicPlayList(@Query("app_id") String appId, @Query("user_id") String userId,
                                                          @Query("device_id") String deviceId, @Query("page") int page,
                                                          @Query("page_size") int pageSize);

    /**
     * The same /media/mode path is read with GET here and written with POST below; only the HTTP
     * method tells the two apart.
     */
    @GET("/mobile-app/api/media/mode")
    Call<HttpResult<PlayerMode>> getPlayerMode(@Query("app_id") String appId, @Query("user_id") String userId,
                                               @Query("device_id") String deviceId);

    @POST("/mobile-app/api/media/mode")
    Call<HttpResult<Object>> setPlayerMode(@Query("app_id") String appId, @Query("user_id") String userId,
                                           @Query("device_id") String deviceId, @Query("mode") int mode);

    /**
     * The album object becomes the JSON request body, while the ids stay in the query string.
     */
    @POST("/mobile-app/api/media/album/play")
    Call<HttpResult<Object>> playAlbum(@Query("app_id") String appId, @Query("user_id") String userId,
                                       @Query("device_id") String deviceId, @Body AlbumBean album);

    @POST("/mobile-app/api/media/song/play")
    Call<HttpResult<Object>> playSong(@Query("app_id") String appId, @Query("user_id") String userId,
                                      @Query("device_id") String deviceId, @Query("play_now") boolean playNow,
                                      @Body MusicBean musicBean);

    @POST("/mobile-app/api/media/collection/play")
    Call<HttpResult<Object>> notifyCollectionPlay(@Query("app_id") String appId, @Query("user_id") String userId,
                                                  @Query("device_id") String deviceId);

    /**
     * index is sent as a plain query parameter; nothing in this declaration links it to the page
     * fetched by getMusicPlayList.
     */
    @POST("/mobile-app/api/media/playlist/play")
    Call<HttpResult<Object>> playMusicInPlayListByIndex(@Query("app_id") String appId, @Query("user_id") String userId,
                                                        @Query("device_id") String deviceId, @Query("index") int index);

    /**
     * action is a free string, and MediaCtrlApiClient sends "resume" or "pause" here.
     */
    @POST("/mobile-app/api/media/control")
    Call<HttpResult<Object>> control(@Query("app_id") String appId, @Query("user_id") String userId,
                                     @Query("device_id") String deviceId, @Query("action") String action);

    /**
     * Unlike control, this reply carries a MusicBean payload; the client sends "prev" or "next" as
     * the action.
     */
    @POST("/mobile-app/api/media/switch")
    Call<HttpResult<MusicBean>> switchSong(@Query("app_id") String appId, @Query("user_id") String userId,
                                           @Query("device_id") String deviceId, @Query("action") String action);

    /**
     * volume is an int query parameter, sent exactly as given.
     */
    @POST("/mobile-app/api/media/volume")
    Call<HttpResult<Object>> setVolume(@Query("app_id") String appId, @Query("user_id") String userId,
                                       @Query("device_id") String deviceId, @Query("volume") int volume);
}
