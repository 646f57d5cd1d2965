/*
 * Generic holder for a mobile-app reply; DeviceManager treats errcode 0 as success and then passes
 * data on.
 */
package com.quavador.dca;

/**
 * 应用服务（mobile-app）的应答：{errcode, errmsg, data}
 */
public class HttpResult<T> {
    private int errcode;
    private String errmsg;
    private T data;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public T getData() {
        return data;
    }
}
