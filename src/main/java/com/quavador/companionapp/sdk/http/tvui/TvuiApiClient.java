/*
 * Wraps TvuiApiService for TV content lists. Each method first requires ApiClient.checkUserId() to
 * pass and reports its -2 failure through the callback otherwise. It then builds the call from
 * ApiClient's dynamic app id and static ids and enqueues it with ApiClient.CallbackImpl. The
 * returned Call lets the caller cancel the request.
 */
package com.quavador.companionapp.sdk.http.tvui;

import com.quavador.companionapp.sdk.entity.HttpResult;
import com.quavador.companionapp.sdk.entity.tvui.MeowBean;
import com.quavador.companionapp.sdk.entity.tvui.TVBatchBean;
import com.quavador.companionapp.sdk.entity.tvui.TVMoreBatchBean;
import com.quavador.companionapp.sdk.http.ApiClient;
import com.quavador.companionapp.sdk.http.Callback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * TV content lists. Every call needs a logged-in user (-2 otherwise, with a null Call).
 */
public class TvuiApiClient {
    private final TvuiApiService mApiService;

    public TvuiApiClient(TvuiApiService apiService) {
        mApiService = apiService;
    }

    public Call getTVBatchList(String type, Callback<ArrayList<TVBatchBean>> callback) {
        if (!ApiClient.checkUserId()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        // The result of checkDeviceId is not used. It runs before DEVICE_ID is read, but its
        // outcome never stops the request.
        ApiClient.checkDeviceId();
        Call<HttpResult<ArrayList<TVBatchBean>>> call = mApiService.getTVBatchList(ApiClient.getDynamicAppId(),
                ApiClient.DEVICE_ID, ApiClient.USER_ID, type);
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    public Call getTVBatchDetailList(String type, String tag, int page, int count, Callback<TVMoreBatchBean> callback) {
        if (!ApiClient.checkUserId()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        // This endpoint takes no device id, so no device check runs. The Call is declared raw and
        // is typed only through the explicit CallbackImpl<TVMoreBatchBean>. The arguments go in
        // the order app id, user id, tag, type, page, count, matching the service signature.
        Call call = mApiService.getTVBatchDetailList(ApiClient.getDynamicAppId(), ApiClient.USER_ID, tag, type, page, count);
        call.enqueue(new ApiClient.CallbackImpl<TVMoreBatchBean>(callback));
        return call;
    }

    public Call getShowList(Callback<List<MeowBean>> callback) {
        if (!ApiClient.checkUserId()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        ApiClient.checkDeviceId();
        // The argument order here is user id, app id, device id, which matches getTVShowList's
        // signature rather than getTVBatchList's.
        Call<HttpResult<List<MeowBean>>> call = mApiService.getTVShowList(ApiClient.USER_ID, ApiClient.getDynamicAppId(), ApiClient.DEVICE_ID);
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }
}
