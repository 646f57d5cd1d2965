/*
 * Declares the Retrofit endpoints behind the user calls, in three groups. The /account/v1
 * endpoints take a JSON body. The /app/v1 profile, file, feedback, baby, upgrade and device
 * endpoints are keyed by app id and user id. The two WeChat OAuth endpoints have their replies
 * parsed directly into their bean types, with no wrapper. The remembered-token check has its own
 * RememStatusHttpResult wrapper.
 */
package com.quavador.companionapp.sdk.http.user;

import com.quavador.companionapp.sdk.entity.HttpResult;
import com.quavador.companionapp.sdk.entity.HttpResultUser;
import com.quavador.companionapp.sdk.entity.RememStatusHttpResult;
import com.quavador.companionapp.sdk.entity.user.AboutUsBean;
import com.quavador.companionapp.sdk.entity.user.AddBabyInfoRequest;
import com.quavador.companionapp.sdk.entity.user.FeedBackBean;
import com.quavador.companionapp.sdk.entity.user.ImageUploadBean;
import com.quavador.companionapp.sdk.entity.user.QueryDeviceByUserIdRequest;
import com.quavador.companionapp.sdk.entity.user.UpgradeDataBean;
import com.quavador.companionapp.sdk.entity.user.User;
import com.quavador.companionapp.sdk.entity.user.UserFeedbackRequest;
import com.quavador.companionapp.sdk.entity.user.UserForgetPassword;
import com.quavador.companionapp.sdk.entity.user.UserInfo;
import com.quavador.companionapp.sdk.entity.user.UserLoginBean;
import com.quavador.companionapp.sdk.entity.user.UserRegisterRequest;
import com.quavador.companionapp.sdk.entity.user.UserSetPassword;
import com.quavador.companionapp.sdk.entity.user.UserUpdateHeadRequest;
import com.quavador.companionapp.sdk.entity.user.UserUpdateNameRequest;
import com.quavador.companionapp.sdk.entity.user.UserUpdateSexRequest;
import com.quavador.companionapp.sdk.entity.user.UserVerifyBean;
import com.quavador.companionapp.sdk.entity.user.WeChatCorrelateRequest;
import com.quavador.companionapp.sdk.entity.user.WeChatLoginBean;
import com.quavador.companionapp.sdk.entity.user.WeChatVerifyBean;
import com.quavador.companionapp.sdk.entity.user.WeiXinTokenBean;
import com.quavador.companionapp.sdk.entity.user.WeiXinUserBean;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Account and user endpoints. The account calls (verify code, login, password, WeChat login)
 * answer with HttpResultUser; the app-server calls with HttpResult. All paths are absolute, so
 * they resolve against the host of ApiClient's base URL.
 */
public interface UserApiService {
    /**
     * The phone and WeChat verify-code requests take only a body, with no ids in the URL.
     */
    @POST("/account/v1/verifycode")
    Call<HttpResultUser<Object>> getVerifyCode(@Body UserVerifyBean userVerifyBean);

    @POST("/account/v1/wechat/verifycode")
    Call<HttpResultUser<Object>> getWeChatVerifyCode(@Body WeChatVerifyBean weChatVerifyBean);

    /**
     * Login, code validation, WeChat login and correlate each answer with a User payload.
     */
    @POST("/account/v1/login")
    Call<HttpResultUser<User>> login(@Body UserLoginBean userLoginBean);

    @POST("/account/v1/validatecode")
    Call<HttpResultUser<User>> validateCode(@Body UserForgetPassword userForgetPassword);

    @POST("/account/v1/password")
    Call<HttpResultUser<Object>> setPassword(@Body UserSetPassword userSetPassword);

    @POST("/account/v1/wechat/login")
    Call<HttpResultUser<User>> weChatLogin(@Body WeChatLoginBean weChatLoginBean);

    @POST("/account/v1/wechat/correlate")
    Call<HttpResultUser<User>> correlate(@Body WeChatCorrelateRequest weChatCorrelateRequest);

    /**
     * The remembered token is sent as the rmemAuth query parameter.
     */
    @GET("/account/v1/remtoken/status")
    Call<RememStatusHttpResult<Object>> checkRepeatLoginViaRemToken(@Query("rmemAuth") String remToken);

    /**
     * The same /users/{userId} path reads the profile on GET and creates it on POST. Retrofit
     * replaces {appId} and {userId} with the URL-encoded arguments.
     */
    @GET("/app/v1/{appId}/users/{userId}")
    Call<HttpResult<UserInfo>> queryUserInfo(@Path("appId") String appId, @Path("userId") String userId);

    @POST("/app/v1/{appId}/users/{userId}")
    Call<HttpResult<UserInfo>> register(@Path("appId") String appId, @Path("userId") String userId, @Body UserRegisterRequest request);

    /**
     * Name, sex and head each have their own PUT sub-path with a matching request body type.
     */
    @PUT("/app/v1/{appId}/users/{userId}/name")
    Call<HttpResult<Object>> updateName(@Path("appId") String appId, @Path("userId") String userId, @Body UserUpdateNameRequest request);

    @PUT("/app/v1/{appId}/users/{userId}/sex")
    Call<HttpResult<Object>> updateSex(@Path("appId") String appId, @Path("userId") String userId, @Body UserUpdateSexRequest request);

    @PUT("/app/v1/{appId}/users/{userId}/head")
    Call<HttpResult<Object>> updateHead(@Path("appId") String appId, @Path("userId") String userId, @Body UserUpdateHeadRequest request);

    @Multipart
    @POST("/app/v1/{appId}/files")
    Call<HttpResult<ImageUploadBean>> uploadFile(@Path("appId") String appId, @Part MultipartBody.Part file);

    @POST("/app/v1/{appId}/users/{userId}/feedback")
    Call<HttpResult<Object>> uploadFeedback(@Path("appId") String appId, @Path("userId") String userId, @Body UserFeedbackRequest request);

    /**
     * Feedback is listed with userId, page and size as query parameters and no app id, while
     * uploadFeedback above uses the path form.
     */
    @GET("/app/v1/feedback")
    Call<HttpResult<FeedBackBean>> getFeedback(@Query("userId") String userId, @Query("page") int page, @Query("size") int size);

    @GET("/app/v1/{appId}/aboutus")
    Call<HttpResult<AboutUsBean>> getAboutUs(@Path("appId") String appId);

    /**
     * The baby profile calls carry a token header as well as userId and appId query parameters.
     * POST writes and GET reads on the same path.
     */
    @POST("/app/v1/baby")
    Call<HttpResult<Object>> addBabyInfo(@Header("token") String token, @Query("userId") String userId, @Query("appId") String appId, @Body AddBabyInfoRequest request);

    @GET("/app/v1/baby")
    Call<HttpResult<AddBabyInfoRequest>> queryBabyInfo(@Header("token") String token, @Query("userId") String userId, @Query("appId") String appId);

    /**
     * platform is an int query parameter sent next to version.
     */
    @GET("/app/v1/{appId}/upgrade")
    Call<HttpResult<UpgradeDataBean>> getVersionUpgrade(@Path("appId") String appId, @Query("version") String version, @Query("platform") int platform);

    /**
     * The device list is keyed by userId and appId in the query string rather than in the path.
     */
    @GET("/app/v1/devices")
    Call<HttpResult<List<QueryDeviceByUserIdRequest>>> queryDeviceByUserId(@Query("userId") String userId, @Query("appId") String appId);

    /**
     * WeChat's OAuth code exchange (the path of WeChat's own API, on the configured host).
     */
    @GET("/sns/oauth2/access_token")
    Call<WeiXinTokenBean> getWeiXinToken(@Query("appid") String appId, @Query("secret") String secret, @Query("code") String code, @Query("grant_type") String grantType);

    /**
     * This needs the access token and openid, and the reply is parsed directly into WeiXinUserBean
     * without HttpResult.
     */
    @GET("/sns/userinfo")
    Call<WeiXinUserBean> getWeiXinUser(@Query("access_token") String token, @Query("openid") String openId);
}
