/*
 * Carries three strings for the OAuth request: an authorization code, a code verifier and a user
 * id, each stored exactly as set. Nothing here builds or checks them, and a field left unset stays
 * null.
 */
package com.quavador.companionapp.sdk.entity.device;

import java.io.Serializable;

/**
 * Body of sendOAuthInfo.
 */
public class OAuthRequest implements Serializable {
    private String authcode;
    private String codeVerifier;
    private String userId;


    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public String getCodeVerifier() {
        return codeVerifier;
    }

    public void setCodeVerifier(String codeVerifier) {
        this.codeVerifier = codeVerifier;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "OAuthRequest{" + "authcode=" + authcode + ", " + "codeVerifier=" + codeVerifier + ", " + "userId=" + userId + "}";
    }
}
