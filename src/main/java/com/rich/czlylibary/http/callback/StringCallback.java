/*
 * Callback base for string responses, in which only onSuccess must be overridden. Request calls
 * onStart on the caller's thread, then exactly one of onSuccess or onError, then onFinish.
 */
package com.rich.czlylibary.http.callback;

import com.rich.czlylibary.http.model.Response;
import com.rich.czlylibary.http.request.base.Request;

/**
 * 以字符串接收响应体的回调, 各方法都在主线程调用: onStart, 然后 onSuccess 或 onError, 最后 onFinish.
 */
public abstract class StringCallback {

    public void onStart(Request<String, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
    }

    public void onFinish() {
    }
}
