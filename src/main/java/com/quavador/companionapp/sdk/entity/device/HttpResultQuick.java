/*
 * Generic over the payload type T, so one class wraps any result shape; unlike the other beans
 * here it does not implement Serializable and has no toString.
 */
package com.quavador.companionapp.sdk.entity.device;

/**
 * Envelope of the quick-instruction server: errId 0 means success, result carries the payload.
 */
public class HttpResultQuick<T> {
    private int errId;
    private String errMsg;
    private T result;

    public int getErrId() {
        return errId;
    }

    public void setErrId(int errId) {
        this.errId = errId;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
