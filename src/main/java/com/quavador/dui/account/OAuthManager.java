/*
 * Runs the client side of an OAuth authorization-code request with PKCE. A caller makes a verifier
 * with genCodeVerifier, derives its S256 challenge with genCodeChallenge, and passes the challenge
 * to requestAuthCode, keeping the verifier for the later token exchange. The request runs
 * asynchronously on a client copy that does not follow redirects, so the code can come from a
 * redirect Location header or from a JSON body. Success and failure are both posted to the main
 * thread and go to whichever listener is set on the shared instance at that moment.
 */
package com.quavador.dui.account;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OAuth 授权码（PKCE）：生成 code_verifier / code_challenge，向账号服务请求授权码，
 * 授权码由设置的 {@link OAuthCodeListener} 在主线程收到。
 */
public class OAuthManager {
    private static final String TAG = "OAuthManager";
    public static final String AUTHORIZE_API = "oauth/authorize";

    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully built instance.
     */
    private static volatile OAuthManager sInstance;
    private final SecureRandom mRandom = new SecureRandom();
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread and not on the OkHttp
     * callback thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Read when a posted result runs, not when the request starts, so replacing it mid-request
     * redirects that result; when null, results are dropped.
     */
    private OAuthCodeListener mListener;

    public static OAuthManager getInstance() {
        if (sInstance == null) {
            synchronized (OAuthManager.class) {
                if (sInstance == null) {
                    sInstance = new OAuthManager();
                }
            }
        }
        return sInstance;
    }

    private OAuthManager() {
    }

    public void setOAuthListener(OAuthCodeListener listener) {
        mListener = listener;
    }

    public String genCodeVerifier() {
        // 32 random bytes give 43 URL-safe Base64 characters, with no padding or line breaks.
        byte[] bytes = new byte[32];
        mRandom.nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public String genCodeChallenge(String codeVerifier) {
        try {
            // The challenge is the URL-safe, unpadded Base64 of the SHA-256 of the verifier's
            // ASCII bytes, which is what the S256 method sent by requestAuthCode names; the
            // 32-byte digest also gives 43 characters.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(codeVerifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is a required Java algorithm, so this branch is not expected; it is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 请求授权码；服务以重定向（Location 为 redirectUri?code=...）或 JSON {"code":...} 返回。
     */
    public void requestAuthCode(String userId, String codeChallenge, String redirectUri, String clientId) {
        // The builder URL-encodes each query value; the access token, when present, goes in a
        // Bearer header instead of the query.
        HttpUrl url = HttpUrl.parse(AccountConstants.getAccountBaseUrl() + AUTHORIZE_API).newBuilder()
                .addQueryParameter("response_type", "code")
                .addQueryParameter("client_id", clientId)
                .addQueryParameter("redirect_uri", redirectUri)
                .addQueryParameter("code_challenge", codeChallenge)
                .addQueryParameter("code_challenge_method", "S256")
                .addQueryParameter("userId", userId)
                .build();
        Request.Builder builder = new Request.Builder().url(url).get();
        String token = AccountManager.getInstance().getAccessToken();
        if (!TextUtils.isEmpty(token)) {
            builder.header("Authorization", "Bearer " + token);
        }
        // A derived client with redirects turned off, so a 3xx reply arrives here with its
        // Location header instead of being followed to redirectUri.
        AccountSdk.getHttpClient().newBuilder().followRedirects(false).build()
                .newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "requestAuthCode onFailure: " + e);
                // Network failures report the fixed code "-1", which cannot clash with an HTTP
                // status.
                postError("-1");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String code = null;
                String location = response.header("Location");
                if (!TextUtils.isEmpty(location)) {
                    // For a Location of redirectUri?code=abc this yields "abc"; a Location without
                    // a code parameter leaves code null.
                    code = Uri.parse(location).getQueryParameter("code");
                }
                // The body is read on every path, and a missing body becomes an empty string.
                String str = response.body() == null ? "" : response.body().string();
                // The JSON fallback runs only when Location gave no code and the status is 2xx. A
                // body that is not JSON is logged and leaves code null.
                if (TextUtils.isEmpty(code) && response.isSuccessful()) {
                    try {
                        code = new JSONObject(str).optString("code", null);
                    } catch (JSONException e) {
                        Log.e(TAG, "requestAuthCode body: " + str);
                    }
                }
                if (TextUtils.isEmpty(code)) {
                    // Any reply without a usable code reports its HTTP status as text, e.g. "302"
                    // for a redirect with no code or "401".
                    postError(String.valueOf(response.code()));
                } else {
                    final String authCode = code;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onSuccess(authCode);
                            }
                        }
                    });
                }
            }
        });
    }

    private void postError(final String errCode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onError(errCode);
                }
            }
        });
    }
}
