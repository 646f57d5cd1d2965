/*
 * Retrofit declaration of the vehicle info lookup: a GET whose whole body parses into the bean,
 * with VIN and app id sent as query parameters.
 */
package com.quavador.companionapp.sdk.http.custom;

import com.quavador.companionapp.sdk.entity.custom.WulingVehicleInfoBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Customer-specific endpoints (vehicle info by VIN).
 */
public interface CustomApiService {
    @GET("/lyra/api/custom/vehicle/info")
    Call<WulingVehicleInfoBean> getWulingVehicleInfo(@Query("vin") String vin, @Query("app_id") String appId);
}
