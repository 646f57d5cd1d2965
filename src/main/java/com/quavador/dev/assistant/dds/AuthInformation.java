/*
 * Plain holder for four authorization strings: user id, client id, verify code and auth code. Each
 * has a getter and setter, with no checks.
 */
package com.quavador.dev.assistant.dds;

/**
 * 对话服务授权信息（登录后从账号服务取得）
 */
public class AuthInformation {
    /**
     * DuiMainProcess.startDui passes this to DDS only when it is non-empty.
     */
    private String userId;
    private String clientId;
    private String verifyCode;
    private String authCode;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }
}
