/*
 * Turns the HTTP reply to an unregister request into one callback on the kernel it was built with.
 * A transport failure, a non-success status, an unparsable body or an errno that checkErrno
 * rejects each ends in kernel.onError; otherwise kernel.onUnregister gets the errno and the "data"
 * object as text.
 */
package com.quavador.voiceprint;

import com.quavador.AIError;
import com.quavador.common.Log;
import com.quavador.http.HttpCall;
import com.quavador.http.HttpCallback;
import com.quavador.http.HttpResponse;

import java.io.IOException;

import org.json.JSONObject;

public class UnregisterListener implements HttpCallback {
    public final CloudVprintKernel kernel;

    public UnregisterListener(CloudVprintKernel kernel) {
        this.kernel = kernel;
    }

    @Override
    public void onFailure(HttpCall call, IOException e) {
        Log.v("CloudVprintKernel", "onFailure: " + e.toString());
        kernel.onError(new AIError(70911, "网络错误"));
    }

    @Override
    public void onResponse(HttpCall call, HttpResponse response) throws IOException {
        // The body is read before the status check so it is logged for failed replies too.
        String result = response.bodyString();
        Log.d("CloudVprintKernel", "unregister onResponse: " + result);
        if (response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                int errorId = jsonObject.getInt("errno");
                AIError error = CloudVprintKernel.checkErrno(kernel, errorId);
                if (error != null) {
                    kernel.onError(error);
                } else {
                    JSONObject data = jsonObject.optJSONObject("data");
                    // A missing or non-object "data" field is passed on as an empty string, not
                    // null.
                    kernel.onUnregister(errorId, data != null ? data.toString() : "");
                }
            } catch (Exception e) {
                Log.d("CloudVprintKernel", "onResponse: " + e.toString());
                kernel.onError(new AIError(74535, "JSON解析错误"));
            }

        } else {
            kernel.onError(CloudVprintKernel.errorOf(kernel, response.code()));
        }

    }
}
