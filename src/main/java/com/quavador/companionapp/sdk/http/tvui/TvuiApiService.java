/*
 * Declares three GET endpoints for TV content, each answering with an HttpResult payload: a list
 * of batches by type, one page of a batch's detail by tag and type, and the show list.
 */
package com.quavador.companionapp.sdk.http.tvui;

import com.quavador.companionapp.sdk.entity.HttpResult;
import com.quavador.companionapp.sdk.entity.tvui.MeowBean;
import com.quavador.companionapp.sdk.entity.tvui.TVBatchBean;
import com.quavador.companionapp.sdk.entity.tvui.TVMoreBatchBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * TV content endpoints (batches, batch details, shows).
 */
public interface TvuiApiService {
    /**
     * The batch list comes back as an ArrayList, which is the type the client's callback expects.
     */
    @GET("/mobile-app/api/resource/tv/batch/list")
    Call<HttpResult<ArrayList<TVBatchBean>>> getTVBatchList(@Query("app_id") String appId, @Query("device_id") String deviceId,
                                                           @Query("user_id") String userId, @Query("type") String type);

    /**
     * This is the only paged call here, and it sends no device_id.
     */
    @GET("/mobile-app/api/resource/tv/batch/detail")
    Call<HttpResult<TVMoreBatchBean>> getTVBatchDetailList(@Query("app_id") String appId, @Query("user_id") String userId,
                                                           @Query("tag") String tag, @Query("type") String type,
                                                           @Query("page") int page, @Query("count") int count);

    @GET("/mobile-app/api/resource/show/list")
    Call<HttpResult<List<MeowBean>>> getTVShowList(@Query("user_id") String userId, @Query("app_id") String appId,
                                                   @Query("device_id") String deviceId);
}
