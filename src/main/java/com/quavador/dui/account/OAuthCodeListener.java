/*
 * Callback that receives either the authorization code or an error code string.
 */
package com.quavador.dui.account;

/**
 * OAuth 授权码请求的结果回调
 */
public interface OAuthCodeListener {
    void onSuccess(String authCode);

    void onError(String errCode);
}
