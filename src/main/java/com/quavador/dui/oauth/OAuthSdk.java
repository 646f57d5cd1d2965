/*
 * Static holder of the OAuth client settings. initialize turns null ids and scopes into empty
 * strings and keeps only the application context. getServer reads the configuration on every call
 * and returns an empty string when it is unset or reading throws.
 */
package com.quavador.dui.oauth;

import android.content.Context;

import com.quavador.config.PlayerConfig;

/**
 * OAuth 客户端信息: clientId 与 scope, 以及 OAuth 服务器地址 (设置 OAUTH_SERVER, 为空时不发请求)。
 */
public class OAuthSdk {
    public static Context context;
    public static String clientId = "";
    public static String scope = "";

    public static synchronized void initialize(Context ctx, String id, String sc) {
        context = ctx != null ? ctx.getApplicationContext() : null;
        clientId = id == null ? "" : id;
        scope = sc == null ? "" : sc;
    }

    public static String getServer() {
        String server = null;
        try {
            server = PlayerConfig.getInstance().getProperty("OAUTH_SERVER");
        } catch (Exception ignored) {
            // 配置未加载
        }
        return server == null ? "" : server;
    }
}
