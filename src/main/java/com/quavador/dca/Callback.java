/*
 * Delivers one asynchronous result: a value, or an error code and message.
 */
package com.quavador.dca;

/**
 * 带结果的回调
 */
public interface Callback<T> {
    void onSuccess(T t);

    void onFailure(int errCode, String errMsg);
}
