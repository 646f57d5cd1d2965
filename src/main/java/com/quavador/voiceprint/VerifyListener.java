/*
 * Turns the HTTP reply to a verify request into one callback on the kernel it was built with.
 * Transport failures, non-success statuses, unparsable bodies and errnos rejected by checkErrno go
 * to kernel.onError; any other reply passes its errno and "data" text to kernel.onVerifyHttp.
 */
package com.quavador.voiceprint;

import com.quavador.AIError;
import com.quavador.common.Log;
import com.quavador.http.HttpCall;
import com.quavador.http.HttpCallback;
import com.quavador.http.HttpResponse;

import java.io.IOException;

import org.json.JSONObject;

public class VerifyListener implements HttpCallback {
    public final CloudVprintKernel kernel;

    public VerifyListener(CloudVprintKernel kernel) {
        this.kernel = kernel;

    }

    @Override
    public void onFailure(HttpCall call, IOException e) {
        Log.v("CloudVprintKernel", "onFailure: " + e.toString());
        kernel.onError(new AIError(70911, "网络错误"));

    }

    @Override
    public void onResponse(HttpCall call, HttpResponse response) throws IOException {
        String result = response.bodyString();
        Log.d("CloudVprintKernel", "verify onResponse: " + result);
        if (response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // getInt throws when "errno" is absent or not numeric, so the catch below reports
                // that as a parse error, like malformed JSON.
                int errorId = jsonObject.getInt("errno");
                AIError error = CloudVprintKernel.checkErrno(kernel, errorId);
                if (error != null) {
                    kernel.onError(error);
                } else {
                    JSONObject data = jsonObject.optJSONObject("data");
                    kernel.onVerifyHttp(errorId, data != null ? data.toString() : "");
                }
            } catch (Exception e) {
                Log.d("CloudVprintKernel", "onResponse: " + e.toString());
                kernel.onError(new AIError(74535, "JSON解析错误"));
            }

        } else {
            // The HTTP status code, not the body, decides which error is reported here.
            kernel.onError(CloudVprintKernel.errorOf(kernel, response.code()));
        }
    }
}
