/*
 * Reports completion with no value, or an error code and message.
 */
package com.quavador.dca;

/**
 * 不带结果的回调
 */
public interface Callback2 {
    void onSuccess();

    void onFailure(int errCode, String errMsg);
}
