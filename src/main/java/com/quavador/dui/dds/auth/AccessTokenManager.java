/*
 * Manages an OAuth access token for the authorization-code flow. start exchanges a code and its
 * PKCE verifier for tokens, refresh trades the stored refresh token for new ones, and
 * checkRefreshToken refreshes only when forced or near expiry. Each network call runs on one
 * single-thread executor, so requests run one at a time in submit order. request writes the access
 * token, refresh token and absolute expiry into one preferences file, which getAccessToken and the
 * expiry check read back. Futures are kept so that clearTasks can cancel queued or running work.
 */
package com.quavador.dui.dds.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quavador.bus2.BusLog;
import com.quavador.dui.oauth.OAuthSdk;
import com.quavador.dui.oauth.TokenListener;
import com.quavador.dui.oauth.TokenResult;
import com.quavador.net.HttpClientHolder;

import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * quavador_id 认证方式下的 access token: 用授权码换取 token (start), 到期前用 refresh token 刷新
 * (checkRefreshToken / refreshForInit), 结果存入偏好文件。clearTasks 取消未完成的请求。
 */
public class AccessTokenManager {
    public static final String TAG = "AccessTokenManager";
    public static final String PREF = "quavador_oauth_config";
    public static final String KEY_ACCESS = "quavador_oauth_config_prop_access_token";
    public static final String KEY_REFRESH = "quavador_oauth_config_prop_refresh_token";
    public static final String KEY_EXPIRE = "quavador_oauth_config_prop_expire_milli_secends";
    /** 距到期不足该时长时刷新 */
    public static final long REFRESH_AHEAD_MS = 5 * 60 * 1000L;

    public static volatile AccessTokenManager instance;

    public final Context context;
    /**
     * With one worker thread, start and refresh requests never overlap and run in the order they
     * were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Copy-on-write, so clearTasks can iterate while other threads add to it; futures stay here
     * until clearTasks empties the list.
     */
    public final CopyOnWriteArrayList<Future<?>> tasks = new CopyOnWriteArrayList<>();

    public AccessTokenManager(Context context) {
        // Uses the application context when one is available, so the singleton does not hold on to
        // an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Only the context passed on the first call is used; later calls ignore their argument.
     */
    public static AccessTokenManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AccessTokenManager.class) {
                if (instance == null) {
                    instance = new AccessTokenManager(context);
                }
            }
        }
        return instance;
    }

    public SharedPreferences prefs() {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    /**
     * 用授权码换取 token。
     */
    public void start(final String authCode, final String codeVerifier, final String redirectUri, final TokenListener listener) {
        // The future is recorded so clearTasks can cancel it; the exchange itself runs on the
        // executor thread.
        tasks.add(executor.submit(new Runnable() {
            @Override
            public void run() {
                FormBody.Builder body = new FormBody.Builder()
                        .add("grant_type", "authorization_code")
                        .add("client_id", OAuthSdk.clientId)
                        .add("code", authCode)
                        .add("code_verifier", codeVerifier);
                // redirect_uri is added only when it is non-empty.
                if (!TextUtils.isEmpty(redirectUri)) {
                    body.add("redirect_uri", redirectUri);
                }
                request(body, listener);
            }
        }));
    }

    /**
     * 启动时检查 refresh token: force 为 true 或 access token 将到期时刷新。
     */
    public void checkRefreshToken(final boolean force) {
        // An absolute wall-clock time in milliseconds. It is 0 when nothing is stored, which
        // counts as expired.
        long expire = prefs().getLong(KEY_EXPIRE, 0);
        // With expiry 600000 ms away this returns; at 180000 ms away, which is not above 300000,
        // or when force is true, it refreshes.
        if (!force && expire - System.currentTimeMillis() > REFRESH_AHEAD_MS) {
            return;
        }
        refresh(null);
    }

    /**
     * access token 失效 (sys.token.invalid) 时刷新。
     */
    public void refreshForInit() {
        // Refreshes unconditionally with no listener, so the outcome shows only in the stored
        // preferences and the log.
        refresh(null);
    }

    public void refresh(final TokenListener listener) {
        // Read on the calling thread, so the request uses the refresh token stored at call time,
        // not at run time.
        final String refreshToken = prefs().getString(KEY_REFRESH, "");
        // Without a refresh token nothing is queued, and any listener gets -1 at once on the
        // caller's thread.
        if (TextUtils.isEmpty(refreshToken)) {
            BusLog.warn(TAG, "no refresh token, skip refresh");
            if (listener != null) {
                listener.onError(-1, "no refresh token");
            }
            return;
        }
        tasks.add(executor.submit(new Runnable() {
            @Override
            public void run() {
                request(new FormBody.Builder()
                        .add("grant_type", "refresh_token")
                        .add("client_id", OAuthSdk.clientId)
                        .add("refresh_token", refreshToken), listener);
            }
        }));
    }

    /**
     * Makes the token call on the current thread, which is the executor thread when reached
     * through start or refresh, so the listener is called on that thread.
     */
    public void request(FormBody.Builder body, TokenListener listener) {
        String server = OAuthSdk.getServer();
        if (TextUtils.isEmpty(server)) {
            BusLog.warn(TAG, "OAUTH_SERVER is empty");
            if (listener != null) {
                listener.onError(-1, "oauth server is not set");
            }
            return;
        }
        Request request = new Request.Builder().url(server + "/oauth2/token").post(body.build()).build();
        // try-with-resources closes the response on every path.
        try (Response response = HttpClientHolder.client.newCall(request).execute()) {
            String text = response.body() != null ? response.body().string() : "";
            // For a non-2xx reply the listener gets the HTTP status and the raw body, and the
            // stored tokens stay unchanged.
            if (!response.isSuccessful()) {
                if (listener != null) {
                    listener.onError(response.code(), text);
                }
                return;
            }
            JSONObject json = new JSONObject(text);
            // Missing fields become empty strings or 0. An expires_in of 0 stores an expiry of
            // now, so the next checkRefreshToken refreshes.
            TokenResult result = new TokenResult(json.optString("access_token"),
                    json.optString("refresh_token"), json.optLong("expires_in"));
            // expires_in is in seconds: 3600 stores now plus 3600000 ms. apply writes to disk in
            // the background, but getAccessToken sees the new values at once.
            prefs().edit().putString(KEY_ACCESS, result.accessToken)
                    .putString(KEY_REFRESH, result.refreshToken)
                    .putLong(KEY_EXPIRE, System.currentTimeMillis() + result.expiresIn * 1000L)
                    .apply();
            if (listener != null) {
                listener.onSuccess(result);
            }
        } catch (Exception e) {
            // Any other failure, such as an IO error or a body that is not JSON, reports -1 with
            // the exception message, or "null" when there is none.
            BusLog.warn(TAG, "token request failed: " + e);
            if (listener != null) {
                listener.onError(-1, String.valueOf(e.getMessage()));
            }
        }
    }

    public String getAccessToken() {
        // Returns an empty string when no token has been stored.
        return prefs().getString(KEY_ACCESS, "");
    }

    /**
     * 取消未完成的请求。
     */
    public void clearTasks() {
        for (Future<?> f : tasks) {
            // cancel(true) keeps a queued request from starting and interrupts one that is
            // running.
            f.cancel(true);
        }
        tasks.clear();
    }
}
