/*
 * Thin layer over CzlyHttpClient. request passes the expected Result subclass so the reply can be
 * typed for the callback, send uses the overload without a type or callback, and cancelTag
 * forwards the tag.
 */
package com.rich.czlylibary.manager;

import com.rich.czlylibary.bean.Result;
import com.rich.czlylibary.sdk.ResultCallback;

import java.util.HashMap;

/**
 * HttpClientManager 的请求都经这里交给 CzlyHttpClient (加密的 post 请求).
 */
public class RequestManager {

    public static <T extends Result> void request(String url, Class<T> clazz, HashMap<String, String> params,
                                                  ResultCallback<T> callback) {
        CzlyHttpClient.postRequest(url, clazz, params, callback);
    }

    /**
     * 只上报, 不关心结果
     */
    public static void send(String url, HashMap<String, String> params) {
        CzlyHttpClient.postRequest(url, params);
    }

    public static void cancelTag(String tag) {
        CzlyHttpClient.cancel(tag);
    }
}
