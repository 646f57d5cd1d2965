/*
 * Holds fixed service addresses and parameter key names as compile-time string constants in nested
 * interfaces. Callers read them directly, with no instance or setup.
 */
package com.quavador.common;

public interface ApiConstants {

    // API 端点地址
    interface Endpoints {
        // 授权服务地址
        String AUTH_URL = "https://auth.voice-service.example";
        // DDS 长连接地址
        String DDS_URL = "wss://dialog.voice-service.example/dds/v3";
        // Push 长连接地址
        String PUSH_URL = "wss://push.voice-service.example/push/v1";
    }

    // 授权参数名称
    interface AuthParams {
        String AUTH_CODE = "authCode";
        String CODE_VERIFIER = "codeVerifier";
        String REDIRECT_URI = "redirectUri";
        String USER_ID = "userId";
        String CLIENT_ID = "clientId";
    }

}
