package com.quavador.companionapp.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavador.companionapp.sdk.http.ApiClient;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.stub.BackendStandIn;

import org.robolectric.RuntimeEnvironment;

/**
 * Starts the backend stand-in, points the SDK at it (setting companion.api.base) and waits for
 * SDK callbacks, which Retrofit delivers on the main looper.
 */
final class SdkTestSupport {
    private SdkTestSupport() {
    }

    static BackendStandIn startBackend() throws Exception {
        BackendStandIn backend = new BackendStandIn().start(0);
        System.setProperty(ApiClient.BASE_URL_KEY, backend.baseUrl());
        AppSdk.init(RuntimeEnvironment.getApplication(), "prod", "test-product");
        return backend;
    }

    /** A callback that remembers its outcome. */
    static final class Result<T> implements Callback<T> {
        /**
         * Volatile because the callback and the polling test can run on different threads. Both
         * callbacks write done last, so a reader that sees done as true also sees data or the
         * error fields.
         */
        volatile boolean done;
        volatile T data;
        /**
         * errCode stays 0 and errMsg stays null when onSuccess ran; the tests rely on this to tell
         * success from failure.
         */
        volatile int errCode;
        volatile String errMsg;

        @Override
        public void onSuccess(T result) {
            data = result;
            done = true;
        }

        @Override
        public void onFailure(int errCode, String errMsg) {
            this.errCode = errCode;
            this.errMsg = errMsg;
            done = true;
        }

        Result<T> await() throws InterruptedException {
            // Polls every 10 ms for up to 10 s, running queued main-looper work on each round so
            // that callbacks posted there get their chance to run.
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            if (!done) {
                throw new AssertionError("no callback within 10 s");
            }
            return this;
        }
    }
}
