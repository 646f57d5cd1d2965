/*
 * Mutable bean carrying the five strings an authorization-code login needs: client id, user id,
 * the code, its PKCE verifier and the redirect URI. It does no validation, and unset fields stay
 * null. Each getter returns exactly what its setter stored.
 */
package com.quavador.dui.dds.auth;

/**
 * OAuth 授权码登录所需的信息 (Agent.setAuthCode)。
 */
public class AuthInfo {
    private String clientId;
    private String userId;
    private String authCode;
    private String codeVerifier;
    private String redirectUri;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getCodeVerifier() {
        return codeVerifier;
    }

    public void setCodeVerifier(String codeVerifier) {
        this.codeVerifier = codeVerifier;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }
}
