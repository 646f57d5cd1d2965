/*
 * Adapts an upload request's string callback to a MiguResultCallback. Start and finish are
 * forwarded unchanged, and the raw response body is passed on as the success result.
 */
package com.rich.czlylibary.manager;

import com.rich.czlylibary.http.callback.StringCallback;
import com.rich.czlylibary.http.model.Response;
import com.rich.czlylibary.http.request.base.Request;
import com.rich.czlylibary.sdk.MiguResultCallback;

/**
 * 上报请求的回调: 把服务器的原始应答交给 MiguResultCallback.
 */
public class CzlyUploadCallback extends StringCallback {
    private MiguResultCallback<String> callback;

    CzlyUploadCallback(MiguResultCallback<String> callback) {
        this.callback = callback;
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        callback.onStart();
    }

    @Override
    public void onSuccess(Response<String> response) {
        callback.onSuccess(response.body());
    }

    @Override
    public void onError(Response<String> response) {
        // String.valueOf gives the exception's class name and message; the error code is always
        // the fixed HttpConstant value.
        callback.onFailed(HttpConstant.HTTP_SERVICE_RESPONSE_ERROR, String.valueOf(response.getException()));
    }

    @Override
    public void onFinish() {
        callback.onFinish();
    }
}
