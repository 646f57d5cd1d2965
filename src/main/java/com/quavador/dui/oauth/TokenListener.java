package com.quavador.dui.oauth;

/**
 * 授权码换取 / 刷新 access token 的结果回调。
 */
public interface TokenListener {
    void onSuccess(TokenResult result);

    void onError(int errId, String errMsg);
}
