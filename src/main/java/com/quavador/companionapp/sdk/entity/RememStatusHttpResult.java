package com.quavador.companionapp.sdk.entity;

/**
 * Envelope of the remember-token check: the code comes as a string ("0" = still logged in,
 * "103666" = logged in elsewhere).
 */
public class RememStatusHttpResult<T> {
    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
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
        return "RememStatusHttpResult{code='" + code + "', message='" + message + "', data=" + data + '}';
    }
}
