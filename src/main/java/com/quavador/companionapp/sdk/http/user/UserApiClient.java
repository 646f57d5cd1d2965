/*
 * Turns each account operation (verification codes, password and WeChat login, profile edits,
 * uploads, feedback, baby info, upgrade checks and device lookups) into an asynchronous Retrofit
 * call on the injected UserApiService, and reports the outcome through the SDK Callback. Most
 * methods enqueue the call and map the response the same way. A non-null body with a zero code
 * goes to onSuccess with its data, and a non-zero code goes to onFailure with the server's code
 * and message. A null body reports the HTTP status and reason phrase, and a transport failure
 * reports -1 unless the call was cancelled. App-scoped requests read the dynamic app id from
 * ApiClient at call time, while the feedback and baby-info methods first load the logged-in user
 * id from GlobalInfo and fail with -2 when there is none.
 */
package com.quavador.companionapp.sdk.http.user;

import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.sdk.constant.Constant;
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
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.ApiClient;
import com.quavador.companionapp.sdk.http.Callback;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Keeps no per-request state. Its only mutable fields are the cached ids, which the check helpers
 * overwrite from GlobalInfo on every call, so their values reflect the latest check rather than
 * construction time.
 */
public class UserApiClient implements IUserApiClient {
    private final static String TAG = "UserApiClient";
    private String deviceId;
    /**
     * Overwritten by checkUserId and checkId with the current global user id. postFeedback,
     * postAddBabyInfo and getQueryBabyInfo send this field rather than a parameter, so a check
     * must refresh it right before each of those requests.
     */
    private String mUserId;
    /**
     * Retrofit service that builds every Call in this class; it is set once by the constructor and
     * never replaced.
     */
    private UserApiService mUserApiService;

    /**
     * Takes the service from the caller; a null service surfaces only as a NullPointerException on
     * the first request.
     */
    public UserApiClient(UserApiService userApiService) {
        this.mUserApiService = userApiService;
    }

    /**
     * Requests a verification code on the HttpResultUser endpoint, whose envelope carries code and
     * message rather than errcode and errmsg. The returned Call is already enqueued; cancelling it
     * suppresses the -1 report, so the callback then hears nothing.
     */
    @Override
    public Call getVerifyCode(UserVerifyBean UserVerifyBean, final Callback<Object> callback) {
        // Building the Call sends nothing; enqueue on the next line starts the request on OkHttp's
        // dispatcher and returns at once.
        Call<HttpResultUser<Object>> call = mUserApiService.getVerifyCode(UserVerifyBean);
        call.enqueue(new retrofit2.Callback<HttpResultUser<Object>>() {
            @Override
            public void onResponse(Call<HttpResultUser<Object>> call, Response<HttpResultUser<Object>> response) {
                // Retrofit leaves body() null for non-2xx replies, so a 404 reply becomes
                // onFailure(404, reason phrase) instead of a server code.
                if (response.body() != null) {
                    // Zero is the success code. Any other value, say 1001, reaches onFailure(1001,
                    // message) unchanged, so callers receive server codes and HTTP statuses
                    // through the same int.
                    if (response.body().getCode() == 0) {
                        callback.onSuccess(response.body().getData());
                    } else {
                        callback.onFailure(response.body().getCode(), response.body().getMessage());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }


            @Override
            public void onFailure(Call<HttpResultUser<Object>> call, Throwable t) {
                // Cancelling through the returned Call also ends up here; this check keeps a
                // deliberate cancel from being reported as error -1.
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * Same flow and code/message envelope as getVerifyCode, but built from a WeChatVerifyBean and
     * sent to the service's separate WeChat endpoint.
     */
    @Override
    public Call getWeChatVerifyCode(WeChatVerifyBean UserVerifyBean, final Callback<Object> callback) {
        Call<HttpResultUser<Object>> call = mUserApiService.getWeChatVerifyCode(UserVerifyBean);
        call.enqueue(new retrofit2.Callback<HttpResultUser<Object>>() {
            @Override
            public void onResponse(Call<HttpResultUser<Object>> call, Response<HttpResultUser<Object>> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        callback.onSuccess(response.body().getData());
                    } else {
                        callback.onFailure(response.body().getCode(), response.body().getMessage());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }


            @Override
            public void onFailure(Call<HttpResultUser<Object>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * Sends the login bean and, on code 0, hands the returned User data to the callback. Nothing
     * from the result is stored in this class, so any session state has to be kept by the caller.
     */
    @Override
    public Call login(UserLoginBean userLoginBean, final Callback<User> callback) {
        Call<HttpResultUser<User>> call = mUserApiService.login(userLoginBean);
        call.enqueue(new retrofit2.Callback<HttpResultUser<User>>() {
            @Override
            public void onResponse(Call<HttpResultUser<User>> call, Response<HttpResultUser<User>> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        callback.onSuccess(response.body().getData());
                    } else {
                        callback.onFailure(response.body().getCode(), response.body().getMessage());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultUser<User>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * Posts the forget-password bean for code validation on the code/message envelope; the User
     * data is passed through as received, including null if the server sends none.
     */
    @Override
    public Call validateCode(UserForgetPassword UserForgetPassword, final Callback<User> callback) {
        Call<HttpResultUser<User>> call = mUserApiService.validateCode(UserForgetPassword);
        call.enqueue(new retrofit2.Callback<HttpResultUser<User>>() {
            @Override
            public void onResponse(Call<HttpResultUser<User>> call, Response<HttpResultUser<User>> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        callback.onSuccess(response.body().getData());
                    } else {
                        callback.onFailure(response.body().getCode(), response.body().getMessage());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultUser<User>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * Submits the new-password bean. On code 0 the callback receives whatever data the envelope
     * holds, typed only as Object.
     */
    @Override
    public Call setPassword(UserSetPassword UserSetPassword, final Callback<Object> callback) {
        Call<HttpResultUser<Object>> call = mUserApiService.setPassword(UserSetPassword);
        call.enqueue(new retrofit2.Callback<HttpResultUser<Object>>() {
            @Override
            public void onResponse(Call<HttpResultUser<Object>> call, Response<HttpResultUser<Object>> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        callback.onSuccess(response.body().getData());
                    } else {
                        callback.onFailure(response.body().getCode(), response.body().getMessage());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultUser<Object>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * Uses the errcode/errmsg envelope of the app-scoped API. The dynamic app id is read when this
     * method runs, so a later change to it affects only requests made after that change.
     */
    @Override
    public Call queryUserInfo(String userId, final Callback<UserInfo> callback) {
        final Call<HttpResult<UserInfo>> call = mUserApiService.queryUserInfo(ApiClient.getDynamicAppId(), userId);
        call.enqueue(new retrofit2.Callback<HttpResult<UserInfo>>() {
            @Override
            public void onResponse(Call<HttpResult<UserInfo>> call, Response<HttpResult<UserInfo>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        callback.onSuccess(response.body().getData());
                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<UserInfo>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });

        return call;
    }

    /**
     * Builds the registration body. The nickname is always set, but phone, sex and head are set
     * only when TextUtils finds them non-null and non-empty. Passing null or "" therefore leaves
     * that field at whatever UserRegisterRequest holds by default.
     */
    @Override
    public Call register(String userId, String nickName, String phoneNumber, String sex,
                         String head, final Callback<UserInfo> callback) {
        UserRegisterRequest request = new UserRegisterRequest();
        request.setNickname(nickName);
        if (!TextUtils.isEmpty(phoneNumber)) {
            request.setPhone(phoneNumber);
        }
        if (!TextUtils.isEmpty(sex)) {
            request.setSex(sex);
        }
        if (!TextUtils.isEmpty(head)) {
            request.setHead(head);
        }
        // The user id travels beside the app id rather than inside the body, and the reply carries
        // the resulting UserInfo.
        Call<HttpResult<UserInfo>> call = mUserApiService.register(ApiClient.getDynamicAppId(), userId, request);
        call.enqueue(new retrofit2.Callback<HttpResult<UserInfo>>() {
            @Override
            public void onResponse(Call<HttpResult<UserInfo>> call, Response<HttpResult<UserInfo>>
                    response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        callback.onSuccess(response.body().getData());
                    } else {
                        callback.onFailure(response.body().getErrcode(),
                                response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<UserInfo>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * Wraps the nickname in UserUpdateNameRequest. Unlike register, this method makes no emptiness
     * check, so an empty name is sent as is.
     */
    @Override
    public Call updateNickName(String userId, String nickName, final Callback<Object> callback) {
        UserUpdateNameRequest userUpdateNameRequest = new UserUpdateNameRequest();
        userUpdateNameRequest.setName(nickName);
        Call<HttpResult<Object>> call = mUserApiService.updateName(ApiClient.getDynamicAppId(), userId, userUpdateNameRequest);
        call.enqueue(new retrofit2.Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        callback.onSuccess(response.body().getData());
                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * Sends the sex value for the given user without any check and maps the reply through errcode
     * and errmsg. Callers receive null instead of a Call, so they can follow this request only
     * through the callback.
     */
    @Override
    public Call updateSex(String userid, String sex, final Callback<Object> callback) {
        UserUpdateSexRequest request = new UserUpdateSexRequest();
        request.setSex(sex);
        // Chaining enqueue onto the service call leaves this method with no reference to the Call.
        mUserApiService.updateSex(ApiClient.getDynamicAppId(), userid, request)
                .enqueue(new retrofit2.Callback<HttpResult<Object>>() {
                    @Override
                    public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                        if (response.body() != null) {
                            if (response.body().getErrcode() == 0) {
                                callback.onSuccess(response.body().getData());
                            } else {
                                callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                            }
                        } else {
                            callback.onFailure(response.code(), response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
                        if (!call.isCanceled()) {
                            callback.onFailure(-1, t.getMessage());
                        }
                    }
                });
        return null;
    }

    /**
     * Same shape as updateSex, but for the head value: the result arrives only through the
     * callback, and the method returns null.
     */
    @Override
    public Call updateHeadUrl(String userId, String head, final Callback<Object> callback) {
        UserUpdateHeadRequest request = new UserUpdateHeadRequest();
        request.setHead(head);
        mUserApiService.updateHead(ApiClient.getDynamicAppId(), userId, request)
                .enqueue(new retrofit2.Callback<HttpResult<Object>>() {
                    @Override
                    public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                        if (response.body() != null) {
                            if (response.body().getErrcode() == 0) {
                                callback.onSuccess(response.body().getData());
                            } else {
                                callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                            }
                        } else {
                            callback.onFailure(response.code(), response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
                        if (!call.isCanceled()) {
                            callback.onFailure(-1, t.getMessage());
                        }
                    }
                });
        return null;
    }

    /**
     * Uploads the file as an application/octet-stream multipart part named "file", using
     * file.getName() as its filename; for example, /x/avatar.jpg goes up as avatar.jpg. The reply
     * data is mapped to an ImageUploadBean.
     */
    @Override
    public Call postImageUpload(File file, final Callback<ImageUploadBean> callback) {
        // OkHttp opens the file only when it writes the request body, so a missing or unreadable
        // file arrives as the -1 transport failure instead of throwing here.
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        Call<HttpResult<ImageUploadBean>> call = mUserApiService.uploadFile(ApiClient.getDynamicAppId(), body);
        call.enqueue(new retrofit2.Callback<HttpResult<ImageUploadBean>>() {
            @Override
            public void onResponse(Call<HttpResult<ImageUploadBean>> call, Response<HttpResult<ImageUploadBean>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        callback.onSuccess(response.body().getData());
                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }


            @Override
            public void onFailure(Call<HttpResult<ImageUploadBean>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });

        return call;
    }

    /**
     * Requires a logged-in user. checkUserId refreshes mUserId from GlobalInfo, and when that id
     * is null or empty, the callback receives -2 synchronously on the calling thread and null is
     * returned because no call was made.
     */
    @Override
    public Call postFeedback(UserFeedbackRequest userFeedbackRequest, final Callback<Object> callback) {
        if (!checkUserId()) {
            // -2 marks a local precondition failure, distinct from -1 transport errors, HTTP
            // statuses and server codes; its message is fixed text.
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        // mUserId was just set by checkUserId, so the feedback goes out under the current global
        // user rather than under any id the caller may hold.
        Call<HttpResult<Object>> call = mUserApiService.uploadFeedback(ApiClient.getDynamicAppId(), mUserId, userFeedbackRequest);
        call.enqueue(new retrofit2.Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        callback.onSuccess(response.body().getData());
                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });

        return call;
    }

    /**
     * Needs only the dynamic app id. The AboutUsBean data is passed through, including null when
     * errcode is 0 but no data was sent.
     */
    @Override
    public Call getAboutUs(final Callback<AboutUsBean> callback) {
        Call<HttpResult<AboutUsBean>> call = mUserApiService.getAboutUs(ApiClient.getDynamicAppId());
        call.enqueue(new retrofit2.Callback<HttpResult<AboutUsBean>>() {
            @Override
            public void onResponse(Call<HttpResult<AboutUsBean>> call, Response<HttpResult<AboutUsBean>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        callback.onSuccess(response.body().getData());
                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<AboutUsBean>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }


    /**
     * Exchanges an authorization code for a token, sending the app id and secret constants with
     * the grant type "authorization_code". This reply has no code envelope, so any non-null body
     * goes to onSuccess unchecked, and callers must inspect the WeiXinTokenBean themselves.
     */
    @Override
    public Call getWeiXinToken(String code, final Callback<WeiXinTokenBean> callback) {
        final Call<WeiXinTokenBean> call = mUserApiService.getWeiXinToken(Constant.WEIXIN_APP_ID, Constant.WEIXIN_APP_SECRET, code, "authorization_code");
        call.enqueue(new retrofit2.Callback<WeiXinTokenBean>() {
            @Override
            public void onResponse(Call<WeiXinTokenBean> call, Response<WeiXinTokenBean> response) {
                if (response.body() != null) {
                    // With no code field to test, the whole parsed bean is the result.
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<WeiXinTokenBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * Fetches a user profile for the given token and open id. Like getWeiXinToken, it treats any
     * parsed body as success and maps only a null body, with its HTTP status, and transport errors
     * to failures.
     */
    @Override
    public Call getWeiXinUserInfo(String token, String openId, final Callback<WeiXinUserBean> callback) {
        Call<WeiXinUserBean> call = mUserApiService.getWeiXinUser(token, openId);
        call.enqueue(new retrofit2.Callback<WeiXinUserBean>() {
            @Override
            public void onResponse(Call<WeiXinUserBean> call, Response<WeiXinUserBean> response) {
                if (response.body() != null) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<WeiXinUserBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * Logs in with the WeChat bean on the code/message envelope and returns the resulting User on
     * code 0, with the same failure mapping as login.
     */
    @Override
    public Call weChatLogin(final WeChatLoginBean WeChatLoginBean, final Callback<User> callback) {
        Call<HttpResultUser<User>> call = mUserApiService.weChatLogin(WeChatLoginBean);
        call.enqueue(new retrofit2.Callback<HttpResultUser<User>>() {
            @Override
            public void onResponse(Call<HttpResultUser<User>> call, Response<HttpResultUser<User>> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        callback.onSuccess(response.body().getData());
                    } else {
                        callback.onFailure(response.body().getCode(), response.body().getMessage());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultUser<User>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * Posts the correlate request and, on code 0, returns the User data; a non-zero code is passed
     * on with the server's message.
     */
    @Override
    public Call correlate(final WeChatCorrelateRequest WeChatCorrelateRequest, final Callback<User> callback) {
        Call<HttpResultUser<User>> call = mUserApiService.correlate(WeChatCorrelateRequest);
        call.enqueue(new retrofit2.Callback<HttpResultUser<User>>() {
            @Override
            public void onResponse(Call<HttpResultUser<User>> call, Response<HttpResultUser<User>> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 0) {
                        callback.onSuccess(response.body().getData());
                    } else {
                        callback.onFailure(response.body().getCode(), response.body().getMessage());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResultUser<User>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * Guarded by checkUserId in the same way as postFeedback: the -2 failure is delivered before
     * any network call, and the method then returns null. Otherwise it sends mUserId and the
     * dynamic app id along with the request body.
     */
    @Override
    public Call postAddBabyInfo(AddBabyInfoRequest addBabyInfoRequest, final Callback<Object> callback) {
        if (!checkUserId()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        Call<HttpResult<Object>> call = mUserApiService.addBabyInfo("", mUserId, ApiClient.getDynamicAppId(), addBabyInfoRequest);
        call.enqueue(new retrofit2.Callback<HttpResult<Object>>() {
            @Override
            public void onResponse(Call<HttpResult<Object>> call, Response<HttpResult<Object>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        callback.onSuccess(response.body().getData());
                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<Object>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });

        return call;
    }

    /**
     * Reads baby info back as an AddBabyInfoRequest, so one type serves both as the request body
     * above and as the response data here. A missing user gives the same synchronous -2 failure
     * and a null return.
     */
    @Override
    public Call getQueryBabyInfo(final Callback<AddBabyInfoRequest> callback) {
        if (!checkUserId()) {
            callback.onFailure(-2, "please check login info.");
            return null;
        }
        Call<HttpResult<AddBabyInfoRequest>> call = mUserApiService.queryBabyInfo("", mUserId, ApiClient.getDynamicAppId());
        call.enqueue(new retrofit2.Callback<HttpResult<AddBabyInfoRequest>>() {
            @Override
            public void onResponse(Call<HttpResult<AddBabyInfoRequest>> call, Response<HttpResult<AddBabyInfoRequest>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        callback.onSuccess(response.body().getData());
                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<AddBabyInfoRequest>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * Checks for an upgrade for the given package name under the dynamic app id, passing a fixed
     * third argument of 1 on every call.
     */
    @Override
    public Call getVersionUpgrade(String packagename, final Callback<UpgradeDataBean> callback) {
        // The package name is forwarded exactly as given, with no emptiness check.
        Call<HttpResult<UpgradeDataBean>> call = mUserApiService.getVersionUpgrade(ApiClient.getDynamicAppId(), packagename, 1);
        call.enqueue(new retrofit2.Callback<HttpResult<UpgradeDataBean>>() {
            @Override
            public void onResponse(Call<HttpResult<UpgradeDataBean>> call, Response<HttpResult<UpgradeDataBean>> response) {
                if (response.body() != null) {
                    if (response.body().getErrcode() == 0) {
                        callback.onSuccess(response.body().getData());
                    } else {
                        callback.onFailure(response.body().getErrcode(), response.body().getErrmsg());
                    }
                } else {
                    callback.onFailure(response.code(), response.message());
                }

            }

            @Override
            public void onFailure(Call<HttpResult<UpgradeDataBean>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * Uses a raw Call and leaves response mapping to ApiClient.CallbackImpl wrapping the caller's
     * callback, so its result codes follow that class rather than the inline mapping used
     * elsewhere in this file.
     */
    @Override
    public Call queryDeviceByUserId(String userId, Callback<List<QueryDeviceByUserIdRequest>> callback) {
        Call call = mUserApiService.queryDeviceByUserId(userId, ApiClient.getDynamicAppId());
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

    /**
     * Checks a remember token on an endpoint whose envelope holds the code as a string, which is
     * parsed to int before the zero test. On success, the whole RememStatusHttpResult body, not
     * just its data, goes to onSuccess.
     */
    @Override
    public Call checkRepeatLoginViaRemToken(String remToken, Callback<Object> callback) {
        Call<RememStatusHttpResult<Object>> call = mUserApiService.checkRepeatLoginViaRemToken(remToken);
        call.enqueue(new retrofit2.Callback<RememStatusHttpResult<Object>>() {
            @Override
            public void onResponse(Call<RememStatusHttpResult<Object>> call, Response<RememStatusHttpResult<Object>> response) {
                // Logs the body's string form at debug level before any checks, which prints null
                // when the reply had no converted body.
                Log.d(TAG, "checkRepeatLoginViaRemToken onResponse body = " + response.body());
                if (response.body() != null) {
                    //扫码服务端code==0，表示认证成功
                    int verifyCode = Integer.parseInt(response.body().getCode());
                    // A code of "0" parses to 0 and succeeds, while "401" would reach
                    // onFailure(401, message) as a number.
                    if (verifyCode == 0) {
                        callback.onSuccess(response.body());
                    } else {
                        callback.onFailure(verifyCode, response.body().getMessage());
                    }
                } else {
                    // A missing body falls back to the HTTP status, as in the other methods.
                    callback.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<RememStatusHttpResult<Object>> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFailure(-1, t.getMessage());
                }
            }
        });
        return call;
    }

    /**
     * Reloads both the device id and the user id from GlobalInfo into the fields and returns true
     * only when both are non-empty. An empty device id returns false at once; a present device id
     * with an empty user id returns !isEmpty(user), which is also false.
     */
    private boolean checkId() {
        deviceId = GlobalInfo.getCurrentDeviceId();
        mUserId = GlobalInfo.getCurrentUserId();
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(mUserId)) {
            if (TextUtils.isEmpty(deviceId)) {
                return false;
            }
            return !TextUtils.isEmpty(mUserId);
        }
        return true;
    }

    /**
     * check user id.
     */
    private boolean checkUserId() {
        // Storing the id in the field is needed as well as returning the result: the guarded
        // requests read mUserId right after this returns true, and a null or empty id returns
        // false.
        mUserId = GlobalInfo.getCurrentUserId();
        if (TextUtils.isEmpty(mUserId)) {
            return false;
        }
        return !TextUtils.isEmpty(mUserId);
    }

    /**
     * Pages through feedback for an explicit user id, passing page and size as given and mapping
     * the reply through ApiClient.CallbackImpl. Unlike postFeedback, it makes no login check.
     */
    @Override
    public Call getFeedback(String userId, int page, int size, Callback<FeedBackBean> callback) {
        Call call = mUserApiService.getFeedback(userId, page, size);
        call.enqueue(new ApiClient.CallbackImpl<>(callback));
        return call;
    }

}
