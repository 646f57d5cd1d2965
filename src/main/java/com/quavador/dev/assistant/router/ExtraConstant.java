/*
 * Holds bit flags that routes carry in their extra value; LoginInterceptor tests LOGIN.
 */
package com.quavador.dev.assistant.router;

public final class ExtraConstant {

    // 登录拦截的标识
    public static final int LOGIN = 0x01;

}
