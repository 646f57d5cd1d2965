/*
 * Turns the HTTP reply to a register request into a kernel call: onRegister with the errno and the
 * data object as a string, or onError. A transport failure gives a fixed network error, while a
 * non-2xx status or an unparsable body gives an error built from the HTTP status code.
 */
package com.quavador.voiceprint;

import com.quavador.AIError;
import com.quavador.common.Log;
import com.quavador.http.HttpCall;
import com.quavador.http.HttpCallback;
import com.quavador.http.HttpResponse;

import java.io.IOException;

import org.json.JSONObject;

public class RegisterCallback implements HttpCallback {

    public final CloudVprintKernel kernel;

    public RegisterCallback(CloudVprintKernel kernel) {
        this.kernel = kernel;
    }

    @Override
    public void onFailure(HttpCall call, IOException e) {
        Log.v("CloudVprintKernel", "onFailure: " + e.toString());
        kernel.onError(new AIError(70911, "网络错误"));
    }

    @Override
    public void onResponse(HttpCall call, HttpResponse response) throws IOException {
        // The body is read before the status check, so failing replies are logged too.
        String result = response.bodyString();
        Log.d("CloudVprintKernel", "register onResponse: " + result);

        if (response.isSuccessful()) {

            try {
                JSONObject jsonObject = new JSONObject(result);

                int errId = jsonObject.getInt("errno");
                // A null result means the errno counts as success; any other result goes to
                // onError.
                AIError error = CloudVprintKernel.toAIError(kernel, errId);

                if (error != null) {
                    kernel.onError(error);
                } else {
                    JSONObject jobj = jsonObject.optJSONObject("data");
                    // A missing or non-object data field is sent as an empty string.
                    String obj = jobj != null ? jobj.toString() : "";
                    kernel.onRegister(errId, obj);//无错误时，回调服务端返回的data
                }

            } catch (Exception e) {
                // Reached when the body is not JSON or errno is missing or not numeric.
                Log.v("CloudVprintKernel", "onResponse: " + e.toString());
                kernel.onError(CloudVprintKernel.createError(kernel, response.code()));
            }

        } else {
            kernel.onError(CloudVprintKernel.createError(kernel, response.code()));
        }
    }
}
