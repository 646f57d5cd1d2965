package com.quavador.companionapp.sdk.http.wechat;

import com.quavador.companionapp.sdk.entity.HttpResult;
import com.quavador.companionapp.sdk.entity.wechat.WechatEnable;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * WeChat voice-assistant endpoints of the app server.
 */
public interface WechatApiService {
    @GET("/app/v1/wechat/enable")
    Call<HttpResult<WechatEnable>> getWechatEnable(@Query("appId") String appId);

    /**
     * Uploads the contact names as speech vocabulary of the speaker ({"payload":{type, mode, data}}).
     */
    @POST("/app/v1/wechat/contacts")
    Call<HttpResult<Object>> uploadWechatContacts(@Query("userId") Integer userId, @Query("productId") String productId,
                                                  @Query("aliasKey") String aliasKey, @Query("deviceName") String deviceName,
                                                  @Body RequestBody payload);
}
