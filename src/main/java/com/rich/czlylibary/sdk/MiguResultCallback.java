/*
 * Lifecycle callback that CzlyUploadCallback drives from StringCallback's start, success, error
 * and finish.
 */
package com.rich.czlylibary.sdk;

public interface MiguResultCallback<T> {
    void onStart();

    void onSuccess(T result);

    void onFailed(String errCode, String errMsg);

    void onFinish();
}
