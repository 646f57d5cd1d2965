/*
 * Callback that reports either token refresh success or an integer error code with a message.
 */
package com.quavador.dui.account;

/**
 * 刷新 token 的结果回调
 */
public interface RefreshTokenListener {
    void onSuccess();

    void onError(int errCode, String errMsg);
}
