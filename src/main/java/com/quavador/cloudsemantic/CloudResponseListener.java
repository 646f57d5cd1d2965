/*
 * Logs the outcome of a server request. A transport failure becomes a warning with the exception
 * text, and a response logs its status code, plus its body when that code is 200.
 */
package com.quavador.cloudsemantic;

import com.quavador.common.Log;
import com.quavador.logging.LogHelper;
import com.quavador.net.HttpCall;
import com.quavador.net.HttpCallback;
import com.quavador.net.HttpResponse;

import java.io.IOException;

/**
 * <p>请求服务端的回调监听</p>
 */
public class CloudResponseListener implements HttpCallback {
    public final WakeupArrayBuilder kernel;

    public CloudResponseListener(WakeupArrayBuilder kernel) {
        this.kernel = kernel;
    }

    @Override
    public void onFailure(HttpCall call, IOException e) {
        // Only the exception text is logged; nothing is retried or rethrown.
        Log.w("CloudSemanticKernel", e.toString());
    }

    @Override
    public void onResponse(HttpCall call, HttpResponse response)
            throws IOException {
        int code = response.code();
        LogHelper.logNumber("http response code: ", code, "CloudSemanticKernel");
        // Only exactly 200 counts as success, so a 204 logs its code but no body.
        if (code == 200) {
            LogHelper.logText("== success : ", response.body(), "CloudSemanticKernel");
        }
    }
}
