/*
 * Adapts the HTTP layer's string callbacks to a typed ResultCallback for QR-code requests: start
 * and finish are forwarded, a transport error is reported as code 70000 with the exception text,
 * and a successful body is parsed into the requested Result subclass. A parsed result counts as
 * success only when its resCode is exactly 0; other codes reach onFailed with a code:(message)
 * string, and an empty or malformed body gives code 90000.
 */
package com.rich.czlylibary.manager;

import com.rich.czlylibary.bean.Result;
import com.rich.czlylibary.http.callback.StringCallback;
import com.rich.czlylibary.http.model.Response;
import com.rich.czlylibary.http.request.base.Request;
import com.rich.czlylibary.sdk.ResultCallback;
import com.rich.czlylibary.util.DesUtils;
import com.rich.czlylibary.util.GsonUtil;
import com.rich.czlylibary.util.MiguHttpLog;
import com.rich.czlylibary.util.ObjectUtils;
import com.google.gson.JsonSyntaxException;

public class QnxQrCodeHttpResultByPost<T extends Result> extends StringCallback {
    private ResultCallback<T> callback;
    private Class<T> clazz;
    private DesUtils desUtils;

    /**
     * clazz must be non-null since it drives parsing; failure to build the DES helper from
     * CzlyInit's key is printed and leaves it null rather than stopping construction.
     */
    QnxQrCodeHttpResultByPost(ResultCallback<T> callback, Class<T> clazz) {
        ObjectUtils.checkNull(clazz, "Class");
        this.callback = callback;
        this.clazz = clazz;
        try {
            desUtils = new DesUtils(CzlyInit.getInstance().getKey());
        } catch (Exception e) {
            e.printStackTrace();
            desUtils = null;
        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        MiguHttpLog.d("onFailed");
        callback.onFailed("70000", response.getException().toString());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        MiguHttpLog.d("onFinish");
        callback.onFinish();
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        callback.onStart();
        MiguHttpLog.d("onStart");
    }

    @Override
    public void onSuccess(Response<String> response) {
        MiguHttpLog.d("onSuccess");
        parseData(response);
    }

    private void parseData(Response<String> response) {
        try {
            Result bean = GsonUtil.json2bean(response.body(), clazz);
            if (bean == null) {
                callback.onFailed("90000", "service data not applicable!");
                return;
            }

            // Only the exact string 0 is success; a resCode of 000000 here counts as a failure and
            // is reported as 000000:(message).
            if ("0".equals(bean.getResCode())) {
                callback.onSuccess((T) bean);
            } else {
                String error = managerErrInfo(bean);
                callback.onFailed(bean.getResCode(), error);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            callback.onFailed("90000", "service data not applicable!");
        }
    }

    private String managerErrInfo(Result bean) {
        return bean.getResCode() + ":(" + bean.getResMsg() + ")";
    }
}
