/*
 * Read-only holder for a DCA cloud reply: errId, errMsg and a result payload whose type is chosen
 * through T.
 */
package com.quavador.dca;

/**
 * DCA 云接口的应答：{errId, errMsg, result}
 */
public class HttpResult4<T> {
    private int errId;
    private String errMsg;
    private T result;

    public int getErrId() {
        return errId;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public T getResult() {
        return result;
    }
}
