package com.quavador.companionapp.sdk.http.wechat;

import com.quavador.companionapp.sdk.entity.HttpResult;
import com.quavador.companionapp.sdk.entity.wechat.SpeakerDeviceInfo;
import com.quavador.companionapp.sdk.entity.wechat.WechatEnable;
import com.quavador.companionapp.sdk.http.ApiClient;
import com.quavador.companionapp.sdk.http.Callback;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * WeChat calls of the SDK: whether the WeChat assistant is enabled, and the upload of contact
 * names to the speaker's vocabulary.
 */
public class WechatApiClient {
    private static final String TAG = "WechatApiClient";
    private final WechatApiService mApiService;

    public WechatApiClient(WechatApiService apiService) {
        mApiService = apiService;
    }

    public Call getWechatEnable(Callback<WechatEnable> callback) {
        Call<HttpResult<WechatEnable>> call = mApiService.getWechatEnable(ApiClient.getDynamicAppId());
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    /**
     * @param payload JSON text {"payload":{...}} sent as the request body
     */
    public Call uploadWechatContacts(SpeakerDeviceInfo deviceInfo, String payload, Callback<Object> callback) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), payload);
        Call<HttpResult<Object>> call = mApiService.uploadWechatContacts(deviceInfo.getUserId(), deviceInfo.getProductId(),
                deviceInfo.getAliasKey(), deviceInfo.getDeviceName(), body);
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }
}
