/*
 * Same shape as HttpResult but with the field names code and message. T is the payload type, so
 * one class serves every account endpoint.
 */
package com.quavador.companionapp.sdk.entity;

/**
 * Account-server envelope: code 0 means success, data carries the payload.
 */
public class HttpResultUser<T> {
    /**
     * Primitive, so a reply with no code reads as 0, the success value. Such a reply looks
     * successful.
     */
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "HttpResultUser{code=" + code + ", message='" + message + "', data=" + data + '}';
    }
}
