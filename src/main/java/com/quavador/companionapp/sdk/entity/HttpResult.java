/*
 * A generic wrapper for app-server replies. T is the payload type chosen by the caller, so one
 * class serves every endpoint, with plain accessors for errcode, errmsg and data.
 */
package com.quavador.companionapp.sdk.entity;

/**
 * App-server envelope: errcode 0 means success, data carries the payload.
 */
public class HttpResult<T> {
    /**
     * Primitive, so a reply with no errcode reads as 0, the success value. Such a reply looks
     * successful.
     */
    private int errcode;
    private String errmsg;
    private T data;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // data is printed through its own toString, so the output is only as detailed as the
        // payload's.
        return "HttpResult{errcode=" + errcode + ", errmsg='" + errmsg + "', data=" + data + '}';
    }
}
