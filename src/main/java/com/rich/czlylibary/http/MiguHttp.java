/*
 * Builds GET and POST requests after rewriting their address to a server named by a system
 * property. It also cancels queued and running calls by tag on HttpConfig's shared OkHttp client.
 */
package com.rich.czlylibary.http;

import android.content.Context;

import com.rich.czlylibary.http.request.GetRequest;
import com.rich.czlylibary.http.request.PostRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 请求入口: get/post 生成请求, cancelTag 取消同一 tag 的请求.
 */
public class MiguHttp {
    private static final MiguHttp INSTANCE = new MiguHttp();

    /**
     * 咪咕服务器地址的设置(系统属性), 代替代码里写的 open.migu.cn 与 m.12530.com
     */
    public static final String SERVER_PROPERTY = "czly.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:18098";

    private MiguHttp() {
    }

    public static MiguHttp getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(toServer(url));
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(toServer(url));
    }

    /**
     * 把地址的协议、主机和端口换成设置里的服务器地址, 路径不变
     */
    static String toServer(String url) {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        return url.replaceFirst("^https?://(open\\.migu\\.cn|m\\.12530\\.com)(:\\d+)?", server);
    }

    public Context getContext() {
        return HttpConfig.getInstance().getContext();
    }

    /**
     * tag must be non-null. Cancelled calls reach Request's onFailure, which skips retries and
     * delivers an error.
     */
    public void cancelTag(Object tag) {
        OkHttpClient client = HttpConfig.getInstance().getOkHttpClient();
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
