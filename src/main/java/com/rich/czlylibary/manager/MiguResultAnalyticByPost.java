/*
 * Adapts the HTTP layer's string callback to a MiguResultCallback. Start, finish and error events
 * are forwarded, and a successful body is DES-decrypted with the key from CzlyInit, then handed on
 * as plain text.
 */
package com.rich.czlylibary.manager;

import android.text.TextUtils;

import com.rich.czlylibary.http.callback.StringCallback;
import com.rich.czlylibary.http.model.Response;
import com.rich.czlylibary.http.request.base.Request;
import com.rich.czlylibary.sdk.MiguResultCallback;
import com.rich.czlylibary.util.DesUtils;

public class MiguResultAnalyticByPost extends StringCallback {
    private MiguResultCallback<String> callback;
    private DesUtils desUtils;

    /**
     * Package-private, so only this package wraps callbacks with it. If the key cannot build a
     * DesUtils, desUtils stays null and every later response is reported as a decrypt failure.
     */
    MiguResultAnalyticByPost(MiguResultCallback<String> callback) {
        this.callback = callback;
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
        // The exception text becomes the message, paired with the fixed code 70000.
        callback.onFailed("70000", response.getException().toString());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        callback.onFinish();
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        callback.onStart();
    }

    @Override
    public void onSuccess(Response<String> response) {
        parseData(response);
    }

    private void parseData(Response<String> response) {
        try {
            String originalStr = "";
            try {
                // A decrypt error is only printed; originalStr stays empty, and the check below
                // reports it.
                originalStr = desUtils.decrypt(response.body());
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            if (TextUtils.isEmpty(originalStr)) {
                callback.onFailed("90000", "decrypt failed!");
                return;
            }

            callback.onSuccess(originalStr);
        } catch (Exception ex) {
            callback.onFailed("90000", "service data not applicable!");
        }
    }
}
