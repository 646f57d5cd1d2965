/*
 * Defines the account and profile calls offered to callers: verification codes, phone and WeChat
 * login, password reset, profile read, register and edit, image upload, feedback, the about page,
 * baby profile, version check, device lookup and remembered-token check. Each method takes a
 * Callback typed to the expected result and returns a Call. The signatures carry only what the
 * caller supplies. App id, tokens and WeChat credentials, which UserApiService needs, do not
 * appear here.
 */
package com.quavador.companionapp.sdk.http.user;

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
import com.quavador.companionapp.sdk.entity.user.UserSetPassword;
import com.quavador.companionapp.sdk.entity.user.UserVerifyBean;
import com.quavador.companionapp.sdk.entity.user.WeChatCorrelateRequest;
import com.quavador.companionapp.sdk.entity.user.WeChatLoginBean;
import com.quavador.companionapp.sdk.entity.user.WeChatVerifyBean;
import com.quavador.companionapp.sdk.entity.user.WeiXinTokenBean;
import com.quavador.companionapp.sdk.entity.user.WeiXinUserBean;
import com.quavador.companionapp.sdk.http.Callback;

import java.io.File;
import java.util.List;

import retrofit2.Call;

/**
 * User and account calls of the SDK (AppSdk.get().getUserApiClient()).
 */
public interface IUserApiClient {
    Call getVerifyCode(UserVerifyBean UserVerifyBean, Callback<Object> callback);

    Call getWeChatVerifyCode(WeChatVerifyBean UserVerifyBean, Callback<Object> callback);

    Call login(UserLoginBean userLoginBean, Callback<User> callback);

    /**
     * validateCode answers with a User, as login does, so a successful code check returns user
     * data.
     */
    Call validateCode(UserForgetPassword UserForgetPassword, Callback<User> callback);

    Call setPassword(UserSetPassword UserSetPassword, Callback<Object> callback);

    Call queryUserInfo(String userId, Callback<UserInfo> callback);

    /**
     * register takes the profile fields as separate strings, whereas UserApiService.register takes
     * a UserRegisterRequest body.
     */
    Call register(String userId, String nickName, String phoneNumber, String sex, String head, Callback<UserInfo> callback);

    Call updateNickName(String userId, String nickName, Callback<Object> callback);

    Call updateSex(String userid, String sex, Callback<Object> callback);

    Call updateHeadUrl(String userId, String head, Callback<Object> callback);

    /**
     * It takes a java.io.File, while UserApiService.uploadFile needs a MultipartBody.Part, so the
     * file has to be wrapped before sending.
     */
    Call postImageUpload(File file, Callback<ImageUploadBean> callback);

    Call postFeedback(UserFeedbackRequest userFeedbackRequest, Callback<Object> callback);

    Call getAboutUs(Callback<AboutUsBean> callback);

    Call getWeiXinToken(String code, Callback<WeiXinTokenBean> callback);

    /**
     * getWeiXinUserInfo takes the access token and openId that WeChat's OAuth code exchange in
     * getWeiXinToken supplies.
     */
    Call getWeiXinUserInfo(String token, String openId, Callback<WeiXinUserBean> callback);

    Call weChatLogin(WeChatLoginBean WeChatLoginBean, Callback<User> callback);

    Call correlate(WeChatCorrelateRequest WeChatCorrelateRequest, Callback<User> callback);

    Call postAddBabyInfo(AddBabyInfoRequest addBabyInfoRequest, Callback<Object> callback);

    /**
     * The baby profile is read back as an AddBabyInfoRequest, the same type that postAddBabyInfo
     * sends.
     */
    Call getQueryBabyInfo(Callback<AddBabyInfoRequest> callback);

    /**
     * Only a package name is passed here; the service's getVersionUpgrade takes a version string
     * and a platform int instead.
     */
    Call getVersionUpgrade(String packagename, Callback<UpgradeDataBean> callback);

    /**
     * Each device in the list is typed QueryDeviceByUserIdRequest.
     */
    Call queryDeviceByUserId(String userId, Callback<List<QueryDeviceByUserIdRequest>> callback);

    /**
     * In UserApiService this answer arrives through RememStatusHttpResult rather than HttpResult.
     */
    Call checkRepeatLoginViaRemToken(String remToken, Callback<Object> callback);

    Call getFeedback(String userId, int page, int size, Callback<FeedBackBean> callback);
}
