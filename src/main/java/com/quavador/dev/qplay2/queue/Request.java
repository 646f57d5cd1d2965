package com.quavador.dev.qplay2.queue;

import com.quavador.dev.qplay2.Callback;

/**
 * A call of the QPlayAutoJNI method named method with args; its result goes to callback.
 */
public class Request<T> {
    private final String method;
    private final Object[] args;
    final Callback<T> callback;

    public Request(String method, Callback<T> callback, Object... args) {
        this.method = method;
        this.callback = callback;
        this.args = args;
    }

    public String getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }

    public Callback<T> getCallback() {
        return callback;
    }
}
