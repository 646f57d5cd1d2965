/*
 * Asks the server for vehicle info by VIN, adding the app id from ApiClient, and enqueues the call
 * asynchronously; the returned Call lets the caller cancel it.
 */
package com.quavador.companionapp.sdk.http.custom;

import com.quavador.companionapp.sdk.entity.custom.WulingVehicleInfoBean;
import com.quavador.companionapp.sdk.http.ApiClient;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.http.RawCallback;

import retrofit2.Call;

/**
 * Customer-specific calls. The vehicle info answer carries its own code/message, which the
 * caller checks.
 */
public class CustomApiClient {
    private final CustomApiService mApiService;

    public CustomApiClient(CustomApiService apiService) {
        mApiService = apiService;
    }

    public Call getWulingVehicleInfo(String vin, Callback<WulingVehicleInfoBean> callback) {
        Call<WulingVehicleInfoBean> call = mApiService.getWulingVehicleInfo(vin, ApiClient.getDynamicAppId());
        // RawCallback counts any non-empty body as success, so an error reported inside the bean
        // still arrives in onSuccess.
        call.enqueue(new RawCallback<>(callback));
        return call;
    }
}
