/*
 * Receives WeChat SDK callbacks for login and share requests and runs the login chain. onCreate
 * and onNewIntent hand the incoming Intent to the shared WXAPI, which reports back through onReq
 * or onResp on this activity. A successful login response carries a code that is exchanged for an
 * access token, then for the user's profile, then for an app login. When that login succeeds, an
 * account dialog stores the token and routes to a welcome or main screen; error code 103658 routes
 * to a linking screen instead. Share results, denials and cancels simply finish the activity, and
 * the back key is ignored.
 */
package com.selbelia.companionapp.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.module.commonfeature.CommonFeature;
import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.entity.user.User;
import com.quavador.companionapp.sdk.entity.user.WeChatLoginBean;
import com.quavador.companionapp.sdk.entity.user.WeiXinTokenBean;
import com.quavador.companionapp.sdk.entity.user.WeiXinUserBean;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.util.SharedPrefs;
import com.quavador.dui.account.AccountManager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selbelia.companionapp.AppApplication;
import com.selbelia.companionapp.R;
import com.selbelia.companionapp.activity.LaunchActivity;
import com.selbelia.companionapp.login.AccountDialog;
import com.selbelia.companionapp.login.AccountDialogError;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.lang.ref.WeakReference;

/**
 * 处理微信登录与分享回调的页面。
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryLogin";
    /**
     * 发送微信分享成功
     */
    private static final int RETURN_MSG_TYPE_SHARE = 2;
    /**
     * Only 103658 is checked in this class: when the app login fails with it, the profile is sent
     * to the linking screen.
     */
    public static final int WECHAT_LOGIN_ERR_CODE_103658 = 103658;
    public static final int WECHAT_LOGIN_ERR_CODE_103659 = 103659;
    public static final int WECHAT_LOGIN_ERR_CODE_103660 = 103660;
    /**
     * 认证微信登录
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1;

    /**
     * Passes the launching Intent to the shared API with this activity as the handler for the
     * callbacks it decodes.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e(TAG, "wxEntryActivity onCreate");
        // IWXAPI 是第三方app和微信通信的openApi接口
        CommonFeature.getInstance().getWxApi().handleIntent(getIntent(), this);
    }

    /**
     * setIntent makes getIntent return the newest Intent when this activity is reused instead of
     * recreated.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        setIntent(intent);
        CommonFeature.getInstance().getWxApi().handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq baseReq) {
        Log.e(TAG, "baseReq Type:" + baseReq.getType());
    }

    /**
     * errCode :
     * ERR_OK = 0(用户同意)
     * ERR_AUTH_DENIED = -4（用户拒绝授权）
     * ERR_USER_CANCEL = -2（用户取消）
     */
    @Override
    public void onResp(BaseResp resp) {
        Log.e(TAG, "错误码 : " + resp.errCode);
        // The outer switch is on the result code; the response type is checked only for success
        // and user cancel.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                switch (resp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        //微信第三方登录返回的code
                        final SendAuth.Resp authResp = (SendAuth.Resp) resp;
                        final String code = authResp.code;
                        Log.e(TAG, "WX code received");
                        // Starts the three-step chain: code to token, token to profile, profile to
                        // app login.
                        getWeiXinTokenRe(code);
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        // 微信第三方分享返回
                        Log.e(TAG, "微信分享成功");
                        // A successful share shows a toast and closes the activity; it takes no
                        // further network steps.
                        CusomToast.show(this, "分享成功");
                        finish();
                        break;
                    default:
                        finish();
                        break;
                }
                break;
            //用户拒绝授权
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.e(TAG, "拒绝授权微信登录");
                finish();
                break;
            //用户取消
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // Both branches finish the activity; only the log message differs between share
                // and other types.
                if (RETURN_MSG_TYPE_SHARE == resp.getType()) {
                    Log.e(TAG, "分享失败");
                    finish();
                } else {
                    Log.e(TAG, "错误码 : " + resp.errCode);
                    finish();
                }
                break;
            // Any other result code closes the activity without a message.
            default:
                finish();
                break;
        }

    }

    /**
     * First step of the chain; a non-null token result moves on to onLoginResult, while a null
     * result is only logged.
     */
    private void getWeiXinToken(final String code) {
        AppSdk.get().getUserApiClient().getWeiXinToken(code, new Callback<WeiXinTokenBean>() {
            @Override
            public void onSuccess(WeiXinTokenBean result) {
                if (result != null) {
                    Log.i(TAG, "onSuccess,getWeiXinToken");
                    onLoginResult(result);
                } else {
                    Log.e(TAG, "onSuccess,getWeiXinToken null");
                }
            }

            @Override
            public void onFailure(int i, String s) {
                // A failed token request shows the login-failed toast and closes the activity.
                Log.e(TAG, "onFail,getWeiXinToken, errMsg:" + s);
                CusomToast.show(WXEntryActivity.this, getString(R.string.wx_login_failed));
                finish();
            }
        });
    }

    /**
     * Second step: the profile is fetched only when the access token is non-empty, with the open
     * id passed alongside it.
     */
    private void onLoginResult(WeiXinTokenBean weiXinTokenBean) {
        String openId = weiXinTokenBean.getOpenid();
        if (!TextUtils.isEmpty(weiXinTokenBean.getAccess_token())) {
            AppSdk.get().getUserApiClient().getWeiXinUserInfo(weiXinTokenBean.getAccess_token(), openId, new Callback<WeiXinUserBean>() {
                @Override
                public void onSuccess(final WeiXinUserBean userBean) {
                    Log.d(TAG, "onSuccess weiXinUserBean = " + userBean.toString());
                    String headUrl = userBean.getHeadimgurl();
                    // 头像地址如果为空，修改为默认头像地址
                    if (TextUtils.isEmpty(headUrl)) {
                        headUrl = "http://static.example/avatar/default.png";
                        Log.d(TAG, "getWeiXinUserInfo onSuccess: headUrl is empty," + "change to defalut url = " + headUrl);
                    }

                    // Builds the app login request from the profile's union id, open id and
                    // nickname and the possibly defaulted avatar URL.
                    final WeChatLoginBean bean = new WeChatLoginBean(
                            userBean.getUnionid(),
                            userBean.getOpenid(),
                            userBean.getNickname(),
                            headUrl,
                            false
                    );
                    // Third step: the app login; its success opens the account dialog and its
                    // failure is routed by error code.
                    AppSdk.get().getUserApiClient().weChatLogin(bean, new Callback<User>() {
                        @Override
                        public void onSuccess(User user) {
                            //关联启动登录dialog
                            Log.i(TAG, "correlate user = " + user);

                            // onComplete stores the token first, closes the launch activity if it
                            // still exists, sets the current user id, routes to the next screen
                            // and then finishes.
                            AccountDialog dialog = new AccountDialog(WXEntryActivity.this, new AccountDialog.QuavaDorDialogInnerListener() {
                                @Override
                                public void onComplete(Bundle bundle) {
                                    AccountManager.getInstance().storeToken(bundle);
                                    // The weak reference itself or its target may be null, and
                                    // both are checked before the launch activity is used.
                                    WeakReference<LaunchActivity> instWr = AppApplication.getInstance().getLaunchActivityWr();
                                    if (instWr != null && instWr.get() != null) {
                                        instWr.get().closeAccountDialog();
                                        instWr.get().finish();
                                    }
                                    GlobalInfo.setCurrentUserId(AccountManager.getInstance().getUserId() + "", true);
                                    // first_open defaults to true, so a missing preference sends
                                    // the user to the welcome screen.
                                    if (SharedPrefs.getValueForever(WXEntryActivity.this, "first_open", true)) {
                                        ARouter.getInstance().build("/wechat/activity/WecomeChatActivity").navigation();
                                    } else {
                                        ARouter.getInstance().build("/companionapp/activity/MainActivity").navigation();
                                    }
                                    finish();

                                }

                                @Override
                                public void onClickThirdPlatform(int i) {
                                }

                                @Override
                                public void onError(AccountDialogError accountDialogError) {
                                }
                            });
                            Log.i(TAG, "correlate userBean.getNickname() = " + userBean.getNickname() + " ,  userBean.getHeadimgurl() = " + userBean.getHeadimgurl());
                            // The profile's sex value 1 maps to the male label, 2 to the female
                            // label, and any other value, such as 0, to the undisclosed label.
                            String sex = "保密";
                            if (userBean.getSex() == 1) {
                                sex = "男";
                            } else if (userBean.getSex() == 2) {
                                sex = "女";
                            }
                            // The dialog receives the server user plus the nickname, the sex label
                            // and the avatar URL exactly as the profile returned it.
                            dialog.queryUserInfo(user, userBean.getNickname(), sex, userBean.getHeadimgurl());

                        }

                        @Override
                        public void onFailure(int i, String s) {
                            Log.e(TAG, "correlate errCode = " + i + " , errMsg = " + s);
                            // 103658 passes the serialized profile to the linking screen and
                            // closes this activity; any other code shows the login-failed toast.
                            if (i == WECHAT_LOGIN_ERR_CODE_103658) {
                                ARouter.getInstance().build("/companionapp/activity/RelevanceActivity")
                                        .withSerializable("WeiXinUserBean", userBean)
                                        .navigation();
                                finish();
                            } else {
                                CusomToast.show(WXEntryActivity.this, getString(R.string.wx_login_failed));
                            }

                        }
                    });
                }

                @Override
                public void onFailure(int i, String s) {
                    // A failed profile request shows the login-failed toast and closes the
                    // activity.
                    Log.e(TAG, "onFailure errCode " + i + " , errMsg " + s);
                    CusomToast.show(WXEntryActivity.this, getString(R.string.wx_login_failed));
                    finish();
                }
            });
        }
    }

    /**
     * 微信登录
     */
    private void getWeiXinTokenRe(String code) {
        getWeiXinToken(code);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_wx;
    }

    /**
     * Because back is ignored, this activity closes only through the finish calls in the callback
     * paths.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the shared API instance from CommonFeature, the same object
        // WXPayEntryActivity uses.
        CommonFeature.getInstance().getWxApi().unregisterApp();
    }
}
