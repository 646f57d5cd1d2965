package com.quavador.dev.assistant.router;

/**
 * 路由被登录拦截：未登录
 */
public class LoginException extends RuntimeException {
    public LoginException(String message) {
        super(message);
    }
}
