/*
 * Persists OAuth session values in a single preference file: access and refresh tokens, their
 * expiry times, a creation time, a JWT, a "remem" value and an open id. It does this through the
 * inherited PreferenceUtil put, get and clear, which take a file name. Each value pairs a getter
 * and a setter over one private key. Getters pass "" for strings or a long 0 as the default to
 * get. clearAllOauth and clear wipe the whole file at once.
 */
package com.quavador.dui.oauth.utils;

import android.content.Context;

/**
 * Stores every OAuth value in the single preference file named by QUAVADOR_OAUTH_CONFIG. The key
 * strings below are what is persisted, so changing one orphans values already saved under it.
 */
public class OauthPreferenceUtil extends PreferenceUtil {

    /**
     * Also the file name handed to PreferenceUtil, so renaming it points every getter at a
     * different, empty file.
     */
    public static final String QUAVADOR_OAUTH_CONFIG = "quavador_oauth_config";

    /**
     * Wipes the entire OAuth file, not a single key, so every value below goes at once.
     */
    public static void clear(Context context) {
        clear(context, QUAVADOR_OAUTH_CONFIG);
    }

    /**
     * Scopes the key to the OAuth file so callers pass only the key.
     */
    public static void put(Context context, String key, Object object) {
        put(context, QUAVADOR_OAUTH_CONFIG, key, object);
    }

    /**
     * Callers cast the result to the type of defaultObject. A value must therefore be put with the
     * same type that its getter casts to.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        return get(context, QUAVADOR_OAUTH_CONFIG, key, defaultObject);
    }


    // ===================================================================================
    // access token
    // ===================================================================================
    private static final String OAUTH_CONFIG_PROP_ACCESS_TOKEN = "quavador_oauth_config_prop_access_token";

    public static String getAccessToken(Context context) {
        // The result is cast to String, so a value stored under this key with another type would
        // throw ClassCastException here.
        return (String) get(context, OAUTH_CONFIG_PROP_ACCESS_TOKEN, "");
    }

    public static void setAccessToken(Context context, String token) {
        put(context, OAUTH_CONFIG_PROP_ACCESS_TOKEN, token);
    }

    // ===================================================================================
    // refresh_token
    // ===================================================================================
    private static final String OAUTH_CONFIG_PROP_REFRESH_TOKEN = "quavador_oauth_config_prop_refresh_token";


    public static String getRefreshToken(Context context) {
        return (String) get(context, OAUTH_CONFIG_PROP_REFRESH_TOKEN, "");
    }

    public static void setRefreshToken(Context context, String token) {
        put(context, OAUTH_CONFIG_PROP_REFRESH_TOKEN, token);
    }

    // ===================================================================================
    // expires
    // ===================================================================================
    private static final String OAUTH_CONFIG_PROP_EXPIRE_TIME = "quavador_oauth_config_prop_expire_milli_secends";

    public static long getAccessTokenExpires(Context context) {
        // The (long) cast unboxes a Long. The default is written (long) 0 so that it boxes to a
        // Long; a plain 0 would box to an Integer and the cast would throw ClassCastException.
        return (long) get(context, OAUTH_CONFIG_PROP_EXPIRE_TIME, (long) 0);
    }

    public static void setAccessTokenExpires(Context context, long time) {
        // The primitive is autoboxed to Long, which matches the cast in the getter.
        put(context, OAUTH_CONFIG_PROP_EXPIRE_TIME, time);
    }

    // ===================================================================================
    // refresh_expires
    // ===================================================================================
    private static final String OAUTH_CONFIG_PROP_REFRESH_EXPIRE_TIME = "quavador_oauth_config_prop_refresh_expire_milli_secends";

    public static long getRefreshTokenExpires(Context context) {
        // Same Long default and unboxing rule as the access-token expiry.
        return (long) get(context, OAUTH_CONFIG_PROP_REFRESH_EXPIRE_TIME, (long) 0);
    }

    public static void setRefreshTokenExpires(Context context, long time) {
        put(context, OAUTH_CONFIG_PROP_REFRESH_EXPIRE_TIME, time);
    }

    // ===================================================================================
    // create time
    // ===================================================================================
    private static final String OAUTH_CONFIG_PROP_CREATE_TIME = "quavador_oauth_config_prop_create_time";

    public static long getCreateTime(Context context) {
        // Also a Long default of 0, so an unset creation time reads as 0.
        return (long) get(context, OAUTH_CONFIG_PROP_CREATE_TIME, (long) 0);
    }

    public static void setCreateTime(Context context, long time) {
        put(context, OAUTH_CONFIG_PROP_CREATE_TIME, time);
    }



    // ===================================================================================
    // jwt_token
    // ===================================================================================
    private static final String OAUTH_CONFIG_JWT_TOKEN = "quavador_oauth_config_jwt_token";

    public static String getJwtToken(Context context) {
        return (String) get(context, OAUTH_CONFIG_JWT_TOKEN, "");
    }

    public static void setJwtToken(Context context, String token) {
        put(context, OAUTH_CONFIG_JWT_TOKEN, token);
    }
    // ===================================================================================
    // jwt_remem
    // ===================================================================================
    private static final String OAUTH_CONFIG_JWT_REMEMBER = "quavador_oauth_config_jwt_remem";

    /**
     * Stored and read as a String under its own key, apart from the JWT.
     */
    public static String getJwtRemem(Context context) {
        return (String) get(context, OAUTH_CONFIG_JWT_REMEMBER, "");
    }

    public static void setJwtRemem(Context context, String token) {
        put(context, OAUTH_CONFIG_JWT_REMEMBER, token);
    }

    // ===================================================================================
    // openId
    // ===================================================================================
    private static final String OAUTH_CONFIG_OPEN_ID = "quavador_oauth_config_prop_openid";

    public static String getOpenId(Context context) {
        return (String) get(context, OAUTH_CONFIG_OPEN_ID, "");
    }

    public static void setOpenId(Context context, String token) {
        put(context, OAUTH_CONFIG_OPEN_ID, token);
    }

    /**
     * Same effect as clear(context): the JWT, open id and expiry values are removed along with the
     * tokens.
     */
    public static void clearAllOauth(Context context) {
        clear(context);
    }
}
