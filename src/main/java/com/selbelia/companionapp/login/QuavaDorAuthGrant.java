/*
 * Keeps a single shared login helper over the account SDK's token store. The public authorize
 * shows an AccountDialog and wraps the caller's listener so that a completed login saves the
 * returned token before the caller is told. unlogin asks the backend to drop the current token,
 * then clears it locally. The status and token getters read the shared AccountManager, whose saved
 * token is loaded once when the singleton is built.
 */
package com.selbelia.companionapp.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.dui.account.AccountConstants;
import com.quavador.dui.account.AccountManager;
import com.quavador.dui.account.AccountSdk;
import com.quavador.dui.account.user.WeChatUserInfo;
import com.quavador.dui.account.utils.CommonUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class QuavaDorAuthGrant {
    private static final String TAG = "QuavaDorAuthGrant";
    public static         String redirect_uri = "dui://callback";
    /**
     * volatile so that another thread never sees a partly built instance through the unlocked
     * first check in getInstance.
     */
    private volatile static QuavaDorAuthGrant sInstance;
    private AccountManager accountManager;
    private AccountDialog  mDialog;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static QuavaDorAuthGrant getInstance() {
        if (sInstance == null) {
            synchronized (QuavaDorAuthGrant.class) {
                if (sInstance == null) {
                    sInstance = new QuavaDorAuthGrant();
                }
            }
        }
        return sInstance;
    }

    private QuavaDorAuthGrant() {
        init(AccountSdk.getContext());
    }

    /**
     * initToken runs once, here, so the saved token is loaded before isLogined or getAccessToken
     * are first called.
     */
    private void init(Context context) {
        accountManager = AccountManager.getInstance();
        accountManager.initToken();
    }


    /**
     * Fills each placeholder of the third-party URL template from the WeChat profile, the app id
     * and the channel name; the result is only written to the debug log. A null profile field
     * makes String.replace throw.
     */
    public void weChatAuthed(WeChatUserInfo userInfo) {
        //{openId}/{headImgUrl}/{nickName}/{unionId}/{authToken}/{channel}
        String url = AccountConstants.THIRD_PLATFORM_URL;
        url = url.replace("{openId}", userInfo.getOpenId()).replace("{headImgUrl}", userInfo.getHeadImgUrl())
                .replace("{nickName}", userInfo.getNickName()).replace("{unionId}", userInfo.getUnionId())
                .replace("{authToken}", AppSdk.APP_ID).replace("{channel}", AccountSdk.getChannelName());
        Log.d(TAG, "weChatAuthed url : " + url);
    }

    /**
     * 授权
     *
     * @param activity
     */
    public void authorize(final Activity activity, final AccountDialog.AccountDialogListener listener,
                          DialogInterface.OnDismissListener dismissListener) {

        authorize(activity, new AccountDialog.QuavaDorDialogInnerListener() {
            @Override
            public void onError(AccountDialogError e) {
                Log.e(TAG, "onError: " + e);
                listener.onError(e);
            }

            @Override
            public void onClickThirdPlatform(int type) {
                listener.onClickThirdPlatform(type);
            }

            @Override
            public void onComplete(Bundle values) {
                // The token is stored before listener.onComplete, so a caller that checks
                // isLogined inside its callback already sees the new login.
                getAccountManager().storeToken(values);
                listener.onComplete();
            }
        }, dismissListener, redirect_uri);
    }

    /**
     * Without the INTERNET permission only an alert is shown: no dialog opens, and neither
     * listener is ever called.
     */
    private void authorize(final Activity activity, final AccountDialog.QuavaDorDialogInnerListener listener,
                           DialogInterface.OnDismissListener dismissListener, String redirect_uri) {
        //判断Activity是否含有INTERNET权限
        if (activity.checkCallingOrSelfPermission(Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
            CommonUtil.showAlert(activity, "没有权限", "应用需要访问互联网的权限");
        } else {
            // Each call replaces mDialog, so closeAccountDialog can only dismiss the most recently
            // shown dialog.
            mDialog = new AccountDialog(activity, listener);
            mDialog.setOnDismissListener(dismissListener);
            mDialog.show();
        }
    }

    /**
     * 解除登录
     */
    public void unlogin() {
        Log.i(TAG, "unlogin");
        // Must come before clearToken, because clearCloudToken reads the access token to send it;
        // once cleared locally, it would find it empty and send nothing.
        clearCloudToken();
        if (null != accountManager) {
            accountManager.clearToken();
        }
    }

    /**
     * 请求后台，清除token
     */
    private void clearCloudToken() {
        Log.i(TAG, "clearCloudToken");
        String token = AccountManager.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            Log.i(TAG, "token is empty, ignore");
            return;
        }

        // If put fails, the error is only printed and the request still goes out with the JSON
        // built so far.
        JSONObject json = new JSONObject();
        try {
            json.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = json.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        String url = AccountConstants.CLEAR_TOKEN_API;

        Request request = new Request.Builder().url(url).post(body)
                .addHeader("Auth-token", AppSdk.APP_ID)
                .build();

        // 异步请求
        AccountSdk.getHttpClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.i(TAG, "onResponse " + response);
                Log.i(TAG, "headers " + response.headers().toString());
                // Closing the body releases the connection back to the client's pool.
                response.body().close();
            }
        });
    }

    /**
     * 判断是否登陆了
     *
     * @return 是否已登录
     */
    public boolean isLogined() {
        // accountManager is set in the constructor, so it is non-null on any instance from
        // getInstance.
        return accountManager.isLogined();
    }

    public AccountManager getAccountManager() {
        return accountManager;
    }

    /**
     * 获取当前的accessToken
     *
     * @return accessToken
     */
    public String getAccessToken() {
        return accountManager.getAccessToken();
    }

    /**
     * 弹窗取消
     */
    public void closeAccountDialog() {
        // mDialog stays null until authorize has shown a dialog, so calling this earlier does
        // nothing.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
