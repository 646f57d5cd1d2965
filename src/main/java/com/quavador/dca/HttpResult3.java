/*
 * Read-only holder for a skill-platform reply, with the type of the result payload chosen through
 * T.
 */
package com.quavador.dca;

/**
 * 技能平台的应答：{code, msg, result}
 */
public class HttpResult3<T> {
    private int code;
    private String msg;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
