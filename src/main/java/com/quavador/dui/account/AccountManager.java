/*
 * Keeps the signed-in account's token, user id, rmemAuth, lifetime and save time in memory and
 * mirrors them into a private SharedPreferences file. getInstance loads the saved values once.
 * storeToken and clearToken change memory and file together under the instance lock. refreshToken
 * posts userId and rmemAuth to the refresh endpoint and, on a good reply, replaces the token and
 * its lifetime. AccountSdk.init must have run first, since every file access goes through its
 * context.
 */
package com.quavador.dui.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号 token 的存取：登录成功后保存 token / userId / rmemAuth / 过期时间，退出登录时清除
 */
public class AccountManager {
    private static final String TAG = "AccountManager";
    private static final String PREFS_NAME = "dui_account_token";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_RMEM_AUTH = "rmemAuth";
    private static final String KEY_EXPIRE = "expire";
    private static final String KEY_STORE_TIME = "storeTime";

    /**
     * Volatile so the unlocked read in getInstance sees the assignment made under the class lock.
     */
    private static volatile AccountManager sInstance;

    private String mAccessToken;
    private String mUserId;
    private String mRmemAuth;
    private long mExpire;       // 有效期，秒
    private long mStoreTime;    // 保存时间，毫秒

    public static AccountManager getInstance() {
        if (sInstance == null) {
            synchronized (AccountManager.class) {
                if (sInstance == null) {
                    sInstance = new AccountManager();
                    // Loading from the file here means the first getInstance call needs
                    // AccountSdk.init to have run, otherwise getContext throws
                    // IllegalStateException.
                    sInstance.initToken();
                }
            }
        }
        return sInstance;
    }

    private AccountManager() {
    }

    private SharedPreferences prefs() {
        return AccountSdk.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 从本地读取保存的 token
     */
    public synchronized void initToken() {
        SharedPreferences sp = prefs();
        // Missing keys read as empty strings and 0, which isLogined treats as signed out.
        mAccessToken = sp.getString(KEY_TOKEN, "");
        mUserId = sp.getString(KEY_USER_ID, "");
        mRmemAuth = sp.getString(KEY_RMEM_AUTH, "");
        mExpire = sp.getLong(KEY_EXPIRE, 0);
        mStoreTime = sp.getLong(KEY_STORE_TIME, 0);
    }

    /**
     * 保存登录结果，bundle 中为 token、userId、rmemAuth、expire
     */
    public synchronized void storeToken(Bundle values) {
        if (values == null) {
            return;
        }
        mAccessToken = values.getString(KEY_TOKEN, "");
        mUserId = values.getString(KEY_USER_ID, "");
        mRmemAuth = values.getString(KEY_RMEM_AUTH, "");
        // The bundle carries expire as text; parseLong turns " 7200 " into 7200, and blank or
        // non-numeric text such as "abc" into 0.
        mExpire = parseLong(values.getString(KEY_EXPIRE));
        // The save time is wall-clock milliseconds while the lifetime is in seconds, so comparing
        // them needs a factor of 1000.
        mStoreTime = System.currentTimeMillis();
        save();
    }

    /**
     * 保存登录结果（User 形式）：token、userId、rmemAuth 与 token 有效期
     */
    public synchronized void storeToken(com.quavador.dui.account.api.bean.User user) {
        if (user == null) {
            return;
        }
        // A missing TOKEN object or value stores an empty token, which makes isLogined false even
        // when a user id is present.
        mAccessToken = user.getTOKEN() == null || user.getTOKEN().getValue() == null ? "" : user.getTOKEN().getValue();
        mUserId = String.valueOf(user.getUserId());
        mRmemAuth = user.getRmemauth() == null || user.getRmemauth().getValue() == null ? "" : user.getRmemauth().getValue();
        mExpire = user.getTOKEN() == null ? 0 : user.getTOKEN().getExpire_in();
        mStoreTime = System.currentTimeMillis();
        save();
    }

    private void save() {
        // apply writes the file in the background; the fields are already updated, so the getters
        // see the new values at once.
        prefs().edit()
                .putString(KEY_TOKEN, mAccessToken)
                .putString(KEY_USER_ID, mUserId)
                .putString(KEY_RMEM_AUTH, mRmemAuth)
                .putLong(KEY_EXPIRE, mExpire)
                .putLong(KEY_STORE_TIME, mStoreTime)
                .apply();
    }

    private static long parseLong(String s) {
        try {
            return TextUtils.isEmpty(s) ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public synchronized void clearToken() {
        mAccessToken = "";
        mUserId = "";
        mRmemAuth = "";
        mExpire = 0;
        mStoreTime = 0;
        // clear removes every key in this preferences file, so a later initToken reads only the
        // defaults.
        prefs().edit().clear().apply();
    }

    /**
     * 有 token 和 userId 即为已登录；token 过期由服务端判定并走刷新 / 重新登录
     */
    public synchronized boolean isLogined() {
        return !TextUtils.isEmpty(mAccessToken) && !TextUtils.isEmpty(mUserId);
    }

    public synchronized String getAccessToken() {
        return mAccessToken;
    }

    public synchronized String getUserId() {
        return mUserId;
    }

    public synchronized String getRmemAuth() {
        return mRmemAuth;
    }

    /**
     * 用 rmemAuth 向账号服务换取新的 token
     */
    public Call refreshToken(final RefreshTokenListener listener) {
        // The body is a JSON object holding the current userId and rmemAuth, read from memory
        // rather than from the file.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", getUserId());
            json.put("rmemAuth", getRmemAuth());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        Request request = new Request.Builder().url(AccountConstants.REFRESH_TOKEN_API).post(body).build();
        Call call = AccountSdk.getHttpClient().newCall(request);
        // enqueue runs the callback on OkHttp's worker thread, so the listener is called off the
        // caller's thread; the returned Call lets the caller cancel it.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "refreshToken onFailure: " + e);
                if (listener != null) {
                    // Network failures, including cancellation, reach the listener with code -1.
                    listener.onError(-1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A missing body becomes an empty string, which fails JSON parsing and is reported
                // below with the HTTP status.
                String str = response.body() == null ? "" : response.body().string();
                try {
                    JSONObject result = new JSONObject(str);
                    String token = result.optString(KEY_TOKEN);
                    // A non-2xx status and a reply without a token both count as errors. The code
                    // comes from errCode in the reply, else the HTTP status; for example, a 401
                    // reply with no errCode reports 401.
                    if (!response.isSuccessful() || TextUtils.isEmpty(token)) {
                        if (listener != null) {
                            listener.onError(result.optInt("errCode", response.code()), result.optString("errMsg"));
                        }
                        return;
                    }
                    // Updated under the same instance lock as storeToken and the getters; userId
                    // and rmemAuth keep their old values.
                    synchronized (AccountManager.this) {
                        mAccessToken = token;
                        // A reply without expire keeps the previous lifetime.
                        mExpire = result.optLong(KEY_EXPIRE, mExpire);
                        mStoreTime = System.currentTimeMillis();
                        save();
                    }
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is passed to onError as the message, with the HTTP
                    // status as the code.
                    if (listener != null) {
                        listener.onError(response.code(), str);
                    }
                }
            }
        });
        return call;
    }
}
