/*
 * Plain value holder. toString leaves out both tokens, giving only expiry and refresh presence,
 * e.g. TokenResult{expiresIn=7200, hasRefreshToken=true}.
 */
package com.quavador.dui.oauth;

/**
 * OAuth 服务器回包中的 token 信息。
 */
public class TokenResult {
    public String accessToken;
    public String refreshToken;
    /** access token 有效期, 秒 */
    public long expiresIn;

    public TokenResult(String accessToken, String refreshToken, long expiresIn) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
    }

    @Override
    public String toString() {
        // token 本身不打印
        return "TokenResult{expiresIn=" + expiresIn + ", hasRefreshToken=" + (refreshToken != null && !refreshToken.isEmpty()) + "}";
    }
}
