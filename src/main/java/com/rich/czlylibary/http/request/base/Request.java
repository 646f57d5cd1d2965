/*
 * Holds a request's url, tag, headers and parameters and sends it asynchronously on HttpConfig's
 * shared client. Subclasses supply only generateRequest, which fixes the method and body. execute
 * calls onStart on the calling thread, and every outcome then reaches the callback through one
 * main-thread post. Transport failures resend the same built request until the retry count is used
 * up.
 */
package com.rich.czlylibary.http.request.base;

import android.os.Handler;
import android.os.Looper;

import com.rich.czlylibary.http.HttpConfig;
import com.rich.czlylibary.http.callback.StringCallback;
import com.rich.czlylibary.http.model.HttpHeaders;
import com.rich.czlylibary.http.model.HttpParams;
import com.rich.czlylibary.http.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * 请求的公共部分: 地址, tag, 请求头和参数. execute 异步执行, 失败时按 HttpConfig 的次数重试,
 * 回调都在主线程.
 */
public abstract class Request<T, R extends Request> {
    /**
     * Bound to the main looper, so deliver runs the outcome callbacks on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected String url;
    protected Object tag;
    protected HttpHeaders headers = new HttpHeaders();
    protected HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        // Merges into the existing map, so a later call overrides earlier values for the same
        // name; a null argument throws.
        this.headers.headersMap.putAll(headers.headersMap);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        this.params.put(key, value);
        return (R) this;
    }

    protected abstract okhttp3.Request.Builder generateRequest();

    private okhttp3.Request buildRequest() {
        okhttp3.Request.Builder builder = generateRequest();
        for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // The tag is attached only when non-null, because MiguHttp.cancelTag matches calls by
        // their request's tag.
        if (tag != null) {
            builder.tag(tag);
        }
        return builder.build();
    }

    @SuppressWarnings("unchecked")
    public void execute(final StringCallback callback) {
        callback.onStart((Request<String, ? extends Request>) this);
        final okhttp3.Request request;
        // Building can throw, for example on a malformed url; that error goes through the normal
        // callback path and nothing is sent.
        try {
            request = buildRequest();
        } catch (Exception e) {
            deliver(callback, Response.<String>error(e));
            return;
        }
        enqueue(request, callback, HttpConfig.getInstance().getRetryCount());
    }

    private void enqueue(final okhttp3.Request request, final StringCallback callback, final int retriesLeft) {
        HttpConfig.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancelled calls are not retried. With a retry count of 2, a request may be sent
                // three times before the last IOException is delivered.
                if (retriesLeft > 0 && !call.isCanceled()) {
                    enqueue(request, callback, retriesLeft - 1);
                } else {
                    deliver(callback, Response.<String>error(e));
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    // A non-2xx status is not retried; it becomes an error whose message is
                    // 'HTTP', the code and then the body text.
                    if (response.isSuccessful()) {
                        deliver(callback, Response.success(body));
                    } else {
                        deliver(callback, Response.<String>error(new IOException("HTTP " + response.code() + " " + body)));
                    }
                } catch (IOException e) {
                    deliver(callback, Response.<String>error(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliver(final StringCallback callback, final Response<String> response) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // A null exception means success even when the body is null; onFinish follows
                // either branch.
                if (response.getException() == null) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
